// Stand-in for the list adapter helper's multi-type item (MultiItemEntity): an item that names its view type.
package com.chad.library.adapter.base.entity;

/**
 * A list item with a view type.
 */
public interface MultiItemEntity {

    /**
     * The item's view type.
     */
    int getItemType();
}
