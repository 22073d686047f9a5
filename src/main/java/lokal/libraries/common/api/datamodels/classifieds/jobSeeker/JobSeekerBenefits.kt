/*
 * Holds a benefit entry with id, item type, title, image URL and a list of JobSeekerPackages,
 * mapped from JSON by Gson and flattened into a Parcel by hand. Nullable ints are written as a 0/1
 * presence flag followed by the value. The package list is written as a count followed by each
 * package inline, and the nested Creator reads this same layout back.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerBenefits(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("item_type")
    val itemType: Int?,
    @SerializedName("title")
    val titleText: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("packages")
    val packages: ArrayList<JobSeekerPackages>,
) : Parcelable {



    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<JobSeekerBenefits> {
        override fun createFromParcel(source: Parcel): JobSeekerBenefits {
            // Arguments are evaluated left to right, and each nullable int reads a flag and then
            // reads the value only when the flag is nonzero.
            return JobSeekerBenefits(
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt().let { count ->
                    ArrayList<JobSeekerPackages>(count).apply {
                        for (i in 0 until count) {
                            add(JobSeekerPackages.CREATOR.createFromParcel(source))
                        }
                    }
                }

            )
        }

        override fun newArray(size: Int): Array<JobSeekerBenefits?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * For example, id = 5 writes 1 then 5, while id = null writes only 0, which createFromParcel
     * turns back into null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(id)
        }
        if (itemType == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(itemType)
        }
        out.writeString(titleText)
        out.writeString(imageUrl)
        out.writeInt(this.packages.size)
        // Packages are written with no null marker or class name, so createFromParcel reads
        // exactly packages.size items through JobSeekerPackages.CREATOR.
        this.packages.forEach {
            it.writeToParcel(out, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerBenefits> = Creator()
    }
}
