/*
 * Accepts when the horizontal position is at or past the horizontal border; equality passes.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class HorizontalFitPolicy implements Policy {


    @Override
    public boolean accept(LayoutMetrics metrics) {
        return !(metrics.getHorizontalPosition() < metrics.getHorizontalBorder());
    }
}
