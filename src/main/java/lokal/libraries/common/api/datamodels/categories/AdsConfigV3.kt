/*
 * Groups three ad settings, parsed by Gson under the keys in the annotations, and carries them
 * across Android Parcels: the in-feed AdDataV3, a BottomBannerAdData and an AdData for in-stream
 * video. Each part is written as an int marker, either 0 for absent or 1 followed by that part's
 * own parcel data. AdsConfigV3Creator reads the three parts back in the same order through their
 * CREATOR objects.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdsConfigV3(
    @SerializedName("in_feed")
    var inFeed: AdDataV3? = null,
    @SerializedName("bottom_banner")
    var bottomBanner: BottomBannerAdData? = null,
    @SerializedName("video_in_stream_ads")
    var videoInStreamAds: AdData? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsConfigV3) return false

        // Equality relies on each part's own equals, so two configs match when their AdDataV3,
        // BottomBannerAdData and AdData values compare equal.
        if (inFeed != other.inFeed) return false
        if (bottomBanner != other.bottomBanner) return false
        if (videoInStreamAds != other.videoInStreamAds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inFeed?.hashCode() ?: 0
        result = 31 * result + (bottomBanner?.hashCode() ?: 0)
        result = 31 * result + (videoInStreamAds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdsConfigV3(" +
            "inFeed=$inFeed, " +
            "bottomBanner=$bottomBanner, " +
            "videoInStreamAds=$videoInStreamAds" +
            ")"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // No length is written for a nested part. The next marker is found correctly only if the
        // nested writeToParcel and CREATOR agree on exactly how much data each part takes.
        inFeed.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        bottomBanner.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        videoInStreamAds.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdsConfigV3> = AdsConfigV3Creator()
    }

    class AdsConfigV3Creator: Parcelable.Creator<AdsConfigV3> {

        override fun createFromParcel(parcel: Parcel): AdsConfigV3 {
            return AdsConfigV3(
                inFeed = parcel.readInt().let {
                    if(it == 0) null else AdDataV3.CREATOR.createFromParcel(parcel)
                },
                bottomBanner = parcel.readInt().let {
                    if(it == 0) null else BottomBannerAdData.CREATOR.createFromParcel(parcel)
                },
                videoInStreamAds = parcel.readInt().let {
                    if(it == 0) null else AdData.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<AdsConfigV3?> {
            return arrayOfNulls(size)
        }
    }
}
