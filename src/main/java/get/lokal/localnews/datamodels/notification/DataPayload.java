package get.lokal.localnews.datamodels.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.posts.Badge;

import pu.b_2;
import pu.d_2;
import pu.f_2;

public class DataPayload implements Parcelable
{

    /**
     * Each field maps to the snake_case key named in its annotation.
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

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DataPayload)) {
            return false;
        }
        DataPayload rhs = ((DataPayload) other);
        // sampleNotificationGroupId, type and badge are not compared here, though hashCode
        // includes them.
        return new b_2().g(body, rhs.body).g(title, rhs.title).g(imageUrl, rhs.imageUrl).e(categoryId, rhs.categoryId).g(action, rhs.action).g(uri, rhs.uri).g(categoryName, rhs.categoryName).g(classifiedAction, rhs.classifiedAction).g(classifiedUri, rhs.classifiedUri).g(channel, rhs.channel).g(importance, rhs.importance).g(versionPayload, rhs.versionPayload).w();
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
        // Hashes every field, including those equals ignores.
        return new d_2().g(body).g(title).g(imageUrl).e(categoryId).g(action).g(uri).g(categoryName).g(classifiedAction).g(classifiedUri).g(channel).g(importance).g(versionPayload).g(sampleNotificationGroupId).e(type).g(badge).u();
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
        return new f_2(this).d("action", action)
                .d("title", title)
                .b("categoryId", categoryId)
                .d("imageUrl", imageUrl)
                .d("body", body)
                .d("uri", uri)
                .d("categoryName", categoryName)
                .d("classifiedAction", classifiedAction)
                .d("classifiedUri", classifiedUri)
                .d("channel", channel)
                .d("importance", importance)
                .d("version_payload", versionPayload)
                .d("sample_notification_group_id", sampleNotificationGroupId)
                .b("type", type)
                .d("badge", badge).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is boxed and tagged, so the constructor must read them back in this same
        // sequence.
        dest.writeValue(action);
        dest.writeValue(title);
        // Written as a boxed Integer; the reader unboxes it, so the value is never null.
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
        dest.writeValue(this.badge);
    }

    public DataPayload() {
    }

    /**
     * A shorter or reordered write side would shift every later field or fail on the casts.
     */
    protected DataPayload(Parcel in) {
        this.action = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        // The cast unboxes the Integer that writeValue stored.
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
        // Badge must be a type writeValue accepts, or writing fails at runtime.
        this.badge = (Badge) in.readValue(Badge.class.getClassLoader());
    }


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
