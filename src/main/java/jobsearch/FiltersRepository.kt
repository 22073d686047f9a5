/*
 * Wraps the job filter, suggestion and search endpoints of JobApiInterface as suspend functions
 * that each return a Resource. Every method takes the same path: it asks DeviceStateChecker
 * whether a network is available, and only then builds the API call and suspends in awaitResponse
 * until that call completes. When no network is available, it returns Resource.noInternet() without
 * creating a request.
 */
package jobsearch

import app.data.awaitResponse
import app.jobs3.JobsSharedPrefHelper
import app.setup.DeviceStateChecker
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.filters.JobCategoryAndLocationSuggestionDataModel
import lokal.feature.jobs.datamodels.filters.JobCategorySearchPaginationData
import lokal.feature.jobs.datamodels.filters.JobFiltersV2Model
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import javax.inject.Inject

class FiltersRepository @Inject constructor(
    private val apiInterface: JobApiInterface,
    private val sharedPrefHelper: JobsSharedPrefHelper,
    private val networkHelper: DeviceStateChecker,
    private val appExecutors: AppExecutors
) {

    /**
     * isSearchApplied goes to getFiltersV2 as given, so a null reaches the API call unchanged and
     * is not turned into false.
     */
    suspend fun getFilters(isSearchApplied: Boolean?): Resource<JobFiltersV2Model> =
        if (networkHelper.isAvailable()) {
            // The call object is created only inside this branch, so no request is built when
            // offline; awaitResponse decides how a failed or error response turns into a Resource.
            awaitResponse(
                apiInterface.getFiltersV2(isSearchApplied)
            )
        } else Resource.noInternet()

    suspend fun getRecentSearchSuggestions(recentSearchData: RecentSearchDataModel): Resource<JobCategoryAndLocationSuggestionDataModel> =
        if (networkHelper.isAvailable()) {
            awaitResponse(
                apiInterface.getLocationAndCategorySuggestion(recentSearchData)
            )
        } else Resource.noInternet()

    /**
     * The query string goes through untouched, so an empty or blank query is not filtered out here
     * and reaches the API as it is.
     */
    suspend fun getJobCategorySuggestions(searchQuery: String, page: Int): Resource<JobCategorySearchPaginationData> =
        if (networkHelper.isAvailable()) {
            awaitResponse(
                apiInterface.getJobCategorySearchSuggestion(searchQuery, page)
            )
        } else Resource.noInternet()

    /**
     * This method returns the same data model as the category search, so callers can handle both
     * suggestion lists the same way.
     */
    suspend fun getJobLocationSuggestions(searchQuery: String, page: Int): Resource<JobCategorySearchPaginationData> =
        if (networkHelper.isAvailable()) {
            awaitResponse(
                apiInterface.getJobLocationSuggestion(searchQuery, page)
            )
        } else Resource.noInternet()

    /**
     * Only isAvailable is checked, so a connection lost after that check shows up through
     * awaitResponse rather than as noInternet.
     */
    suspend fun searchJobs(searchData: JobSearchDataModel) : Resource<ClassifiedData> =
        if (networkHelper.isAvailable()) {
            awaitResponse(
                apiInterface.applyJobSearch(searchData)
            )
        } else Resource.noInternet()
}
