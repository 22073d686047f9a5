/*
 * Carries the bottom-banner ad settings that Gson maps from the JSON keys show_ads, ad_units,
 * dorvador_ad_units, ad_sizes and ad_size_names, and flattens them into an Android Parcel by hand.
 * writeToParcel emits the fields in a fixed order, and BottomBannerAdDataCreator.createFromParcel
 * reads them back in that same order, so adding or reordering a field means changing both sides
 * together. A nullable value or nullable element is preceded by an int flag, 0 for null and 1 for
 * present, and each list or map is preceded by its size. Nested ShowAds, AdUnit and AdSizes values
 * go through their own writeToParcel and CREATOR.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BottomBannerAdData(
  @SerializedName("show_ads")
  val showAds: ShowAds?,
  @SerializedName("ad_units")
  val adUnits: List<AdUnit?>,
  @SerializedName("dorvador_ad_units")
  val dorvadorAdUnits: List<AdUnit?>?,
  @SerializedName("ad_sizes")
  val adSizes: HashMap<String, List<AdSizes?>>?,
  @SerializedName("ad_size_names")
  val adSizeNames: HashMap<String, List<String>>?
) :
  Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (this.showAds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      this.showAds.writeToParcel(dest, flags)
    }
    // adUnits itself is non-null, so it gets no presence flag, only its size, and then each
    // element is flagged; for example [a, null] is written as 2, 1, a's fields, 0.
    dest.writeInt(this.adUnits.size)
    for (elt in this.adUnits) {
      if (elt == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        elt.writeToParcel(dest, flags)
      }
    }
    // The optional list and the maps use two levels of flags, one for the whole value and one per
    // element, so a null list (0) stays distinct from an empty list (1, 0).
    if (this.dorvadorAdUnits == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(this.dorvadorAdUnits.size)
      for (elt in this.dorvadorAdUnits) {
        if (elt == null) {
          dest.writeInt(0)
        } else {
          dest.writeInt(1)
          elt.writeToParcel(dest, flags)
        }
      }
    }
    if (this.adSizes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(this.adSizes.size)
      // Entries are written in the HashMap's iteration order, and each key is followed by its list
      // size and its flagged elements, so {"k": [null]} becomes 1, 1, "k", 1, 0.
      for (elt in this.adSizes) {
        dest.writeString(elt.key)
        dest.writeInt(elt.value.size)
        for (item in elt.value) {
          if (item == null) {
            dest.writeInt(0)
          } else {
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
          }
        }
      }
    }
    if (this.adSizeNames == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(this.adSizeNames.size)
      for (elt in this.adSizeNames) {
        dest.writeString(elt.key)
        // writeStringList records its own length, which createStringArrayList reads back, so no
        // separate list size is written here.
        dest.writeStringList(elt.value)
      }
    }
  }

  class BottomBannerAdDataCreator : Parcelable.Creator<BottomBannerAdData> {
    override fun createFromParcel(parcel: Parcel): BottomBannerAdData {
      val showAds =
        if (parcel.readInt() == 0) {
          null
        } else {
          ShowAds.CREATOR.createFromParcel(parcel)
        }
      val adUnitCount = parcel.readInt()
      // The size read from the parcel preallocates the list, and the loop then consumes exactly
      // that many flag-prefixed elements so the parcel position lines up with the next field.
      val adUnits = ArrayList<AdUnit?>(adUnitCount)
      var adUnitIndex = 0
      while (adUnitIndex < adUnitCount) {
        adUnits.add(
          if (parcel.readInt() == 0) {
            null
          } else {
            AdUnit.CREATOR.createFromParcel(parcel)
          }
        )
        adUnitIndex++
      }
      val dorvadorAdUnits =
        if (parcel.readInt() == 0) {
          null
        } else {
          val dorvadorCount = parcel.readInt()
          val dorvadorList = ArrayList<AdUnit?>(dorvadorCount)
          var dorvadorIndex = 0
          while (dorvadorIndex < dorvadorCount) {
            dorvadorList.add(
              if (parcel.readInt() == 0) {
                null
              } else {
                AdUnit.CREATOR.createFromParcel(parcel)
              }
            )
            dorvadorIndex++
          }
          dorvadorList
        }
      val adSizes =
        if (parcel.readInt() == 0) {
          null
        } else {
          val sizeEntryCount = parcel.readInt()
          val sizeMap = HashMap<String, List<AdSizes?>>(sizeEntryCount)
          var entryIndex = 0
          while (entryIndex < sizeEntryCount) {
            val key = parcel.readString()
            val sizeCount = parcel.readInt()
            val sizeList = ArrayList<AdSizes?>(sizeCount)
            var sizeIndex = 0
            while (sizeIndex < sizeCount) {
              sizeList.add(
                if (parcel.readInt() == 0) {
                  null
                } else {
                  AdSizes.CREATOR.createFromParcel(parcel)
                }
              )
              sizeIndex++
            }
            // Keys are always written as non-null strings, so !! holds for parcels produced by
            // writeToParcel; a parcel with a null string here throws NullPointerException.
            sizeMap.put(key!!, sizeList)
            entryIndex++
          }
          sizeMap
        }
      val adSizeNames =
        if (parcel.readInt() == 0) {
          null
        } else {
          val nameEntryCount = parcel.readInt()
          val nameMap = HashMap<String, List<String>>(nameEntryCount)
          var nameIndex = 0
          while (nameIndex < nameEntryCount) {
            nameMap.put(parcel.readString()!!, parcel.createStringArrayList()!!)
            nameIndex++
          }
          nameMap
        }
      return BottomBannerAdData(
        showAds = showAds,
        adUnits = adUnits,
        dorvadorAdUnits = dorvadorAdUnits,
        adSizes = adSizes,
        adSizeNames = adSizeNames
      )
    }

    override fun newArray(size: Int): Array<BottomBannerAdData?> {
      return kotlin.arrayOfNulls<BottomBannerAdData>(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BottomBannerAdData> =
      BottomBannerAdDataCreator()
  }
}
