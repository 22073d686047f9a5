/*
 * Accepts metrics only when the wrapped policy accepts them and at least requiredCount metrics
 * events have also passed that policy.
 */
package app.layout.policy;

import gt.LayoutMetrics;
import gt.MetricsEvent;
import gt.MetricsListener;

class ThresholdCounterPolicy extends DelegatingPolicy implements MetricsListener {
    private int matchCount;

    private int requiredCount;

    ThresholdCounterPolicy(Policy delegate, int requiredCount) {
        super(delegate);
        this.requiredCount = requiredCount;
    }

    @Override
    public void onItem(MetricsEvent item) {
        if(super.accept((LayoutMetrics) item)) {
            matchCount ++;
        }
    }

    @Override
    public boolean accept(LayoutMetrics metrics) {
        // Registers itself on every call. matchCount is never reset, so with requiredCount 3 it
        // rejects until three events reported through onItem have passed the delegate.
        metrics.addListener(this);

        return super.accept(metrics) && (matchCount >= requiredCount);
    }
}
