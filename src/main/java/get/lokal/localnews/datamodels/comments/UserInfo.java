/*
 * Parcelable model of a comment author, holding moderation state (blocked flag, reason, report
 * count, block time) and a verified flag. It can be built from a CommentUser plus a registration
 * token, from explicit values, or rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, and blockReason and blockReasonId are not part of that exchange.
 */
package get.lokal.localnews.datamodels.comments;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;

import lokal.libraries.common.api.datamodels.comment.CommentUser;

public class UserInfo implements Parcelable {
    private int userId;
    private String userName;
    private String profilePic;
    private String registrationToken;
    private boolean blocked;
    private boolean superUser;
    private String blockReason;
    private int numReports;
    private int blockReasonId;
    /**
     * Firestore fills this with the server's time when the field is null at write time.
     */
    @ServerTimestamp
    private Timestamp blockedTime;
    private boolean isVerified;


    /**
     * Every flag starts false; numbers default to 0 and strings to null.
     */
    public UserInfo() {
        isVerified = false;
        blocked = false;
        superUser = false;
    }

    /**
     * Copies id, name, picture and verified flag from the CommentUser; block reason, reason id,
     * report count and block time keep their defaults.
     */
    public UserInfo(CommentUser commentUser, @NonNull String registrationToken) {
        blocked = false;
        superUser = false;
        isVerified = false;
        this.userId = commentUser.getUserId();
        this.userName = commentUser.getUserName();
        this.profilePic = commentUser.getProfilePic();
        this.registrationToken = registrationToken;
        this.isVerified = commentUser.getIsVerified();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so the false defaults set first
     * are all overwritten. blockReason and blockReasonId are never read, so after a round trip
     * they are null and 0.
     */
    protected UserInfo(Parcel in) {
        isVerified = false;
        blocked = false;
        superUser = false;
        userId = in.readInt();
        userName = in.readString();
        profilePic = in.readString();
        registrationToken = in.readString();
        blocked = in.readByte() != 0;
        superUser = in.readByte() != 0;
        numReports = in.readInt();
        // The Timestamp is read as a Parcelable using its own class loader, matching
        // writeParcelable on the write side.
        blockedTime = in.readParcelable(Timestamp.class.getClassLoader());
        isVerified = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild UserInfo objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Leaves isVerified false, and blockReason and blockReasonId at their defaults.
     */
    public UserInfo(int userId, String userName, String profilePic, String registrationToken, boolean blocked,
                    boolean superUser, int numReports, Timestamp blockedTime) {
        isVerified = false;
        this.userId = userId;
        this.userName = userName;
        this.profilePic = profilePic;
        this.registrationToken = registrationToken;
        this.blocked = blocked;
        this.superUser = superUser;
        this.numReports = numReports;
        this.blockedTime = blockedTime;
    }

    public String getBlockReason() {
        return blockReason;
    }

    public int getBlockReasonId() {
        return blockReasonId;
    }

    public Timestamp getBlockedTime() {
        return blockedTime;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    public int getNumReports() {
        return numReports;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getRegistrationToken() {
        return registrationToken;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isSuperUser () {
        return superUser;
    }

    public void setBlockReason(String blockReason) {
        this.blockReason = blockReason;
    }

    public void setBlockReasonId(int blockReasonId) {
        this.blockReasonId = blockReasonId;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setBlockedTime(Timestamp blockedTime) {
        this.blockedTime = blockedTime;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public void setNumReports(int numReports) {
        this.numReports = numReports;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setRegistrationToken(String registrationToken) {
        this.registrationToken = registrationToken;
    }

    public void setSuperUser(boolean superUser) {
        this.superUser = superUser;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // numReports is printed inside quotes even though it is an int.
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", profilePic='" + profilePic + '\'' +
                ", registrationToken='" + registrationToken + '\'' +
                ", blocked=" + blocked +
                ", superUser=" + superUser +
                ", numReports='" + numReports + '\'' +
                ", blockedTime=" + blockedTime +
                ", isVerified=" + isVerified +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor: adding or moving a field here
        // needs the same change there, or every later field is read from the wrong position.
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(profilePic);
        dest.writeString(registrationToken);
        // Booleans go out as a single byte, 1 for true and 0 for false, and are read back as
        // nonzero meaning true.
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeByte((byte) (superUser ? 1 : 0));
        dest.writeInt(numReports);
        dest.writeParcelable(blockedTime, flags);
        dest.writeByte((byte) (isVerified ? 1 : 0));
    }
}
