/*
 * Holds one page of feedback reasons as Gson maps it from JSON (count, next and previous links,
 * page size and results) and makes it Parcelable. The writer and JobFeedbackReasonsDataCreator
 * share one fixed field order: count, next, pageSize, previous, results. The results list and each
 * nullable Int get a 1/0 presence flag before their value, while the Strings go through
 * writeString, which handles null itself.
 */
package lokal.feature.jobs.datamodels.jobfeedback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFeedbackReasonsData(
    @SerializedName("count")
    private val count: Int? = null,
    @SerializedName("next")
    private val next: String? = null,
    @SerializedName("page_size")
    private val pageSize: Int? = null,
    @SerializedName("previous")
    private val previous: String? = null,
    @SerializedName("results")
    val results: List<Result?>? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobFeedbackReasonsData> = JobFeedbackReasonsDataCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = with(dest) {
        if (count == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(count)
        }
        writeString(next)
        if (pageSize == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pageSize)
        }
        writeString(previous)
        // Each element carries its own flag, so a list [r, null] becomes 1, 2, 1, r's fields, 0.
        if (results == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(results.size)
            for (element in results) {
                if (element == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Result's fields are written inline, without a class name as writeParcelable
                    // would add, so the reader must call Result.CREATOR directly.
                    element.writeToParcel(this, flags)
                }
            }
        }
    }

    class JobFeedbackReasonsDataCreator: Parcelable.Creator<JobFeedbackReasonsData> {
        override fun createFromParcel(source: Parcel): JobFeedbackReasonsData = source.run {
            // Named arguments are evaluated in source order, which matches the write order above.
            JobFeedbackReasonsData(
                count =  if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
                next =  readString(),
                pageSize =  if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
                previous =  readString(),
                results =  if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    ArrayList<Result?>(size).apply {
                        repeat(size) {
                            // this@run is the source Parcel, because inside apply a plain this
                            // would be the list.
                            add(if (readInt() == 0) null else Result.CREATOR.createFromParcel(this@run))
                        }
                    }
                },
            )
        }
        override fun newArray(size: Int): Array<JobFeedbackReasonsData?> = arrayOfNulls(size)
    }
}
