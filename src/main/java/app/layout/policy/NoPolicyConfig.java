/*
 * Returns rejecting policies for both directions; the extra sizes it inherits are never read.
 */
package app.layout.policy;

public class NoPolicyConfig extends ExtraSizeConfig {

    @Override
    public Policy buildHorizontalPolicy() {
        return new RejectPolicy();
    }

    @Override
    public Policy buildVerticalPolicy() {
        return new RejectPolicy();
    }


}
