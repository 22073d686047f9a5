/*
 * Carries the identity of a comment's author: numeric id, name, profile picture, a verified flag,
 * and block-reason text and id. These are set through setters or one of two constructors. Only
 * four of the six fields cross a Parcel.
 */
package lokal.libraries.common.api.datamodels.comment;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentUser implements Parcelable {
    /**
     * Fields are package-private, so classes in this package can read and set them without the
     * accessors.
     */
    int userId;
    String userName;
    String profilePic;
    String blockReason;
    int blockReasonId;

    boolean isVerified;

    /**
     * No-argument constructor that lets Firestore and other reflective mappers create the object
     * before calling its setters.
     */
    public CommentUser() {
    }

    public String getBlockReason() {
        return blockReason;
    }

    public int getBlockReasonId() {
        return blockReasonId;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBlockReason(String blockReason) {
        this.blockReason = blockReason;
    }

    public void setBlockReasonId(int blockReasonId) {
        this.blockReasonId = blockReasonId;
    }

    public void setIsVerified(boolean verified) {
        isVerified = verified;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Leaves out blockReason and blockReasonId.
     */
    @Override
    public String toString() {
        return "CommentUser{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", profilePic='" + profilePic + '\'' +
                ", isVerified='" + isVerified + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes userId, userName, profilePic, and isVerified as a byte. blockReason and blockReasonId
     * are not written, so a copy read back from a Parcel has them as null and 0. The Parcel
     * constructor must read these four in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.profilePic);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves isVerified false and both block fields unset.
     */
    public CommentUser(int userId, String userName, String profilePic) {
        this.userId = userId;
        this.userName = userName;
        this.profilePic = profilePic;
    }

    public CommentUser(int userId, String userName, String profilePic, boolean isVerified) {
        this.userId = userId;
        this.userName = userName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
    }

    protected CommentUser(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.profilePic = in.readString();
        this.isVerified = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CommentUser> CREATOR = new Parcelable.Creator<CommentUser>() {
        @Override
        public CommentUser createFromParcel(Parcel source) {
            return new CommentUser(source);
        }

        @Override
        public CommentUser[] newArray(int size) {
            return new CommentUser[size];
        }
    };
}
