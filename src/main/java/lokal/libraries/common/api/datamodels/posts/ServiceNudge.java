/*
 * Holds a service shortcut that Gson reads from the annotated fields and that is passed between
 * screens as a Parcelable. Every field carries Expose, so a Gson instance that honours that
 * annotation still reads them all. The parcel constructor reads the fields in the order
 * writeToParcel writes them, so the two must change together. postCount is the only field with a
 * setter, so it is the only one that changes after the object is built.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service shortcut shown in a post's nudge row: its icon (or animation), title, optional tag
 * text with its colour, the deep link a tap opens, and a post-count badge the feed fills in later.
 */
public class ServiceNudge implements Parcelable {

  /**
   * Android finds this static field by name to rebuild a ServiceNudge from a parcel; newArray only
   * makes an array of nulls of the asked size.
   */
  public static final Creator<ServiceNudge> CREATOR = new Creator<ServiceNudge>() {
    @Override public ServiceNudge createFromParcel(Parcel source) {
      return new ServiceNudge(source);
    }

    @Override public ServiceNudge[] newArray(int size) {
      return new ServiceNudge[size];
    }
  };

  @Expose @SerializedName("id")
  private int id;

  @Expose @SerializedName("title")
  private String title;

  @Expose @SerializedName("service_name")
  private String serviceName;

  @Expose @SerializedName("service_key")
  private String serviceKey;

  @Expose @SerializedName("icon_url")
  private String iconUrl;

  @Expose @SerializedName("animated_icon_url")
  private String animatedIconUrl;

  @Expose @SerializedName("interactive_text")
  private String interactiveText;

  @Expose @SerializedName("interactive_text_background")
  private String interactiveTextBackground;

  @Expose @SerializedName("deep_link")
  private String deepLink;

  @Expose @SerializedName("is_active")
  private boolean isActive;

  /**
   * Left at 0 when the response has no "post_count" and nothing has called setPostCount yet.
   */
  @Expose @SerializedName("post_count")
  private int postCount;

  public ServiceNudge() {
  }

  /**
   * Each read must match the type and position of the matching write; one read out of place would
   * shift every later field.
   */
  protected ServiceNudge(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.serviceName = in.readString();
    this.serviceKey = in.readString();
    this.iconUrl = in.readString();
    this.animatedIconUrl = in.readString();
    this.interactiveText = in.readString();
    this.interactiveTextBackground = in.readString();
    this.deepLink = in.readString();
    this.isActive = in.readByte() != 0;
    this.postCount = in.readInt();
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getServiceName() {
    return serviceName;
  }

  public String getServiceKey() {
    return serviceKey;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getAnimatedIconUrl() {
    return animatedIconUrl;
  }

  public String getInteractiveText() {
    return interactiveText;
  }

  public String getInteractiveTextBackground() {
    return interactiveTextBackground;
  }

  public String getDeepLink() {
    return deepLink;
  }

  public boolean isActive() {
    return isActive;
  }

  public int getPostCount() {
    return postCount;
  }

  /**
   * Lets the badge count be set after parsing; the new value travels in later parcels with the
   * rest.
   */
  public void setPostCount(int postCount) {
    this.postCount = postCount;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.serviceName);
    dest.writeString(this.serviceKey);
    dest.writeString(this.iconUrl);
    dest.writeString(this.animatedIconUrl);
    dest.writeString(this.interactiveText);
    dest.writeString(this.interactiveTextBackground);
    dest.writeString(this.deepLink);
    // The flag travels as one byte, and the reader takes any non-zero byte as true.
    dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
    dest.writeInt(this.postCount);
  }
}
