/*
 * Holds the name of an ad's call to action, read from JSON by Gson and parceled as a single string
 * so it can travel inside Ad's parcel.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Call to action model for ads.
 */
public class CallToAction implements Parcelable {

  public static final Creator<CallToAction> CREATOR = new Creator<CallToAction>() {
    @Override public CallToAction createFromParcel(Parcel source) {
      return new CallToAction(source);
    }

    @Override public CallToAction[] newArray(int size) {
      return new CallToAction[size];
    }
  };

  @Expose @SerializedName("name")
  private String name;

  public CallToAction() {}

  public String getName() {
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "CallToAction{" + "name='" + name + '\'' + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The name is the only field, so the parcel holds exactly one string and the reading
    // constructor reads exactly one.
    dest.writeString(this.name);
  }

  protected CallToAction(Parcel in) {
    this.name = in.readString();
  }
}
