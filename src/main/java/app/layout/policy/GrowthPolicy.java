/*
 * Accepts when the wrapped policy does and the growth position exceeds the growth border plus
 * minGrowth. With border 100 and minGrowth 20, 121 passes and 120 fails.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class GrowthPolicy extends DelegatingPolicy  {

    private int minGrowth;

    GrowthPolicy(Policy delegate,int minGrowth) {
        super(delegate);
        this.minGrowth = minGrowth;
    }

    @Override
    public boolean accept(LayoutMetrics metrics) {
        int limit = metrics.getGrowthBorder();

        return super.accept(metrics) && metrics.getGrowthPosition() > (limit + minGrowth);
    }
}
