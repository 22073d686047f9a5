/*
 * Models a job role the user can pick: display titles, a thumbnail string, a field key, selection
 * and skill-required flags, and two nested JobSeekerOption lists for skills and options. Gson
 * fills it from JSON keys, and the writeToParcel/CREATOR.createFromParcel pair lets it be passed
 * between Android components. Each nullable field, including both Booleans, is written behind a
 * 0/1 presence flag. Each list writes its size and then its options through
 * JobSeekerOption.writeToParcel. Reading must follow the exact write order; because the two list
 * blocks are adjacent, one misread count shifts every value read after it.
 */
package lokal.feature.jobs.datamodels.jobSeeker.jobrole

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSeekerRole(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("english_title")
    val englishTitle: String? = null,

    @SerializedName("thumbnail")
    val thumbnail: String? = null,

    @SerializedName("field_key")
    val fieldKey: String? = null,

    @SerializedName("is_selected")
    var isSelected: Boolean? = null,

    @SerializedName("is_skill_required")
    val isSkillRequired: Boolean? = null,

    @SerializedName("skills")
    var skills: List<JobSeekerOption>? = null,

    @SerializedName("options")
    var options: List<JobSeekerOption>? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerRole> = object : Parcelable.Creator<JobSeekerRole> {
            override fun createFromParcel(source: Parcel): JobSeekerRole {
                val id = if (source.readInt() == 0) null else source.readInt()
                val title = source.readString()
                val englishTitle = source.readString()
                val thumbnail = source.readString()
                val fieldKey = source.readString()
                // Two ints encode three states: 0 alone means null, 1 then 0 means false, and 1
                // then 1 means true. The second int is read only when the flag is nonzero.
                val isSelected = if (source.readInt() == 0) null else source.readInt() != 0
                val isSkillRequired = if (source.readInt() == 0) null else source.readInt() != 0
                var skills: ArrayList<JobSeekerOption>? = null
                // Skills come before options in the stream, as in writeToParcel; swapping the two
                // blocks on only one side would load the options data into skills.
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<JobSeekerOption>(size)
                    for (index in 0 until size) {
                        list.add(JobSeekerOption.CREATOR.createFromParcel(source))
                    }
                    skills = list
                }
                // This uses the same layout as skills: a null options list is a single 0, while
                // three options are 1, 3, and then three option records.
                var options: ArrayList<JobSeekerOption>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<JobSeekerOption>(size)
                    for (index in 0 until size) {
                        list.add(JobSeekerOption.CREATOR.createFromParcel(source))
                    }
                    options = list
                }
                return JobSeekerRole(
                    id, title, englishTitle, thumbnail, fieldKey, isSelected, isSkillRequired, skills, options
                )
            }

            override fun newArray(size: Int): Array<JobSeekerRole?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobSeekerRole) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (englishTitle != other.englishTitle) return false
        if (thumbnail != other.thumbnail) return false
        if (fieldKey != other.fieldKey) return false
        if (isSelected != other.isSelected) return false
        if (isSkillRequired != other.isSkillRequired) return false
        if (skills != other.skills) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + englishTitle.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + fieldKey.hashCode()
        // A null Boolean adds 0, while true and false add the Boolean's own hash, so all three
        // states hash differently. JobSeekerOption instead maps its non-null isSelected to 1 or 0.
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isSkillRequired.hashCode()
        result = 31 * result + skills.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "JobSeekerRole(id=$id, title=$title, englishTitle=$englishTitle, thumbnail=$thumbnail, fieldKey=$fieldKey, isSelected=$isSelected, isSkillRequired=$isSkillRequired, skills=$skills, options=$options)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(if (id == null) 0 else 1)
        if (id != null) {
            dest.writeInt(id!!)
        }

        dest.writeString(title)
        dest.writeString(englishTitle)
        dest.writeString(thumbnail)
        dest.writeString(fieldKey)

        // isSelected and isSkillRequired are written in the order createFromParcel reads them, and
        // the inner int is present only when the flag is 1.
        dest.writeInt(if (isSelected == null) 0 else 1)
        if (isSelected != null) {
            dest.writeInt(if (isSelected!!) 1 else 0)
        }

        dest.writeInt(if (isSkillRequired == null) 0 else 1)
        if (isSkillRequired != null) {
            dest.writeInt(if (isSkillRequired == true) 1 else 0)
        }

        // The flag keeps a null skills list apart from an empty one: null writes only 0, while an
        // empty list writes 1 and then a size of 0.
        dest.writeInt(if (skills == null) 0 else 1)
        if (skills != null) {
            dest.writeInt(skills!!.size)
            skills!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        dest.writeInt(if (options == null) 0 else 1)
        if (options != null) {
            dest.writeInt(options!!.size)
            options!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
