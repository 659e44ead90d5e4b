// Stand-in for the list adapter helper's multi-type item (MultiItemEntity): an item that names its view type.
package d.d.a.c.a.f;

/**
 * A list item with a view type.
 */
public interface c_2 {

    /**
     * The item's view type (getItemType).
     */
    int a();
}
