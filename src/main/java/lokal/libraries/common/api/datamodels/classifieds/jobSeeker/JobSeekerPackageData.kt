package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import com.google.gson.annotations.SerializedName

/** The job-seeker packages' value proposition: the benefit sections, each with its packages. */
data class JobSeekerPackageData(
    @SerializedName("job_seeker_benefits")
    val jobSeekerBenefits: ArrayList<JobSeekerBenefits>,
    @SerializedName("premium_status")
    val premiumStatus: Int = 0,
    @SerializedName("active_packages")
    val activePackages: List<JobSeekerPackages> = emptyList()
)
