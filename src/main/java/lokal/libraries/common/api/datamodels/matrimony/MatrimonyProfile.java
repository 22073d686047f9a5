/*
 * One matrimony profile, filled by Gson from JSON keys such as "primary_info" and "profile_pic",
 * which can travel between Android components as a Parcelable and appear in a feed as a FeedItem.
 * The FeedItem methods return the stored id, type, title, nudge lists and badge flag. getSubtitle
 * always returns an empty string, and getViewType always returns 1. The parcel constructor
 * rebuilds the object by reading fields in exactly the order writeToParcel writes them. The three
 * nullable Integer fields each carry a marker byte, so that null and a real number stay distinct
 * across the parcel.
 */
package lokal.libraries.common.api.datamodels.matrimony;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.posts.ServiceNudge;

import app.models.FeedItem;

public class MatrimonyProfile implements Parcelable, FeedItem {
    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private int type;

    @SerializedName("status")
    private int status;

    @SerializedName("profile_status")
    private int profileStatus;

    @SerializedName("primary_info")
    private MatrimonyProfilePrimaryInfo primaryInfo;

    /**
     * A LinkedHashMap keeps the content groups in the order of the JSON keys. Because the values
     * are typed Object, Gson fills them with its own generic types, such as maps, lists, strings
     * and numbers as Double.
     */
    @SerializedName("content")
    private LinkedHashMap<String, Object> contentGroupsMap = new LinkedHashMap<>();

    @SerializedName("profile_pic")
    private List<MatrimonyProfilePic> profilePic = new ArrayList<>();

    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("services_nudge")
    private List<ServiceNudge> servicesNudge = new ArrayList<>();

    @Expose
    @SerializedName("categories_nudge")
    private List<Category> categoriesNudge = new ArrayList<>();

    @Expose
    @SerializedName("is_badge_info_loaded")
    private boolean badgeInfoLoaded;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("whatsapp_number")
    private String whatsappNumber;

    @SerializedName("calling_number")
    private String callingNumber;

    @SerializedName("is_private")
    private boolean isPrivate;

    @SerializedName( "is_premium")
    private boolean isPremium;

    /**
     * Boxed Integer rather than int, so that a missing or null JSON value stays null instead of
     * turning into 0.
     */
    @SerializedName("user_id")
    private Integer userId;

    @SerializedName( "user_location")
    private Integer userLocation;

    @SerializedName("gender")
    private Integer gender;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("action")
    private String action;

    @SerializedName("background_image_url")
    private String backgroundImageUrl;

    @Override
    public boolean isBadgeInfoLoaded() {
        return badgeInfoLoaded;
    }

    @Override
    public List<ServiceNudge> getServicesNudge() {
        return servicesNudge;
    }

    public static final Creator<MatrimonyProfile> CREATOR = new Creator<MatrimonyProfile>() {
        @Override
        public MatrimonyProfile createFromParcel(Parcel in) {
            return new MatrimonyProfile(in);
        }

        @Override
        public MatrimonyProfile[] newArray(int size) {
            return new MatrimonyProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getSubtitle() {
        return "";
    }


    @Override
    public void setBadgeInfoLoaded(boolean badgeInfoLoaded) {
        this.badgeInfoLoaded = badgeInfoLoaded;
    }

    @Override
    public List<Category> getCategoriesNudge() {
        return categoriesNudge;
    }

    @Override
    public int getViewType() {
        // Every profile reports view type 1, whatever its type or status.
        return 1;
    }

    @Override
    public String toString() {
        return "MatrimonyProfile{" +
                "id=" + id +
                ", type=" + type +
                ", status=" + status +
                ", profileStatus=" + profileStatus +
                ", primaryInfo=" + primaryInfo +
                ", contentGroupsMap=" + contentGroupsMap +
                ", profilePic=" + profilePic +
                ", mobileNo='" + mobileNo + '\'' +
                ", whatsappNumber='" + whatsappNumber + '\'' +
                ", callingNumber='" + callingNumber + '\'' +
                ", isPrivate=" + isPrivate +
                ", isPremium=" + isPremium +
                ", userId=" + userId +
                ", userLocation=" + userLocation +
                ", gender=" + gender +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", title='" + title + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", action='" + action + '\'' +
                ", backgroundImageUrl='" + backgroundImageUrl + '\'' +
                '}';
    }
    /**
     * The field order written here is the exact sequence that MatrimonyProfile(Parcel) reads back.
     * Any added field must go in at the same position in both methods, or every later field is
     * read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(profileStatus);
        // writeParcelable also records the class name, which is why the reader passes
        // MatrimonyProfilePrimaryInfo's class loader. A null value reads back as null.
        dest.writeParcelable(primaryInfo, flags);
        // writeTypedList writes the size and then each element. A null list is written as -1, and
        // createTypedArrayList then returns null for it.
        dest.writeTypedList(profilePic);
        dest.writeTypedList(servicesNudge);
        dest.writeByte((byte) (badgeInfoLoaded ? 1 : 0));
        dest.writeTypedList(categoriesNudge);
        dest.writeString(mobileNo);
        dest.writeString(whatsappNumber);
        dest.writeString(callingNumber);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
        // Nullable int encoding: a marker byte of 0 for null, or 1 followed by the int. For
        // example, userId 42 becomes the bytes 1 then 42, while a null userId becomes a single 0.
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        if (userLocation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userLocation);
        }
        if (gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gender);
        }
        dest.writeString(dateOfBirth);
        dest.writeString(title);
        dest.writeString(buttonText);
        dest.writeString(action);
        dest.writeString(backgroundImageUrl);
    }

    /**
     * Each read mirrors one write in writeToParcel, in the same order and with the same type.
     */
    protected MatrimonyProfile(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        status = in.readInt();
        profileStatus = in.readInt();
        primaryInfo = in.readParcelable(MatrimonyProfilePrimaryInfo.class.getClassLoader());
        profilePic = in.createTypedArrayList(MatrimonyProfilePic.CREATOR);
        servicesNudge = in.createTypedArrayList(ServiceNudge.CREATOR);
        badgeInfoLoaded = in.readByte() != 0;
        categoriesNudge = in.createTypedArrayList(Category.CREATOR);
        mobileNo = in.readString();
        whatsappNumber = in.readString();
        callingNumber = in.readString();
        isPrivate = (in.readByte() != 0);
        isPremium = (in.readByte() != 0);
        // The marker byte decides whether an int follows. Reading an int after a 0 marker would
        // shift every later field out of place.
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            userLocation = null;
        } else {
            userLocation = in.readInt();
        }
        if (in.readByte() == 0) {
            gender = null;
        } else {
            gender = in.readInt();
        }
        dateOfBirth = in.readString();
        title = in.readString();
        buttonText = in.readString();
        action = in.readString();
        backgroundImageUrl = in.readString();
    }
}
