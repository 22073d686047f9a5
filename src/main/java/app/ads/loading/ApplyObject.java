/*
 * Holds a sub-position and a flag for whether it was applied, both set once by the constructor;
 * only the flag has a getter, and toString prints both.
 */
package app.ads.loading;

public class ApplyObject {
    private boolean applied;
    private int subPosition;

    public ApplyObject(boolean applied2, int subPosition2) {
        this.applied = applied2;
        this.subPosition = subPosition2;
    }

    public boolean isApplied() {
        return this.applied;
    }

    @Override
    public String toString() {
        return "ApplyObject{isApplied=" + this.applied + "subPosition" + this.subPosition + '}';
    }
}
