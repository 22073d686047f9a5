package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The location block of a post (JSON "location_data"). Post only carries it through Gson,
 * parcels, equals, hashCode and toString; no caller reads a member of it.
 */
public class PostLocation implements Parcelable {

  public static final Creator<PostLocation> CREATOR = new Creator<PostLocation>() {
    @Override public PostLocation createFromParcel(Parcel source) {
      return new PostLocation();
    }

    @Override public PostLocation[] newArray(int size) {
      return new PostLocation[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
  }
}
