// Stand-in for the list adapter helper's expandable item base (AbstractExpandableItem): the expanded flag and the sub items.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Expandable item holding its expanded flag and its sub items.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    public boolean mExpandable;

    public List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }
}
