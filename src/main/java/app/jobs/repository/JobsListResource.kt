/*
 * Loads one page of filtered job listings through NetworkBoundResource. The page, location,
 * keyword and filter map are captured at construction and sent to the repository's jobApi. Failed
 * fetches are logged before the base class handles them.
 */
package app.jobs.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import logging.DebugLogger

import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData

class JobsListResource internal constructor(
    private val filters: HashMap<String, List<Int>>?,
    private val jobRepository: JobRepository,
    private val page: Int,
    private val location: String,
    private val keyword: String,
    executors: AppExecutors
) :
    NetworkBoundResource<ClassifiedData>(executors) {
    override fun createCall(): LiveData<ApiResponse<ClassifiedData>> {

        // With null or empty filters no request is made. The base receives a MutableLiveData with
        // no value set here.
        return if (filters.isNullOrEmpty()) MutableLiveData()
        else jobRepository.jobApiClientCreator.jobApi
            .getJobsListBasedOnFiltersRxV2(page, location, keyword, filters)
    }

    override fun onFetchFailed() {
        DebugLogger.log("NetworkBoundResource onFetchFailed")
        super.onFetchFailed()
    }

}
