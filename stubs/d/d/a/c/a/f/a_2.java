// Stand-in for the list adapter helper's expandable item base (AbstractExpandableItem): the expanded flag and the sub items.
package d.d.a.c.a.f;

import java.util.List;

/**
 * Expandable item holding its expanded flag in a and its sub items in b.
 */
public abstract class a_2<T> implements b_2<T> {

    public boolean a;

    public List<T> b;

    @Override
    public boolean isExpanded() {
        return a;
    }

    @Override
    public void setExpanded(boolean expanded) {
        a = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return b;
    }
}
