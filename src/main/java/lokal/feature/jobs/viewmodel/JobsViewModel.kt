/*
 * Exposes job-related repository data to the UI as LiveData, each property built lazily so nothing
 * is fetched or observed until a screen first reads it. Profile stats and preference status are
 * one-shot coroutine fetches run on the injected IO dispatcher. The feed, content, classifieds and
 * promoted jobs are views over LiveData the repository already holds. Three post-job status
 * streams are merged into a single stream.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import content.JobsContentData
import data.JobsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData
import lokal.libraries.common.api.datamodels.jobs.JobFilterNoMatchFound

abstract class JobsViewModel(
	val repository: JobsRepository,
	private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel() {

	/**
	 * Job Profile
	 */

	// Job profile stats fetched from the API on the IO dispatcher
	private val _jobProfileStatsApiResponse : LiveData<Resource<JobProfileSectionData.JobProfileStats>> by lazy {

		// The block starts when the LiveData first gains an active observer and emits the
		// repository result once.
		liveData {
			withContext(ioDispatcher) {
				emit(repository.fetchJobProfileStats())
			}
		}

	}

	val jobProfileStatsApiResponse : LiveData<Resource<JobProfileSectionData.JobProfileStats>>
		get() = _jobProfileStatsApiResponse

	/**
	 * Jobs Feed
	 */

	// Jobs feed with an empty result replaced by a "no match found" item
	val jobsFeedValue : LiveData<Resource<Pair<ClassifiedData?, AdData?>>> by lazy {

		// The source is chosen only once, on first access, so a later change to isFilteredFeed
		// does not switch this feed.
		if (repository.isFilteredFeed) {
			repository.filteredJobsFeed.map { resource ->
				resource.map { (classifiedData, adData) ->
					if (classifiedData?.classifieds.isNullOrEmpty()) {
						// An empty or null list becomes one placeholder item, so the UI always has
						// something to show. For example, an empty list with total 12 gives that
						// single item with total 12, and a null classifiedData gives total 0.
						ClassifiedData(
							listOf(JobFilterNoMatchFound()),
							classifiedData?.total ?: 0
						) to adData
					} else {
						classifiedData to adData
					}
				}
			}
		} else {
			repository.jobsFeed.map { resource ->
				resource.map { (classifiedData, adData) ->
					if (classifiedData?.classifieds.isNullOrEmpty()) {
						ClassifiedData(
							listOf(JobFilterNoMatchFound()),
							classifiedData?.total ?: 0
						) to adData
					} else {
						classifiedData to adData
					}
				}
			}
		}

	}

	val jobsContentValue : LiveData<JobsContentData?> by lazy {

		// Each resource is reduced to its data, dropping status and message. Null data is passed
		// on as null.
		repository.jobsContent.switchMap { resource ->
			MutableLiveData(resource.data)
		}

	}

	/**
	 * Post Job
	 */
	val postJobStatus=repository.postJobStatus
	val updateJobStatus=repository.updateJobStatus
	val uploadImageStatus=repository.uploadImageStatus

	// Combined status of the job post operations
	val jobPostingStatusValue : LiveData<Pair<ApiCallStatus, String>> by lazy {

		// Whichever source changed most recently sets the value. Sources are forwarded only while
		// the mediator itself is observed.
		val statusMediator = MediatorLiveData<Pair<ApiCallStatus, String>>()

		statusMediator.addSource(postJobStatus) { statusMediator.value = it }
		statusMediator.addSource(updateJobStatus) { statusMediator.value = it }
		statusMediator.addSource(uploadImageStatus) { statusMediator.value = it }

		statusMediator

	}

	/**
	 * Gets the result of classified ad list fetch operation from API
	 */

	val classifiedsValue : LiveData<ClassifiedData?> by lazy {

		repository.classifiedsList.switchMap { resource ->
			MutableLiveData(resource.data)
		}

	}

	/**
	 * Reads the same source as classifiedsValue, so observers get status and message apart from
	 * the data.
	 */
	val classifiedsStatusValue : LiveData<Pair<ApiCallStatus, String>> by lazy {

		repository.classifiedsList.switchMap { resource ->
			MutableLiveData(Pair(resource.status, resource.message))
		}

	}

	/**
	 * Job Preferences
	 */

	// Job seeker preference status fetched from the API on the IO dispatcher
	val profileStatusApiResponse : LiveData<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>> by lazy {

		liveData {
			withContext(ioDispatcher) {
				emit(repository.fetchJobSeekerPreferenceStatus())
			}
		}

	}

	val profileStatusValue : LiveData<ApiCallStatus> by lazy {

		// Reading this starts the preference fetch, because it observes profileStatusApiResponse.
		profileStatusApiResponse.switchMap {
			MutableLiveData(it.status)
		}

	}

	/**
	 * Promoted Jobs
	 */

	val promotedJobsValue: LiveData<PromotedJobsData> by lazy {

		// Null data or a null list becomes an empty ArrayList, so observers never get a missing
		// list.
		repository.promotedJobsList.switchMap { resource ->
			MutableLiveData(PromotedJobsData(resource.data?.classifieds ?: ArrayList()))
		}

	}

}
