/*
 * Maps the JSON of a job seeker's profile onto nested classes that Gson fills by their serialized
 * names, so a property may be named differently from its key (userName reads "name", userNumber
 * reads "phone_number"). Every property is nullable and defaults to null, so a section or line the
 * response leaves out comes through as null, and readers must check each level. The preference,
 * experience and education sections reuse Field for each labelled line, while jobs, locations and
 * the resume keep their own title-plus-content shapes.
 */
package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import com.google.gson.annotations.SerializedName

/** A job seeker's profile as the edit-preferences screen loads it. */
class JobSeekerEditPreferenceModel(
    @SerializedName("name") val userName: String? = null,
    @SerializedName("phone_number") val userNumber: String? = null,
    @SerializedName("profile_pic") val profilePic: String? = null,
    @SerializedName("job_role") val jobRole: String? = null,
    @SerializedName("premium_status") val premiumStatus: Int? = null,
    @SerializedName("packages") val packages: List<JobSeekerPackageData>? = null,
    @SerializedName("preferences") val preferences: Preferences? = null,
    @SerializedName("work_experience") val workExperience: WorkExperience? = null,
    @SerializedName("education") val education: Education? = null,
    @SerializedName("resume") val resume: Resume? = null
) {
    /** One labelled line of the profile: its heading and the user's answer. */
    class Field(
        @SerializedName("title") val title: String? = null,
        @SerializedName("value") val value: String? = null
    )

    /**
     * A titled list of preferred job names; the entries are plain strings, not Field lines.
     */
    class PreferredJob(
        @SerializedName("title") val title: String? = null,
        @SerializedName("jobs") val jobs: List<String>? = null
    )

    class PreferredLocation(
        @SerializedName("title") val title: String? = null,
        @SerializedName("locations") val locations: List<String>? = null
    )

    /**
     * Groups the preference lines: job and location carry lists, while type, time and shift are
     * single Field answers.
     */
    class Preferences(
        @SerializedName("preferred_job") val preferredJob: PreferredJob? = null,
        @SerializedName("preferred_location") val preferredLocation: PreferredLocation? = null,
        @SerializedName("job_type") val jobType: Field? = null,
        @SerializedName("work_time") val workTime: Field? = null,
        @SerializedName("shift_timings") val shiftTimings: Field? = null
    )

    class WorkExperience(
        @SerializedName("experience") val experience: Field? = null,
        @SerializedName("past_employer") val pastEmployer: Field? = null,
        @SerializedName("recent_designation") val recentDesignation: Field? = null,
        @SerializedName("current_salary") val currentSalary: Field? = null
    )

    class Education(
        @SerializedName("qualification") val qualification: Field? = null
    )

    /**
     * The resume's heading and the value under its own "resume" key, which shares that name with
     * the enclosing property.
     */
    class Resume(
        @SerializedName("title") val title: String? = null,
        @SerializedName("resume") val resume: String? = null
    )
}
