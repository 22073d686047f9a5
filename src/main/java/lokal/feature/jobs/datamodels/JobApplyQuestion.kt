/*
 * Describes one job-application question that Gson decodes from JSON through the serialized names
 * and that is passed between Android components as a Parcelable. The Parcel layout is id,
 * question, questionEng, the field type's enum name, the option count, and then each option's key
 * followed by that option's own parcel data. The private constructor reads exactly what
 * writeToParcel writes, in that order.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import jobs.form.field.FieldType

data class JobApplyQuestion(
    @SerializedName("question_id")
    val id: Int,
    @SerializedName("question")
    val question: String?,
    @SerializedName("question_eng")
    val questionEng: String?,
    @SerializedName("field_type")
    val fieldType: FieldType,
    @SerializedName("options")
    val options: LinkedHashMap<String, JobApplyOption>,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        question = parcel.readString(),
        questionEng = parcel.readString(),
        fieldType = FieldType.valueOf(parcel.readString()!!),
        options = kotlin.run {
            // The count written first says how many key/option pairs follow. The LinkedHashMap
            // keeps them in the order they were written, so option order survives the round trip.
            val count = parcel.readInt()
            LinkedHashMap<String, JobApplyOption>(
                count,
            ).also { map ->
                repeat(count) {
                    map[parcel.readString()!!] = JobApplyOption.CREATOR.createFromParcel(parcel)
                }
            }
        }
    )

    companion object CREATOR : Parcelable.Creator<JobApplyQuestion> {
        override fun createFromParcel(parcel: Parcel): JobApplyQuestion = JobApplyQuestion(parcel)

        override fun newArray(size: Int): Array<JobApplyQuestion?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeInt(id)
        out.writeString(question)
        out.writeString(questionEng)
        // The field type is stored by its enum name so that the private constructor can rebuild it
        // with valueOf.
        out.writeString(fieldType.name)
        out.writeInt(options.size)
        options.forEach { (key, value) ->
            out.writeString(key)
            value.writeToParcel(out, flags)
        }
    }
}
