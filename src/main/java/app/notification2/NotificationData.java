/*
 * Holds one notification row in memory, with a public field for each column that NotificationDao
 * writes and reads. The full constructor rebuilds a stored row, including its rowid. The two
 * shorter constructors leave id at 0, so insertNotification lets SQLite assign a new rowid. The
 * shorter constructors also fill the fields they do not take with fixed defaults. The fields are
 * public and mutable, and the insert adapter reads them directly.
 */
package app.notification2;

public class NotificationData {

   /**
    * A value of 0 means not yet stored: the insert maps 0 to NULL, and SQLite then picks the
    * rowid.
    */
   public long id;
    public String title;
    public String postImage;
    public String profileImage;
    public String categoryType;
    public String userName;
    /**
     * Stored as an integer column. The shorter constructor sets both ids to -1 when no sender or
     * reporter is known.
     */
    public int reporterId;
    public int userId;
    public String postId;
    public String groupId;
    public int notificationId;
    public boolean isReply;
    public long time;
    public int notificationType;
    /**
     * Stored as 0 or 1 in the notification_showed column.
     */
    public boolean notificationShown;
    public String uri;
    public String action;
    public String tag;
    public String extras;
      public String badge;

    /**
     * Used when mapping a cursor row back into an object. userId comes before reporterId here, so
     * positional callers must keep that order.
     */
    public NotificationData(long id, String title,
                            String postImage,
                            String profileImage,
                            String categoryType,
                            String userName,
                            int userId,
                            int reporterId,
                            String postId,
                            String groupId,
                            int notificationId,
                            boolean isReply,
                            long time,
                            int notificationType,
                            boolean notificationShown,String uri,String action,String tag,String extras,String badge) {
        this.id = id;
        this.title = title;
        this.postImage = postImage;
        this.profileImage = profileImage;
        this.categoryType = categoryType;
        this.userName = userName;
        this.userId = userId;
        this.reporterId = reporterId;
        this.postId = postId;
        this.groupId = groupId;
        this.notificationId = notificationId;
        this.isReply = isReply;
        this.time = time;
        this.notificationType = notificationType;
        this.notificationShown = notificationShown;
        this.uri=uri;this.action=action;this.tag=tag;this.extras=extras;
        this.badge = badge;
    }

    /**
     * Leaves profileImage and userName null and id 0, and fixes both user ids at -1 with the reply
     * and shown flags false.
     */
    public NotificationData(String title,
                            String postImage,
                     String category_type,
                            int notificationId,
                     String postId,
                     String groupId,
                            long time,
                     int type,String uri,String action,String tag,String extras,String badge) {
        // Rows built this way carry -1 in user_id. Such rows stay in getNotificationsForUser
        // results unless the passed userID itself matches -1.
        this.reporterId = -1;
        this.userId = -1;
        this.isReply = false;
        this.notificationShown = false;
        this.title = title;
        this.postImage = postImage;
        this.categoryType = category_type;
        this.notificationId = notificationId;
        this.postId = postId;
        this.groupId = groupId;
        this.time = time;
        this.notificationType = type;
        this.uri=uri;this.action=action;this.tag=tag;this.extras=extras;
        this.badge=badge;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getPostId() {
        return postId;
    }

    public int getReporterId() {
        return reporterId;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
    public void setNotificationShown(boolean notificationShown) {
        this.notificationShown = notificationShown;
    }

    /**
     * Fills the four string extras fields with empty strings rather than null, so they are stored
     * as '' instead of NULL. The badge is left null, and notificationId is set to 0.
     */
    public NotificationData(String title, String postImage, String profileImage, String category_type, String userName, int userId, int reporterId, String postId, String groupId, boolean isReply, long time, int type) {
        this.notificationId = 0;
        this.notificationShown = false;
        this.uri = "";
        this.action = "";
        this.tag = "";
        this.extras = "";
        this.title = title;
        this.postImage = postImage;
        this.profileImage = profileImage;
        this.categoryType = category_type;
        this.userName = userName;
        this.userId = userId;
        this.reporterId = reporterId;
        this.postId = postId;
        this.groupId = groupId;
        this.isReply = isReply;
        this.time = time;
        this.notificationType = type;
    }

    /**
     * The text covers id through tag but leaves out extras and badge.
     */
    @Override
    public String toString() {
        return "NotificationData{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", postImage='" + postImage + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", categoryType='" + categoryType + '\'' +
                ", userName='" + userName + '\'' +
                ", reporterID=" + reporterId +
                ", userId=" + userId +
                ", postId='" + postId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", notificationId=" + notificationId +
                ", isReply=" + isReply +
                ", time=" + time +
                ", notificationType=" + notificationType +
                ", notificationShown=" + notificationShown +
                ", uri='" + uri + '\'' +
                ", action='" + action + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
