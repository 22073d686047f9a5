/*
 * Builds a latching horizontal policy and an overflow-based vertical policy, each wrapped only
 * when the matching extra size is nonzero.
 */
package app.layout.policy;

public class HysteresisPolicyConfig extends ExtraSizeConfig {

    @Override
    public Policy buildHorizontalPolicy() {
        Policy policy =  new HysteresisPolicy();

        if(extraHeight != 0) {
            // Here extraHeight sets the growth margin. GrowthPolicy calls the latch before its own
            // check, so the latch still updates when the margin check fails.
            policy =  new GrowthPolicy(policy, extraHeight);
        }

        if(extraWidth != 0) {
            policy =  new ThresholdCounterPolicy(policy,extraWidth);
        }

        return policy;
    }

    @Override
    public Policy buildVerticalPolicy() {
        Policy policy = new VerticalOverflowPolicy();
        if(extraHeight != 0) {
            policy = new HeightMarginPolicy(policy,extraHeight);
        }

        return policy;
    }
}
