/*
 * Callbacks for service nudges in the feed: clicks, display, loading, action buttons, category
 * picks and dismissal. Every method is a no-op by default. Most pass the feed position together
 * with the FeedItem and a nudgeIndex, and action and dismissal calls add flags for badges.
 */
package app.feed.events;

import android.view.View;

import java.util.List;

import app.models.FeedItem;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.posts.ServiceNudge;

public interface ServiceNudgeListener {
    default void onServiceNudgeClicked(
            int position, ServiceNudge nudge, FeedItem feedItem, int nudgeIndex) {
    }

    default void onNudgeShown(int position, View view) {
    }

    default void onNudgesLoaded(int position, List<ServiceNudge> serviceNudgesList) {
    }

    default void onNudgeActionClicked(int position, FeedItem essentialsFeedItem,
                                      int nudgeIndex, int buttonId, boolean closeBadge) {
    }

    default void onNudgeCategorySelected(int position, FeedItem essentialsFeedItem,
                                         int nudgeIndex, Category selectedCategory) {
    }

    default void onNudgeDismissed(int position, FeedItem essentialsFeedItem, int nudgeIndex,
                                  boolean isBadge) {
    }
}
