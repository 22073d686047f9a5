/*
 * Declares the call that fills a JobsSplashActivity's injected fields.
 */
package get.lokal.localnews.activities;

public interface JobsSplashInjector {
    void injectSplash(JobsSplashActivity jobsSplashActivity);
}
