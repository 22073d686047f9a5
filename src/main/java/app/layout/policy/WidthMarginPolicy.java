/*
 * Adds to the wrapped policy a check that the horizontal position exceeds the horizontal border
 * plus widthMargin. Border 300 and margin 10 need more than 310.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class WidthMarginPolicy extends DelegatingPolicy {

    private int widthMargin;

    WidthMarginPolicy(Policy delegate,int widthMargin) {
        super(delegate);
        this.widthMargin  = widthMargin;
    }

    @Override
    public boolean accept(LayoutMetrics metrics) {
        int limit = metrics.getHorizontalBorder();

        return super.accept(metrics) && metrics.getHorizontalPosition() > limit + widthMargin;
    }
}
