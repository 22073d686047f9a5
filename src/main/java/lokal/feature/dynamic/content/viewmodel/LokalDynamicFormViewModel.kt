/*
 * Holds the state of one dynamic form: a host supplies the full field list through setFields, and
 * fields republishes only the enabled ones, re-filtering whenever any field's enabled flag
 * changes. Validation, resets, draft maps and submission walk that enabled list, while findField
 * searches the full list. Analytics callbacks are kept per form name and fired on demand, and
 * course lists pass through separate primary and secondary channels. Location lookups turn a
 * device fix plus current field values into a request id, then fetch the result on the IO
 * dispatcher.
 */
package lokal.feature.dynamic.content.viewmodel

import app.analytics2.AnalyticsEventBuilder
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.tracking2.Event2 as Event
import io.CompositeFormComponent
import io.FormComponent
import io.LocationFormComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.viewmodel.toSingleEvent
import usecase.JobFormUseCase
import javax.inject.Inject

class LokalDynamicFormViewModel @Inject constructor(
    private val useCase: JobFormUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Used when there is no field or no location, so the mapped data is null whatever the resource
     * holds.
     */
    private object EmptyLocationMapper : Function1<Location, Map<String, SelectionOption>?> {
        override fun invoke(p1: Location): Map<String, SelectionOption>? {
            return null
        }
    }

    // Republishes only the enabled fields whenever any field's enabled state changes.
    private object ActiveFieldsMapper :
        Function1<List<FormComponent<out DynamicFormField>>, LiveData<List<FormComponent<out DynamicFormField>>>> {
        /**
         * One shared observer watches every field's enabledLive, so a change in any field
         * republishes. The mediator only forwards while observed, and switchMap drops it once
         * fieldsSource gets a new list.
         */
        override fun invoke(p1: List<FormComponent<out DynamicFormField>>): LiveData<List<FormComponent<out DynamicFormField>>> {
            val liveData = MediatorLiveData<List<FormComponent<out DynamicFormField>>>()
            val observer: Observer<Boolean> =
                Observer<Boolean> { publishActiveFields(liveData, p1, it) }
            for (field in p1) {
                liveData.addSource(field.enabledLive, observer)
            }
            return liveData
        }

        private fun publishActiveFields(
            liveData: MediatorLiveData<List<FormComponent<out DynamicFormField>>>,
            fields: List<FormComponent<out DynamicFormField>>,
            changedFlag: Boolean
        ) {
            // Built from each field's current value, so a field whose enabledLive is still null
            // counts as disabled.
            val activeFields = fields.filterTo(ArrayList()) { it.enabledLive.value == true }
            liveData.value = activeFields
        }
    }

    val loadingState = MutableLiveData(false)
    val submittingState = MutableLiveData(false)

    /**
     * Holds every field, enabled or not; findField reads this, while the other methods read the
     * filtered fields.
     */
    private val fieldsSource = MutableLiveData<List<FormComponent<out DynamicFormField>>>()

    val fields = fieldsSource.switchMap(ActiveFieldsMapper).toSingleEvent()

    /**
     * Keyed by form name; registering again under the same name replaces the earlier callback.
     */
    private val primaryCallbacks =
        hashMapOf<String, (eventName: String, bundleBuilder: AnalyticsEventBuilder) -> Unit>()

    private val secondaryCallbacks =
        hashMapOf<String, (eventName: String, bundleBuilder: AnalyticsEventBuilder) -> Unit>()

    private val primaryCourses = MutableLiveData<CoursesList>()
    val primaryCoursesData: LiveData<CoursesList> = primaryCourses

    private val secondaryCourses = MutableLiveData<CoursesList>()
    val secondaryCoursesData: LiveData<CoursesList> = secondaryCourses

    val primaryCoursesResult = MutableLiveData<CoursesList>()
    val secondaryCoursesResult = MutableLiveData<CoursesList>()

    /** Whether the form has been validated (submitted), so fields show their errors; observable. */
    val validationTriggered = MutableLiveData(false)
    /**
     * Reads false while validationTriggered is null; setting it writes straight to that LiveData,
     * so it must run on the main thread.
     */
    var submitted: Boolean
        get() = validationTriggered.value == true
        set(value) { validationTriggered.value = value }

    // Every enabled field, including nested ones, has to be valid.
    private fun allFieldsValid(fields: List<FormComponent<out DynamicFormField>>): Boolean {
        for (field in fields) {
            // A disabled composite is skipped along with all its children, whatever their errors.
            if (field.enabledLive.value != true) {
                continue
            }

            if (!field.hasNoError) {
                return false
            }

            // The composite's own error is checked first, then its children recursively.
            if (field is CompositeFormComponent && !allFieldsValid(field.fields)) {
                return false
            }
        }
        return true
    }

    private fun resetFieldValues(field: FormComponent<out DynamicFormField>) {
        // Children get their reset events before the parent does.
        if (field is CompositeFormComponent) {
            for (childField in field.fields) {
                resetFieldValues(childField)
            }
        }
        field.valueResetEvent.value = Event(Unit)
    }

    private fun resetFieldErrors(field: FormComponent<out DynamicFormField>) {
        if (field is CompositeFormComponent) {
            for (childField in field.fields) {
                resetFieldErrors(childField)
            }
        }
        field.errorResetEvent.value = Event(Unit)
    }

    private fun <T : FormComponent<out DynamicFormField>> findFieldIn(
        fieldName: String,
        fields: List<FormComponent<out DynamicFormField>>,
        type: Class<T>
    ): T? {
        for (field in fields) {
            // The first name match ends the search, so a wrong-typed match yields null even if a
            // deeper field with that name has the right type.
            if (field.dataModel.fieldName == fieldName) {
                return if (type.isInstance(field)) {
                    @Suppress("UNCHECKED_CAST") field as? T
                } else {
                    null
                }
            }

            if (field is CompositeFormComponent) {
                val existing = findFieldIn(fieldName, field.fields, type)
                if (existing != null) {
                    return existing
                }
            }
        }
        return null
    }

    fun trackForm(formName: String, didLaunch: Boolean) {
        if (didLaunch) {
            useCase.trackForm(formName)
        }
    }

    fun dispatchSecondaryEvent(
        formName: String,
        eventName: String,
        extraPropertiesBundleBuilder: AnalyticsEventBuilder
    ) {
        // Does nothing when no callback is registered for formName.
        secondaryCallbacks[formName]?.invoke(eventName, extraPropertiesBundleBuilder)
    }

    fun dispatchPrimaryEvent(
        formName: String,
        eventName: String,
        extraPropertiesBundleBuilder: AnalyticsEventBuilder
    ) {
        primaryCallbacks[formName]?.invoke(eventName, extraPropertiesBundleBuilder)
    }

    fun updateCourses(list: CoursesList?, forPrimaryContent: Boolean) {
        if (forPrimaryContent) {
            // postValue lets callers run off the main thread, but the value lands later, which
            // postCoursesResult has to allow for.
            primaryCourses.postValue(list)
        } else {
            secondaryCourses.postValue(list)
        }
    }

    fun isFormValid(): Boolean? {
        // Null until fields has emitted a list; an empty list counts as valid.
        return fields.value?.let { allFieldsValid(it) }
    }

    fun addSecondaryCallback(
        formName: String,
        callback: (String, AnalyticsEventBuilder) -> Unit
    ) {
        secondaryCallbacks[formName] = callback
    }

    fun addPrimaryCallback(
        formName: String,
        callback: (eventName: String, bundleBuilder: AnalyticsEventBuilder) -> Unit
    ) {
        primaryCallbacks[formName] = callback
    }

    fun clearAllErrors() {
        val allFields = fields.value ?: return
        for (field in allFields) {
            resetFieldErrors(field)
        }
    }

    fun clearAllValues() {
        val allFields = fields.value ?: return
        for (field in allFields) {
            resetFieldValues(field)
        }
    }

    /**
     * Unlike submitForm, every enabled top-level field writes its draft, whether draftable or not.
     */
    fun toFieldValueMap(): HashMap<String, Any?> =
        HashMap<String, Any?>().also { map ->
            fields.value?.forEach { field -> field.putDraft(map) }
        }

    fun fetchLocation(
        resource: Resource<Location>,
        field: LocationFormComponent?
    ): LiveData<Resource<Map<String, SelectionOption>?>> {
        val location = resource.data
        // A missing field or missing fix returns at once without contacting the use case.
        val data = if (field == null || location == null) {
            MutableLiveData(resource.map(EmptyLocationMapper))
        } else {
            val formName = field.dataModel.locationExtractionUrl
            // Starts from the enabled fields' draft values; latitude and longitude are then
            // written as strings, overwriting any drafts under those keys.
            val bundle = toFieldValueMap()

            bundle["latitude"] = location.latitude.toString()
            bundle["longitude"] = location.longitude.toString()

            // The request is created right away, while the liveData block runs only once observed,
            // fetching the result for that uid on ioDispatcher.
            val uid = useCase.createLocationRequest(formName, bundle)
            liveData {
                withContext(ioDispatcher) {
                    emit(useCase.fetchLocationResult(uid))
                }
            }
        }
        return data.toSingleEvent()
    }

    fun <T : FormComponent<out DynamicFormField>> findField(fieldName: String, type: Class<T>): T? {
        val fieldList = fieldsSource.value ?: return null
        return findFieldIn(fieldName, fieldList, type)
    }

    fun findFirstInvalidIndex(): Int? {
        val list = fields.value ?: return null
        // Checks enabled top-level fields only and returns -1, not null, when none has an error.
        return list.indexOfFirst { !it.hasNoError }
    }

    fun submitForm(formName: String) {
        // Set before the map is built, so fields start showing their errors.
        submitted = true
        val valueMap = HashMap<String, Any?>().also {
            fields.value?.forEach { field ->
                if (field.dataModel.draftable == true) {
                    field.putDraft(it)
                }
            }
        }
        useCase.submitFormData(formName, valueMap)
    }

    fun postCoursesResult(forPrimaryContent: Boolean) {
        if (forPrimaryContent) {
            // Copies whatever primaryCoursesData holds now, which may not yet include a value
            // still pending from updateCourses.
            primaryCoursesResult.postValue(primaryCoursesData.value)
        } else {
            secondaryCoursesResult.postValue(secondaryCoursesData.value)
        }
    }

    fun setFields(fields: List<FormComponent<out DynamicFormField>>) {
        // Uses setValue, so it must be called on the main thread; it replaces the whole list and
        // re-subscribes the enabled-state filter.
        fieldsSource.value = fields
    }

}
