/*
 * Drives three streams of course data for a screen. Certificate and course lists are fetched on
 * ioDispatcher whenever a request posts a new id, and a debounced text search fills searchResult.
 * search waits debounceMillis, then either clears the query or stores it and posts page 1 to
 * queryTrigger. loadNextPage raises that page number while pagingEnabled is true. Each
 * queryTrigger value with a non-empty query launches a coroutine on viewModelScope that receives
 * this view model, searchResult and the page index.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import lokal.libraries.common.api.architecture.Resource
import usecase.JobFormUseCase
import javax.inject.Inject

/**
 * The view model class for the this component.
 *
 * @param ioDispatcher The dispatcher for all operation that needs to run on the Input/Output thread.
 * @param useCase The use case for the this component.
 */
class JobProfileCoursesViewModel @Inject constructor(internal val ioDispatcher: CoroutineDispatcher, val useCase: JobFormUseCase) :
    ViewModel() {
    private val certificateTrigger = MutableLiveData<Int?>()
    /**
     * switchMap reruns the fetch for each new id and drops the block of the previous id, and it
     * runs only while the result is observed.
     */
    private val certificatesList = certificateTrigger.switchMap { id ->
        liveData {
            emit(withContext(ioDispatcher) { useCase.getCertificates(id) })
        }
    }
    private val pageTrigger = MutableLiveData<Int?>()
    private val coursesList = pageTrigger.switchMap { id ->
        liveData {
            emit(withContext(ioDispatcher) { useCase.getCourses(id) })
        }
    }
    private var searchJob: Job? = null
    private val queryTrigger = MutableLiveData<Int?>()
    val searchResult = MediatorLiveData<Resource<List<CoursesList>>>()
    private val reloadTrigger = MutableLiveData<Unit?>()
    var selectedId: Int? = null

    var query: String = ""
        private set

    private val debounceMillis: Long = 500
    private val minQueryLength: Int = 3
    internal var pagingEnabled = true

    val getCertificatesList: LiveData<Resource<CoursesListDataModel>>
        get() = certificatesList

    fun requestCourses(id: Int?) {

        pageTrigger.postValue(id)
    }

    val getCoursesList: LiveData<Resource<CoursesListDataModel>>
        get() = coursesList

    fun requestCertificates(id: Int?) {

        certificateTrigger.postValue(id)
    }


    init {
        searchResult.value = Resource.idle()
        // A trigger that arrives after cancelSearch has cleared query resets the result to loading
        // instead of fetching.
        searchResult.addSource(queryTrigger) { pageIndex ->
            if (query.isEmpty()) {
                searchResult.value = Resource.loading(null)
                return@addSource
            }
            viewModelScope.launch(ioDispatcher, block = SearchResultCollector(this, searchResult, pageIndex))
        }
    }

    private fun cancelSearch() {
        searchJob?.cancel()
        query = ""
        searchResult.postValue(Resource.loading(null))
    }

    fun loadNextPage() {
        if (pagingEnabled)
            // An unset trigger counts as page 1, so the first call asks for page 2. The value is
            // set directly, so this must be called on the main thread.
            queryTrigger.value = (queryTrigger.value ?: 1) + 1
    }

    fun search(query: String) {
        // Cancelling the pending job means only a query left unchanged for debounceMillis is acted
        // on. A query shorter than minQueryLength, such as "ab", clears the search instead.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(ioDispatcher) {
            delay(debounceMillis)
            if (query.length < minQueryLength)
                cancelSearch()
            else {
                this@JobProfileCoursesViewModel.query = query
                // postValue is used because this coroutine runs on ioDispatcher.
                queryTrigger.postValue(1)
            }
        }
    }
}
