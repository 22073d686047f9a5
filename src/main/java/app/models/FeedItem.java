package app.models;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.posts.ServiceNudge;
import lokal.libraries.common.api.datamodels.posts.Tag;

/**
 * One entry of a feed list (post, classified, ad, banner, nudge, section...). Adapters pick a
 * row's delegate by getType(); the other members are optional and default to "none".
 */
public interface FeedItem {

    int getId();

    String getTitle();

    int getType();

    default String getSubtitle() {
        return "";
    }

    default String getDescription() {
        return "";
    }

    default String getUrl() {
        return null;
    }

    default int getViewType() {
        return getType();
    }

    default int getLayoutType() {
        return 0;
    }

    default int getSpanSize() {
        return 1;
    }

    default int getSortOrder() {
        return 0;
    }

    default int getBadgeCount() {
        return 0;
    }

    default int getCategoryId() {
        return 0;
    }

    default void setPosition(int position) {
    }

    default boolean isBadgeInfoLoaded() {
        return false;
    }

    default void setBadgeInfoLoaded(boolean loaded) {
    }

    default boolean hasError() {
        return false;
    }

    default List<Tag> getTags() {
        return new ArrayList<>();
    }

    /** How many tags show before the rest collapse behind a "+N" chip. */
    default int getCollapsedTagCount() {
        return 0;
    }

    default void setCollapsedTagCount(int count) {
    }

    default List<ServiceNudge> getServicesNudge() {
        return null;
    }

    default List<Category> getCategoriesNudge() {
        return null;
    }

    default String getUpdatedOn() {
        return "";
    }

    /** Rows this entry takes in the feed. */
    default int getItemCount() {
        return 1;
    }
}
