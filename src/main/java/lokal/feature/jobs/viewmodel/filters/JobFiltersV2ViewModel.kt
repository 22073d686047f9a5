package lokal.feature.jobs.viewmodel.filters

import analytics.AnalyticsEventsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import filtersuimodel.JobFiltersUiModel
import jalvenia.JobFiltersV2UseCase
import usecase.JobProfileUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.combineLatest
import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestion
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified
import javax.inject.Inject

/**
 * V2 filters viewmodel with search functionality
 */
class JobFiltersV2ViewModel @Inject constructor(
    internal val useCase: JobFiltersV2UseCase,
    internal val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    internal val jobProfileUseCase: JobProfileUseCase,
) : ViewModel() {

    private var searchJob: Job? = null
    var searchApplied = false
    var suggestionSelected = false
        private set
    var filterParams : HashMap<String, List<Int>>? = null;

    internal var incrementEnabled: Boolean = true
    internal var query = ""

    internal val debounceMillis = 500L

    //SEARCH
    // Suggestions and classifieds
    val suggestionSubject = MutableLiveData<JobFilterSuggestion>()

    private var searchAppliedTrigger = MutableLiveData<Boolean>()
    private val searchDataTrigger = MutableLiveData<JobSearchDataModel>()
    private val recentSearchTrigger = MutableLiveData<RecentSearchDataModel?>(null)

    //pairs to preference lookups
    private val preferenceTrigger = MutableLiveData<Unit>()

    val suggestionResults: LiveData<Resource<JobFiltersUiModel>> =
        searchAppliedTrigger.switchMap { searchApplied ->
            liveData(block = JobFiltersResponseCollector(this, searchApplied))
        }

    //------------------------VERTICAL PAGINATION------------------------

    // Search results
    internal val pageTrigger = MutableLiveData<Int>()

    // Emits results to the UI
    private val categoryResults = MediatorLiveData<Resource<List<JobCategoryItemModel>>>().apply {
        postValue(Resource.idle())
        val pageObserver: (Int?) -> Unit = pageObserver@{ page ->
            if (query.isEmpty()) {
                postValue(Resource.success(listOf()))
                return@pageObserver
            }
            viewModelScope.launch(ioDispatcher, block = SearchResultPageLoader(this@JobFiltersV2ViewModel, this@apply, page ?: 1))
        }
        @Suppress("UNCHECKED_CAST")
        addSource(pageTrigger, FunctionDelegateObserver(pageObserver as (Any?) -> Unit))
    }

    //------------------------CLASSIFIEDS------------------------

    /**
     * Fetch search results for the given search data and update
     * the [classifiedResults] LiveData when the request
     * is completed.
     */
    val classifiedResults: LiveData<Resource<List<Classified>?>> = searchDataTrigger.switchMap { dataModel ->
        liveData {
            val response = withContext(ioDispatcher) {
                useCase.applyJobSearch(dataModel)
            }
            emit(response)
        }
    }

    //----------------------RECENT, PREFERENCES, TYPED FILTER TRIGGERS------------------------
    private val recentSearchResults: LiveData<Resource<List<JobFilterSuggestionResult>>> = recentSearchTrigger.switchMap<RecentSearchDataModel?, Resource<List<JobFilterSuggestionResult>>> { dataModel ->
        when (dataModel) {
            null -> {
                MutableLiveData<Resource<List<JobFilterSuggestionResult>>>(Resource.idle())
            }
            else -> {
                liveData(block = JobCategoryLocationSuggestionsCollector(this, dataModel))
            }
        }
    }

    /**
     * Combines the category search results with the recent search suggestions,
     * choosing what to show depending on the status of the search results.
     */
    val combinedResults: LiveData<Resource<out Pair<List<JobCategoryItemModel>?, List<JobFilterSuggestionResult>?>>> =
        combineLatest(categoryResults, recentSearchResults).map { (searchResults, suggestions) ->
            if (searchResults == null || suggestions == null) return@map Resource.idle()
            when (searchResults.status) {
                ApiCallStatus.IDLE -> {
                    suggestions.map { suggestionList -> Pair(null, suggestionList) }
                }
                ApiCallStatus.SUCCESS -> {
                    if (!searchResults.data.isNullOrEmpty()) {
                        searchResults.map { categories -> Pair(categories, emptyList<JobFilterSuggestionResult>()) }
                    } else {
                        suggestions.map(SuggestionFilterResultMapper(searchResults, this))
                    }
                }
                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.LOADING,
                ApiCallStatus.LOCAL -> {
                    //will emit error, with suggestions or data
                    searchResults.map(CategoriesWithSuggestionsMapper(suggestions))
                }
            }
        }


    //---------------------JOB SEEKER PROFILE----------------------------
    /**
     * Fetch the job seeker preference status whenever [refreshPreferences] is called.
     */
    val preferenceStatus: LiveData<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>> =
        preferenceTrigger.switchMap {
            liveData(block = SeekerProfileStatusCollector(this))
        }


    /**
     * Handles the selection of a search suggestion.
     *
     * @param dataModel The [JobFilterSuggestion] that has been selected by the user.
     */
    fun selectSuggestion(dataModel: JobFilterSuggestion) {
        this.suggestionSelected = true
        suggestionSubject.value = dataModel
    }

    /**
     * Handling job category selection and proceeding to job filters
     */
    fun selectCategory(dataModel: JobCategoryItemModel) {
        //clear current search
        categoryResults.postValue(Resource.idle())

        val locationName: String? =
            if (dataModel.locationId != null && dataModel.locationType != null) {
                dataModel.title
            } else {
                null
            }
        val categoryName: String? =
            if (dataModel.jobCategoryId != null) {
                dataModel.title
            } else {
                null
            }

        //use the selected item as a suggestion
        val suggestionItem = JobFilterSuggestion(
            dataModel.title,
            dataModel.jobCategoryId,
            null,
            categoryName,
            locationId = dataModel.locationId,
            locationType = dataModel.locationType,
            locationTitle = locationName
        )
        suggestionSelected = false
        suggestionSubject.value = suggestionItem
    }

    /**
     * Applies the given job search.
     *
     * @param jobSearchData The [JobSearchDataModel] that has been selected by the user.
     */
    fun applyJobSearch(jobSearchData: JobSearchDataModel) {
        this.searchDataTrigger.value = jobSearchData
    }

    /**
     * Clear search results and query to go back to empty state.
     */
    fun clearSearch() {
        searchJob?.cancel()
        query = ""
        categoryResults.postValue(Resource.success(listOf()))
    }

    /**
     * Updates whether a search is applied, which recalculates the filters.
     */
    fun onSearchAppliedChanged(isSearchApplied: Boolean?) {
        searchAppliedTrigger.value = isSearchApplied
    }

    /**
     * This function is called when a recent search needs to be fetched.
     * @param recentSearchDataModel The [RecentSearchDataModel] containing the items
     * to be fetched.
     */
    fun applyRecentSearch(recentSearchDataModel: RecentSearchDataModel) {
        this.recentSearchTrigger.value = recentSearchDataModel
    }

    /**
     * Replaces the keys of the collected form data (the components' field names) with the ids
     * of the matching filter components.
     *
     * @param formData map of data collected from all the filter components.
     *
     * @return map of form data with the mapped keys.
     */
    fun mapFormData(formData: Map<String, Any?>?): Map<String?, Any?>? {
        val filters = suggestionResults.value?.data?.fields

        val keyMap = filters?.associate { it.dataModel.fieldName to it.dataModel.id } ?: mapOf()
        return formData?.mapKeys {
            keyMap[it.key]
        }
    }


    /**
     * Goes to the next page of search results.
     * Before incrementing the page we ensure that the [incrementEnabled] field
     * is enabled.
     */
    fun incrementPageCount() {
        if (incrementEnabled) {
            val currentPage = pageTrigger.value ?: 1
            pageTrigger.postValue(currentPage + 1)
        }
    }

    //FETCH DATA COROUTINES
    /**
     * Search suggestions for location and categories, if the query length is more than 2 characters.
     */
    fun maybeSearchSuggestions(query: String, eventsTracker: AnalyticsEventsTracker?, searchApplied: Boolean) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(ioDispatcher) {
            delay(debounceMillis)
            if (query.count() < 3) {
                clearSearch()
            } else {
                this@JobFiltersV2ViewModel.searchApplied = searchApplied
                this@JobFiltersV2ViewModel.query = query
                incrementEnabled = true
                pageTrigger.postValue(1)
            }
        }
    }

    fun refreshPreferences(){
        preferenceTrigger.value = Unit
    }
}
