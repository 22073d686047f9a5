package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Class that describes Image
 */
public class Image implements Parcelable {

  /**
   * Image URL
   */
  @Expose
  @SerializedName("image")
  private String image;

  /**
   * Width
   */
  @Expose
  @SerializedName("width")
  private int width;

  /**
   * Height
   */
  @Expose
  @SerializedName("height")
  private int height;

  /**
   * Image thumbnail URL
   */
  @Expose
  @SerializedName("thumb_url")
  private String thumbUrl;

  public Image() {
  }

  /**
   * Full initialization constructor
   *
   * @param const_image  Image URL
   * @param const_thumbU Image thumbnail URL
   */
  public Image(String const_image, String const_thumbU) {
    // Width and height are left at 0 by this constructor.
    this.image = const_image;
    this.thumbUrl = const_thumbU;
  }

  /**
   * Returns image URL
   *
   * @return image URL
   */
  public String getImage() {
    return image;
  }

  /**
   * Returns image thumbnail URL
   *
   * @return image thumbnail URL
   */
  public String getThumbUrl() {
    return thumbUrl;
  }

  /**
   * Image JSON representation parcel read constructor
   *
   * @param in Parcel to construct Image from
   */
  protected Image(Parcel in) {
    // Only the two URLs are read back here, so width and height come back as 0 after a parcel
    // round trip.
    image = (String) in.readValue(String.class.getClassLoader());
    thumbUrl = (String) in.readValue(String.class.getClassLoader());
  }

  /**
   * Creator to create Image from Parcel
   */
  public static final Creator<Image> CREATOR = new Creator<Image>() {
    @Override
    public Image createFromParcel(Parcel in) {
      return new Image(in);
    }

    @Override
    public Image[] newArray(int size) {
      return new Image[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof Image))
      return false;
    Image rhs = (Image) o;
    // Equality and hash use only the two URLs, so images that differ only in width or height are
    // treated as equal.
    return new EqualsBuilder()
        .append(thumbUrl, rhs.thumbUrl)
        .append(image, rhs.image).isEquals();
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder()
        .append(thumbUrl)
        .append(image).toHashCode();
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("image", image).append("thumb_url", thumbUrl).toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only image and thumbUrl are written; the write order must match the Parcel constructor.
    dest.writeValue(image);
    dest.writeValue(thumbUrl);
  }
}
