package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking2.Event2
import io.FormComponent
import io.SelectionFormComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import app.form.visibility.DynamicFormVisibilityBinder as FormComponentUseCase
import usecase.JobFormUseCase
import javax.inject.Inject

class LokalDynamicFormSelectionFieldViewModel @Inject constructor(
    private val useCase: FormComponentUseCase,
    private val formUseCase: JobFormUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    //region Properties
    var selectionComponent: SelectionFormComponent? = null

    /** Whether the sheet is busy fetching the device location (its controls are disabled meanwhile). */
    val loadingState = MutableLiveData(false)

    /** Set to Unit each time the user asks to fill the location fields from the device position. */
    val locationRequests = MutableLiveData<Unit>()

    //endregion Properties


    // region form changes

    private var searchJob: Job? = null

    /**
     * Is triggered every time the field is updated. The component will propagate this to the underlying
     * viewmodel, which will invoke [formChangeEvents] and we will publish the event for everything else
     * to listen to in the form.
     */
    val formChanged: MutableLiveData<Unit> = MutableLiveData()

    /**
     * Is set to true when [formChanged] has an event; while it is true, no further events are
     * published on [formChangeEvents].
     */
    val changeGate: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Publishes an event when the field has been changed and [changeGate] isn't true yet.
     */
    val formChangeEvents: MediatorLiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(formChanged) {
            if (changeGate.value != true) {
                changeGate.value = true
                postValue(Unit)
            }
        }
    }

    // endregion form changes


    // region options

    /**
     * The url to fetch the options from. If the url has placeholders then this needs to
     * be assigned a resolved url.
     */
    private val optionsUrl = MutableLiveData<String>()

    /**
     * Is set to a positive value every time new options must be requested.
     */
    private val optionsRequest = MutableLiveData<Int>()

    private var canBump = true

    private val optionsMutex = Mutex()

    val doneEvents = MutableLiveData<Event2<Unit>>()

    /**
     * The resulting options from the configured [optionsUrl].
     * The options are grouped by number of pages, so when surpassing a certain option index, more
     * options need to be requested (bumping).
     */
    val options = MediatorLiveData<Resource<List<SelectionOption>>>().apply {
        addSource(optionsUrl) {
            canBump = true
            optionsRequest.postValue(1)
        }

        addSource(optionsRequest) { page ->
            viewModelScope.launch(ioDispatcher) {
                optionsMutex.withLock { withContext(ioDispatcher) {
                    val url = optionsUrl.value ?: return@withContext
                    val curOptions = formUseCase.fetchOptions(url, page)
                    if (url != optionsUrl.value) return@withContext

                    when {
                        // reset selection options, unselected options are sorted after the selected ones
                        page == 1 -> {
                            postValue(curOptions.map {
                                it.sortedWith { optionA, optionB ->
                                    val aNotSelected = selectionComponent?.selectedOptions?.value?.firstOrNull { it.id == optionA.id } == null
                                    val bNotSelected = selectionComponent?.selectedOptions?.value?.firstOrNull { it.id == optionB.id } == null

                                    return@sortedWith aNotSelected.compareTo(bNotSelected)
                                }
                            })

                            doneEvents.postValue(Event2(Unit))
                        }

                        // options fetched
                        curOptions.data != null -> {
                            val resultOptionsData = curOptions.data!!

                            if (resultOptionsData.isEmpty()) {
                                canBump = false
                            }

                            withContext(Dispatchers.Main) {
                                this@apply.value = curOptions
                                    .map { (this@apply.value?.data ?: listOf()).plus(resultOptionsData) }
                            }
                        }

                        // nothing loaded yet
                        this@apply.value?.data == null -> {
                            postValue(curOptions)
                        }

                        // data couldn't be fetched
                        else -> {
                            canBump = false
                        }
                    }
                } }
            }
        }
    }

    /**
     * Resolves an option url with the given form data, the resolved options url can be observed to refresh
     * UI when it has changed.
     *
     * @param field the options resolve for.
     * @param formData the data to replace the placeholders with.
     */
    fun resolveOptionsUrl(field: SelectionFormComponent, formData: Map<String, Any?>) {
        field.dataModel.optionsUrl?.let {
            optionsUrl.postValue(formUseCase.resolveUrl(it, formData))
        }
    }

    /**
     * Will resolve the search url with the given [searchQuery] and send it to [optionsUrl].
     * If the query is shorter than the configured minimum length, the field's url is used instead;
     * without any url the static options are published.
     */
    fun fetchSearchOptions(field: SelectionFormComponent, searchQuery: String, formData: Map<String, Any?>) {
        val searchMinLength = field.dataModel.search?.minCharLengthForSearch ?: 0
        searchJob?.cancel()

        val searchUrl: String? = when {
            searchQuery.length < searchMinLength -> field.dataModel.optionsUrl
            else -> field.dataModel.search?.query
        }

        // static data, e.g. update options with new filtered static data
        if (searchUrl == null) {
            searchJob = viewModelScope.launch(ioDispatcher) {
                delay(500)
                val staticOptions = field.dataModel.options
                if (staticOptions != null) {
                    options.postValue(Resource.success(staticOptions))
                }
            }

            return
        }


        searchJob = viewModelScope.launch(ioDispatcher) {
            val searchFormData = formData
                .toMutableMap()
                .also { it["user_input"] = searchQuery }

            val resolvedUrl = formUseCase.resolveUrl(
                url = searchUrl,
                formData = searchFormData
            )

            field.dataModel.search?.minDelayBetweenSearch?.let {
                delay(it.toInt().toLong())
            }

            optionsUrl.postValue(resolvedUrl)
        }

    }

    // endregion options

    /**
     * Will fetch more options if it's possible (clientside).
     */
    fun bumpOptionsRequest() {
        if (canBump) {
            optionsRequest.postValue((optionsRequest.value ?: 1) + 1)
        }
    }

    /**
     * Triggers the mediator source to fetch the options with its new local values.
     */
    fun refreshOptionsUrl() {
        optionsUrl.postValue(optionsUrl.value)
    }

    /**
     * Creates a [FormComponent] instance from [dynamicFormField].
     *
     * @see FormComponentUseCase
     * @see FormComponent
     */
    fun createComponent(formField: DynamicFormField): FormComponent<out DynamicFormField> {
        return useCase.buildFormItems(listOf(formField)).first()
    }
}
