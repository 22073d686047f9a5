/*
 * Carries one feedback option that Gson maps from JSON by the SerializedName keys, and lets it
 * cross Android Parcel boundaries. writeToParcel and FeedbackOptionsCreator.createFromParcel must
 * handle the fields in the same order: children, id, messageBucket, subOptionQuestion, title. The
 * children list and each nullable Int are preceded by a 1/0 presence flag, so the reader knows
 * whether a value follows.
 */
package lokal.feature.jobs.datamodels.jobfeedback

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.models.feedback.FeedbackOption

data class  FeedbackOptions(
    @SerializedName("children")
    private val children: List<FeedbackOption?>? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("message_bucket")
    private val messageBucket: Int? = null,
    @SerializedName("sub_option_question")
    private val subOptionQuestion: String? = null,
    @SerializedName("title")
    val title: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackOptions> = FeedbackOptionsCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) = with(dest) {
        // A null list writes only the flag 0, while a list of 3 writes 1, then 3, then three
        // parcelables.
        if (children == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(children.size)
            for (e in children)	{
                // writeParcelable stores each element's class name with it so readParcelable can
                // rebuild it, and a null element is written in a form that readParcelable returns
                // as null.
                writeParcelable(e, flags)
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

    class FeedbackOptionsCreator: Parcelable.Creator<FeedbackOptions> {
        /**
         * Reads in the same order as writeToParcel. The named arguments below are evaluated top to
         * bottom, which keeps id read before messageBucket.
         */
        override fun createFromParcel(source: Parcel): FeedbackOptions = source.run {
            val feedbackOptionCreator = if (readInt() == 0) {
                null
            } else {
                val size = readInt()
                ArrayList<FeedbackOption?>(size).apply {
                    repeat(size) {
                        // This class's loader resolves the element class named in the parcel.
                        add(readParcelable(FeedbackOptions::class.java.classLoader))
                    }
                }
            }

            FeedbackOptions(
                children =  feedbackOptionCreator,
                id =  if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
                messageBucket =  if (readInt() == 0) {
                    null
                } else {
                    readInt()
                },
                subOptionQuestion =  readString(),
                title =  readString(),
            )
        }
        override fun newArray(size: Int): Array<FeedbackOptions?> = arrayOfNulls(size)
    }
}
