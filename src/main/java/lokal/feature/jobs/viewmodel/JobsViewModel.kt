/*
 * Drives the jobs feed and its filter screens: public request methods push values into private
 * trigger LiveData, and each trigger is switch-mapped to a repository fetch whose Resource is
 * split into status, data and message streams. Filter choices live in two HashMultimaps,
 * draftSelections for edits in progress and selectedItemsByGroup for applied choices, keyed by
 * filter group id. Level-1 and level-2 filter loads rebuild counts and selection flags from the
 * drafts each time they emit. Classified pages choose a location search, a filtered fetch or an
 * ad-backed fetch from selectedLocation, locationId and selectedFiltersLiveData at request time.
 * The chosen location is persisted as JSON under one preference key and read back by the restore
 * methods.
 */
package lokal.feature.jobs.viewmodel

import analytics.AnalyticsEventsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.google.common.collect.HashMultimap
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import app.premium.createFilterBundle
import jobprofile.viewmodel.JobProfileStatusFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import livedata.combineLatest
import lokal.feature.jobs.datamodels.AdvertiserCsatResponse
import app.search.FilterItem
import app.search.FilterSection
import lokal.feature.jobs.datamodels.filters.Filter
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.feature.jobs.datamodels.filters.SelectedLocation
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner
import lokal.libraries.common.api.datamodels.posts.Tag
import lokal.libraries.common.viewmodel.DelegateFeatureManager
import app.data.PreferencesStore
import app.jobs.repository.JobRepository
import app.analytics2.AnalyticsEventBuilder
import usecase.JobProfileUseCase
import javax.inject.Inject

class JobsViewModel @Inject constructor(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val jobsRepository: JobRepository,
    private val compositeDisposable: CompositeDisposable,
    private val analyticsEventTracker: AnalyticsEventsTracker,
    val jobProfileStatusFeature: JobProfileStatusFeature,
    val useCase: JobProfileUseCase,

    val featureManager: DelegateFeatureManager,
    private val sharedPrefHelper: PreferencesStore,
) : ViewModel() {

    // Configuration fields
    var category: Category? = null
    /**
     * Applied choices, grouped by filter group id; HashMultimap keeps one copy of an equal item
     * per group, so re-adding an item is a no-op.
     */
    val selectedItemsByGroup: HashMultimap<Int, FilterItem> by lazy { HashMultimap.create<Int, FilterItem>() }
    /**
     * Choices being edited on the filter screens; filterData and sectionData derive counts and
     * isSelected flags from this multimap, not from selectedItemsByGroup.
     */
    val draftSelections: HashMultimap<Int, FilterItem> by lazy { HashMultimap.create<Int, FilterItem>() }
    val gson: Gson by lazy { Gson() }
    /**
     * Only the location branches of the page fetches run when this is non-null and a location is
     * set; the restore methods set it to -1, which is enough to enable them.
     */
    var locationId: Int? = null
    var tag: Tag? = null
    /**
     * Set only through setFiltersApplied and read only through isFiltersApplied; neither the apply
     * nor the reset methods change it.
     */
    private var filtersApplied: Boolean = false
    var searchQuery: String? = null

    // UI state
    private var resetPending = false
    /** Set once the drafts hold the applied choices, so a re-emit keeps the user's edits. */
    private var draftsRestored = false
    private var promotedJobsDisabled = false
    /** Set once the feed has shown promoted jobs; the jobs list reads it on a filter refresh. */
    @get:JvmName("hasPromotedJobs") var hasPromotedJobs = false
    private var isFirstLoad = true

    // Navigation  
    var selectedFilter: FilterItem? = null
        private set

    /**
     * Forwarded to the filtered and ad-backed classified fetches.
     */
    var trackingSource: String = ""


    // ==========================================
    // Initialization
    // ==========================================

    init {
        // Runs once per ViewModel instance, at construction.
        analyticsEventTracker.trackScreen("job_filters_screen")
    }

    // ==========================================
    // LiveData
    // ==========================================

    private val filterDataTrigger = MutableLiveData<Unit>()
    /**
     * switchMap returns a MediatorLiveData, so the cast lets requestFilterData re-emit the current
     * value and rerun the filterData mapping without a new fetch.
     */
    private val filterDataSource = filterDataTrigger.switchMap {
        jobsRepository.fetchJobsLevel1Filters()
    } as MutableLiveData<Resource<FilterSection?>>
    val filterStatus: LiveData<ApiCallStatus> = filterDataSource.map { it.status }

    /**
     * Every emission of filterDataSource, fresh or re-emitted, passes through here, so counts
     * always reflect the drafts at that moment.
     */
    val filterData: LiveData<FilterSection?> = filterDataSource.switchMap { resource ->
        val filters = resource.data?.filters ?: ArrayList()
        if (filters.isNotEmpty()) {
            // Restoring must happen before counting, or a fresh load would show zero counts for
            // groups that already have applied choices.
            restoreSelections()
            // Each filter's count is the number of draft items in its group; for example, two
            // drafts under group 3 give the filter with id 3 a count of 2, and a group with no
            // drafts gets 0.
            filters.forEach { filter -> filter.selectedItemsCount = draftSelections.get(filter.id).size }
        }
        MutableLiveData(resource.data)
    }

    private val classifiedPageTrigger = MutableLiveData<Int>()
    /**
     * An id of zero or below, or a null one, yields Resource.error() without calling the repository.
     */
    private val classifiedPageSource = classifiedPageTrigger.switchMap { classifiedId ->
        classifiedId?.let {
            if (classifiedId <= 0) MutableLiveData(Resource.error())
            else jobsRepository.fetchJobsLevel2Filters(classifiedId)
        } ?: MutableLiveData(Resource.error())
    } as MutableLiveData<Resource<FilterSection?>>
    val sectionStatus: LiveData<ApiCallStatus> = classifiedPageSource.map { it.status }
    /**
     * Cast to MutableLiveData for the same re-emit path used by selectSectionFilter.
     */
    val sectionData: MutableLiveData<FilterSection?> = classifiedPageSource.switchMap { resource ->
        val filters = resource.data?.filters ?: ArrayList()
        // With no open section the group id is 0, and the data passes through without its flags or
        // order being touched.
        val groupId = selectedFilter?.id ?: 0
        if (groupId > 0 && filters.isNotEmpty()) {
            val groupSelections = draftSelections.get(groupId)
            // isSelected is reset on every item, so items removed from the drafts lose their flag
            // when the section re-emits.
            filters.forEach { singleFilter ->
                singleFilter.isSelected = groupSelections.contains(singleFilter)
            }
            // Selected items first
            filters.sortWith { first, second -> second.isSelected.toInt() - first.isSelected.toInt() }
        }
        MutableLiveData(resource.data)
    } as MutableLiveData<FilterSection?>

    /** Emits once the draft selections have been applied. */
    val filtersAppliedEvent = MutableLiveData<Unit>()

    private val classifiedsTrigger = MutableLiveData<Unit>()
    private val classifiedsSource = classifiedsTrigger.switchMap {
        jobsRepository.fetchClassifiedsEntryPoints()
    } as MutableLiveData<Resource<List<Classified>>>
    /**
     * Feeds errorMessages with the status and message of each entry-point load.
     */
    private val classifiedsStatus: LiveData<Pair<ApiCallStatus, String>> = classifiedsSource.map { Pair(it.status, it.message.orEmpty()) }
    val classifieds: LiveData<List<Classified>?> = classifiedsSource.map { it.data }

    private val classifiedDataTrigger = MutableLiveData<Int>()
    /**
     * The branch is chosen from the state at the moment a page number arrives, not when that state
     * later changes; page 0, as sent by resetPaging, yields Resource.empty() without a fetch.
     */
    private val classifiedDataSource: LiveData<Resource<ClassifiedData>> = classifiedDataTrigger.switchMap { pageNo ->
        pageNo?.let {
            if (pageNo == 0) MutableLiveData(Resource.empty())
            else {
                // Both values are needed: a restored location with locationId still null falls
                // through to the filter or ad branches.
                val hasLocation = selectedLocation.value != null && locationId != null
                when {
                    hasLocation -> jobsRepository.searchJobs(
                        JobSearchDataModel(
                            locationId, selectedLocation.value?.id,
                            selectedLocation.value?.locationType, selectedFiltersLiveData.value
                        ), pageNo
                    )
                    // Reached only when no location applies and at least one filter key holds a
                    // non-empty list.
                    hasSelectedFilters.value == true -> jobsRepository.fetchFilteredClassifieds(
                        pageNo,
                        category?.id?.toString() ?: "",
                        tag?.id?.toString() ?: "",
                        selectedFiltersLiveData.value,
                        trackingSource,
                        compositeDisposable
                    )
                    else -> jobsRepository.fetchJobsWithFilters(
                        pageNo,
                        category?.id?.toString() ?: "",
                        tag?.id?.toString() ?: "",
                        selectedItemsByGroup,
                        trackingSource
                    )
                }
            }
        } ?: MutableLiveData(Resource.error())
    } as MutableLiveData<Resource<ClassifiedData>>
    private val classifiedDataStatus: LiveData<Pair<ApiCallStatus, String>> = classifiedDataSource.map { Pair(it.status, it.message.orEmpty()) }
    val classifiedData: LiveData<ClassifiedData?> = classifiedDataSource.map { it.data }

    private val classifiedWithAdTrigger = MutableLiveData<Int>()
    /**
     * Same three-way choice as classifiedDataSource, but each branch returns a classified page
     * paired with an optional ad.
     */
    private val classifiedWithAdSource: LiveData<Resource<Pair<ClassifiedData, AdData?>>> = classifiedWithAdTrigger.switchMap { pageNo ->
        pageNo?.let {
            if (pageNo == 0) MutableLiveData(Resource.empty())
            else {
                val hasLocation = selectedLocation.value != null && locationId != null
                when {
                    hasLocation -> jobsRepository.fetchClassifiedsByLocation(
                        pageNo,
                        category?.id?.toString() ?: "",
                        tag?.id?.toString() ?: "",
                        locationId,
                        selectedLocation.value?.id,
                        selectedLocation.value?.locationType,
                        selectedFiltersLiveData.value,
                        compositeDisposable
                    ).map { resource -> // Handle NoMatchFound error by showing empty state instead of error
                        if (resource.statusCode == 404) {
                            // A no-match result is turned into a page with the returned data, or a
                            // fresh ClassifiedData when there is none, and a null ad.
                            Resource.success(Pair(resource.data?.first ?: ClassifiedData(),null))
                        } else {
                            resource
                        }
                    }
                    // Checked only after the location branch, so a set location wins even when
                    // filters are selected.
                    hasSelectedFilters.value == true -> jobsRepository
                        .fetchClassifiedsWithFilters(
                            pageNo,
                            category?.id?.toString() ?: "", tag?.id?.toString() ?: "",
                            selectedFiltersLiveData.value,
                            trackingSource,
                            compositeDisposable
                        ).map { resource ->
                            // Handle NoMatchFound by showing empty state instead of error
                            if (resource.statusCode == 404) {
                                Resource.success(Pair(resource.data?.first ?: ClassifiedData(),null))
                            } else {
                                resource
                            }
                        }
                    else -> jobsRepository.fetchClassifiedsWithAds(
                        pageNo,
                        category?.id?.toString() ?: "",
                        tag?.id?.toString() ?: "",
                        selectedItemsByGroup,
                        trackingSource,
                        compositeDisposable
                    )
                }
            }
        } ?: MutableLiveData(Resource.error())
    } as MutableLiveData<Resource<Pair<ClassifiedData, AdData?>>>
    private val classifiedWithAdStatus: LiveData<Pair<ApiCallStatus, String>> = classifiedWithAdSource.map { Pair(it.status, it.message.orEmpty()) }
    val classifiedWithAd: LiveData<Pair<ClassifiedData, AdData?>?> = classifiedWithAdSource.map { it.data }

    /** Error messages from API or operations */
    val errorMessages = MediatorLiveData<Pair<ApiCallStatus, String>>().apply {
        // Whichever of the three sources emits last sets the value; the sources are observed only
        // while errorMessages has an active observer.
        addSource(classifiedsStatus) { value = it }
        addSource(classifiedDataStatus) { value = it }
        addSource(classifiedWithAdStatus) { value = it }
    }

    private val resetFilterTrigger = MutableLiveData<Unit>()
    /**
     * Always asks for page 1 in the current category.
     */
    private val resetFilterSource = resetFilterTrigger.switchMap {
        jobsRepository.fetchPromotedJobsPrimary(1, category?.id?.toString() ?: "")
    } as MutableLiveData<Resource<ClassifiedData>>
    private val headerBannerTrigger = MutableLiveData<Unit>()
    val headerBannerSource: LiveData<Resource<HeaderBanner>> = headerBannerTrigger.switchMap {
        // Each trigger starts a new one-shot builder that emits one repository result; switchMap
        // drops the previous builder.
        liveData {
            emit(jobsRepository.fetchHeaderBanner())
        }
    }

    /**
     * Emits the promoted-jobs block of each page fetched by loadPromotedJobs; loadPromotedJobs
     * reads its last value to decide whether to fetch again.
     */
    val promotedJobs: LiveData<PromotedJobsData?> =
        resetFilterSource.map {
            PromotedJobsData(it.data?.classifieds ?: ArrayList())
        }

    /*Loading Trigger*/
    private val filterLoadingTrigger = MutableLiveData<Boolean>()
    private val filterLoading: LiveData<Boolean> = filterLoadingTrigger

    val jobProfileStatsState: LiveData<ApiCallStatus> get() = _jobProfileStatsState
    private val _jobProfileStatsTrigger = MutableLiveData<Unit>()
    private val _jobProfileStatsSource = _jobProfileStatsTrigger.switchMap {
        liveData {
            emit(useCase.getJobProfileStats())
        }
    }
    val jobProfileStatsLiveData: LiveData<JobProfileSectionData.JobProfileStats> get() = _jobProfileStats
    /**
     * Status and stats both come from the same source, so one fetch feeds both streams.
     */
    private val _jobProfileStatsState: LiveData<ApiCallStatus> = _jobProfileStatsSource.map { it.status }
    private val _jobProfileStats: LiveData<JobProfileSectionData.JobProfileStats> = MediatorLiveData<JobProfileSectionData.JobProfileStats>().apply {
        addSource(_jobProfileStatsSource) { ls -> ls.data?.let { value = it } }
    }

    private val profileRefreshTrigger = MutableLiveData<Unit>()
    /**
     * Re-fetched on each requestProfileRefresh; the repository result is emitted as it is.
     */
    val jobSeekerPreferenceStatus: LiveData<Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>> =
        profileRefreshTrigger.switchMap {
            liveData {
                emit(useCase.getJobProfileStatus())
            }
        }
    val jobSeekerPreferenceStatusState: LiveData<ApiCallStatus> = jobSeekerPreferenceStatus.map { it.status }

    //filter data
    private val getJobFeedSearchDataTrigger = MutableLiveData<Unit>()
    private val getJobFeedSearchDataSource = getJobFeedSearchDataTrigger.switchMap {
        liveData {
            emit(useCase.getJobSearchAndFilterData())
        }
    }
    /**
     * Starts as an empty map; each key maps to a list of selected ids, and setSelectedFilters
     * replaces the whole map.
     */
    val selectedFiltersLiveData = MutableLiveData<HashMap<String, List<Int>>>(HashMap())

    /*a boolean liveData telling whether any filter value is selected*/
    val hasSelectedFilters = selectedFiltersLiveData.map { filters ->
        filters.any { it.value.isNotEmpty() }
    }
    private val selectedLocation = MutableLiveData<SelectedLocation?>()
    /**
     * Rebuilt when either the search data or the selected filters change, once the search data has
     * come (the feed reads the list of its resource).
     */
    val filters = MediatorLiveData<Resource<List<Filter?>?>>().apply {
        addSource(combineLatest(getJobFeedSearchDataSource, selectedFiltersLiveData)) { (resource, selectedFilter) ->
            if (resource != null) value = resource.map(SelectedFiltersMapper(selectedFilter ?: HashMap()))
        }
    }

    private val advertiserCsatTrigger = MutableLiveData<Unit>()
    private val advertiserCsatSource = advertiserCsatTrigger.switchMap {
        jobsRepository.fetchAdvertiserCsat()
    } as MutableLiveData<Resource<AdvertiserCsatResponse?>>
    val advertiserCsat: LiveData<AdvertiserCsatResponse?> = advertiserCsatSource.map { ls -> ls.data }

    val filterEnabled = MutableLiveData<Boolean>()

    /** Set by showCsatIfEligible when the jobs CSAT sheet is due; the jobs list shows it. */
    val csatTrigger = MutableLiveData<Boolean>()

    /**
     * Turns a flag into 1 or 0 so the section sort can subtract flags.
     */
    private fun Boolean.toInt() = if (this) 1 else 0
    internal fun toIntFlag(flag: Boolean) = flag.toInt()

    // ==========================================
    // Requests
    // ==========================================

    /**
     * Apply selected filters - commits draft selections to selected items.
     */
    fun applyFilters() {
        // The applied set is emptied first so it ends up holding only what comes from the drafts.
        selectedItemsByGroup.clear()
        // draftSelections must still be populated when handed to n, so it is cleared only on the
        // following line.
        selectedItemsByGroup.putAll(draftSelections)
        draftSelections.clear()
        draftsRestored = false
        // The section flag is dropped before the reference is nulled; afterwards no section is
        // open.
        selectedFilter?.isSelected = false
        selectedFilter = null
        // The analytics bundle is built from the applied set as it stands after the commit.
        analyticsEventTracker.trackEvent(
            "filter_applied",
            AnalyticsEventBuilder().setProperties(createFilterBundle(selectedItemsByGroup)).setSource("jobs").build()
        )
        filtersAppliedEvent.value = Unit
        // The reload re-emits the level-1 filters, whose mapping restores drafts from the new
        // applied set and recounts them.
        requestFilterData()
    }

    /**
     * Reset filters - discard draft selections and reset to selected items.
     */
    fun resetFilters() {
        // The flag must be set before requestFilterData so that the emission it causes keeps the
        // drafts empty instead of refilling them from applied choices.
        resetPending = true
        draftSelections.clear()
        requestFilterData()
        // The same section id re-emits its cached data, so every item's flag is recomputed from
        // the now empty drafts.
        selectSectionFilter(selectedFilter)
    }

    /**
     * Select a single filter item (single-select behavior).
     */
    fun selectItem(item: FilterItem?) {
        // With no open section, or one whose id is 0 or below, there is no group to write to and
        // the call does nothing.
        val groupId = selectedFilter?.id ?: 0
        if (groupId <= 0) return
        item?.let {
            // Clearing the group's view first leaves at most one draft item in that group.
            draftSelections[groupId].clear()
            draftSelections[groupId].add(item)
        }
    }

    /**
     * Toggle a filter item (multi-select behavior).
     */
    fun toggleItem(item: FilterItem?) {
        val groupId = selectedFilter?.id ?: 0
        if (groupId <= 0) return
        item?.let {
            // The item's current isSelected flag decides the direction: flagged items are added
            // and unflagged ones removed; a null item is ignored.
            if (it.isSelected) draftSelections[groupId].add(it)
            else draftSelections[groupId].remove(it)
        }
    }

    /** Clear all draft selections for current navigation. */
    private fun clearAllSelections() {
        // Flags are dropped while the items are still reachable; after clear() they are no longer
        // held here.
        draftSelections.values().forEach { it.isSelected = false }
        draftSelections.clear()
    }

    /** Check if any applied selections exist. */
    fun hasSelections(): Boolean = selectedItemsByGroup.size() > 0

    fun isFiltersApplied(): Boolean = filtersApplied

    /** A search is on when its category (locationId) and a location are both set, as the page fetches check. */
    fun isSearchActive(): Boolean = selectedLocation.value != null && locationId != null

    fun requestHeaderBanner() {
        headerBannerTrigger.value = Unit
    }

    fun requestJobProfileStats() {
        _jobProfileStatsTrigger.value = Unit
    }

    /**
     * Restore saved location from preferences.
     * @return true if a new location was restored, false otherwise
     */
    fun restoreSavedLocation(): Boolean {
        // Reads the same preference key that saveSelectedLocation writes.
        val cached = sharedPrefHelper.getString("job_filter_selected_location")
        try {
            val savedLocation = gson.fromJson(cached, SelectedLocation::class.java)
            // Uses SelectedLocation equality, so re-reading an equal location reports false and
            // leaves state untouched.
            if (savedLocation != selectedLocation.value) {
                selectedLocation.value = savedLocation
                // -1 only has to be non-null; it enables the location branches of the page
                // fetches.
                locationId = -1
                return true
            }
        } catch (e: Exception) { /* Ignore */
        }
        // Also reached when parsing throws, since the exception is swallowed.
        return false
    }

    /** Use the saved location if there is one, otherwise save the given one. */
    fun restoreOrSaveLocation(location: SelectedLocation) {
        var savedLocation: SelectedLocation? = null
        val cached = sharedPrefHelper.getString("job_filter_selected_location")
        // A missing or unparsable cached value leaves savedLocation null, and the given location
        // is stored instead.
        if (cached != null) {
            try {
                savedLocation = gson.fromJson(cached, SelectedLocation::class.java)
            } catch (e: Exception) { /* Ignore */
            }
        }
        if (savedLocation != null) {
            selectedLocation.value = savedLocation
            // Set only here; the else branch leaves locationId as it was.
            locationId = -1
        } else {
            saveSelectedLocation(location)
        }
    }

    fun requestClassifieds() {
        classifiedsTrigger.value = Unit
    }

    fun requestJobFeedSearch() {
        getJobFeedSearchDataTrigger.value = Unit
    }

    /** Re-emit the loaded filters if present, otherwise fetch them. */
    fun requestFilterData() {
        // Loaded filters are re-emitted so the filterData mapping reruns on current drafts;
        // otherwise a network fetch starts.
        if (filterStatus.value.isSuccessOrLocal && filterData.value != null) {
            filterDataSource.value = filterDataSource.value
        } else {
            filterDataTrigger.value = Unit
        }
    }

    fun loadPromotedJobs() {
        // An explicit disable always wins over the checks below.
        if (promotedJobsDisabled) return
        // With applied choices, a last result whose promoted list was empty stops another fetch; a
        // null list, or no earlier result, still fetches, and without applied choices the fetch
        // always runs.
        if (hasSelections()) {
            val noPromotedJobs = promotedJobs.value?.promotedJobs?.isEmpty() == true
            if (noPromotedJobs) return
        }
        resetFilterTrigger.value = Unit
    }

    fun requestAdvertiserCsat() {
        advertiserCsatTrigger.value = Unit
    }

    /** Save selected location to preferences. */
    fun saveSelectedLocation(selection: SelectedLocation?) {
        // A null selection is ignored, keeping both the stored value and the LiveData as they are.
        if (selection == null) return
        val locationJson = gson.toJson(selection)
        // The value is persisted before being published, so a restore started by an observer reads
        // the new value.
        sharedPrefHelper.putString("job_filter_selected_location", locationJson)
        selectedLocation.value = selection
    }

    // ==========================================
    // Getters
    // ==========================================

    /** Get selectedLocation LiveData for observation. */
    fun getSelectedLocationLiveData(): LiveData<SelectedLocation?> = selectedLocation

    /**
     * Exposes the raw search resource; the filters property maps the same source into Filter
     * lists.
     */
    fun getSearchJobData(): LiveData<Resource<JobFeedSearchAndFiltersDataModel>> = getJobFeedSearchDataSource

    // ==========================================
    // Public Methods
    // ==========================================

    fun setPromotedJobsDisabled(promotedJobsDisabled: Boolean) {
        this.promotedJobsDisabled = promotedJobsDisabled
    }

    fun setFilterLoading(loading: Boolean) {
        filterLoadingTrigger.value = loading
    }

    fun setFiltersApplied(applied: Boolean) {
        filtersApplied = applied
    }

    /** Clear all draft filters and reset state. */
    fun clearAllFilters() {
        // Order matters: drafts are unflagged first and applied items reflagged after, so an item
        // present in both sets ends up flagged as selected.
        clearAllSelections()
        draftsRestored = false
        reselectAppliedItems()
        selectedFilter?.isSelected = false
        selectedFilter = null
        // The reload recounts from the drafts, which restoreSelections refills from the applied
        // set unless a reset is pending.
        requestFilterData()
    }

    /** Reset filter state and clear all selections. */
    fun resetState() {
        // Clears both multimaps and the pending flag but leaves isSelected flags as they are and
        // starts no reload.
        resetPending = false
        draftsRestored = false
        selectedFilter = null
        draftSelections.clear()
        selectedItemsByGroup.clear()
    }

    /** Refresh filter data or resume section selection. */
    fun refreshData() {
        // With no open section only the level-1 filters are refreshed.
        if (selectedFilter == null) {
            requestFilterData()
        } else if (filterStatus.value.isSuccessOrLocal && filterData.value != null) {
            // A section is reopened only when the level-1 data is already loaded; otherwise the
            // level-1 load is redone and the section is left as it is.
            selectSectionFilter(selectedFilter)
        } else {
            requestFilterData()
        }
    }

    /** Reset paging for both stacks. */
    fun resetPaging() {
        // Page 0 makes both page sources emit Resource.empty() without calling the repository.
        setClassifiedPage(0)
        setClassifiedDataPage(0)
    }

    fun setClassifiedPage(pageNo: Int) {
        classifiedWithAdTrigger.value = pageNo
    }

    fun setClassifiedDataPage(pageNo: Int) {
        classifiedDataTrigger.value = pageNo
    }

    fun requestProfileRefresh() {
        profileRefreshTrigger.value = Unit
    }

    fun fetchFilterData() {
        filterDataTrigger.value = Unit
    }


    /**
     * Emits one value: the repository result wrapped in Resource.su when it arrives within timeout
     * milliseconds, or Resource.error() when the timeout fires; other exceptions are not caught.
     */
    fun getJobProfileStatusWithTimeout(timeout: Long) = liveData {
        withContext(ioDispatcher) {
            try {
                withTimeout(timeout) {
                    emit(useCase.getJobProfileStatus())
                }
            } catch (exception: TimeoutCancellationException) {
                emit(Resource.error())
            }
        }
    }
    /**
     * Runs the repository call on ioDispatcher and emits its result as it is, with no timeout.
     */
    fun getJobProfileStatus() = liveData {
        withContext(ioDispatcher) {
            emit(
                 useCase.getJobProfileStatus()
            )

        }
    }

    fun setSelectedFilters(selectedFilters: HashMap<String, List<Int>>) {
        // Replacing the map updates hasSelectedFilters and rebuilds filters; pages already loaded
        // are not refetched.
        selectedFiltersLiveData.value = selectedFilters
    }

    override fun onCleared() {
        super.onCleared()
        // compositeDisposable is the object passed to the fetch calls above; dispose() runs once,
        // when the ViewModel is cleared.
        compositeDisposable.dispose()
    }

    /** Open the given filter section, reusing the loaded section data when it is already shown. */
    fun selectSectionFilter(filter: FilterItem?) {
        // A null filter, or one with a null id, returns at once and leaves the open section
        // unchanged.
        val groupId = filter?.id ?: return
        if (selectedFilter?.id != groupId) {
            selectedFilter?.isSelected = false
            // selectedFilter is set before the trigger because the sectionData mapping reads its
            // id when marking items.
            selectedFilter = filter
            classifiedPageTrigger.value = groupId
        } else if (sectionStatus.value.isSuccessOrLocal && sectionData.value != null) {
            // Same section with loaded data: re-emitting reruns the marking and sorting on current
            // drafts without a fetch.
            classifiedPageSource.value = classifiedPageSource.value
        } else {
            // Same section whose last load did not succeed: fetched again.
            classifiedPageTrigger.value = groupId
        }
    }

    // ==========================================
    // Private Helper Methods
    // ==========================================

    /** Mark all applied items as selected again. */
    private fun reselectAppliedItems() {
        // Only items in the applied set get their flag back; drafts outside it keep whatever flag
        // they have.
        selectedItemsByGroup.values().forEach { it.isSelected = true }
    }

    /** Restore selections from permanent store if not in reset mode. */
    private fun restoreSelections() {
        when {
            !resetPending -> {
                // The applied set is handed to draftSelections once per editing session; a
                // pending reset skips this for one emission only, because the flag is cleared here.
                if (!draftsRestored && !selectedItemsByGroup.isEmpty()) {
                    draftSelections.putAll(selectedItemsByGroup)
                }
                draftsRestored = true
            }
            else -> resetPending = false
        }
    }

    /**
     * A null status counts as neither, so a source that has not emitted yet always leads to a
     * fresh fetch.
     */
    private val ApiCallStatus?.isSuccessOrLocal: Boolean
        get() = this == ApiCallStatus.SUCCESS || this == ApiCallStatus.LOCAL

}
