/*
 * Describes one notification-list entry as a feed item, built from all of its fields in a single
 * constructor. The FeedItem methods map this data onto the feed: the title passes through, the id
 * is narrowed to int, the type is the notification type, there is no subtitle and the badge count
 * is always zero. All fields are public, so the getters and the one setter for the read flag are
 * not the only way to read or change state.
 */
package app.ads.loading;

import app.models.FeedItem;

/**
 * Fields are public and non-final, so any holder can change them directly; the read flag is the
 * only one that also has a setter.
 */
public class NotificationListData implements FeedItem {
    public String action;
    public String categoryType;
    public String commentedUsers;
    public int commentsCount;
    public String extra;
    public String groupId;
    public long id;
    public boolean isNotificationRead;
    public boolean isReply;
    public String note;
    public boolean notificationBadgeShown;
    public int notificationId;
    public boolean notificationShown;
    public int notificationType;
    public String postId;
    public String postImage;
    public String profileImage;
    public int reporterId;
    public String tag;
    public long time;
    public String title;
    public String uri;
    public int userId;
    public String userName;

    /**
     * This entry never supplies a subtitle to the feed, so callers must handle null.
     */
    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * A fixed zero, whatever the read or badge fields hold.
     */
    @Override
    public int getBadgeCount() {
        return 0;
    }

    /**
     * The parameters do not follow the order of the field declarations, and many of them share a
     * type (String, int, boolean). Swapping two of them, such as userId and reporterId, still
     * compiles and silently stores the wrong values.
     */
    public NotificationListData(long id2, String title2, String postImage2, String profileImage2, String categoryType2, String userName2, int userId2, int reporterId2, String postId2, String groupId2, int notificationId2, boolean isReply2, long time2, int notificationType2, boolean notificationShown2, String uri2, String action2, String tag2, String extra2, String commentedUsers2, int commentsCount2, boolean isNotificationRead2, boolean notificationBadgeShown2, String note2) {
        this.id = id2;
        this.title = title2;
        this.postImage = postImage2;
        this.profileImage = profileImage2;
        this.categoryType = categoryType2;
        this.userName = userName2;
        this.userId = userId2;
        this.reporterId = reporterId2;
        this.postId = postId2;
        this.groupId = groupId2;
        this.notificationId = notificationId2;
        this.isReply = isReply2;
        this.time = time2;
        this.notificationType = notificationType2;
        this.notificationShown = notificationShown2;
        this.uri = uri2;
        this.action = action2;
        this.tag = tag2;
        this.extra = extra2;
        this.commentedUsers = commentedUsers2;
        this.commentsCount = commentsCount2;
        this.isNotificationRead = isNotificationRead2;
        this.notificationBadgeShown = notificationBadgeShown2;
        this.note = note2;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getType() {
        // The type is the notification type; only the id comes from the long id cast to int.
        return this.notificationType;
    }

    /**
     * Narrowing keeps only the low 32 bits: an id of 4294967297L (2^32 + 1) comes back as 1, and
     * ids above Integer.MAX_VALUE can turn negative or collide with smaller ids.
     */
    @Override
    public int getId() {
        return (int) this.id;
    }

    public String getPostImage() {
        return this.postImage;
    }

    public String getAction() {
        return this.action;
    }

    public String getTag() {
        return this.tag;
    }

    public String getExtra() {
        return this.extra;
    }

    public long getTime() {
        return this.time;
    }

    public String getUri() {
        return this.uri;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public int getCommentsCount() {
        return this.commentsCount;
    }

    public String getCommentedUsers() {
        return this.commentedUsers;
    }

    public boolean isNotificationRead() {
        return this.isNotificationRead;
    }

    public void setNotificationRead(boolean notificationRead) {
        this.isNotificationRead = notificationRead;
    }

    public int getReporterId() {
        return this.reporterId;
    }

    public String getPostId() {
        return this.postId;
    }

    public String getCategoryType() {
        return this.categoryType;
    }

    public boolean isReply() {
        return this.isReply;
    }

    public int getNotificationId() {
        return this.notificationId;
    }

    public int getNotificationType() {
        return this.notificationType;
    }

    @Override
    public String toString() {
        // Prints every field except note, under the label reporterID for reporterId; string fields
        // are wrapped in single quotes and null strings print as 'null'.
        return "NotificationListData{id=" + this.id + ", title='" + this.title + '\'' + ", postImage='" + this.postImage + '\'' + ", profileImage='" + this.profileImage + '\'' + ", categoryType='" + this.categoryType + '\'' + ", userName='" + this.userName + '\'' + ", userId=" + this.userId + ", reporterID=" + this.reporterId + ", postId='" + this.postId + '\'' + ", groupId='" + this.groupId + '\'' + ", notificationId=" + this.notificationId + ", isReply=" + this.isReply + ", time=" + this.time + ", notificationType=" + this.notificationType + ", notificationShown=" + this.notificationShown + ", uri='" + this.uri + '\'' + ", action='" + this.action + '\'' + ", tag='" + this.tag + '\'' + ", extra='" + this.extra + '\'' + ", commentedUsers='" + this.commentedUsers + '\'' + ", commentsCount=" + this.commentsCount + ", isNotificationRead=" + this.isNotificationRead + ", notificationBadgeShown=" + this.notificationBadgeShown + '}';
    }
}
