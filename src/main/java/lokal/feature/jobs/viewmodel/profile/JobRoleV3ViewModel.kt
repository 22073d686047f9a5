package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.env.AppContext
import app.tracking2.Event2 as Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.combineLatest
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerOption
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.viewmodel.toSingleEvent
import usecase.JobRoleUseCase
import app.media.NetworkStateUtils

class JobRoleV3ViewModel(
    internal val useCase: JobRoleUseCase,
    internal val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    internal val searchQuery = MutableLiveData("")
    internal val refreshTrigger = MutableLiveData<Unit>()
    internal val primaryRoleIds = MutableLiveData<List<Int>>(emptyList())
    internal val selectedDataTrigger = MutableLiveData<Unit>()
    internal val preferenceTrigger = MutableLiveData<Unit>()

    val selectedOptionsLive = MutableLiveData<HashMap<Any?, MutableSet<Int?>>>(hashMapOf())
    private val pendingUpdates = MutableLiveData<HashMap<String, List<Int>>>()
    internal val refreshedRoles = MediatorLiveData<Resource<List<JobSeekerRole>>>()
    internal val searchedRoles = MediatorLiveData<Resource<List<JobSeekerRole>>>()
    private val selectedRoles = MediatorLiveData<Resource<List<JobSeekerRole>>>()
    internal val currentRoles = MediatorLiveData<List<JobSeekerRole>>()
    private val primaryRoleSkills = MediatorLiveData<Resource<List<JobSeekerRole>>>()
    private val preferenceResults = MediatorLiveData<Resource<List<JobSeekerPreference>>>()

    val toastEvent = MutableLiveData<Event<Pair<String, String>>>().apply { postValue(Event(Pair("", ""))) }

    val primaryMessage = MutableLiveData<Pair<String, String>>(Pair("", ""))
    val secondaryMessage = MutableLiveData<Pair<String, String>>(Pair("", ""))
    val infoMessage = MutableLiveData<Pair<String, String>>(Pair("", ""))
    val showEmptyState = MutableLiveData<Boolean>(false)
    val showLoader = MutableLiveData<Boolean>(false)
    val selectionLimitReached = MutableLiveData(false)
    val skipVisibility = MutableLiveData<Boolean>()

    // All roles without those that are already part of the search result
    val filteredRoles: LiveData<Resource<List<JobSeekerRole>>> = combineLatest(refreshedRoles, searchedRoles).switchMap { (allRoles, searchedRoles) ->
        if (this.searchedRoles.value?.status == ApiCallStatus.SUCCESS && refreshedRoles.value?.status == ApiCallStatus.SUCCESS) {
            val resList = searchedRoles?.data?.map { it.id }.orEmpty()
                .run { allRoles?.data?.filter { it.id !in this } } ?: emptyList()

            MutableLiveData(Resource.success(resList))
        } else MutableLiveData(allRoles ?: Resource.idle())
    }

    val searchRoleSummaries: LiveData<Resource<List<JobSeekerRole>>> =
        searchedRoles.switchMap { MutableLiveData(it) }

    val currentRolesLive: LiveData<List<JobSeekerRole>> = currentRoles.switchMap {
        val liveData = MutableLiveData<List<JobSeekerRole>>()
        liveData.postValue(it)
        viewModelScope.launch(block = SelectedRoleDelay(it, this@JobRoleV3ViewModel))
        liveData
    }

    val roleSkillsLive: LiveData<Resource<List<JobSeekerRole>>> =
        primaryRoleSkills.switchMap { MutableLiveData(it) }
    val preferencesLive: LiveData<Resource<List<JobSeekerPreference>>> =
        preferenceResults.switchMap { MutableLiveData(it) }

    val submitEvent: LiveData<Resource<Unit>> = pendingUpdates.switchMap {
        liveData(block = SubmitFormCollector(this@JobRoleV3ViewModel, it))
    }.toSingleEvent()

    internal var savedRoles = emptyList<JobSeekerRole>()
    private var initialRoleOptions: HashMap<Any?, MutableSet<Int?>> = hashMapOf()
    private var initialPreferenceOptions: HashMap<Any?, MutableSet<Int?>> = hashMapOf()
    val pageSize = NetworkStateUtils.pageSize(AppContext.application)
    internal var pageIndex = 0
    private var searchJob: Job? = null
    var lastClickedId: Int? = null
    var pendingId: Int? = null
    var isSearchActive = false
    // Restored from the profile form; -1 when the form has no value.
    var experience = -1
    var qualification = -1
    internal var isLoading = false
    val toastEventLive: MutableLiveData<Event<Pair<String, String>>> get() = toastEvent
    internal var refreshPending = true

    // Unselects roles of the full list that are no longer part of the current selection
    internal fun markSelectedRoles(responseList: List<JobSeekerRole>): List<JobSeekerRole> {
        val selectedRoleIds = currentRolesLive.value?.map { it.id }.orEmpty().toSet()
        responseList.forEach { role ->
            if (role.isSelected == true && refreshedRoles.value?.status == ApiCallStatus.SUCCESS
                && refreshedRoles.value?.data?.find { it.id == role.id } != null
                && !selectedRoleIds.contains(role.id)
            )
                role.isSelected = false
        }
        return responseList
    }

    init {
        currentRoles.postValue(emptyList())
        refreshedRoles.addSource(refreshTrigger) {
            if (!isLoading) {
                isLoading = true
                pageIndex++
                viewModelScope.launch(ioDispatcher, block = RoleDataLauncher(this@JobRoleV3ViewModel, refreshedRoles))
            }
        }
        searchedRoles.addSource(searchQuery) {
            viewModelScope.launch(ioDispatcher, block = SearchDataLauncher(this@JobRoleV3ViewModel, searchedRoles, it))
        }
        selectedRoles.addSource(selectedDataTrigger) {
            viewModelScope.launch(ioDispatcher, block = SelectedDataLauncher(this@JobRoleV3ViewModel, selectedRoles))
        }
        currentRoles.addSource(selectedRoles, SelectedDataFilter(currentRoles))
        primaryRoleSkills.addSource(primaryRoleIds) {
            viewModelScope.launch(ioDispatcher, block = SkillDataLauncher(this@JobRoleV3ViewModel, it, primaryRoleSkills))
        }
        preferenceResults.addSource(preferenceTrigger) {
            viewModelScope.launch(ioDispatcher, block = PreferenceDataLauncher(this@JobRoleV3ViewModel, preferenceResults))
        }
    }

    fun hasPreferenceOptionChanges(selectedHashMap: HashMap<Any?, MutableSet<Int?>>): Boolean =
        selectedHashMap != initialPreferenceOptions

    fun hasRoleOptionChanges(selectedHashMap: HashMap<Any?, MutableSet<Int?>>): Boolean =
        selectedHashMap != initialRoleOptions

    internal fun storePreferenceOptions(list: List<JobSeekerPreference>?) {
        val preference = initialPreferenceOptions
        list?.forEach {
            if (it.options?.any { it.isSelected } == true) {
                preference[it.fieldKey] =
                    it.options.filter { it.isSelected }.map { it.id }.toMutableSet()
            }
        }
    }

    internal fun storeRoleOptions(list: List<JobSeekerRole>?) {
        val roleOptions = initialRoleOptions
        list?.forEach {
            if (it.options?.any { it.isSelected } == true) {
                it.options?.filter { it.isSelected }?.map { it.id }?.toMutableSet()?.let { selected ->
                    roleOptions[it.id] = selected
                }
            }
        }
    }

    internal fun syncSelectedOptions(list: List<Any>) {
        list.forEach {
            val fieldKey = (it as? JobSeekerPreference)?.fieldKey ?: (it as? JobSeekerRole)?.id
            val options = (it as? JobSeekerPreference)?.options ?: (it as? JobSeekerRole)?.options
            val result = options?.filter { it.isSelected }?.mapNotNull { it.id }
            if (fieldKey != null && !result.isNullOrEmpty()) updateSelectedOptions(fieldKey, result)
        }
    }

    // Entries of -1 are dropped once real options are added
    private fun updateSelectedOptions(fieldKey: Any, value: List<Int>?) {
        selectedOptionsLive.value?.getOrPut(fieldKey) { mutableSetOf() }?.run {
            if (!value.isNullOrEmpty() && value.none { it == -1 }) {
                removeAll { it == -1 }
                addAll(value)
            }
        }
        selectedOptionsLive.postValue(selectedOptionsLive.value)
    }

    fun loadJobSeekerRoleSkillData(primaryRoles: List<Int>) {
        viewModelScope.launch(ioDispatcher) { primaryRoleIds.postValue(primaryRoles) }
    }

    fun loadJobSeekerPreferenceData() {
        viewModelScope.launch(ioDispatcher) { preferenceTrigger.postValue(Unit) }
    }

    fun loadAllJobSeekerSelectedData() {
        viewModelScope.launch(ioDispatcher) { selectedDataTrigger.postValue(Unit) }
    }

    fun loadAllJobSeekerRoleData() {
        viewModelScope.launch(ioDispatcher) {
            pageIndex = 0
            refreshTrigger.postValue(Unit)
        }
    }

    fun resetAndRefresh() {
        pageIndex = 0
        refreshTrigger.postValue(Unit)
    }

    fun setPendingUpdates(updatedData: HashMap<String, List<Int>>) {
        pendingUpdates.value = updatedData
    }

    fun refreshIfPending() {
        if (refreshPending) refreshTrigger.postValue(Unit)
    }

    fun hasRoleChanges(): Boolean {
        val saved = savedRoles.toSet()
        val selected = currentRolesLive.value?.toSet()
        return if (saved.isEmpty() && selected?.isEmpty() == true) true else saved != selected
    }

    fun search(query: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(ioDispatcher, block = RoleSearchDebounce(query, this@JobRoleV3ViewModel))
    }

    fun clearSearch() {
        searchJob?.cancel()
        isSearchActive = false
        viewModelScope.launch {
            searchedRoles.postValue(Resource.success(emptyList()))
        }
    }

    fun updateJobSeekerDataInList(updatedData: JobSeekerRole, isSelected: Boolean) {
        if (selectionLimitReached.value == true && isSelected) {
            toastEvent.postValue(Event(Pair("info_toast", "")))
            return
        }

        var roles = currentRoles.value ?: emptyList()
        val itemToUpdate = roles.find { it.id == updatedData.id }
        if (itemToUpdate == null) {
            updatedData.isSelected = isSelected
            roles = roles + updatedData
        } else {
            updatedData.isSelected = isSelected
            itemToUpdate.isSelected = updatedData.isSelected
        }

        val updatedList = roles.filter { it.isSelected == true }

        viewModelScope.launch {
            currentRoles.postValue(updatedList)
            delay(200L)
            selectionLimitReached.postValue(updatedList.size >= pageSize)
        }
    }

    fun addOptionSelection(fieldKey: Any?, value: Int?) {
        selectedOptionsLive.value?.getOrPut(fieldKey) { mutableSetOf() }?.run {
            if (value != -1) removeAll { it == -1 }
            add(value)
        }
        selectedOptionsLive.postValue(selectedOptionsLive.value)
    }

    fun replaceOptionSelection(fieldKey: Any?, insertionValue: Int?) {
        selectedOptionsLive.value?.put(fieldKey, mutableSetOf(insertionValue))
        selectedOptionsLive.postValue(selectedOptionsLive.value)
    }

    fun removeOptionSelection(fieldKey: Any?, value: Int?) {
        selectedOptionsLive.value?.get(fieldKey)?.run { remove(value) }
        selectedOptionsLive.postValue(selectedOptionsLive.value)
    }

    fun isOptionSelected(fieldKey: Any?, jobSeekerOption: JobSeekerOption): Boolean = selectedOptionsLive.value?.get(fieldKey)?.contains(jobSeekerOption.id) == true
}
