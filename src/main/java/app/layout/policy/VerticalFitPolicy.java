/*
 * Accepts when the vertical position does not exceed the vertical border; equality passes.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class VerticalFitPolicy implements Policy {

    @Override
    public boolean accept(LayoutMetrics metrics) {
        return metrics.getVerticalPosition() <= metrics.getVerticalBorder();
    }
}
