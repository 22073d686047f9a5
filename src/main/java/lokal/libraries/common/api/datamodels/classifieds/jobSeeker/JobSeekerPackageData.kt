package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import com.google.gson.annotations.SerializedName

/** The job-seeker packages' value proposition: the benefit sections, each with its packages. */
data class JobSeekerPackageData(
    @SerializedName("job_seeker_benefits")
    val jobSeekerBenefits: ArrayList<JobSeekerBenefits>
)
