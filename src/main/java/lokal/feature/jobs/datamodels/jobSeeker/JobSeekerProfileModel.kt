/*
 * Holds a job seeker's profile as parsed from JSON: personal details, a category map, resume,
 * picture, name, number, premium status, packages, completion data and pending fields.
 * writeToParcel writes each value in declaration order and hands the personal detail items, the
 * resume and the JobSeekerIncompleteField to their own parcel code. The CREATOR reads the same
 * sequence back field by field. The format has no per-field tags, so any change on one side needs
 * the same change at the same position on the other.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages

data class JobSeekerProfileModel(
    @SerializedName(
        "personal_details"
    ) val personalDetails: List<JobProfilePersonalDetailsContentValue>?,
    @SerializedName(
        "job_category"
    ) val jobCategory: LinkedHashMap<String, List<String>>?,
    @SerializedName(
        "resume"
    ) val resume: Resume?,
    @SerializedName(
        "profile_pic"
    ) val profilePic: String?,
    @SerializedName(
        "user_name"
    ) val userName: String?,
    @SerializedName(
        "user_number"
    ) val userNumber: String?,
    @SerializedName(
        "premium_status"
    ) val premiumStatus: Int?,
    @SerializedName(
        "package"
    ) val packages: List<JobSeekerPackages>,
    @SerializedName(
        "completion_percentage"
    ) val completionPercentage: Int?,
    @SerializedName(
        "completion_status"
    ) val completionStatus: Boolean?,
    @SerializedName(
        "pending_details"
    ) val incompleteFields: JobSeekerIncompleteField?
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Every nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two personal details are written as 1, 2, item, item, and null as a single
        // 0.
        if (personalDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(personalDetails.size)
            personalDetails.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (jobCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Each entry is its key followed by its string list. A LinkedHashMap iterates in
            // insertion order, so the rebuilt map keeps the same category order.
            parcel.writeInt(jobCategory.size)
            jobCategory.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeStringList(it.value)
            }
        }
        if (resume == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resume.writeToParcel(parcel, flags)
        }
        // Strings carry no flag because writeString and readString handle null themselves.
        parcel.writeString(profilePic)
        parcel.writeString(userName)
        parcel.writeString(userNumber)
        if (premiumStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(premiumStatus)
        }
        // packages is non-null, so only its size comes before the items, and writeParcelable
        // stores each package together with its class name.
        parcel.writeInt(packages.size)
        packages.forEach {
            parcel.writeParcelable(it, flags)
        }
        if (completionPercentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(completionPercentage)
        }
        if (completionStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are written as ints: true becomes 1, 1, false becomes 1, 0, and null a
            // single 0.
            parcel.writeInt(if (completionStatus) 1 else 0)
        }
        if (incompleteFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            incompleteFields.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<JobSeekerProfileModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): JobSeekerProfileModel {
            val personalDetails: ArrayList<JobProfilePersonalDetailsContentValue>?
            if (parcel.readInt() == 0) {
                personalDetails = null
            } else {
                val size = parcel.readInt()
                personalDetails = ArrayList(size)
                for (i in 0 until size) {
                    personalDetails.add(JobProfilePersonalDetailsContentValue.CREATOR.createFromParcel(parcel))
                }
            }
            val jobCategory: LinkedHashMap<String, List<String>>?
            if (parcel.readInt() == 0) {
                jobCategory = null
            } else {
                val size = parcel.readInt()
                // The map is built with nullable types to match what readString and
                // createStringArrayList return.
                val categories = LinkedHashMap<String?, List<String>?>(size)
                for (i in 0 until size) {
                    categories[parcel.readString()] = parcel.createStringArrayList()
                }
                // The keys and lists were written from non-null values, so the cast to the
                // declared non-null types matches the stored data; the cast itself is unchecked.
                jobCategory = categories as LinkedHashMap<String, List<String>>
            }
            // Reads the resume with Resume's CREATOR, matching the resume.writeToParcel call on
            // the write side.
            val resume = if (parcel.readInt() == 0) null else parcelableCreator<Resume>().createFromParcel(parcel)
            val profilePic = parcel.readString()
            val userName = parcel.readString()
            val userNumber = parcel.readString()
            val premiumStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val packageCount = parcel.readInt()
            // The list is read with a nullable element type and cast to List<JobSeekerPackages>
            // when the model is built.
            val packages = ArrayList<JobSeekerPackages?>(packageCount)
            for (i in 0 until packageCount) {
                packages.add(parcel.readParcelable(JobSeekerProfileModel::class.java.classLoader))
            }
            val completionPercentage = if (parcel.readInt() == 0) null else parcel.readInt()
            // Decodes the boolean: a flag of 0 gives null; otherwise the next int is true when
            // non-zero.
            val completionStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Here a non-zero flag means present, which matches the 1 written for a non-null
            // value.
            val incompleteFields =
                if (parcel.readInt() != 0) JobSeekerIncompleteField.CREATOR.createFromParcel(parcel) else null
            return JobSeekerProfileModel(
                personalDetails,
                jobCategory,
                resume,
                profilePic,
                userName,
                userNumber,
                premiumStatus,
                packages as List<JobSeekerPackages>,
                completionPercentage,
                completionStatus,
                incompleteFields
            )
        }

        override fun newArray(size: Int): Array<JobSeekerProfileModel?> {
            return arrayOfNulls(size)
        }
    }
}
