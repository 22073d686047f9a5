/*
 * Adds to the wrapped policy a check that the overflow position stays strictly below the overflow
 * border minus heightMargin. Border 200 and margin 30 need less than 170.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class HeightMarginPolicy extends DelegatingPolicy {

    private int heightMargin;

    HeightMarginPolicy(Policy delegate,int heightMargin) {
        super(delegate);
        this.heightMargin = heightMargin;
    }

    @Override
    public boolean accept(LayoutMetrics metrics) {
        int limit = metrics.getOverflowBorder();
        return super.accept(metrics) && metrics.getOverflowPosition() < limit - heightMargin;
    }
}
