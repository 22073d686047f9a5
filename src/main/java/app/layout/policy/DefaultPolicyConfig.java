/*
 * Builds fit-based policies and wraps them with margin and counting policies only when the
 * matching extra size is nonzero.
 */
package app.layout.policy;

public class DefaultPolicyConfig extends ExtraSizeConfig {

    @Override
    public Policy buildHorizontalPolicy() {
        Policy policy = new HorizontalFitPolicy();
        if(extraHeight != 0) {
            // The horizontal margin comes from extraHeight. extraWidth only sets the
            // ThresholdCounterPolicy count, and that policy is added last, so it wraps the margin
            // check.
            policy = new WidthMarginPolicy(policy,extraHeight);
        }

        if(extraWidth != 0) {
            policy =  new ThresholdCounterPolicy(policy,extraWidth);
        }

        return policy;
    }

    @Override
    public Policy buildVerticalPolicy() {
        Policy policy = new VerticalFitPolicy();

        if(extraHeight != 0) {
            policy = new BottomMarginPolicy(policy,extraHeight);
        }

        return policy;
    }


}
