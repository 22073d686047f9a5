/*
 * Carries one page of job roles together with a title, a subtitle, a skip flag and preferences,
 * mapped from JSON by Gson and passed between Android components through a hand-written
 * Parcelable. writeToParcel and createFromParcel must list the fields in the same order, because
 * values are read back by position. Title and subtitle are raw strings, isSkip is a null flag plus
 * 0 or 1, and each list is a null flag, a size, and then every element's own parcel record.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

data class JobSeekerRolePaginationData(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subTitle: String?,
    @SerializedName("is_skip")
    val isSkip: Boolean?,
    @SerializedName("results")
    val results: List<JobSeekerRole>?,
    @SerializedName("preferences")
    val preferences: List<JobSeekerPreference>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * title and subTitle go first without flags because writeString encodes null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        // isSkip true writes 1, 1; false writes 1, 0; null writes 0 alone, and the reader turns
        // the second int back into a Boolean.
        if (isSkip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSkip) 1 else 0)
        }
        // A list of three roles writes 1, 3, then three JobSeekerRole records, and each record
        // must be read with JobSeekerRole.CREATOR so that preferences start at the right position.
        if (results == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(results.size)
            results.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (preferences == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(preferences.size)
            preferences.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobSeekerRolePaginationData> =
            object : Parcelable.Creator<JobSeekerRolePaginationData> {
                // Arguments are read left to right in exactly the write order, and a null-flag 0
                // skips the size and the elements entirely.
                override fun createFromParcel(source: Parcel): JobSeekerRolePaginationData {
                    return JobSeekerRolePaginationData(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) {
                            null
                        } else {
                            source.readInt() != 0
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            ArrayList<JobSeekerRole>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerRole.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            // Preferences are the last values in the parcel, so each element must
                            // be read through JobSeekerPreference.CREATOR for the whole record to
                            // be consumed.
                            ArrayList<JobSeekerPreference>().apply {
                                repeat(source.readInt()) {
                                    add(JobSeekerPreference.CREATOR.createFromParcel(source))
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<JobSeekerRolePaginationData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
