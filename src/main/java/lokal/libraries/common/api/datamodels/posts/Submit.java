package lokal.libraries.common.api.datamodels.posts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The submit block of a post (JSON "submit"). Post only carries it through Gson, parcels,
 * equals, hashCode and toString; no caller reads a member of it.
 */
public class Submit implements Parcelable {

  public static final Creator<Submit> CREATOR = new Creator<Submit>() {
    @Override public Submit createFromParcel(Parcel source) {
      return new Submit();
    }

    @Override public Submit[] newArray(int size) {
      return new Submit[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
  }
}
