/*
 * Accepts when the overflow position is at most the overflow border; equality passes.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class VerticalOverflowPolicy implements Policy {

    @Override
    public boolean accept(LayoutMetrics metrics) {
        return metrics.getOverflowPosition() <= metrics.getOverflowBorder();
    }
}
