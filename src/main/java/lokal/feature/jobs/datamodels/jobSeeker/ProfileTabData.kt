/*
 * Turns a Gson-parsed, parcelable profile-tab payload into an ordered section list. getSections
 * always puts a header built from the profile first, then the menu items in the order received.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileTabData(
    @SerializedName("profile")
    private val profile: JobSeekerProfileModel?,

    @SerializedName("menu_items")
    private val menuItems: List<JobProfileSectionData.JobsMenuItem>?
)  : Parcelable {

    fun getSections(): List<JobProfileSectionData> {
        val jobProfileSections = ArrayList<JobProfileSectionData>()

        // isVerified is fixed to true, and isProfileCreated falls back to false when the profile
        // or its completion status is null.
        jobProfileSections.add(
            JobProfileSectionData.JobSeekerUserProfileData(
                userName = profile?.userName,
                profilePic = profile?.profilePic,
                isVerified = true,
                isProfileCreated = profile?.completionStatus ?: false
            )
        )
        // When menu_items is null, the list holds only the header.
        menuItems?.let {
            jobProfileSections.addAll(it)
        }


        return jobProfileSections
    }


}
