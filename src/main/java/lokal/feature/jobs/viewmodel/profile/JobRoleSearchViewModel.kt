/*
 * Runs a paged, debounced job role search whose results feed one LiveData. Each query waits half a
 * second, sets the search text, logs an analytics event and posts page 1. Every page index posted
 * to the mediator fetches that page through the use case, replacing the list for the first page
 * and appending to it for later ones. A later page with no data, arriving while items are already
 * loaded, stops further page increments.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEventBuilder
import analytics.AnalyticsEventsTracker
import app.tracking2.Event2
import jobs.seeker.usecase.JobCategoryUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class JobRoleSearchViewModel @Inject constructor(
    private val useCase: JobCategoryUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Only source of searchResult, so posting any page number, even a repeated one, triggers a
     * fetch.
     */
    private val pageIndex = MutableLiveData<Int>()
    val events = MutableLiveData<Event2<Unit>>()
    val searchResult = MediatorLiveData<Resource<List<JobRoleSearchItemModel>>>()
    /**
     * Pending debounced search, cancelled whenever a new query arrives or the search is reset.
     */
    private var searchJob: Job? = null
    /**
     * An empty value makes any page change publish an empty list without calling the use case.
     */
    private var searchText = ""
    /**
     * Once false, incrementPageIndex posts nothing more.
     */
    private var hasMorePages = true

    init {
        // Every page index change loads that page for the current search text
        searchResult.addSource(pageIndex) { pageIndex ->
            if (searchText.isEmpty()) {
                searchResult.postValue(
                    Resource.success(
                        data = listOf(),
                    )
                )
            } else {
                viewModelScope.launch(ioDispatcher) {
                    withContext(ioDispatcher) {
                        val previous = searchResult.value?.data
                        searchResult.postValue(Resource.loading(null))
                        val result = useCase.searchJobRole(searchText, pageIndex)
                        // The first page replaces whatever was shown and emits one events value.
                        if (pageIndex <= 1) {
                            searchResult.postValue(result)
                            events.postValue(Event2(Unit))
                        } else {
                            val new = result.data
                            when {
                                // Append the new page to the items already loaded
                                new != null -> {
                                    searchResult.postValue(result.map {
                                        // Uses the items captured before the loading value was
                                        // posted.
                                        val old = previous.orEmpty()
                                        old + new
                                    })
                                }
                                // With no new data and nothing loaded yet, the result is published
                                // unchanged.
                                previous == null -> {
                                    searchResult.postValue(result)
                                }
                                else -> {
                                    hasMorePages = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun resetPageIndex() {
        pageIndex.postValue(1)
    }

    fun resetSearch() {
        searchJob?.cancel()
        searchText = ""
        searchResult.postValue(
            Resource.success(
                data = listOf(),
            )
        )
    }

    fun incrementPageIndex() {
        if (hasMorePages) {
            // Example: a current value of 2 posts 3, while an unset value counts as 1 and requests
            // page 2.
            pageIndex.postValue((pageIndex.value ?: 1) + 1)
        }
    }

    fun mayBeSearchLocation(
        query: String,
        analyticsEventsTracker: AnalyticsEventsTracker,
        source: String,
        variant: String?,
    ) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(ioDispatcher) {
            // Debounce typing before searching
            delay(500L)
            when {
                // Queries of zero or one character clear the results instead of searching.
                query.length < 2 -> {
                    resetSearch()
                }
                else -> {
                    searchText = query
                    hasMorePages = true
                    analyticsEventsTracker.trackEvent(
                        eventName = "searched_keyword",
                        eventProperties = AnalyticsEventBuilder()
                            .putString("search_text", query)
                            .putString("profile_source", source)
                            .putString(
                                "profile_variant",
                                variant,
                            )
                            .bundle,
                    )
                    // Posting 1 when it is already 1 still refetches, because LiveData dispatches
                    // every set value.
                    pageIndex.postValue(1)
                }
            }
        }
    }
}
