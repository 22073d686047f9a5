/*
 * Rejects every metrics value, whatever it contains.
 */
package app.layout.policy;

import gt.LayoutMetrics;

class RejectPolicy implements Policy {

    @Override
    public boolean accept(LayoutMetrics metrics) {
        return false;
    }

}
