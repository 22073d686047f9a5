/*
 * Holds up to four optional AdsConfigV3 ad configurations, for feed, article swipe, article scroll
 * and unified feed, which Gson maps from JSON and which are made Parcelable by hand. writeToParcel
 * writes each field as a 0 or 1 presence flag, followed when present by the config's own parcel
 * data, and CategoryFeedArticleV3Creator reads the four fields back in the same order. Every
 * property defaults to null, so an instance built with no arguments serializes to four zeros.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryFeedArticleV3(
  @SerializedName("feed") var feed: AdsConfigV3? = null,
  @SerializedName("article_swipe") var articleSwipe: AdsConfigV3? = null,
  @SerializedName("article_scroll") var articleScroll: AdsConfigV3? = null,
  @SerializedName("unified_feed") var unifiedFeed: AdsConfigV3? = null
) :
  Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each var is copied into a local first because Kotlin cannot smart-cast a mutable property to
    // non-null between the null check and the call.
    val feed = this.feed
    if (feed == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      feed.writeToParcel(dest, flags)
    }
    val articleSwipe = this.articleSwipe
    if (articleSwipe == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      articleSwipe.writeToParcel(dest, flags)
    }
    val articleScroll = this.articleScroll
    if (articleScroll == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      articleScroll.writeToParcel(dest, flags)
    }
    val unifiedFeed = this.unifiedFeed
    if (unifiedFeed == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      unifiedFeed.writeToParcel(dest, flags)
    }
  }

  class CategoryFeedArticleV3Creator : Parcelable.Creator<CategoryFeedArticleV3> {
    override fun createFromParcel(parcel: Parcel): CategoryFeedArticleV3 {
      // Reads must follow the write order of feed, articleSwipe, articleScroll, then unifiedFeed;
      // reading a flag out of place would treat nested config data as a flag.
      val feed =
        if (parcel.readInt() == 0) {
          null
        } else {
          AdsConfigV3.CREATOR.createFromParcel(parcel)
        }
      val articleSwipe =
        if (parcel.readInt() == 0) {
          null
        } else {
          AdsConfigV3.CREATOR.createFromParcel(parcel)
        }
      val articleScroll =
        if (parcel.readInt() == 0) {
          null
        } else {
          AdsConfigV3.CREATOR.createFromParcel(parcel)
        }
      val unifiedFeed =
        if (parcel.readInt() == 0) {
          null
        } else {
          AdsConfigV3.CREATOR.createFromParcel(parcel)
        }
      return CategoryFeedArticleV3(
        feed = feed,
        articleSwipe = articleSwipe,
        articleScroll = articleScroll,
        unifiedFeed = unifiedFeed
      )
    }

    override fun newArray(size: Int): Array<CategoryFeedArticleV3?> {
      return kotlin.arrayOfNulls<CategoryFeedArticleV3>(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CategoryFeedArticleV3> =
      CategoryFeedArticleV3Creator()
  }
}
