package visibility;

/**
 * The adapter positions visible together in a list, with the time they stayed on screen and
 * whether the list moved forward when they left. Two ranges are equal when they cover the same
 * positions.
 */
public class VisibleRange {
    private final int firstPosition;
    private final int lastPosition;
    private long duration;
    private boolean swipeForward;

    public VisibleRange(int firstPosition, int lastPosition) {
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
    }

    public int firstPosition() {
        return firstPosition;
    }

    public int lastPosition() {
        return lastPosition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSwipeForward(boolean swipeForward) {
        this.swipeForward = swipeForward;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VisibleRange)) return false;
        VisibleRange other = (VisibleRange) o;
        return firstPosition == other.firstPosition && lastPosition == other.lastPosition;
    }

    @Override
    public int hashCode() {
        return 31 * firstPosition + lastPosition;
    }
}
