/*
 * Base for wrapping policies: accept forwards to the wrapped policy, and subclasses AND their own
 * check with that result.
 */
package app.layout.policy;

import gt.LayoutMetrics;

abstract class DelegatingPolicy implements Policy {

    private Policy delegate;

    DelegatingPolicy(Policy delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(LayoutMetrics metrics) {
        return delegate.accept(metrics);
    }
}
