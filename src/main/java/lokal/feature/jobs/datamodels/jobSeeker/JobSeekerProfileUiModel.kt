/*
 * Holds a job seeker's profile in private, mostly nullable fields and exposes them through
 * getters. Plain values such as name, experience or profile picture come back as stored. Grouped
 * fields are wrapped in a new JobProfileSectionData subtype on every call, so each profile section
 * can be handed on by itself. The fields are read-only constructor values, so the getters can be
 * called in any order and repeat calls see the same data. isPremium is the only constructor
 * parameter without a default, so every caller must pass it, even as null.
 */
package lokal.feature.jobs.datamodels.jobSeeker

import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages

data class JobSeekerProfileUiModel(

    private val _personalDetails: List<JobProfilDetailsContentValue>? = null,
    private val _jobCategory: LinkedHashMap<String,List<String>>? = null,
    private val _primaryJobRoles: List<JobSeekerRole>? = null,
    private val _preferredJobTypes: List<JobSeekerTitleModel>? = null,
    private val _preferredLanguages: List<JobSeekerTitleModel>? = null,
    private val _document: List<JobSeekerTitleModel>? = null,
    private val _assets: List<JobSeekerTitleModel>? = null,
    private val name: String? = null,
    private val phoneNumber: String? = null,
    private val experience: String? = null,
    private val qualification: String? = null,
    private val profilePic:String? = null,
    private val isPremium: Boolean?,
    private val _resume: Resume? = null,
    private val packages:List<JobSeekerPackages>? = null,
    private val completionPercentage: Int?=null,
    private val completionStatus: Boolean? = false,
    private val incompleteFields: JobSeekerIncompleteField?= null,
){

    fun getCompletionPercentage(): Int? {
        return completionPercentage
    }

    /**
     * Defaults to false when not given, but a caller can still pass null explicitly.
     */
    fun getCompletionStatus(): Boolean? {
        return completionStatus
    }

    /**
     * Puts documents and assets into one section; either list may be null and is passed through as
     * is.
     */
    fun getDocsAndAssets(): JobProfileSectionData.JobProfileDocsAndAssets {
        return JobProfileSectionData.JobProfileDocsAndAssets(
            _document,
            _assets
        )
    }

    fun getExperience(): String? {
        return experience
    }

    fun getIncompleteFields(): JobSeekerIncompleteField? {
        return incompleteFields
    }

    fun getJobCategory(): JobProfileSectionData.JobSeekerJobCategory {
        // The cast keeps the same map instance and only widens the declared value type to nullable
        // lists, which the section type expects.
        return JobProfileSectionData.JobSeekerJobCategory(jobCategory = _jobCategory as LinkedHashMap<String, List<String>?>?)
    }

    fun getName(): String? {
        return name
    }

    fun getPersonalDetails(): JobProfileSectionData.JobSeekerPersonalDetails {
        return JobProfileSectionData.JobSeekerPersonalDetails(_personalDetails)
    }

    fun isPremium(): Boolean? {
        return isPremium
    }

    fun getPhoneNumber(): String? {
        return phoneNumber
    }

    fun getPreferencesDetails(): JobProfileSectionData.JobProfilePreferencesDetails {
        return JobProfileSectionData.JobProfilePreferencesDetails(
            _preferredJobTypes,
            _preferredLanguages
        )
    }

    /**
     * Both this getter and getPrimaryRoleAndSkill wrap the same role list, each in a different
     * section type.
     */
    fun getPrimaryRole(): JobProfileSectionData.JobSeekerPrimaryRole {
        return JobProfileSectionData.JobSeekerPrimaryRole(primaryJobRoles = _primaryJobRoles)
    }


    fun getProfilePic(): String? {
        return profilePic
    }

    fun getQualification(): String? {
        return qualification
    }

    fun getResume(): JobProfileSectionData.JobSeekerResume {
        return JobProfileSectionData.JobSeekerResume(resume = _resume)
    }
    fun getPrimaryRoleAndSkill(): JobProfileSectionData.JobSeekerPrimaryRoleAndSkill {
        return JobProfileSectionData.JobSeekerPrimaryRoleAndSkill(primaryJobRoles = _primaryJobRoles)
    }



}
