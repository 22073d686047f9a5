/*
 * Holds a skill with an optional id, a title and an English name, read from JSON and passed
 * through a Parcel. The id goes first behind a presence flag, then the two strings, and
 * JobSkillCreator reads them in the same sequence.
 */
package lokal.libraries.common.api.datamodels.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobSkill(

    @field:SerializedName(value = "id")
    val id: Int? = null,
    @field:SerializedName(value = "title")
    val title: String? = null,
    @field:SerializedName(value = "english_name")
    val englishName: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // 0 marks a missing id, 1 is followed by the value
        if (id == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            destination.writeInt(id)
        }
        destination.writeString(title)
        destination.writeString(englishName)
    }

    class JobSkillCreator : Parcelable.Creator<JobSkill> {
        override fun createFromParcel(parcel: Parcel) = JobSkill(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<JobSkill?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobSkill> = JobSkillCreator()
    }
}
