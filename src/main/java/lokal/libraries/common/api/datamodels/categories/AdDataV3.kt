/*
 * Holds in-feed ad settings parsed by Gson, including nested lists of AdUnit and maps from string
 * keys to AdSizes lists or size-name lists, and moves them through Android Parcels. writeToParcel
 * emits the seven fields in declaration order, and AdDataV3Creator.createFromParcel rebuilds them
 * in the same order, so both sides must change together. Each nullable field, and each nullable
 * element inside the nested lists and the adSizes map, gets an int marker first: 0 for null, 1 for
 * present. Each collection writes its size before its contents, so the reader knows how many items
 * to consume. Nested ShowAds, AdUnit and AdSizes values write and read themselves through their
 * own writeToParcel and CREATOR.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AdDataV3(
    @SerializedName("show_ads")
    val showAds: ShowAds?,
    @SerializedName("ad_interval")
    var adInterval: Int?,
    @SerializedName("ad_start_position")
    var adStartPosition: Int?,
    @SerializedName("ad_units")
    val adUnits: List<List<AdUnit?>>?,
    @SerializedName("dorvador_ad_units")
    val dorvadorAdUnits: List<List<AdUnit?>>?,
    @SerializedName("ad_sizes")
    val adSizes: HashMap<String, List<AdSizes?>>?,
    @SerializedName("ad_size_names")
    val adSizeNames: HashMap<String, List<String>>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists and HashMaps compare by content, so two instances with equal nested units and size
     * maps are equal even when they are separate objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdDataV3) return false

        if (showAds != other.showAds) return false
        if (adInterval != other.adInterval) return false
        if (adStartPosition != other.adStartPosition) return false
        if (adUnits != other.adUnits) return false
        if (dorvadorAdUnits != other.dorvadorAdUnits) return false
        if (adSizes != other.adSizes) return false
        if (adSizeNames != other.adSizeNames) return false

        return true
    }

    override fun hashCode(): Int {
        var result = showAds?.hashCode()?:0
        // An Int's hashCode is its own value, so adding the number directly gives the same result
        // as calling hashCode(). Null counts as 0.
        result = 31 * result + (adInterval?:0)
        result = 31 * result + (adStartPosition?:0)
        result = 31 * result + (adUnits?.hashCode() ?: 0)
        result = 31 * result + (dorvadorAdUnits?.hashCode() ?: 0)
        result = 31 * result + (adSizes?.hashCode() ?: 0)
        result = 31 * result + (adSizeNames?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdDataV3(" +
            "showAds=$showAds, " +
            "adInterval=$adInterval, " +
            "adStartPosition=$adStartPosition, " +
            "adUnits=$adUnits, " +
            "dorvadorAdUnits=$dorvadorAdUnits, " +
            "adSizes=$adSizes, " +
            "adSizeNames=$adSizeNames" +
            ")"
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // ShowAds writes no length prefix, so its writeToParcel must write exactly what
        // ShowAds.CREATOR later reads, or every following field shifts.
        showAds.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }

        adInterval.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        adStartPosition.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }

        // Layout: marker, outer size, then for each inner list its size, followed by a marker and
        // an AdUnit for each element. Example: [[a, null]] writes 1, 1, 2, 1, a's fields, 0.
        adUnits.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach {
                    out.writeInt(it.size)
                    it.forEach {
                        if (it == null) {
                            out.writeInt(0)
                        } else {
                            out.writeInt(1)
                            it.writeToParcel(out, flags)
                        }
                    }
                }
            }
        }

        // Uses the same layout as adUnits, so the reader uses the same nested List construction
        // for this field.
        dorvadorAdUnits.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach {
                    out.writeInt(it.size)
                    it.forEach {
                        if (it == null) {
                            out.writeInt(0)
                        } else {
                            out.writeInt(1)
                            it.writeToParcel(out, flags)
                        }
                    }
                }
            }
        }

        // Layout: marker, entry count, then for each entry the key string, the list size, and a
        // marker plus AdSizes for each element. Entries follow the HashMap's iteration order, and
        // the reader does not depend on that order.
        adSizes.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach {
                    out.writeString(it.key)
                    out.writeInt(it.value.size)
                    it.value.forEach {
                        if (it == null) {
                            out.writeInt(0)
                        } else {
                            out.writeInt(1)
                            it.writeToParcel(out, flags)
                        }
                    }
                }
            }
        }

        adSizeNames.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach {
                    out.writeString(it.key)
                    // Each entry is the key followed by its string list, and the reader takes them
                    // back with readString and then createStringArrayList.
                    out.writeStringList(it.value)
                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdDataV3> = AdDataV3Creator()
    }

    class AdDataV3Creator: Parcelable.Creator<AdDataV3> {

        // Keys and string lists read from the parcel may be null, so the maps are filled untyped
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AdDataV3 {
            return AdDataV3(
                parcel.readInt().let {
                  // Each field's marker int is read first, and only a nonzero marker leads to
                  // reading the value, mirroring the 0 or 1 prefix from writeToParcel.
                  if (it == 0) null else ShowAds.CREATOR.createFromParcel(parcel)
                },

                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },

                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },

                parcel.readInt().let {
                    if ( it == 0) null else {
                        // The outer size is read before any inner list, and each inner List's init
                        // reads its own size. The nested List calls therefore consume ints in
                        // exactly the order the writer produced them.
                        List(
                            size = parcel.readInt(),
                            init = {
                                List(
                                    size = parcel.readInt(),
                                    init = {
                                        parcel.readInt().let {
                                            if(it == 0) null else AdUnit.CREATOR.createFromParcel(parcel)
                                        }
                                    }
                                )
                            }
                        )
                    }
                },

                parcel.readInt().let {
                    if ( it == 0) null else {
                        List(
                            size = parcel.readInt(),
                            init = {
                                List(
                                    size = parcel.readInt(),
                                    init = {
                                        parcel.readInt().let {
                                            if(it == 0) null else AdUnit.CREATOR.createFromParcel(parcel)
                                        }
                                    }
                                )
                            }
                        )
                    }
                },

                parcel.readInt().let {
                    if(it == 0) null else {
                        HashMap<String?, List<AdSizes?>>().apply {
                            // This List only drives the loop: its init runs once per entry and
                            // stores into the map, and the list it builds is discarded.
                            List(
                                size = parcel.readInt(),
                                init = {
                                    this[parcel.readString()] = List(
                                        size = parcel.readInt(),
                                        init = {
                                            parcel.readInt().let {
                                                if (it == 0) null else {
                                                    AdSizes.CREATOR.createFromParcel(parcel)
                                                }
                                            }
                                        }
                                    )
                                }
                            )
                        } as HashMap<String, List<AdSizes?>>
                    }
                },

                parcel.readInt().let {
                    if ( it == 0) null else {
                        // The map is rebuilt as a new HashMap, so a repeated key would keep only
                        // its last list. Entries written from a map carry distinct keys.
                        HashMap<String?, List<String>?>().apply {
                            List(
                                size = parcel.readInt(),
                                init = {
                                    this[parcel.readString()] = parcel.createStringArrayList()
                                }
                            )
                        } as HashMap<String, List<String>>
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AdDataV3?> {
            return arrayOfNulls(size)
        }
    }
}
