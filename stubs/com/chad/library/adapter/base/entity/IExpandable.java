// Stand-in for the list adapter helper's expandable item (IExpandable): an item with sub items shown below it when expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item that can show its sub items below it.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
