/*
 * Builds the paired jobs-page and ads request from the UI's applied filter selections, falling
 * back to filters encoded in an intent string. It extends ApiResponseResourceRx with one
 * Observable for ads and another for jobs, and JobRepository.fetchClassifiedsWithAds returns its
 * asLiveData result. Unlike FilteredClassifiedsFetcher, it converts filters itself through
 * JobRepository.collectAppliedFilterIds, reading the repository's internal application and API
 * holder.
 */
package app.jobs.repository

import logging.DebugLogger
import com.google.common.collect.HashMultimap
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import app.search.FilterItem
import lokal.libraries.common.api.architecture.ApiResponseResourceRx as RxNetworkBoundResource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import retrofit2.Response
import lokal.libraries.common.utils.PrefUtils

class JobClassifiedsFetcher constructor(
    compositeDisposable: CompositeDisposable,
    private val jobRepository: JobRepository,
    private val appliedFilters: HashMultimap<Int, FilterItem>,
    private val filtersDataFromIntent: String?,
    private val pageNum: Int,
    private val districtId: String,
    private val stateId: String,
    private val categoryId: String,
    private val tagId: String,
    emptyAdDataSupplier: Function0<AdData>
) : RxNetworkBoundResource<ClassifiedData, AdData>(
    compositeDisposable,
    emptyAdDataSupplier
) {

    override fun createAdCall(): Observable<AdData> {
        return jobRepository.jobApiClientCreator.rxJobApi.getAdsListRx(
            2,
            categoryId,
            districtId,
            stateId
        )
    }

    /**
     * Filters are converted at call-creation time. If neither the multimap nor the intent string
     * yields any IDs, the V2 listing is sent with category, tag and the count of stored applied
     * job post IDs. Otherwise the filter listing gets the map, e.g. {"1": [3, 5]}, and category
     * and tag are not sent.
     */
    override fun createPostCall(): Observable<Response<ClassifiedData>> {
        val skipJobPostIds = PrefUtils.getStringSet(jobRepository.application, "applied_job_post_ids") ?: emptySet()
        val filters = jobRepository.collectAppliedFilterIds(appliedFilters, filtersDataFromIntent)

        return if (filters.isEmpty()) {
            jobRepository.jobApiClientCreator.rxJobApi.getJobsListV2Rx(
                pageNum,
                districtId,
                stateId,
                categoryId,
                tagId,
                skipJobPostIds.size
            )
        } else {
            jobRepository.jobApiClientCreator.rxJobApi.getJobsListBasedOnFiltersRx(
                pageNum,
                districtId,
                stateId,
                filters
            )
        }
    }

    override fun onFetchFailed() {
        DebugLogger.log("NetworkBoundResource onFetchFailed")
        super.onFetchFailed()
    }
}
