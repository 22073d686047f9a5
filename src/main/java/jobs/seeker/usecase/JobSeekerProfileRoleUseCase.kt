/*
 * Fetches and saves a job seeker's role preferences through the repository, turning any response
 * whose relevant list is null or empty into an error Resource with no data. Each read checks a
 * different list (preferences, results, search hits or selected roles), so callers only see
 * success when there is something to show. Saving the form data is passed through unchanged.
 */
package jobs.seeker.usecase

import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerRolePaginationData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource
import usecase.JobRoleUseCase

class JobSeekerProfileRoleUseCase(
    private val repository: JobRoleUseCase
) {

    suspend fun getJobSeekerPreferencesData(
        qualification: Int?,
        experience: Int?
    ): Resource<JobSeekerRolePaginationData> {
        val result = repository.fetchPreferenceData(experience, qualification)
        return if (result.data?.preferences.isNullOrEmpty()) Resource.error("", null) else result
    }

    suspend fun getSeekerProfileRoleData(
        qualification: Int?,
        experience: Int?,
        primaryRoles: List<Int>,
        isSkillNeeded: Boolean,
        pageIndex: Int?
    ): Resource<JobSeekerRolePaginationData> {
        val result = repository.fetchRoleData(experience, qualification, primaryRoles, isSkillNeeded, pageIndex)
        // Checks results, not preferences, so a page that has preferences but no results still
        // counts as an error.
        return if (result.data?.results.isNullOrEmpty()) Resource.error("", null) else result
    }

    suspend fun searchJobSeekerProfileJobCategoryData(searchQuery: String?): Resource<List<JobSeekerRole>> {
        // A null or empty query returns an error without calling the repository at all.
        if (searchQuery.isNullOrEmpty()) return Resource.error("", null)
        val result = repository.searchRoles(searchQuery)
        return if (result.data.isNullOrEmpty()) Resource.error("", null) else result
    }
    suspend fun saveFormData(updatedFormData: HashMap<String, List<Int>>): Resource<Unit> {
        return repository.submitForm(updatedFormData)
    }

    suspend fun getJobSeekerSelectedRoles(): Resource<List<JobSeekerRole>> {
        val result = repository.fetchSelectedData()
        return if (result.data.isNullOrEmpty()) Resource.error("", null) else result
    }
}
