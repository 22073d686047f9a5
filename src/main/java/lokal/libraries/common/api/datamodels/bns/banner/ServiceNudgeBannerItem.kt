/*
 * Models one service nudge banner item. Gson fills it from JSON by the serialized key names, and
 * it can be passed between Android components as a Parcelable. writeToParcel flattens the fields
 * in a fixed order, and the Parcel constructor reads them back in exactly that order, so any field
 * added, removed or moved must change both in step. Each nullable list and the nested primary
 * details are preceded by a presence flag, and each list also by its size. The companion CREATOR
 * holds the two list readers that undo that layout.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import lokal.libraries.common.api.datamodels.posts.Image

data class ServiceNudgeBannerItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("item_type")
    val itemType: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("images")
    val images: List<Image>?,
    @SerializedName("creatives")
    val creatives: List<Creative>?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("locations")
    val location: List<LokalLocation>?,
    @SerializedName("area")
    val area: String?,
    @SerializedName("departments")
    val departments : List<Any>?,
    @SerializedName("mobile_no")
    val phoneNum : String?,
    @SerializedName("primary_details")
    val primaryDetails: ServiceNudgeBannerPrimaryDetails?,
    @SerializedName("company_name")
    val companyName: String?,
    @SerializedName("job_hours")
    val jobHours: String?,
    @SerializedName("job_role")
    val jobRole: String?,
    @SerializedName("job_category")
    val jobCategory: String?
) : Parcelable{
    /**
     * Arguments are read in the order writeToParcel wrote them, and a mismatch shifts every later
     * field. Primary details are read through their CREATOR only when the flag is nonzero, because
     * writeToParcel writes them inline with no class name.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readInt(), parcel.readString(), parcel.readString(), readParcelableList<Image>(parcel), readParcelableList<Creative>(parcel), parcel.readString(), readParcelableList<LokalLocation>(parcel), parcel.readString(),readValueList(parcel), parcel.readString(),if (parcel.readInt() != 0) ServiceNudgeBannerPrimaryDetails.CREATOR.createFromParcel(parcel) else null,parcel.readString(),parcel.readString(),parcel.readString(), parcel.readString())
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(itemType)
        out.writeString(title)
        out.writeString(content)
        // A list is written as flag 1, its size, then each element. For two images that is 1, 2,
        // image, image, while a null list writes only 0.
        images?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { out.writeParcelable(it,flags) }
        }?: run {
            out.writeInt(0)
        }
        creatives?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { out.writeParcelable(it,flags) }
        }?: run {
            out.writeInt(0)
        }
        out.writeString(url)
        location?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { out.writeParcelable(it,flags) }
        }?: run {
            out.writeInt(0)
        }
        out.writeString(area)
        departments?.let{
            out.writeInt(1)
            out.writeInt(it.size)
            // Each element is written as a generic value, matching the value reading used for
            // departments.
            it.forEach { out.writeValue(it) }
        }?: run{
            out.writeInt(0)
        }
        out.writeString(phoneNum)
        // Written inline by its own writeToParcel rather than by writeParcelable, so the reader
        // must know the type and call its CREATOR directly.
        primaryDetails?.let {
            out.writeInt(1)
            it.writeToParcel(out,flags)
        }?: run{
            out.writeInt(0)
        }
        out.writeString(companyName)
        out.writeString(jobHours)
        out.writeString(jobRole)
        out.writeString(jobCategory)
    }

    companion object CREATOR : Parcelable.Creator<ServiceNudgeBannerItem> {
        override fun createFromParcel(parcel: Parcel): ServiceNudgeBannerItem {
            return ServiceNudgeBannerItem(parcel)
        }

        override fun newArray(size: Int): Array<ServiceNudgeBannerItem?> {
            return arrayOfNulls(size)
        }

        // Reads a presence flag, then the size and the generic values of a list written by writeToParcel
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        private fun readValueList(parcel: Parcel): List<Any>? {
            // Flag 0 returns null, so a null list and an empty list (flag 1, size 0) stay distinct
            // after a round trip.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<Any?>(size)
            repeat(size) {
                // readValue reads the type tag that writeValue stored and uses this class's loader
                // for any Parcelable value.
                list.add(parcel.readValue(ServiceNudgeBannerItem::class.java.classLoader))
            }
            return list as List<Any>
        }

        // Reads a presence flag, then the size and the elements of a list written by writeToParcel
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        private fun <T : Parcelable> readParcelableList(parcel: Parcel): List<T>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            repeat(size) {
                // readParcelable reads the class name that writeParcelable stored before the
                // element and loads it with this class's loader.
                list.add(parcel.readParcelable<T>(ServiceNudgeBannerItem::class.java.classLoader) as T)
            }
            return list
        }
    }
}
