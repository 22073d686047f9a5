/*
 * Carries answers keyed by integer id, each a set of strings, along with an optional question bank
 * id, classified id and retry count. Each nullable Int is parcelled as a presence flag followed by
 * the value only when it is present. The answers are parcelled as an entry count, then for each
 * entry its key, its value count and its strings. The private constructor must read in the same
 * order that writeToParcel writes.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobApplySubmitRequest(
    @SerializedName("question_bank_id")
    val questionBankId: Int?,
    @SerializedName("classified_id")
    val classifiedId: Int?,
    @SerializedName("classified_retry_count")
    val classifiedRetryCount: Int?,
    @SerializedName("answers")
    val answers: Map<Int, Set<String>>,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        questionBankId = if (parcel.readInt() == 0) null else parcel.readInt(),
        classifiedId = if (parcel.readInt() == 0) null else parcel.readInt(),
        classifiedRetryCount = if (parcel.readInt() == 0) null else parcel.readInt(),
        answers = kotlin.run {
            val answersCount = parcel.readInt()
            LinkedHashMap<Int, Set<String>>(
                answersCount,
            ).also { map ->
                repeat(answersCount) {
                    val key = parcel.readInt()
                    val valueCount = parcel.readInt()
                    // Each answer set is read into a LinkedHashSet in the order it was written, so
                    // the order of its strings survives the round trip.
                    map[key] =
                        LinkedHashSet<String>(valueCount).also { set ->
                            repeat(valueCount) {
                                set.add(parcel.readString()!!)
                            }
                        }
                }
            }
        },
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (questionBankId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(questionBankId)
        }

        if (classifiedId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(classifiedId)
        }

        if (classifiedRetryCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(classifiedRetryCount)
        }

        // For answers {3: {"a", "b"}} the output is 1, 3, 2, "a", "b": the map size, then for each
        // entry the key, the set size and the strings.
        out.writeInt(answers.size)
        answers.forEach { (key, value) ->
            out.writeInt(key)
            out.writeInt(value.size)
            value.forEach {
                out.writeString(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<JobApplySubmitRequest> {
        override fun createFromParcel(parcel: Parcel): JobApplySubmitRequest {
            return JobApplySubmitRequest(parcel)
        }

        override fun newArray(size: Int): Array<JobApplySubmitRequest?> {
            return arrayOfNulls(size)
        }
    }
}
