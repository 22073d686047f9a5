/*
 * Reports a tap on, or the removal of, the item at an index.
 */
package app.feed.events;

public interface ItemClickListener {

    void onItemClick(int position);

    void onItemRemoved(int index);
}
