/*
 * Declares the call that fills an ArticleFeedActivity's injected fields.
 */
package get.lokal.localnews.activities;

public interface ArticleFeedInjector {
    void injectArticleFeed(ArticleFeedActivity articleFeedActivity);
}
