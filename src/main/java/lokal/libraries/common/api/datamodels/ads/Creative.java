/*
 * Describes one creative of an ad: its file, content URI, image and thumbnail URLs, size, type,
 * order and link. It is filled by Gson from JSON and parceled element by element as part of Ad's
 * creatives list.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Creative model for an ad.
 */
public class Creative implements Parcelable {

  public static final Creator<Creative> CREATOR = new Creator<Creative>() {
    @Override public Creative createFromParcel(Parcel source) {
      return new Creative(source);
    }

    @Override public Creative[] newArray(int size) {
      return new Creative[size];
    }
  };

  @Expose @SerializedName("link_type")
  private int linkType = -1;
  @Expose @SerializedName("custom_link")
  private String customLink;
  @Expose @SerializedName("text")
  private String text;
  @Expose @SerializedName("content_uri")
  private String contentUri;
  @Expose @SerializedName("file")
  private String file;
  @Expose @SerializedName("creative_type")
  private int creativeType;
  @Expose @SerializedName("thumb_url")
  private String thumbUrl;
  /**
   * Height and width are plain ints, so they are 0 when the JSON leaves them out.
   */
  @Expose @SerializedName("height")
  private int height;
  @Expose @SerializedName("width")
  private int width;
  @Expose @SerializedName("order_id")
  private int orderId;
  @Expose @SerializedName("image_url")
  private String imageUrl;

  public Creative() {
  }

  public String getCustomLink() {
    return customLink;
  }

  public String getFile() {
    return file;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public int getOrderId() {
    return orderId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public int getCreativeType() {
    return creativeType;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Shows only the content URI, file, type and thumbnail URL; links, text, size, order and image
   * URL are left out.
   */
  @Override
  public String toString() {
    return "Creative{"
        + "contentUri='"
        + contentUri
        + '\''
        + ", file='"
        + file
        + '\''
        + ", type="
        + creativeType
        + ", thumbUrl='"
        + thumbUrl
        + '\''
        + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The writes start with contentUri and file rather than following declaration order, so the
    // parcel constructor must read the same eleven values in exactly this sequence. Inserting a
    // field in only one of the two shifts every later value.
    dest.writeString(this.contentUri);
    dest.writeString(this.file);
    dest.writeInt(this.creativeType);
    dest.writeString(this.thumbUrl);
    dest.writeInt(this.height);
    dest.writeInt(this.width);
    dest.writeString(this.customLink);
    dest.writeString(this.text);
    dest.writeInt(this.linkType);
    dest.writeInt(this.orderId);
    dest.writeString(this.imageUrl);
  }

  protected Creative(Parcel in) {
    this.contentUri = in.readString();
    this.file = in.readString();
    this.creativeType = in.readInt();
    this.thumbUrl = in.readString();
    this.height = in.readInt();
    this.width = in.readInt();
    this.customLink = in.readString();
    this.text = in.readString();
    this.linkType = in.readInt();
    this.orderId = in.readInt();
    this.imageUrl = in.readString();
  }
}
