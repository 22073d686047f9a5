/*
 * The seeker profile's job categories (with their primary roles) for the filled profile form, and
 * the paged job role search.
 */
package seeker

import app.data.awaitResponse
import app.jobs3.ApiHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchPaginationData
import lokal.feature.jobs.datamodels.jobSeeker.SeekerProfileJobCategory
import lokal.libraries.common.api.architecture.Resource

class JobCategoryRepository(private val jobApiClientCreator: ApiHolder) {

    /** formData is the profile form's values as JSON; they are posted as the request body. */
    suspend fun getSeekerProfileJobCategoryData(formData: String): Resource<SeekerProfileJobCategory> {
        val values: Map<String, Any> = if (formData.isBlank()) emptyMap()
        else Gson().fromJson(formData, object : TypeToken<Map<String, Any>>() {}.type)
        return jobApiClientCreator.jobApi.getSeekerCategoryData(values).awaitResponse()
    }

    suspend fun searchJobRole(searchQuery: String, pageIndex: Int): Resource<JobRoleSearchPaginationData> =
        jobApiClientCreator.jobApi.getJobRolesSuggestion(searchQuery, pageIndex).awaitResponse()
}
