/*
 * Carries one page of classifieds with its page size, and parcels it as a count, then each item
 * through writeParcelable, then the page size.
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassifiedData(
    @SerializedName("results")
    val classifieds: List<Classified> = ArrayList(),

    @SerializedName("page_size")
    var pageSize: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the creator knows how many items to read before the trailing
        // pageSize.
        parcel.writeInt(classifieds.size)
        for (element in classifieds) {
            parcel.writeParcelable(element, flags)
        }
        parcel.writeInt(pageSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ClassifiedDataCreator() : Parcelable.Creator<ClassifiedData> {
        override fun createFromParcel(parcel: Parcel): ClassifiedData {
            val size: Int = parcel.readInt()
            val results: MutableList<Classified> =
                ArrayList<Classified>(size)

            for (i in 0 until size) {
                results.add(parcel.readParcelable(ClassifiedData::class.java.classLoader))
            }

            // pageSize is read last because it was written after the items.
            return ClassifiedData(results, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ClassifiedData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedData> = ClassifiedDataCreator()
    }
}
