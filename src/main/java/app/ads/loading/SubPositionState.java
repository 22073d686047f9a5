/*
 * Holds a sub-position index, an applied flag and an optional data object for a position in a
 * loaded list. After construction only the sub-position can change.
 */
package app.ads.loading;

public class SubPositionState {
    private boolean applied;
    private Object data;
    private int subPosition;

    /**
     * Leaves applied false, subPosition 0 and data null.
     */
    public SubPositionState() {
    }

    public int getSubPosition() {
        return this.subPosition;
    }

    /**
     * The only mutator, so applied and data stay as the constructor set them.
     */
    public void setSubPosition(int subPosition2) {
        this.subPosition = subPosition2;
    }

    public boolean isApplied() {
        return this.applied;
    }

    public Object getData() {
        return this.data;
    }

    /**
     * Leaves data null, so getData returns null for states built this way.
     */
    public SubPositionState(boolean applied2, int subPosition2) {
        this.applied = applied2;
        this.subPosition = subPosition2;
    }

    public SubPositionState(boolean applied2, int subPosition2, Object data2) {
        this.applied = applied2;
        this.subPosition = subPosition2;
        this.data = data2;
    }
}
