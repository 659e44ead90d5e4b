// Stand-in for the list adapter helper's multi-type adapter (BaseMultiItemQuickAdapter) with its expand and collapse.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose items name their view type, each type with its own row layout. Expandable items
 * show their sub items as the rows just below them while expanded.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    /**
     * Sets the row layout of a view type.
     */
    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int layoutFor(int viewType) {
        // An unregistered type gives layout 0 here; the library's adapter gives its
        // TYPE_NOT_FOUND.
        return layouts.get(viewType);
    }

    /**
     * Number of header rows before the items; this adapter shows none.
     */
    public int getHeaderLayoutCount() {
        // Always 0 here, as no header can be added, unlike the library's adapter.
        return 0;
    }

    /**
     * The item at a data index if it is expandable, else null.
     */
    public IExpandable getExpandableItem(int position) {
        T item = data.get(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    /**
     * Expands the item at an adapter position: its sub items, with those of expanded sub
     * items, are inserted below it. Returns how many rows were inserted.
     */
    public int expand(int position) {
        position -= getHeaderLayoutCount();
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null) return 0;
        int count = 0;
        if (!expandable.isExpanded()) {
            count = insertSubItems(position, expandable);
            expandable.setExpanded(true);
        }
        notifyItemChanged(position + getHeaderLayoutCount());
        notifyItemRangeInserted(position + getHeaderLayoutCount() + 1, count);
        return count;
    }

    @SuppressWarnings("unchecked")
    private int insertSubItems(int position, IExpandable expandable) {
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        int count = 0;
        for (T subItem : subItems) {
            data.add(position + ++count, subItem);
            if (subItem instanceof IExpandable && ((IExpandable) subItem).isExpanded()) {
                count += insertSubItems(position + count, (IExpandable) subItem);
            }
        }
        return count;
    }

    /**
     * Removes the shown sub items of the expanded item at a data index, with those of its sub
     * items. The expanded flag and the notifications are left to the caller.
     * Returns how many rows were removed.
     */
    @SuppressWarnings("unchecked")
    public int recursiveCollapse(int position) {
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null || !expandable.isExpanded()) return 0;
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) return 0;
        int count = 0;
        for (int k = subItems.size() - 1; k >= 0; k--) {
            int subPosition = data.indexOf(subItems.get(k));
            if (subPosition < 0) continue;
            count += recursiveCollapse(subPosition);
            data.remove(subPosition);
            count++;
        }
        return count;
    }
}
