/*
 * Wraps the job-category repository for the seeker profile, passing fetched category and role data
 * through the transformer to build UI models, and turns empty role search results into an error
 * Resource.
 */
package jobs.seeker.usecase

import jobs.seeker.ui.JobRoleUiModel
import jobs.seeker.ui.SeekerProfileJobCategoryUiModel
import transform.JobCategoryTransformer
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel
import lokal.libraries.common.api.architecture.Resource
import seeker.JobCategoryRepository
import javax.inject.Inject

class JobCategoryUseCase @Inject constructor(
    private val repository: JobCategoryRepository,
    private val transformer: JobCategoryTransformer
) {

    suspend fun getSeekerProfileJobCategoryData(formData: String): Resource<SeekerProfileJobCategoryUiModel> =
        repository.getSeekerProfileJobCategoryData(formData).map { data ->
            transformer.toUiModel(data)
        }

    suspend fun searchJobRole(searchQuery: String, pageIndex: Int): Resource<List<JobRoleSearchItemModel>> {
        val result = repository.searchJobRole(searchQuery, pageIndex).map {
            it.results
        }
        // A null or empty results list becomes an error Resource with no data, so callers treat an
        // empty search page like a failed one.
        return if (result.data.isNullOrEmpty()) Resource.error("", null) else result
    }

    fun getRoleUiModel(jobRoleSearchItemModel: JobRoleSearchItemModel, isPrimaryRole: Boolean): JobRoleUiModel =
        transformer.toRoleUiModel(jobRoleSearchItemModel, isPrimaryRole)
}
