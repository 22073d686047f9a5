/*
 * Loads one page of job search results together with ad data. It supplies two Rx calls to the
 * ApiResponseResourceRx base, imported here as AdsNetworkBoundResource: one for ads and one for
 * posts. The post call picks between a structured search endpoint and a keyword-based list
 * endpoint. The choice depends on whether category, location id and location type are all present.
 * The disposable is force-unwrapped when passed to the base, so constructing with null throws.
 */
package app.jobs.repository

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import logging.DebugLogger

import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.libraries.common.api.architecture.ApiResponseResourceRx as AdsNetworkBoundResource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.utils.PrefUtils

import retrofit2.Response

class JobSearchResource internal constructor(
    disposable: CompositeDisposable?,
    private val jobRepository: JobRepository,
    private val jobCategory: Int?,
    private val locationId: Int?,
    private val locationType: String?,
    private val filter: HashMap<String, List<Int>>?,
    private val page: Int,
    private val location: String,
    private val keyword: String,
    private val searchText: String,
    private val sortBy: String,
    emptyAdDataSupplier: EmptyAdDataSupplier2

) : AdsNetworkBoundResource<ClassifiedData, AdData>(disposable!!, emptyAdDataSupplier) {
    /**
     * Sends the search text, location and keyword to the ad list endpoint.
     */
    override fun createAdCall(): Observable<AdData> {
        return jobRepository.jobApiClientCreator.httpsRxJobApi
            .getAdsListRx(2, searchText, location, keyword)
    }

    override fun createPostCall(): Observable<Response<ClassifiedData>> {
        // Reads the stored set of applied job post ids, treating a missing set as empty. Only its
        // size is sent later, so no stored set sends 0.
        val appliedList = PrefUtils.getStringSet(jobRepository.application, "applied_job_post_ids")
            ?: emptySet()
        // All three fields must be non-null for the structured search. For example, category 5,
        // location 10 and a null type falls through to getJobsListV2Rx.
        return if (jobCategory != null && locationId != null && locationType != null) {
            val jobSearchModel =
                JobSearchDataModel(jobCategory, locationId, locationType, filter)
            jobRepository.jobApiClientCreator.httpsRxJobApi
                .applyJobSearchRx(jobSearchModel, page)
        } else {
            // This branch ignores filter and jobCategory and sends location, keyword, search text,
            // sort order and the applied count instead.
            jobRepository.jobApiClientCreator.httpsRxJobApi.getJobsListV2Rx(
                page,
                location,
                keyword,
                searchText,
                sortBy,
                appliedList.size
            )
        }

    }

    override fun onFetchFailed() {
        DebugLogger.log("NetworkBoundResource onFetchFailed")
        super.onFetchFailed()
    }
}
