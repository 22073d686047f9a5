/*
 * Represents a service banner shown as a feed item with view type 5, holding positions, a URL,
 * text metadata and a list of items. It implements FeedItem by exposing its id, type and URL and
 * by returning an empty title and subtitle. Parcelling is written by hand: writeToParcel emits
 * markers, sizes and nested objects in a fixed order, and CREATOR.createFromParcel must consume
 * them in the same order. seenIds is declared outside the constructor, so it is neither parcelled
 * nor part of data-class equality.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.models.FeedItem

data class ServiceNudgeBanner(
        @SerializedName("id") private val id1: Int,
        @SerializedName("type") val bannerType: Int,
        @SerializedName("banner_position") val bannerPosition: List<Int>?,
        @SerializedName("url") private val url: String?,
        @SerializedName("banner_text") val bannerMeta: BannerMeta?,
        @SerializedName("items") val items: List<ServiceNudgeBannerItem>?
    ) : Parcelable, FeedItem {

    var seenIds: Set<Int> = HashSet()

        override fun getViewType(): Int = 5

        /**
         * Gives public read-only access to the private id1, which getId also returns.
         */
        val bannerId get() = id1

        override fun getUrl(): String? = url

        override fun getId(): Int {
            return id1
        }

        override fun getType(): Int {
            return bannerType
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun getTitle(): String {
            return ""
        }

        override fun getSubtitle(): String {
            return ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id1)
            parcel.writeInt(bannerType)
            // Nullable values are preceded by a 0/1 marker; lists also carry their size.
            if (bannerPosition == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size goes before the elements so the reader knows how many ints to take. For
                // example, positions [2, 6] are written as 1, 2, 2, 6.
                parcel.writeInt(bannerPosition.size)
                bannerPosition.forEach {
                    parcel.writeInt(it)
                }
            }
            parcel.writeString(url)

            if (bannerMeta == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // BannerMeta is written inline without a class name, so the reader must call
                // BannerMeta.CREATOR directly instead of a generic readParcelable.
                bannerMeta.writeToParcel(parcel, flags)
            }

            if (items == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(items.size)
                items.forEach {
                    // Each item is also written inline, one after another, following the count.
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ServiceNudgeBanner> {
            override fun createFromParcel(parcel: Parcel): ServiceNudgeBanner {
                return ServiceNudgeBanner(
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // List(n) runs its lambda n times in index order and reads one int for
                        // each element.
                        List(parcel.readInt()) {
                            parcel.readInt()
                        }
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BannerMeta.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Each item is rebuilt with ServiceNudgeBannerItem.CREATOR, which matches
                        // the inline writes in writeToParcel.
                        ServiceNudgeBannerItem.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<ServiceNudgeBanner?> {
                return arrayOfNulls(size)
            }
        }

    }
