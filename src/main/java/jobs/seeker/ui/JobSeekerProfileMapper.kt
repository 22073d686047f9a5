/*
 * Converts either of two job seeker profile shapes into one JobSeekerProfileUiModel. map picks the
 * private V1 or V3 mapper by runtime type. Each mapper copies fields across and sets some fields
 * to fixed values. Constructor parameters it does not pass keep their defaults.
 */
package jobs.seeker.ui

import android.os.Parcelable
import lokal.feature.jobs.datamodels.jobSeeker.JobProfilDetailsContentValue
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileModel
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileModelV3
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileUiModel
import lokal.feature.jobs.datamodels.jobSeeker.Value

class JobSeekerProfileMapper {

    /**
     * Sets isPremium to false and primaryJobRole to null for every V1 profile, and packages fill
     * extraInfo. jobRoles, jobLanguages, documents, assets, experience and education are not
     * passed, so they take the UI model's defaults.
     */
    private fun mapProfileV1(data: JobSeekerProfileModel): JobSeekerProfileUiModel {
        return JobSeekerProfileUiModel(
                _personalDetails = data.personalDetails?.map {
                    // A null personalDetails list gives null details. Otherwise each entry becomes
                    // one content value with both ids fixed at -1 and its key as keyName. Its
                    // title is reused as field type, inner field type and display name.
                    JobProfilDetailsContentValue(
                            id = -1,
                            value = Value(
                                    id = -1,
                                    title = it.value
                            ),
                            fieldKey = it.key,
                            title = it.title
                    )
                },
                _jobCategory = data.jobCategory,
                _primaryJobRoles = null,
                name = data.userName,
                phoneNumber = data.userNumber,
                profilePic = data.profilePic,
                isPremium = false,
                _resume = data.resume,
                packages = data.packages,
                completionPercentage = data.completionPercentage,
                completionStatus = data.completionStatus,
                incompleteFields = data.incompleteFields
        )
    }

    /**
     * jobCategory and extraInfo are always null here, and primaryJobRoles and preferredJobTypes
     * fill the role fields. completionPercentage goes through toInt behind a safe call, so a null
     * percentage stays null.
     */
    private fun mapProfileV3(data: JobSeekerProfileModelV3): JobSeekerProfileUiModel {
        return JobSeekerProfileUiModel(
                _personalDetails = data.details,
                _jobCategory = null,
                _primaryJobRoles = data.primaryJobRoles,
                _preferredJobTypes = data.preferredJobTypes,
                _preferredLanguages = data.preferredLanguages,
                _document = data.documents,
                _assets = data.assets,
                name = data.name,
                phoneNumber = data.phoneNumber,
                experience = data.experience,
                qualification = data.qualification,
                profilePic = data.profilePic,
                isPremium = data.isPremium,
                _resume = data.resume,
                packages = null,
                completionPercentage = data.completionPercentage?.toInt(),
                completionStatus = data.completionStatus,
                incompleteFields = data.incompleteFields
        )
    }

    /**
     * Null, or any Parcelable other than the two profile models, yields null. A non-null result
     * comes from exactly one mapper.
     */
    fun map(data: Parcelable?): JobSeekerProfileUiModel? {
        return when (data) {
            is JobSeekerProfileModel -> {
                mapProfileV1(data)
            }
            is JobSeekerProfileModelV3 -> {
                mapProfileV3(data)
            }
            else -> {
                null
            }
        }
    }
}
