package app.layout.policy;

import gt.LayoutMetrics;

/**
 * Policies allow the caller to enforce certain properties
 * on the final layout
 */
public interface Policy {

    /**
     * Decides if the given metrics adhere to a given policy
     *
     * @param metrics The metrics
     * @return {@code true} if the metrics are accepted by this policy
     */
    boolean accept(LayoutMetrics metrics);
}
