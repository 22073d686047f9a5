/*
 * Holds a video's address, size and duration, which Gson reads from the exposed fields and which
 * are parcelled as three strings in declaration order.
 */
package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video attached to a post, a classified or an ad: the address it plays from, and the size and
 * duration texts its card shows.
 */
public class Video implements Parcelable {

  public static final Creator<Video> CREATOR = new Creator<Video>() {
    @Override public Video createFromParcel(Parcel source) {
      return new Video(source);
    }

    @Override public Video[] newArray(int size) {
      return new Video[size];
    }
  };

  @Expose @SerializedName("video_url")
  private String videoUrl;

  @Expose @SerializedName("size")
  private String size;

  @Expose @SerializedName("duration")
  private String duration;

  public Video() {
  }

  /**
   * Reads the three strings in the order writeToParcel writes them; any of them may be null.
   */
  protected Video(Parcel in) {
    this.videoUrl = in.readString();
    this.size = in.readString();
    this.duration = in.readString();
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  /**
   * Returns the same field as getVideoUrl, so either name gives videoUrl.
   */
  public String getUrl() {
    return videoUrl;
  }

  public String getSize() {
    return size;
  }

  public String getDuration() {
    return duration;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.videoUrl);
    dest.writeString(this.size);
    dest.writeString(this.duration);
  }
}
