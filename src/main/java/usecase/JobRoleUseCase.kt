/*
 * Loads what the role steps of the job profile show (primary roles page by page, their skills,
 * the preference questions, the roles the seeker already picked, a role search) and saves the
 * picked ids to the seeker's profile. The seeker is the one stored under "lokal_id".
 */
package usecase

import app.data.awaitResponse
import app.jobs3.ApiHolder
import app.jobs3.JobsSharedPrefHelper
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerRolePaginationData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class JobRoleUseCase @Inject constructor(
    private val jobApiClientCreator: ApiHolder,
    private val sharedPrefHelper: JobsSharedPrefHelper,
) {
    private val userId: String get() = sharedPrefHelper.getString("lokal_id") ?: ""

    /** With skills true it gives the skills of the given primary roles instead of the roles. */
    suspend fun fetchRoleData(
        experienceId: Int?,
        qualificationId: Int?,
        primaryRoles: List<Int>?,
        skills: Boolean,
        page: Int?,
    ): Resource<JobSeekerRolePaginationData> =
        jobApiClientCreator.jobApi
            .getJobSeekerRoleData(experienceId, qualificationId, primaryRoles.orEmpty(), skills, page)
            .awaitResponse()

    suspend fun fetchPreferenceData(experienceId: Int?, qualificationId: Int?): Resource<JobSeekerRolePaginationData> =
        jobApiClientCreator.jobApi.getJobSeekerPreferencesData(experienceId, qualificationId).awaitResponse()

    suspend fun fetchSelectedData(): Resource<List<JobSeekerRole>> =
        jobApiClientCreator.jobApi.getJobSeekerSelectedRoles(userId).awaitResponse()

    suspend fun searchRoles(query: String): Resource<List<JobSeekerRole>> =
        jobApiClientCreator.jobApi.searchJobRoleData(query).awaitResponse()

    suspend fun submitForm(formData: HashMap<String, List<Int>>): Resource<Unit> =
        jobApiClientCreator.jobApi.updateJobSeekerRoleForm(userId, formData).awaitResponse()
}
