/*
 * Loads a dynamic job-profile form, submits it, and tracks whether its experience and
 * qualification answers changed. Posting a map through setDeeplinkData drives formResponse, which
 * emits loading and then the use case's result. submitForm drives submitResponse, which sends the
 * fields of the last loaded form. Edit mode is read when the load runs, so setEditMode must be
 * called before the deeplink map is posted. Change detection needs bindInitialData with the loaded
 * components and storeFormData with the entered values before hasFormChanged gives a meaningful
 * answer.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import usecase.JobProfileUseCase
import io.FormComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.viewmodel.toSingleEvent
import app.media.mapsEqual
import javax.inject.Inject

class JobProfileFormV2ViewModel @Inject constructor(
    private val useCase: JobProfileUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private var editMode = false
    private var formSubmitted = false
    private val deeplinkInput = MutableLiveData<Map<String, String>>()

    /**
     * Each new deeplink map starts a fresh load, because switchMap drops the previous liveData
     * source.
     */
    val formResponse = deeplinkInput.switchMap {
        liveData {
            emit(Resource.loading(null))
            // Runs on the main thread: the form's components are LiveData set as they are built (the
            // calls themselves suspend without blocking).
            emit(useCase.getFormDataByVersion(viewModelScope, isEditMode(), it))
        }
    }

    private val submitTrigger = MutableLiveData<Unit>()
    val submitResponse = submitTrigger.switchMap {
        liveData {
            withContext(ioDispatcher) {
                // Nothing is emitted when no form has loaded, or when the response has no data, as
                // in the loading state.
                val response = formResponse.value ?: return@withContext
                val formData = response.data ?: return@withContext
                val input = useCase.submitForm(formData.formFields, formData.isDraft)
                emit(input)
            }
        }
    }.toSingleEvent()

    val loadingState = MutableLiveData<Boolean>()

    private val initialFormData = HashMap<String, Any?>()
    private val currentFormData = HashMap<String, Any?>()

    fun setDeeplinkData(deeplinkData: Map<String, String>) {
        deeplinkInput.postValue(deeplinkData)
    }

    fun serializeFormData(): String {
        val g = Gson()
        // Before any form has loaded, this serializes the request map built from an empty field
        // list.
        return g.toJson(useCase.buildRequestMap(formResponse.value?.data?.formFields.orEmpty()))
    }

    fun isFormSubmitted(): Boolean {
        return this.formSubmitted
    }

    fun isEditMode(): Boolean {
        return this.editMode
    }

    fun retryLastRequest() {
        // Re-posting the same map still makes switchMap build a new liveData block, so the form is
        // fetched again.
        deeplinkInput.postValue(deeplinkInput.value)
    }

    fun bindInitialData(
        formData: List<FormComponent<out DynamicFormField>>
    ) {
        // Only these two fields feed the baseline, and the matching component populates
        // initialFormData. A field that is absent leaves the map untouched.
        formData.firstOrNull { it.dataModel.fieldName == "experience" }
            ?.populate(initialFormData)

        formData.firstOrNull { it.dataModel.fieldName == "qualification" }
            ?.populate(initialFormData)
    }

    fun storeFormData(formData: Map<String, Any?>) {
        // A missing key is stored as null, so currentFormData always holds both keys after this
        // call.
        currentFormData["experience"] = formData.getOrDefault("experience", null)
        currentFormData["qualification"] = formData.getOrDefault("qualification", null)
    }

    fun setEditMode(value: Boolean) {
        this.editMode = value
    }

    fun setFormSubmitted(value: Boolean) {
        this.formSubmitted = value
    }

    fun submitForm() {
        submitTrigger.postValue(Unit)
    }

    fun hasFormChanged(): Boolean {
        // Changes to any field other than experience and qualification never count here, since
        // neither map holds them.
        return !initialFormData.mapsEqual(currentFormData)
    }
}
