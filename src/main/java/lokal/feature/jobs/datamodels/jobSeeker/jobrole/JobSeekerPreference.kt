/*
 * Describes one preference question, with a localized title, an English title and a field key,
 * plus a nullable list of JobSeekerOption answers. Gson maps it from JSON, and it is Parcelable so
 * it can be passed between Android components. writeToParcel puts each nullable field behind a 0/1
 * presence flag and writes each option by calling JobSeekerOption.writeToParcel, so the options
 * sit inline in the same stream. createFromParcel reads them back in the same order and rebuilds
 * each option through JobSeekerOption.CREATOR. Any change to the field order of either class must
 * therefore be made on both the write and the read side.
 */
package lokal.feature.jobs.datamodels.jobSeeker.jobrole

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerPreference(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("field_key")
    val fieldKey: String? = null,

    @SerializedName("english_title")
    val englishTitle: String? = null,

    @SerializedName("options")
    val options: List<JobSeekerOption>? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerPreference> = object : Parcelable.Creator<JobSeekerPreference> {
            override fun createFromParcel(source: Parcel): JobSeekerPreference {
                val id = if (source.readInt() == 0) null else source.readInt()
                val title = source.readString()
                val fieldKey = source.readString()
                val englishTitle = source.readString()
                // Options stay null when the flag is 0, so a null list and an empty list come back
                // as different values after the round trip: an empty list writes 1 and then a size
                // of 0.
                var options: ArrayList<JobSeekerOption>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    // The size written before the elements sets the list's capacity; for two
                    // options the stream holds 1, 2, and then the two option records back to back.
                    val list = ArrayList<JobSeekerOption>(size)
                    for (index in 0 until size) {
                        list.add(JobSeekerOption.CREATOR.createFromParcel(source))
                    }
                    options = list
                }
                return JobSeekerPreference(id, title, fieldKey, englishTitle, options)
            }

            override fun newArray(size: Int): Array<JobSeekerPreference?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobSeekerPreference) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (fieldKey != other.fieldKey) return false
        if (englishTitle != other.englishTitle) return false
        // List equality compares elements in order using JobSeekerOption.equals, so the same
        // options in a different order make two preferences unequal.
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + fieldKey.hashCode()
        result = 31 * result + englishTitle.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "JobSeekerPreference(id=$id, title=$title, fieldKey=$fieldKey, englishTitle=$englishTitle, options=$options)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(if (id == null) 0 else 1)
        if (id != null) {
            dest.writeInt(id!!)
        }
        dest.writeString(title)
        dest.writeString(fieldKey)
        dest.writeString(englishTitle)
        dest.writeInt(if (options == null) 0 else 1)
        if (options != null) {
            dest.writeInt(options.size)
            options.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
