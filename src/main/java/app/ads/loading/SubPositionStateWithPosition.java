/*
 * Adds a list position to a sub-position state; the two-argument constructor leaves the position
 * at 0.
 */
package app.ads.loading;

public class SubPositionStateWithPosition extends SubPositionState {
    private int position;

    public SubPositionStateWithPosition(boolean applied, int subPosition) {
        super(applied, subPosition);
    }

    public SubPositionStateWithPosition(boolean applied, int subPosition, int position2) {
        super(applied, subPosition);
        this.position = position2;
    }
}
