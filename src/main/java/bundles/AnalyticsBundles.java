/*
 * Builders chain three private steps. copy keeps the caller's bundle unchanged, put stores each
 * non-null value as String.valueOf text, and with joins them for the first key. Later puts then
 * write straight into that fresh copy. Many public names only forward to one builder, so the same
 * keys come out whichever name is called. Every value ends up as a string, including ints, Uris
 * and lists. A key that the base already holds is replaced by a non-null value. The event senders
 * build their bundle the same way and hand it to the shared tracker's trackEvent.
 */
package bundles;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import analytics.AnalyticsEventsTracker;
import app.analytics2.AnalyticsEventBuilder;

/**
 * Static helpers that put the params of one kind of analytics event into a bundle. Each with or
 * add helper, and each builder that takes a base bundle first, returns a copy of that bundle (a new
 * one when it is null) with its values put in; a null value leaves its key out. The log and track
 * helpers send their event through the shared AnalyticsEventsTracker.
 */
public final class AnalyticsBundles {
    private AnalyticsBundles() {
    }

    /**
     * new Bundle(base) copies the mappings of base, so keys added to the result never appear in
     * the caller's bundle.
     */
    private static Bundle copy(Bundle base) {
        return base == null ? new Bundle() : new Bundle(base);
    }

    /**
     * Example: an Integer 3 is stored as "3" and a Uri as its toString text. A null value skips
     * the key, which also keeps any value the bundle already had under it. The same bundle is
     * returned so calls can be nested.
     */
    private static Bundle put(Bundle bundle, String key, Object value) {
        if (value != null) {
            bundle.putString(key, String.valueOf(value));
        }
        return bundle;
    }

    /**
     * Copying happens once, for the first key. The builders then call put on the returned bundle
     * directly instead of copying again.
     */
    private static Bundle with(Bundle base, String key, Object value) {
        return put(copy(base), key, value);
    }

    // ---- one value added to a bundle ----

    public static Bundle withCategory(Bundle base, String categoryName, String categoryNameEng) {
        // Example: base {screen: home} with ("Jobs", null) gives {screen: home, category_name:
        // Jobs} and no category_name_eng.
        return put(with(base, "category_name", categoryName), "category_name_eng", categoryNameEng);
    }

    public static Bundle addCategoryInfo(Bundle base, String categoryName, String categoryNameEng) {
        // The add names here and below forward unchanged, so they write the same keys as their
        // with counterparts.
        return withCategory(base, categoryName, categoryNameEng);
    }

    public static Bundle withMediaType(Bundle base, String mediaType) {
        return with(base, "media_type", mediaType);
    }

    public static Bundle addMediaType(Bundle base, String mediaType) {
        return withMediaType(base, mediaType);
    }

    public static Bundle withShareType(Bundle base, String shareType) {
        return with(base, "share_type", shareType);
    }

    public static Bundle withShareChannel(Bundle base, String channel) {
        // withChannel and withShareTarget also forward here, so all three write share_channel.
        // None of them has a key of its own.
        return with(base, "share_channel", channel);
    }

    public static Bundle addShareChannel(Bundle base, String channel) {
        return withShareChannel(base, channel);
    }

    public static Bundle withChannel(Bundle base, String channel) {
        return withShareChannel(base, channel);
    }

    public static Bundle withShareTarget(Bundle base, String channel) {
        return withShareChannel(base, channel);
    }

    public static Bundle withTagName(Bundle base, String tagName) {
        return with(base, "tag_name", tagName);
    }

    public static Bundle withTagId(Bundle base, String tagId) {
        return with(base, "tag_id", tagId);
    }

    /**
     * Each single-key helper like this one writes exactly one key. Called with null, it still
     * returns a fresh copy of base.
     */
    public static Bundle withTrigger(Bundle base, String trigger) {
        return with(base, "trigger", trigger);
    }

    public static Bundle withAction(Bundle base, String action) {
        return with(base, "action", action);
    }

    public static Bundle withUserId(Bundle base, String userId) {
        return with(base, "user_id", userId);
    }

    public static Bundle withMessageId(Bundle base, String messageId) {
        return with(base, "message_id", messageId);
    }

    public static Bundle withActiveTime(Bundle base, String activeTimeSeconds) {
        // The text is stored as given, and nothing here converts it to seconds.
        return with(base, "active_time", activeTimeSeconds);
    }

    public static Bundle addSessionId(Bundle base, String sessionId) {
        return with(base, "session_id", sessionId);
    }

    public static Bundle withUri(Bundle base, Uri uri) {
        // The Uri goes in as text rather than as a Parcelable, so readers of uri get a string.
        return with(base, "uri", uri);
    }

    public static Bundle addDataUri(Bundle base, Uri uri) {
        return withUri(base, uri);
    }

    public static Bundle attachUri(Bundle base, Uri uri) {
        return withUri(base, uri);
    }

    public static Bundle withMenuSource(String menuSource) {
        // With no base, the result holds menu_source alone, or is empty when menuSource is null.
        return with(null, "menu_source", menuSource);
    }

    public static Bundle addSource(Bundle base, String source, String sourceId) {
        return put(with(base, "source", source), "source_id", sourceId);
    }

    public static Bundle addUserContext(Context context, Bundle base, String userId) {
        // The context is not read; only user_id is added, exactly as withUserId does.
        return withUserId(base, userId);
    }

    public static Bundle withMediaInfo(Bundle base, String imageCount, String hasVideo, String mediaType) {
        // All three values go into one copy. has_video is text, such as "true", not a boolean.
        Bundle bundle = with(base, "image_count", imageCount);
        put(bundle, "has_video", hasVideo);
        return put(bundle, "media_type", mediaType);
    }

    // ---- cards, posts and ads in a list ----

    public static Bundle forCard(Bundle base, String position, String cardType, String id) {
        // Writes the keys position, card_type and id. jobCardBundle, createCardBundle,
        // withPostDetails and the four-string createBundle give this same layout.
        Bundle bundle = with(base, "position", position);
        put(bundle, "card_type", cardType);
        return put(bundle, "id", id);
    }

    public static Bundle jobCardBundle(Bundle base, String position, String cardType, String id) {
        return forCard(base, position, cardType, id);
    }

    public static Bundle createCardBundle(Bundle base, String position, String cardType, String id) {
        return forCard(base, position, cardType, id);
    }

    public static Bundle withPostDetails(Bundle base, String position, String cardType, String id) {
        return forCard(base, position, cardType, id);
    }

    public static Bundle createBundle(Bundle base, String position, String cardType, String id) {
        return forCard(base, position, cardType, id);
    }

    public static Bundle forPost(Bundle base, String viewType, String homePosition, String position) {
        // home_position and position are separate keys, and forClassified writes exactly these
        // three.
        Bundle bundle = with(base, "view_type", viewType);
        put(bundle, "home_position", homePosition);
        return put(bundle, "position", position);
    }

    public static Bundle forClassified(Bundle base, String viewType, String homePosition, String position) {
        return forPost(base, viewType, homePosition, position);
    }

    public static Bundle forAd(Bundle base, String position, String adType, String adId, String adSlot,
                               String source) {
        // Example: position "3", adType "banner" and all other values null gives base plus
        // {position: 3, ad_type: banner}.
        Bundle bundle = with(base, "position", position);
        put(bundle, "ad_type", adType);
        put(bundle, "ad_id", adId);
        put(bundle, "ad_slot", adSlot);
        return put(bundle, "source", source);
    }

    public static Bundle adBundle(Bundle base, String pageViews, String adType, String adId, String adProvider,
                                  String adPlacement) {
        // Unlike forAd, this writes page_views, ad_provider and ad_placement in place of position,
        // ad_slot and source.
        Bundle bundle = with(base, "page_views", pageViews);
        put(bundle, "ad_type", adType);
        put(bundle, "ad_id", adId);
        put(bundle, "ad_provider", adProvider);
        return put(bundle, "ad_placement", adPlacement);
    }

    public static Bundle createBannerBundle(Bundle base, String position, String adType, String adId,
                                           String adPartner, String sessionId) {
        Bundle bundle = with(base, "position", position);
        put(bundle, "ad_type", adType);
        put(bundle, "ad_id", adId);
        put(bundle, "ad_partner", adPartner);
        return put(bundle, "session_id", sessionId);
    }

    public static Bundle forCustomFormatAd(int position, Object customFormatAd) {
        // The int is boxed and stored as text. The ad is reduced to its runtime class's simple
        // name, which is empty for an anonymous class. A null ad leaves ad_format out.
        Bundle bundle = with(null, "position", position);
        return put(bundle, "ad_format", customFormatAd == null ? null : customFormatAd.getClass().getSimpleName());
    }

    public static Bundle forChevron(Bundle base, String direction) {
        return with(base, "direction", direction);
    }

    public static Bundle createBundle(Bundle base, String direction) {
        // Among the createBundle overloads, the static type of the second argument picks the key.
        // A String gives direction, a Uri gives uri, and any other Object gives deeplink.
        return forChevron(base, direction);
    }

    public static Bundle createBundle(Bundle base, Uri uri) {
        return withUri(base, uri);
    }

    public static Bundle createBundle(Bundle base, Object deeplinkData) {
        // The deeplink object is kept only as its toString text.
        return with(base, "deeplink", deeplinkData);
    }

    public static Bundle createBundle(AnalyticsEventBuilder builder, java.util.List<?> seenPosts) {
        // Starts from the builder's built bundle rather than a base. Example: an ArrayList of 12
        // and 15 becomes the single string "[12, 15]".
        Bundle bundle = builder == null ? new Bundle() : new Bundle(builder.build());
        return put(bundle, "seen_posts", seenPosts);
    }

    public static Bundle createFtueBundle(Bundle base, String ftueType) {
        return with(base, "ftue_type", ftueType);
    }

    public static Bundle ftueBundle(Bundle base, String ftueType) {
        return createFtueBundle(base, ftueType);
    }

    // ---- sources, errors and other screens ----

    public static Bundle createLinkBundle(String source, String sourceId, String sourceDetail) {
        // There is no base parameter, so the result holds at most source, source_id and
        // source_detail. sourceBundle and simpleData return the same.
        Bundle bundle = with(null, "source", source);
        put(bundle, "source_id", sourceId);
        return put(bundle, "source_detail", sourceDetail);
    }

    public static Bundle sourceBundle(String source, String sourceId, String sourceDetail) {
        return createLinkBundle(source, sourceId, sourceDetail);
    }

    public static Bundle simpleData(String source, String sourceId, String sourceDetail) {
        return createLinkBundle(source, sourceId, sourceDetail);
    }

    public static Bundle forError(Bundle base, String errorType, String status, String errorMessage) {
        // createErrorBundle, buildErrorBundle, withErrorDetails and build all forward here
        // unchanged.
        Bundle bundle = with(base, "error_type", errorType);
        put(bundle, "status", status);
        return put(bundle, "error_message", errorMessage);
    }

    public static Bundle createErrorBundle(Bundle base, String errorType, String status, String errorMessage) {
        return forError(base, errorType, status, errorMessage);
    }

    public static Bundle buildErrorBundle(Bundle base, String errorType, String status, String errorMessage) {
        return forError(base, errorType, status, errorMessage);
    }

    public static Bundle withErrorDetails(Bundle base, String errorType, String status, String errorMessage) {
        return forError(base, errorType, status, errorMessage);
    }

    public static Bundle build(Bundle base, String errorType, String status, String errorMessage) {
        return forError(base, errorType, status, errorMessage);
    }

    public static Bundle errorBundle(Bundle base, String screenName, String errorType, String errorMessage) {
        // Passes a null status, so no status key is added and a status already in base stays.
        // screen_name is put last.
        return put(forError(base, errorType, null, errorMessage), "screen_name", screenName);
    }

    public static Bundle buildCommentBundle(Object commentId, String postId, String categoryName, String commentText) {
        // commentId is an Object, so a number and a string both end up as their text.
        Bundle bundle = with(null, "comment_id", commentId);
        put(bundle, "post_id", postId);
        put(bundle, "category_name", categoryName);
        return put(bundle, "comment_text", commentText);
    }

    public static Bundle buildContentBundle(Bundle base, String categoryId, String categoryName, String postId) {
        Bundle bundle = with(base, "category_id", categoryId);
        put(bundle, "category_name", categoryName);
        return put(bundle, "post_id", postId);
    }

    public static Bundle createReadTimeBundle(String id, String activeTime) {
        // Example: ("42", "17") gives {id: 42, active_time: 17}.
        return put(with(null, "id", id), "active_time", activeTime);
    }

    public static Bundle videoBundle(Bundle base, String id, String position, String duration, String watchedSeconds) {
        Bundle bundle = with(base, "id", id);
        put(bundle, "position", position);
        put(bundle, "duration", duration);
        return put(bundle, "watched_seconds", watchedSeconds);
    }

    public static Bundle viewBundle(String position, String imageCount, String editCount, String direction) {
        Bundle bundle = with(null, "position", position);
        put(bundle, "image_count", imageCount);
        put(bundle, "edit_count", editCount);
        return put(bundle, "direction", direction);
    }

    public static Bundle imageBundle(String position, String imageWidth, String imageHeight, String cropWidth,
                                     String cropHeight, String widthPercent, String heightPercent) {
        // Seven separate keys, each stored as passed. The percentages are not derived from the
        // sizes here.
        Bundle bundle = with(null, "position", position);
        put(bundle, "image_width", imageWidth);
        put(bundle, "image_height", imageHeight);
        put(bundle, "crop_width", cropWidth);
        put(bundle, "crop_height", cropHeight);
        put(bundle, "width_percent", widthPercent);
        return put(bundle, "height_percent", heightPercent);
    }

    public static Bundle selectionBundle(String selectedCount, String imageCount, String videoCount) {
        Bundle bundle = with(null, "selected_count", selectedCount);
        put(bundle, "image_count", imageCount);
        return put(bundle, "video_count", videoCount);
    }

    // ---- notifications ----

    public static Bundle createNotificationBundle(Object notificationType, String postId, Object reporterId,
                                                  String position, String count, String commentId,
                                                  String notificationId, String interval, String userId) {
        Bundle bundle = with(null, "notification_type", notificationType);
        put(bundle, "post_id", postId);
        // reporterId is written under author_id and interval under notification_interval, so these
        // key names differ from the parameter names.
        put(bundle, "author_id", reporterId);
        put(bundle, "position", position);
        put(bundle, "count", count);
        put(bundle, "comment_id", commentId);
        put(bundle, "notification_id", notificationId);
        put(bundle, "notification_interval", interval);
        return put(bundle, "user_id", userId);
    }

    public static Bundle notificationData(Object notificationType, Object postId, Object postAuthorId,
                                          String position, String postCount, String commentsCount,
                                          String notificationId, Object interval, Object userId) {
        // Non-null objects become text before forwarding, and a null stays null so its key is
        // skipped. comment_id is always left out, postAuthorId lands under author_id and postCount
        // under count.
        Bundle bundle = createNotificationBundle(notificationType, postId == null ? null : String.valueOf(postId),
                postAuthorId, position, postCount, null, notificationId,
                interval == null ? null : String.valueOf(interval), userId == null ? null : String.valueOf(userId));
        // commentsCount gets its own comments_count key, separate from count.
        return put(bundle, "comments_count", commentsCount);
    }

    public static Bundle buildNotificationBundle(Object contentType, String groupId, Object actionId, String position,
                                                 String authorId, String value, String notificationId,
                                                 Object templateCode, String experimentName) {
        // Starts empty. contentType, actionId and templateCode may be any object and are stored as
        // their text.
        Bundle bundle = with(null, "content_type", contentType);
        put(bundle, "group_id", groupId);
        put(bundle, "action_id", actionId);
        put(bundle, "position", position);
        put(bundle, "author_id", authorId);
        put(bundle, "value", value);
        put(bundle, "notification_id", notificationId);
        put(bundle, "template_code", templateCode);
        return put(bundle, "experiment_name", experimentName);
    }

    // ---- events sent from here ----

    /** Sends a web page's event: its name, type and label, with the page's data as one param. */
    public static void logWebEvent(String label, String eventType, String eventName, Object data) {
        // event_type goes into the params and is also passed as the type. data becomes one string,
        // its toString.
        Bundle bundle = with(null, "event_type", eventType);
        put(bundle, "data", data);
        AnalyticsEventsTracker.getInstance().trackEvent(eventName, eventType, label, bundle);
    }

    public static void logEvent(String label, String eventType, String eventName, Object data) {
        // Sends exactly what logWebEvent sends, argument for argument.
        logWebEvent(label, eventType, eventName, data);
    }

    /** Sends the outcome of sharing an item from the screen given as screenName. */
    public static void trackShareEvent(Context context, String screenName, String id, String cardType, String status) {
        // Position is null, so the bundle holds only card_type, id and status, each when non-null.
        // screenName takes the third place, where logWebEvent passes its label.
        Bundle bundle = forCard(null, null, cardType, id);
        put(bundle, "status", status);
        AnalyticsEventsTracker.getInstance().trackEvent("share_status", null, screenName, bundle);
    }

    public static void logClassifiedShareSuccess(Context context, String screenName, String id, String cardType,
                                                 String status) {
        trackShareEvent(context, screenName, id, cardType, status);
    }

    public static void logClassifiedShareFailure(Context context, String screenName, String id, String cardType,
                                                 String status) {
        // Success and failure send the same share_status event, and only status tells them apart.
        trackShareEvent(context, screenName, id, cardType, status);
    }

    public static void logJobPreferenceShare(String screenName, String status) {
        // With no item, the bundle holds status alone, or nothing when status is null.
        trackShareEvent(null, screenName, null, null, status);
    }
}
