/*
 * Builds a paired request, one for a page of jobs and one for ads, when the caller already holds a
 * prepared filter map. It extends ApiResponseResourceRx, supplying an Observable for ads and
 * another for the jobs list. JobRepository.fetchClassifiedsWithFilters returns its asLiveData
 * result, a Resource of a ClassifiedData and AdData pair. The caller supplies the
 * CompositeDisposable, which goes to the base class along with EmptyFilteredAdDataSupplier.
 */
package app.jobs.repository

import logging.DebugLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import lokal.libraries.common.api.architecture.ApiResponseResourceRx as RxNetworkBoundResource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.utils.PrefUtils
import retrofit2.Response

class FilteredClassifiedsFetcher(
    compositeDisposable: CompositeDisposable,
    private val jobRepository: JobRepository,
    private val filter: HashMap<String, List<Int>>?,
    private val pageNum: Int,
    private val districtId: String,
    private val stateId: String,
    private val categoryId: String,
    private val tagId: String,
    emptyFilteredAdDataSupplier: Function0<AdData>
) : RxNetworkBoundResource<ClassifiedData, AdData>(
    compositeDisposable,
    emptyFilteredAdDataSupplier
) {

    /**
     * The ad request reuses the category, district and state of the job request.
     */
    override fun createAdCall(): Observable<AdData> {
        return jobRepository.jobApiClientCreator.rxJobApi.getAdsListRx(
            2,
            categoryId,
            districtId,
            stateId
        )
    }

    /**
     * A null or empty filter map sends the plain V2 listing with category, tag and the size of the
     * stored applied job post ID set. Only the count goes out, never the IDs, and a missing set
     * counts as zero. Any other map sends the filter listing, which carries neither category, tag
     * nor that count. The preference is read each time the call is created.
     */
    override fun createPostCall(): Observable<Response<ClassifiedData>> {
        val skipJobPostIds =
            PrefUtils.getStringSet(jobRepository.application, "applied_job_post_ids")
                ?: emptySet()
        return if (filter.isNullOrEmpty()) {
            jobRepository.jobApiClientCreator.rxJobApi
                    .getJobsListV2Rx(
                        pageNum,
                        districtId,
                        stateId,
                        categoryId,
                        tagId,
                        skipJobPostIds.size
                    )
        } else {
            jobRepository.jobApiClientCreator.rxJobApi
                    .getJobsListBasedOnFiltersRx(
                        pageNum,
                        districtId,
                        stateId,
                        filter
                    )
        }
    }

    override fun onFetchFailed() {
        DebugLogger.log("NetworkBoundResource onFetchFailed")
        super.onFetchFailed()
    }
}
