/*
 * Holds one server-sent ad as a feed item. Gson fills the exposed fields, the FeedItem and
 * Downloadable methods map them onto the feed's generic title, type, URL and size, and the
 * Parcelable pair copies the ad across Android components. The attached videos supply both the
 * download size and the URL, while the ad text doubles as the title. The visible flag is
 * client-side display state that is neither read from JSON nor written to the parcel.
 */
package lokal.libraries.common.api.datamodels.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lokal.libraries.common.api.datamodels.interfaces.Downloadable;
import lokal.libraries.common.api.datamodels.posts.Video;

import app.models.FeedItem;

/**
 * Ad model for representing any ad data sent from the server.
 */
public class Ad implements Parcelable, FeedItem, Downloadable {

  public static final Creator<Ad> CREATOR = new Creator<Ad>() {
    @Override public Ad createFromParcel(Parcel source) {
      return new Ad(source);
    }

    @Override public Ad[] newArray(int size) {
      return new Ad[size];
    }
  };

  @Expose @SerializedName("id")
  private int id;
  @Expose @SerializedName("ad_type")
  private int adType;
  @Expose @SerializedName("link_type")
  private int linkType;
  @Expose @SerializedName("custom_link")
  private String customLink;
  @Expose @SerializedName("text")
  private String text;
  @Expose @SerializedName("html_content")
  private String htmlContent;
  @Expose @SerializedName("creatives")
  private List<Creative> creatives;
  @Expose @SerializedName("videos")
  private List<Video> videos;
  @Expose @SerializedName("call_to_action")
  private CallToAction callToAction;
  @Expose @SerializedName("shares")
  private int shares;
  @Expose @SerializedName("fb_shares")
  private int fbShares;
  @Expose @SerializedName("impression_tracking")
  private ImpressionTracking impressionTracking;
  @Expose @SerializedName("display_duration")
  private long displayDuration;
  @Expose @SerializedName("profile_image")
  private String profileImage;
  @Expose @SerializedName("have_swipead_headers")
  private boolean haveSwipeadHeaders;
  @Expose @SerializedName("advertiser_image")
  private String advertiserImage;
  @Expose @SerializedName("advertiser")
  private String advertiser;

  private boolean visible;

  /**
   * Gson builds ads through this no-argument constructor, so an ad whose JSON omits id, ad_type or
   * link_type keeps -1 for them, and creatives or videos left out of the JSON start as empty
   * lists.
   */
  public Ad() {
    this.id = -1;
    this.adType = -1;
    this.linkType = -1;
    this.creatives = new ArrayList<>();
    this.videos = new ArrayList<>();
    this.visible = true;
  }

  public CallToAction getCallToAction() {
    return callToAction;
  }

  public List<Creative> getCreatives() {
    return creatives;
  }

  /**
   * Reports the number of attached videos, for example 2 for an ad carrying two videos.
   */
  @Override
  public int getSize() {
    return videos.size();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getCustomLink() {
    return customLink;
  }

  public int getFbShares() {
    return fbShares;
  }

  @Override
  public int getId() {
    return id;
  }

  /**
   * The feed title is the ad text, the same field getText returns.
   */
  @Override
  public String getTitle() {
    return text;
  }

  @Override
  public int getType() {
    return adType;
  }

  public String getHtmlContent() {
    return htmlContent;
  }

  @Override
  public String getSubtitle() {
    return "";
  }

  public ImpressionTracking getImpressionTracking() {
    return impressionTracking;
  }

  /**
   * Gives the first video's URL, so an ad with videos A and B yields A's URL, and an absent or
   * empty video list yields an empty string.
   */
  @Override
  public String getUrl() {
    if (videos == null || videos.isEmpty()) return "";

    return videos.get(0).getVideoUrl();
  }

  /**
   * Fixed layout code for every ad; AdMobNativeAd returns 3 instead.
   */
  @Override
  public int getLayoutType() {
    return 2;
  }

  public int getLinkType() {
    return linkType;
  }

  public int getShares() {
    return shares;
  }

  public String getText() {
    return text;
  }

  public List<Video> getVideos() {
    return videos;
  }

  public boolean isVisible() {
    return visible;
  }

  @Override
  public String toString() {
    return "Ad{"
        + "id="
        + id
        + ", type="
        + adType
        + ", linkType="
        + linkType
        + ", customLink='"
        + customLink
        + '\''
        + ", text='"
        + text
        + '\''
        + ", creatives="
        + creatives
        + ", callToAction="
        + callToAction
        + '}';
  }

  public void setFbShares(int fbShares) {
    this.fbShares = fbShares;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Fields go out in a fixed order that differs from the declaration order, with the call to
   * action before the share counts and videos after them. The parcel constructor reads them back
   * in the same sequence, so both must change together. The visible flag is not written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeInt(this.adType);
    dest.writeInt(this.linkType);
    dest.writeString(this.customLink);
    dest.writeString(this.text);
    dest.writeString(this.htmlContent);
    dest.writeTypedList(this.creatives);
    dest.writeParcelable(this.callToAction, flags);
    dest.writeInt(this.shares);
    dest.writeInt(this.fbShares);
    dest.writeTypedList(this.videos);
    dest.writeParcelable(this.impressionTracking, flags);
    dest.writeLong(this.displayDuration);
    dest.writeString(this.profileImage);
    // The boolean is written boxed with writeValue and is matched by readValue plus a cast on the
    // reading side.
    dest.writeValue(this.haveSwipeadHeaders);
    dest.writeString(this.advertiserImage);
    dest.writeString(this.advertiser);
  }

  public void setShares(int shares) {
    this.shares = shares;
  }

  protected Ad(Parcel in) {
    // Visibility is not carried in the parcel, so every unparceled ad starts visible, like one
    // built by the no-argument constructor.
    this.visible = true;
    this.id = in.readInt();
    this.adType = in.readInt();
    this.linkType = in.readInt();
    this.customLink = in.readString();
    this.text = in.readString();
    this.htmlContent = in.readString();
    // Creatives and videos are rebuilt as new ArrayLists through each element type's CREATOR.
    this.creatives = in.createTypedArrayList(Creative.CREATOR);
    this.callToAction = in.readParcelable(CallToAction.class.getClassLoader());
    this.shares = in.readInt();
    this.fbShares = in.readInt();
    this.videos = in.createTypedArrayList(Video.CREATOR);
    this.impressionTracking = in.readParcelable(ImpressionTracking.class.getClassLoader());
    this.displayDuration = in.readLong();
    this.profileImage = in.readString();
    this.haveSwipeadHeaders = (boolean) in.readValue(boolean.class.getClassLoader());
    this.advertiserImage = in.readString();
    this.advertiser = in.readString();
  }
}
