/*
 * Wraps the results array of ads from a server response and parcels it as a typed list of Ad
 * objects, reusing Ad's CREATOR to rebuild each one.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ad data model that holds a list of ads.
 */
public class AdData implements Parcelable {

  public static final Creator<AdData> CREATOR = new Creator<AdData>() {
    @Override public AdData createFromParcel(Parcel source) {
      return new AdData(source);
    }

    @Override public AdData[] newArray(int size) {
      return new AdData[size];
    }
  };

  @Expose @SerializedName("results")
  private List<Ad> results = new ArrayList<>();

  /**
   * Stores the given list itself rather than a copy, so later changes to that list show through
   * getResults.
   */
  public AdData(List<Ad> ads) {
    this.results = ads;
  }

  public List<Ad> getResults() {
    return results;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "AdData{" + "ads=" + results + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Ads are flattened one after another through Ad.writeToParcel, and the parcel constructor
    // reads them back in the same order.
    dest.writeTypedList(this.results);
  }

  protected AdData(Parcel in) {
    this.results = new ArrayList<>();
    this.results = in.createTypedArrayList(Ad.CREATOR);
  }
}
