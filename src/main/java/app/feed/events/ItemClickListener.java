/*
 * Despite its name, it reports only the removal of the item at an index.
 */
package app.feed.events;

public interface ItemClickListener {

    void onItemRemoved(int index);
}
