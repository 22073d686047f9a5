/*
 * Models a comment or reply on a post as a Firestore document that can also be passed between
 * Android components as a Parcel. Firestore maps it through the public no-argument constructor and
 * the getter/setter pairs, and fills createdTime with the server time when it is null on write.
 * Fields marked @Exclude are for Firestore to skip. writeToParcel and the Parcel constructor still
 * carry every field, in one shared order. likeStatus and isAdminResponse are read through small
 * int checks in isLiked and isReplyAdminResponse.
 */
package lokal.libraries.common.api.datamodels.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.IgnoreExtraProperties;
import com.google.firebase.firestore.ServerTimestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Document fields without a matching property are ignored during mapping instead of producing
 * warnings.
 */
@IgnoreExtraProperties
public class Comment implements Parcelable {

    private String id;
    private boolean directComment;
    private boolean spam;
    private String parentId;
    private CommentUser user;
    private String commentStr;
    /**
     * When createdTime is null on write, Firestore stores the server's time, so a locally built
     * comment can leave it unset.
     */
    @ServerTimestamp
    private Timestamp createdTime;
    private int numOfReplies;
    private double numReports;
    private long numLikes;
    private String postId;
    private String postTitle;
    private int postType;
    private String postImage;
    private String parentUserId;
    private int reporterId;
    @Exclude
    private int status;
    @Exclude
    private int expandState;
    @Exclude
    private boolean isSpamRepliesLoaded;
    /**
     * Starts as an empty list rather than null. The Parcel constructor depends on this, because it
     * reads the list into this existing instance.
     */
    private List<Integer> subReporterIds = new ArrayList<>();

    public Map<String, Boolean> getUsersLiked() {
        return usersLiked;
    }

    public void setUsersLiked(Map<String, Boolean> usersLiked) {
        this.usersLiked = usersLiked;
    }

    /**
     * Defaults to an empty map. The full constructor and setUsersLiked replace it with whatever
     * reference they are given, null included.
     */
    private Map<String, Boolean> usersLiked = new HashMap<>();

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    /**
     * Read by isLiked, where only the value 2 counts as liked.
     */
    @Exclude
    private int likeStatus = 0;

    public int getIsAdminResponse() {
        return isAdminResponse;
    }

    public void setIsAdminResponse(int isAdminResponse) {
        this.isAdminResponse = isAdminResponse;
    }

    /**
     * Defaults to 0. Read by isReplyAdminResponse, where only the value 1 counts.
     */
    private int isAdminResponse = 0;

    @Exclude
    public int getExpandState() {
        return expandState;
    }

    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    /**
     * Public no-argument constructor that Firestore's object mapping needs. expandState starts at
     * -1, the same value the full constructor gives it, and likeStatus at 0.
     */
    public Comment() {
        this.expandState = -1;
        this.likeStatus = 0;
    }

    public String getCommentStr() {
        return commentStr;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public long getNumLikes() {
        return numLikes;
    }

    public int getNumOfReplies() {
        return numOfReplies;
    }

    public double getNumReports() {
        return numReports;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostImage() {
        return postImage;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public int getPostType() {
        return postType;
    }

    public int getReporterId() {
        return reporterId;
    }

    public List<Integer> getSubReporterIds() {
        return subReporterIds;
    }

    public CommentUser getUser() {
        return user;
    }

    public boolean isDirectComment() {
        return directComment;
    }

    public boolean isSpam() {
        return spam;
    }

    public void setCommentStr(String commentStr) {
        this.commentStr = commentStr;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public void setDirectComment(boolean directComment) {
        this.directComment = directComment;
    }

    /**
     * Returns the id it stores, so a caller can set and use the id in one expression.
     */
    public String setId(String id) {
        this.id = id;
        return id;
    }

    public void setNumLikes(long numLikes) {
        this.numLikes = numLikes;
    }

    public void setNumOfReplies(int numOfReplies) {
        this.numOfReplies = numOfReplies;
    }

    public void setNumReports(double numReports) {
        this.numReports = numReports;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setReporterId(int reporterId) {
        this.reporterId = reporterId;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    @Exclude
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Exclude
    public boolean isSpamRepliesLoaded() {
        return isSpamRepliesLoaded;
    }

    public void setSpamRepliesLoaded(boolean spamRepliesLoaded) {
        isSpamRepliesLoaded = spamRepliesLoaded;
    }

    public void setSubReporterIds(List<Integer> subReporterIds) {
        this.subReporterIds = subReporterIds;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id='" + id + '\'' +
                ", directComment=" + directComment +
                ", spam=" + spam +
                ", parentId='" + parentId + '\'' +
                ", user=" + user +
                ", commentStr='" + commentStr + '\'' +
                ", createdTime=" + createdTime +
                ", numOfReplies=" + numOfReplies +
                ", numReports=" + numReports +
                ", numLikes=" + numLikes +
                ", postId='" + postId + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", postType=" + postType +
                ", postImage='" + postImage + '\'' +
                ", reporterId=" + reporterId +
                ", status=" + status +
                ", expandState=" + expandState +
                ", isSpamRepliesLoaded=" + isSpamRepliesLoaded +
                ", subReporterIds=" + subReporterIds +
                ", usersLiked=" + usersLiked +
                ", likeStatus=" + likeStatus +
                ", isAdminResponse=" + isAdminResponse +
                '}';
    }

    /**
     * Compares against 2 only. For example, likeStatus 2 gives true, while the default 0 or any
     * other value such as 1 gives false.
     */
    public boolean isLiked() {
        return likeStatus == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Exclude
    public boolean isReplyAdminResponse() {
        return isAdminResponse == 1;
    }

    /**
     * Writes 23 values in a fixed order that the Parcel constructor reads back one for one, so any
     * field added or moved must change both methods together. Booleans go as single bytes, 1 for
     * true and 0 for false. user and createdTime go through their own Parcelable code, and either
     * may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte(this.directComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.spam ? (byte) 1 : (byte) 0);
        dest.writeString(this.parentId);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.commentStr);
        dest.writeParcelable(this.createdTime, flags);
        dest.writeInt(this.numOfReplies);
        dest.writeDouble(this.numReports);
        dest.writeLong(this.numLikes);
        dest.writeString(this.postId);
        dest.writeString(this.postTitle);
        dest.writeInt(this.postType);
        dest.writeString(this.postImage);
        dest.writeInt(this.reporterId);
        dest.writeInt(this.status);
        dest.writeInt(this.expandState);
        dest.writeByte(this.isSpamRepliesLoaded ? (byte) 1 : (byte) 0);
        // writeList of a null list writes no elements. The Parcel constructor then leaves its
        // empty list in place, so null comes back as empty.
        dest.writeList(this.subReporterIds);
        // writeValue records the map's type along with its contents, so readValue can rebuild it
        // as a HashMap. A null map stays null.
        dest.writeValue(this.usersLiked);
        dest.writeInt(this.likeStatus);
        dest.writeInt(this.isAdminResponse);
        dest.writeString(this.parentUserId);
    }

    /**
     * Builds a comment from stored values. spam, status and isSpamRepliesLoaded stay false or 0,
     * likeStatus and isAdminResponse keep their 0 defaults, and expandState is -1. The int
     * numReports widens into the double field. The given list and map are stored as passed, not
     * copied.
     */
    public Comment(String id, boolean directComment, String parentId, CommentUser user, String commentStr, int numOfReplies, Timestamp createdTime, int numReports, String postId, String postTitle, int postType, String postImage, int reporterId, List<Integer> subReporterIds, long numLikes, Map<String, Boolean> usersLiked, String parentUserId) {
        this.expandState = -1;
        this.id = id;
        this.directComment = directComment;
        this.parentId = parentId;
        this.user = user;
        this.commentStr = commentStr;
        this.numOfReplies = numOfReplies;
        this.createdTime = createdTime;
        this.numReports = numReports;
        this.postId = postId;
        this.postTitle = postTitle;
        this.postType = postType;
        this.postImage = postImage;
        this.reporterId = reporterId;
        this.subReporterIds = subReporterIds;
        this.numLikes = numLikes;
        this.usersLiked = usersLiked;
        this.parentUserId = parentUserId;
    }

    /**
     * Each read must match the type and position of the write in writeToParcel.
     */
    protected Comment(Parcel in) {
        this.id = in.readString();
        this.directComment = in.readByte() != 0;
        this.spam = in.readByte() != 0;
        this.parentId = in.readString();
        this.user = in.readParcelable(CommentUser.class.getClassLoader());
        this.commentStr = in.readString();
        this.createdTime = in.readParcelable(Timestamp.class.getClassLoader());
        this.numOfReplies = in.readInt();
        this.numReports = in.readDouble();
        this.numLikes = in.readLong();
        this.postId = in.readString();
        this.postTitle = in.readString();
        this.postType = in.readInt();
        this.postImage = in.readString();
        this.reporterId = in.readInt();
        this.status = in.readInt();
        this.expandState = in.readInt();
        this.isSpamRepliesLoaded = in.readByte() != 0;
        // Appends into the list the field initializer created, since this constructor never
        // assigns the field. For example, three written ids give a three-element list.
        in.readList(this.subReporterIds, Integer.class.getClassLoader());
        // The raw HashMap cast relies on writeValue having stored a Map. readValue returns null
        // when null was written.
        this.usersLiked = (HashMap) in.readValue(HashMap.class.getClassLoader());
        this.likeStatus = in.readInt();
        this.isAdminResponse = in.readInt();
        this.parentUserId = in.readString();
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
