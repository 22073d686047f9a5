/*
 * Holds three optional ad switches, lokalAds, networkAds and dorvadorAds, and packs them into a
 * Parcel by hand. Each Boolean? takes one or two ints, a presence flag and then the value as 1 or
 * 0, so null, false and true are written as 0, then 1 0, then 1 1.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShowAds(
  @SerializedName("lokal_ads")
  val lokalAds: Boolean?,
  @SerializedName("network_ads")
  val networkAds: Boolean?,
  @SerializedName("dorvador_ads")
  val dorvadorAds: Boolean?
) :
  Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (this.lokalAds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (this.lokalAds) 1 else 0)
    }
    if (this.networkAds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (this.networkAds) 1 else 0)
    }
    if (this.dorvadorAds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (this.dorvadorAds) 1 else 0)
    }
  }

  class ShowAdsCreator : Parcelable.Creator<ShowAds> {
    override fun createFromParcel(parcel: Parcel): ShowAds {
      // The creator reads the same pairs in the same order: any nonzero value counts as true, and
      // a zero flag consumes no second int.
      val lokalAds: Boolean? = if (parcel.readInt() == 0) {
        null
      } else {
        parcel.readInt() != 0
      }
      val networkAds: Boolean? = if (parcel.readInt() == 0) {
        null
      } else {
        parcel.readInt() != 0
      }
      val dorvadorAds: Boolean? = if (parcel.readInt() == 0) {
        null
      } else {
        parcel.readInt() != 0
      }
      return ShowAds(
        lokalAds = lokalAds,
        networkAds = networkAds,
        dorvadorAds = dorvadorAds
      )
    }

    override fun newArray(size: Int): Array<ShowAds?> {
      return kotlin.arrayOfNulls<ShowAds>(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ShowAds> =
      ShowAdsCreator()
  }
}
