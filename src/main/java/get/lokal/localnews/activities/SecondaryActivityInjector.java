/*
 * Declares the call that fills a CommentActivity's injected fields.
 */
package get.lokal.localnews.activities;

public interface SecondaryActivityInjector {
    void injectSecondary(CommentActivity commentActivity);
}
