/*
 * Latches: once the growth position reaches the growth border, every later call accepts, because
 * lastResult is never cleared.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class HysteresisPolicy implements Policy {
    private boolean lastResult;

    @Override
    public boolean accept(LayoutMetrics metrics) {
        lastResult = lastResult || metrics.getGrowthPosition() >= metrics.getGrowthBorder();

        return lastResult;
    }
}
