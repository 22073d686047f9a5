/*
 * Adds to the wrapped policy a check that the vertical position stays strictly below the vertical
 * border minus bottomMargin. Border 500 and margin 40 accept 459 but not 460.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class BottomMarginPolicy extends DelegatingPolicy {

    private int bottomMargin;

    BottomMarginPolicy(Policy delegate,int bottomMargin) {
        super(delegate);
        this.bottomMargin = bottomMargin;
    }

    @Override
    public boolean accept(LayoutMetrics metrics) {
        int limit = metrics.getVerticalBorder();

        return super.accept(metrics) && metrics.getVerticalPosition() < limit - bottomMargin;
    }
}
