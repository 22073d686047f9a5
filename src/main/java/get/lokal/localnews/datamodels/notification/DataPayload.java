/*
 * Notification data payload that Gson maps from JSON through the SerializedName keys and that is
 * then passed between Android components as a Parcelable. With no setters, fields are filled only
 * by Gson's reflection or by the Parcel constructor; a key missing from the JSON leaves its string
 * null and its int 0. equals and hashCode cover the same fifteen fields through commons-lang
 * builders, and writeToParcel and the Parcel constructor share one fixed field order.
 */
package get.lokal.localnews.datamodels.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.posts.Badge;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class DataPayload implements Parcelable
{

    /**
     * Each field carries Expose, so it stays included even when Gson is set to skip fields without
     * that annotation.
     */
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("classified_action")
    @Expose
    private String classifiedAction;
    @SerializedName("classified_uri")
    @Expose
    private String classifiedUri;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("importance")
    @Expose
    private String importance;
    @SerializedName("version_payload")
    @Expose
    private String versionPayload;
    @SerializedName("sample_notification_group_id")
    @Expose
    private String sampleNotificationGroupId;
    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("badge")
    @Expose
    private Badge badge;


    public Badge getBadge() {
        return badge;
    }


    public String getBody() {
        return body;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Any field that is hashed but not compared would let equal payloads hash differently, so a
     * new field belongs in both lists.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference is equal without comparing fields; instanceof also returns false for
        // null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof DataPayload)) {
            return false;
        }
        // Strings and the badge are compared with their own equals, and two nulls count as equal;
        // the ints are compared by value.
        DataPayload rhs = ((DataPayload) other);
        // sampleNotificationGroupId, type and badge are compared here, as hashCode
        // includes them.
        return new EqualsBuilder().append(body, rhs.body).append(title, rhs.title).append(imageUrl, rhs.imageUrl).append(categoryId, rhs.categoryId).append(action, rhs.action).append(uri, rhs.uri).append(categoryName, rhs.categoryName).append(classifiedAction, rhs.classifiedAction).append(classifiedUri, rhs.classifiedUri).append(channel, rhs.channel).append(importance, rhs.importance).append(versionPayload, rhs.versionPayload).append(sampleNotificationGroupId, rhs.sampleNotificationGroupId).append(type, rhs.type).append(badge, rhs.badge).isEquals();
    }

    public String getChannel() {
        return channel;
    }

    public String getClassifiedAction() {
        return classifiedAction;
    }

    public String getTitle() {
        return title;
    }

    public String getClassifiedUri() {
        return classifiedUri;
    }

    @Override
    public int hashCode() {
        // Hashes every field, the same ones equals compares.
        return new HashCodeBuilder().append(body).append(title).append(imageUrl).append(categoryId).append(action).append(uri).append(categoryName).append(classifiedAction).append(classifiedUri).append(channel).append(importance).append(versionPayload).append(sampleNotificationGroupId).append(type).append(badge).toHashCode();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImportance() {
        return importance;
    }



    public String getSampleNotificationGroupId() {
        return sampleNotificationGroupId;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getUri() {
        return uri;
    }

    public String getVersionPayload() {
        return versionPayload;
    }

    @Override
    public String toString() {
        // Labels use the Java field names, except versionPayload and sampleNotificationGroupId,
        // which are labelled with their JSON keys.
        return new ToStringBuilder(this).append("action", action)
                .append("title", title)
                .append("categoryId", categoryId)
                .append("imageUrl", imageUrl)
                .append("body", body)
                .append("uri", uri)
                .append("categoryName", categoryName)
                .append("classifiedAction", classifiedAction)
                .append("classifiedUri", classifiedUri)
                .append("channel", channel)
                .append("importance", importance)
                .append("version_payload", versionPayload)
                .append("sample_notification_group_id", sampleNotificationGroupId)
                .append("type", type)
                .append("badge", badge).toString();
    }

    @Override
    public int describeContents() {
        // 0 means the payload holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type before the data, so nulls survive as null and
        // the two ints are boxed as Integer; this order must match the Parcel constructor exactly.
        dest.writeValue(action);
        dest.writeValue(title);
        dest.writeValue(categoryId);
        dest.writeValue(categoryName);
        dest.writeValue(imageUrl);
        dest.writeValue(body);
        dest.writeValue(uri);
        dest.writeValue(classifiedAction);
        dest.writeValue(this.classifiedUri);
        dest.writeValue(channel);
        dest.writeValue(importance);
        dest.writeValue(versionPayload);
        dest.writeValue(sampleNotificationGroupId);
        dest.writeValue(this.type);
        // The badge also goes through writeValue, so Badge must be a type writeValue accepts, such
        // as a Parcelable, or writing fails with a RuntimeException.
        dest.writeValue(this.badge);
    }

    /**
     * Gson uses this no-arg constructor before setting fields reflectively; until then every field
     * is null or 0.
     */
    public DataPayload() {
    }

    /**
     * Reads values back in the order writeToParcel wrote them; the class loader argument matters
     * only for the badge, since String and Integer are built-in types.
     */
    protected DataPayload(Parcel in) {
        this.action = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        // readValue returns an Integer here, which the cast unboxes; int.class.getClassLoader() is
        // null, which is enough for Integer.
        this.categoryId = ((int) in.readValue((int.class.getClassLoader())));
        this.categoryName = ((String) in.readValue((String.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.body = ((String) in.readValue((String.class.getClassLoader())));
        this.uri = ((String) in.readValue((String.class.getClassLoader())));
        this.classifiedAction = ((String) in.readValue((String.class.getClassLoader())));
        this.classifiedUri = ((String) in.readValue((String.class.getClassLoader())));
        this.channel = ((String) in.readValue((String.class.getClassLoader())));
        this.importance = ((String) in.readValue((String.class.getClassLoader())));
        this.versionPayload = ((String) in.readValue((String.class.getClassLoader())));
        this.sampleNotificationGroupId = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((int) in.readValue((int.class.getClassLoader())));
        this.badge = (Badge) in.readValue(Badge.class.getClassLoader());
    }


    /**
     * Lets Android rebuild a DataPayload, or an array of them, through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DataPayload> CREATOR = new Parcelable.Creator<DataPayload>() {
        @Override
        public DataPayload createFromParcel(Parcel source) {
            return new DataPayload(source);
        }

        @Override
        public DataPayload[] newArray(int size) {
            return new DataPayload[size];
        }
    };
}
