/*
 * Describes one top-level feedback reason with its child options, deserialised by Gson and made
 * Parcelable. writeToParcel and ResultCreator.createFromParcel share the order feedbackOptions,
 * id, messageBucket, subOptionQuestion, title, and JobFeedbackReasonsData relies on both when it
 * writes each Result inline. Children are nested FeedbackOptions written field by field, so the
 * formats of the two classes must stay in step.
 */
package lokal.feature.jobs.datamodels.jobfeedback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("children")
    val feedbackOptions: List<FeedbackOptions>? = null,
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("message_bucket")
    private val messageBucket: Int? = null,
    @SerializedName("sub_option_question")
    private val subOptionQuestion: String? = null,
    @SerializedName("title")
    val title: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Result> = ResultCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = with(dest) {
        // The list itself is nullable and flagged, but its elements are non-null, so no
        // per-element flag is written. Two options yield 1, 2, then each option's fields.
        if (feedbackOptions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(feedbackOptions.size)
            for (e in feedbackOptions) {
                e.writeToParcel(this, flags)
            }
        }
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        if (messageBucket == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(messageBucket)
        }
        writeString(subOptionQuestion)
        writeString(title)
    }

    class ResultCreator: Parcelable.Creator<Result> {
        override fun createFromParcel(source: Parcel): Result = source.run {
            // Children must be read first because they come first in the parcel, and reading id
            // here would consume the list's flag.
            val feedbackOptions = if (readInt() == 0) {
                null
            } else {
                val size = readInt()
                ArrayList<FeedbackOptions>(size).apply {
                    repeat(size) {
                        // FeedbackOptions.CREATOR reads exactly what FeedbackOptions.writeToParcel
                        // wrote, which leaves the parcel positioned at this Result's id flag.
                        add(FeedbackOptions.CREATOR.createFromParcel(this@run))
                    }
                }
            }

            Result(
                feedbackOptions = feedbackOptions,
                id = if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
                messageBucket = if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
                subOptionQuestion = readString(),
                title = readString(),
            )
        }
        override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
    }
}
