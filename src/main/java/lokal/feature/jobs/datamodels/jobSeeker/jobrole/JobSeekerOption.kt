/*
 * Holds one selectable choice that Gson fills from JSON keys such as "is_selected", and lets it be
 * flattened into an Android Parcel to pass between components. writeToParcel and
 * CREATOR.createFromParcel are a pair that must use the same order: an id-presence flag, the id
 * when present, title, englishTitle, then isSelected as 0 or 1. The other parcelable models in
 * this package call both halves to write options inline in their own parcels.
 */
package lokal.feature.jobs.datamodels.jobSeeker.jobrole

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerOption(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("english_title")
    val englishTitle: String? = null,

    @SerializedName("is_selected")
    var isSelected: Boolean = false
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerOption> = object : Parcelable.Creator<JobSeekerOption> {
            override fun createFromParcel(source: Parcel): JobSeekerOption {
                // Kotlin evaluates arguments left to right, so the presence flag is read before
                // the id, and a flag of 0 skips the id read, matching the write side.
                return JobSeekerOption(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<JobSeekerOption?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobSeekerOption) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (englishTitle != other.englishTitle) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id or string adds 0 through Kotlin's nullable hashCode extension, so two
        // instances that equals treats as equal also hash the same.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + englishTitle.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JobSeekerOption(id=$id, title=$title, englishTitle=$englishTitle, isSelected=$isSelected)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A leading flag marks whether the nullable id follows
        dest.writeInt(if (id == null) 0 else 1)
        if (id != null) {
            dest.writeInt(id!!)
        }

        dest.writeString(title)
        dest.writeString(englishTitle)
        // isSelected is non-null, so it needs no presence flag; it always takes exactly one int.
        dest.writeInt(if (isSelected) 1 else 0)
    }
}
