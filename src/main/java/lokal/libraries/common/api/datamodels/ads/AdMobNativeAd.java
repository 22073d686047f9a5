/*
 * Wraps an ad from the Google Mobile Ads SDK so it can sit in the feed as a FeedItem. Each
 * constructor with arguments stores exactly one ad source (a NativeAd, a NativeCustomFormatAd or a
 * prebuilt View), together with the type, placement, display duration and label. Two of these
 * constructors also take a header flag, and the other two take an order. Equality and hashing
 * follow the source object, while expanded state, header visibility and impression tracking are
 * mutable state set by callers. The fixed id of -1, the empty title, subtitle and URL, and layout
 * code 3 fill the generic feed contract.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.Objects;

import app.models.FeedItem;

public class AdMobNativeAd implements FeedItem, Parcelable {

  private NativeAd nativeAd;
  private NativeCustomFormatAd customFormatAd;
  private int type;
  private String placement;
  private long duration;
  private boolean expanded = false;
  /**
   * Set by the two constructors without an order argument; the other constructors leave it false.
   */
  private boolean hasHeaders = false;
  public boolean isHeaderVisible() {
    return headerVisible;
  }

  public void setHeaderVisible(boolean headerVisible) {
    this.headerVisible = headerVisible;
  }

  /**
   * Kept apart from hasHeaders: that field records the flag given at construction, while this one
   * is changed only through setHeaderVisible.
   */
  private boolean headerVisible = false;
  private View view;
  private String label;
  public int getOrder() {
    return order;
  }

  /**
   * Given by the View and NativeAd constructors that take an order; otherwise it stays 0.
   */
  private int order;

  public boolean hasHeadersFlag() {
    return hasHeaders;
  }

  public AdMobNativeAd(NativeCustomFormatAd customFormatAd, int type, String placement, long duration, boolean hasHeaders, String label) {
    this.customFormatAd = customFormatAd;
    this.type = type;
    this.placement = placement;
    this.duration = duration;
    this.hasHeaders = hasHeaders;
    this.label = label;
  }


  public AdMobNativeAd(NativeAd nativeAd, int type, String placement, long duration, boolean hasHeaders, String label) {
    this.nativeAd = nativeAd;
    this.type = type;
    this.placement = placement;
    this.duration = duration;
    this.hasHeaders = hasHeaders;
    this.label = label;
  }

  public AdMobNativeAd(View view, int type, String placement, long duration, String label, int order) {
    this.view = view;
    this.type = type;
    this.placement = placement;
    this.duration = duration;
    this.label = label;
    this.order = order;
  }

  public AdMobNativeAd(NativeAd nativeAd, int type, String placement, long duration, String label, int order) {
    this.nativeAd = nativeAd;
    this.type = type;
    this.placement = placement;
    this.duration = duration;
    this.label = label;
    this.order = order;
  }

  public long getDuration() {
    return duration;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    AdMobNativeAd that = (AdMobNativeAd) o;
    // Two items compare by native ad when both have one; otherwise by native ad, custom format ad
    // and view together.
    if (nativeAd != null && that.nativeAd != null) {
      // For example, two wrappers around the same NativeAd but with different placements or types
      // are equal.
      return Objects.equals(nativeAd, that.nativeAd);
    } else {
      return Objects.equals(nativeAd, that.nativeAd)
          && Objects.equals(customFormatAd, that.customFormatAd)
          && Objects.equals(view, that.view);
    }
  }

  public String getPlacement() {
    return placement;
  }

  public View getView() {
    return view;
  }

  @Override
  public int getId() {
    return -1;
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public int getType() {
    return type;
  }

  public NativeCustomFormatAd getCustomFormatAd() {
    return customFormatAd;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares; an item never holds a native ad together with a
    // custom format ad or view.
    return Objects.hash(nativeAd, customFormatAd, view);
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  public AdMobNativeAd() {
  }

  @Override
  public String getUrl() {
    return "";
  }

  public NativeAd getNativeAd() {
    return nativeAd;
  }

  @Override
  public int getLayoutType() {
    return 3;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  public String toString() {
    return "AdMobNativeAd{" + "nativeAd=" + nativeAd + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  protected AdMobNativeAd(Parcel in) {
  }

  public static final Creator<AdMobNativeAd> CREATOR = new Creator<AdMobNativeAd>() {
    @Override public AdMobNativeAd createFromParcel(Parcel source) {
      return new AdMobNativeAd(source);
    }

    @Override public AdMobNativeAd[] newArray(int size) {
      return new AdMobNativeAd[size];
    }
  };
  /**
   * Backs isImpressionTracked and setImpressionTracked and starts false on every instance.
   */
  private boolean flagged = false;

  public boolean isImpressionTracked() {
    return flagged;
  }

  public void setImpressionTracked(boolean flagged) {
    this.flagged = flagged;
  }
}
