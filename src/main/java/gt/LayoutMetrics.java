/*
 * Holds eight int measurements, fixed at construction, as four position/border pairs: horizontal,
 * vertical, overflow and growth. The getters return them unchanged. The listener set is the only
 * state that changes after construction.
 */
package gt;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Where a layout pass placed its item, against the borders it may not cross, per direction; the
 * layout policies accept or reject a pass from these. Listeners are kept for the events of later passes.
 */
public class LayoutMetrics implements MetricsEvent {
    private final int horizontalPosition;
    private final int horizontalBorder;
    private final int verticalPosition;
    private final int verticalBorder;
    private final int overflowPosition;
    private final int overflowBorder;
    private final int growthPosition;
    private final int growthBorder;
    /**
     * LinkedHashSet keeps listeners in insertion order and stores an equal listener only once.
     */
    private final Set<MetricsListener> listeners = new LinkedHashSet<>();

    public LayoutMetrics(int horizontalPosition, int horizontalBorder, int verticalPosition,
            int verticalBorder, int overflowPosition, int overflowBorder, int growthPosition,
            int growthBorder) {
        this.horizontalPosition = horizontalPosition;
        this.horizontalBorder = horizontalBorder;
        this.verticalPosition = verticalPosition;
        this.verticalBorder = verticalBorder;
        this.overflowPosition = overflowPosition;
        this.overflowBorder = overflowBorder;
        this.growthPosition = growthPosition;
        this.growthBorder = growthBorder;
    }

    public int getHorizontalPosition() {
        return horizontalPosition;
    }

    public int getHorizontalBorder() {
        return horizontalBorder;
    }

    public int getVerticalPosition() {
        return verticalPosition;
    }

    public int getVerticalBorder() {
        return verticalBorder;
    }

    public int getOverflowPosition() {
        return overflowPosition;
    }

    public int getOverflowBorder() {
        return overflowBorder;
    }

    public int getGrowthPosition() {
        return growthPosition;
    }

    public int getGrowthBorder() {
        return growthBorder;
    }

    /**
     * Adding a listener that is already present leaves the set unchanged.
     */
    public void addListener(MetricsListener listener) {
        listeners.add(listener);
    }

}
