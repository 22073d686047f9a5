package feedevents;

import app.models.FeedItem;

/**
 * A tap on a tag of a tag block row, passed through the fragment's debouncer: the block, the
 * tapped tag's index in it and the row position.
 */
public class TagClickEvent {
    private final FeedItem tagBlock;
    private final int tagPosition;
    private final int position;

    public TagClickEvent(FeedItem tagBlock, int tagPosition, int position) {
        this.tagBlock = tagBlock;
        this.tagPosition = tagPosition;
        this.position = position;
    }

    public FeedItem getTagBlock() {
        return tagBlock;
    }

    public int getTagPosition() {
        return tagPosition;
    }

    public int getPosition() {
        return position;
    }
}
