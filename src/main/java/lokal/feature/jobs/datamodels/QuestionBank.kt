/*
 * Carries a job question bank (an id, its questions and a submit status) and flattens it into an
 * Android Parcel and back. writeToParcel writes the id, then the question count followed by each
 * question, then a 0/1 flag before the status name; createFromParcel must read in exactly that
 * order.
 */
package lokal.feature.jobs.datamodels

import android.os.Parcel
import android.os.Parcelable
import app.search.SubmitStatus
import com.google.gson.annotations.SerializedName

data class QuestionBank(
    @SerializedName("question_bank_id")
    val questionBankId: String?,
    @SerializedName("questions")
    val jobQuestion: List<JobApplyQuestion>,
    @SerializedName("status")
    val status: SubmitStatus?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<QuestionBank> {
        override fun createFromParcel(parcel: Parcel): QuestionBank {
            return QuestionBank(
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<JobApplyQuestion>(size).apply {
                        for (i in 0 until size) {
                            add(JobApplyQuestion.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else SubmitStatus.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<QuestionBank?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(questionBankId)
        writeInt(jobQuestion.size)
        jobQuestion.forEach { it.writeToParcel(this, flags) }
        status.run {
            if (this == null) writeInt(0)
            else {
                writeInt(1)
                writeString(this.name)
            }
        }
    }


}
