/*
 * Loads a job profile form and copies each field into per-field LiveData: text fields get their
 * value, and fields with options get their selected option ids. Edits are saved through the use
 * case on ioDispatcher and then published back to those LiveData entries. Selection edits share a
 * mutex, so they run one after another. Every edit handler sets hasUnsavedChanges, and only a
 * successful submit clears it. A submit reads formData's current value, so it needs a completed
 * load first.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import form.FormData
import usecase.JobProfileUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class JobProfileFormViewModel @Inject constructor(
    private val useCase: JobProfileUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Holds fields without options; fields with options live in selectedOptionsLiveData, and each
     * load rebuilds both maps.
     */
    private val fieldValueLiveData: HashMap<String, MutableLiveData<String>> = HashMap()
    private val selectedOptionsLiveData: HashMap<String, MutableLiveData<HashSet<Int>>> = HashMap()
    private val selectionMutex = Mutex()

    var isFormInitialized = false
    var hasUnsavedChanges = false
    var isExitDialogShown = false

    /**
     * Starts holding Unit, so the first observer of formData starts a load without calling
     * loadFormData.
     */
    private val formDataTrigger = MutableLiveData(Unit)

    val formData: LiveData<Resource<FormData>> = formDataTrigger.switchMap {
        liveData {
            emit(Resource.loading(null))

            val formDataResponse = withContext(ioDispatcher) {
                useCase.getFormData()
            }
            val formData = formDataResponse.data
            if (formData != null) {
                // New LiveData instances replace the old ones, so instances read earlier from
                // fieldValues or selectedOptions stop getting updates from the edit handlers.
                selectedOptionsLiveData.clear()
                fieldValueLiveData.clear()

                formData.fields.forEach { formField ->
                    if (formField.options.isNullOrEmpty()) {
                        fieldValueLiveData[formField.fieldName] = MutableLiveData(formField.value.orEmpty())
                    } else {
                        // For options with ids 1, 2 and 3 where only 2 and 3 are selected, the
                        // field maps to {2, 3}.
                        val selectedIds = formField.options
                            .filter { it.isSelected }
                            .mapTo(HashSet()) { it.id }
                        selectedOptionsLiveData[formField.fieldName] = MutableLiveData(selectedIds)
                    }
                }
            }

            // Emitted even when data is null, so error resources reach observers while the maps
            // keep their earlier contents.
            emit(formDataResponse)
        }
    }

    val fieldValues: Map<String, LiveData<String>>
        get() = fieldValueLiveData

    val selectedOptions: Map<String, LiveData<HashSet<Int>>>
        get() = selectedOptionsLiveData

    private val submitTrigger: MutableLiveData<Unit> = MutableLiveData()

    val submitFormResponse: LiveData<Resource<Unit>> = submitTrigger.switchMap {
        liveData {
            withContext(ioDispatcher) {
                // If no load has produced data, nothing is emitted and submitFormResponse keeps
                // its previous value.
                val form = formData.value ?: return@withContext
                val formDataResponse = form.data ?: return@withContext

                // Sends the field list from the last loaded response, and isFilled tells the use
                // case whether a seeker profile already exists.
                val result = useCase.validateAndSubmitForm(
                    rawFields = formDataResponse.fields,
                    hasSeekerProfileCreated = formDataResponse.isFilled,
                )

                emit(result)
                // A failed submit leaves hasUnsavedChanges as it was.
                if (result.status == ApiCallStatus.SUCCESS) {
                    hasUnsavedChanges = false
                }
            }
        }
    }

    fun onBulkSelectionUpdate(fieldName: String, selectedIds: HashSet<Int>) {
        // The save runs on ioDispatcher, and the new value is set back on the main
        // thread.
        viewModelScope.launch {
            selectionMutex.withLock {
                withContext(ioDispatcher) { useCase.saveSelectedOptions(fieldName, selectedIds) }
                // getOrPut adds an entry for a field that the last load did not include.
                selectedOptionsLiveData.getOrPut(fieldName) { MutableLiveData() }.value = selectedIds
            }
        }
        // Set at once, before the launched save finishes.
        hasUnsavedChanges = true
    }

    fun onValueChange(fieldName: String, fieldValue: String) {
        viewModelScope.launch {
            withContext(ioDispatcher) { useCase.saveField(fieldName, fieldValue) }
            // Published only after the save returns, so a save that throws leaves the old value
            // showing.
            fieldValueLiveData.getOrPut(fieldName) { MutableLiveData() }.value = fieldValue
        }
        hasUnsavedChanges = true
    }

    fun onValueToggle(fieldName: String, optionId: Int, isSelected: Boolean, isMultiSelect: Boolean) {
        viewModelScope.launch {
            // The current set is read from the LiveData value; toggles run one at a time, so
            // each builds on the selection left by the previous one.
            selectionMutex.withLock {
                // An unknown field starts from an empty set, so the toggle builds its result from
                // nothing.
                val currentSelected = selectedOptionsLiveData[fieldName]?.value ?: emptySet()
                val updated = withContext(ioDispatcher) {
                    useCase.updateSelectedOption(
                        fieldName = fieldName,
                        selectedOptionIds = currentSelected,
                        toggleId = optionId,
                        isSingleSelect = !isMultiSelect,
                        isSelected = isSelected,
                    )
                }
                selectedOptionsLiveData.getOrPut(fieldName) { MutableLiveData() }.value = updated
            }
        }
        hasUnsavedChanges = true
    }

    fun loadFormData() {
        // Re-setting Unit still triggers switchMap, which reloads the form even though the value
        // is unchanged.
        formDataTrigger.value = Unit
    }

    fun submitForm() {
        // submitTrigger starts empty, so nothing is submitted until this is called.
        submitTrigger.value = Unit
    }
}
