/*
 * Names the feeds a category's in-feed ads are shown in: the category feed, the article pages
 * read by scrolling or by swiping, and the unified feed.
 */
package app.analytics4;

public enum ArticleAdType {
  FEED,
  ARTICLE_SCROLL,
  ARTICLE_SWIPE,
  UNIFIED_FEED
}
