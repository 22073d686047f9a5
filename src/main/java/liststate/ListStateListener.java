package liststate;

/** Told when a feed list's items have changed. */
public interface ListStateListener {
    void onItemsUpdated();
}
