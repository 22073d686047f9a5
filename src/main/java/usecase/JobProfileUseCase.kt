/*
 * Loads, fills and submits the job seeker profile form, picking status and form endpoints by the
 * profile variant that abTestHelper reports. Values the user enters are saved per field name as
 * strings through the repository, with option selections stored as comma-joined ids that
 * resolveValues reads back to mark options selected. The V2 and V3 loaders fetch the profile
 * status and the form concurrently in the caller's scope, then pass the status flag to the
 * transformer. Submission creates or updates the profile and keeps the request map locally only
 * when the call succeeds.
 */
package usecase

import app.jobs3.ABTestHelper
import jobs.form.field.FieldType
import form.FormData
import formfield.isMultiSelectField
import usecase.JobFormUseCase
import io.FormComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPreferenceStatusData
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField
import mapper.FiltersTransformer
import jobs.seeker.ui.ProfileVersion
import repo.ProfileRepository
import response.FormResponse
import javax.inject.Inject

class JobProfileUseCase @Inject constructor(
    private val repository: ProfileRepository,
    private val transformer: FiltersTransformer,
    private val formUseCase: JobFormUseCase,
    private val abTestHelper: ABTestHelper,
) {
    /**
     * Each field is first filled from saved values, and isFilled becomes true when at least one
     * resolved field has a non-empty value or a selected option. For example, one saved text value
     * among ten empty fields is enough.
     */
    suspend fun getFormData(): Resource<FormData> =
        repository.getForm().map { formData ->
            formData.let {
                val resolvedFields = it.fields.map { field -> resolveValues(field) }
                it.copy(fields = resolvedFields, isFilled = resolvedFields.any { field -> field.hasValue() })
            }
        }

    suspend fun getFormDataV2(
        coroutineScope: CoroutineScope,
        isOnBoardingForm: Boolean,
        deeplinkData: Map<String, Any?>,
    ): Resource<FormResponse> =
        with(coroutineScope) {
            // Both async blocks start before either is awaited, so the status call and the
            // latest-profile plus form calls run at the same time.
            val jobProfileStatusDeferred = async { repository.getProfileStatusV2() }
            val formResultDeferred =
                async {
                    val latestProfile = repository.getLatestProfile()
                    val latestProfileData = latestProfile?.let { formUseCase.parseFormData(it) }
                    // With map plus, keys from the parsed latest profile replace matching deeplink
                    // keys. A deeplink entry city=A and a profile entry city=B send city=B. When
                    // there is no latest profile, the deeplink data goes through unchanged.
                    repository.getFormV2(isOnBoardingForm, deeplinkData + (latestProfileData ?: emptyMap()))
                }
            val jobProfileStatusResult = jobProfileStatusDeferred.await()
            // A missing profile (404) is not an error here, it only means no status yet
            if (jobProfileStatusResult.data == null && jobProfileStatusResult.statusCode != 404) {
                // A status failure other than 404 is returned as-is with null data, and the result
                // of the form request that was already started is not used.
                return@with Resource(jobProfileStatusResult.status, null, jobProfileStatusResult.message, jobProfileStatusResult.statusCode)
            }
            // Data can only be null here after a 404, and both that case and a false status give
            // false.
            val jobProfileStatus = jobProfileStatusResult.data?.status == true

            formResultDeferred.await().map { form ->
                form.let { transformer.transform(it, jobProfileStatus) }
            }
        }

    suspend fun getFormDataV3(
        coroutineScope: CoroutineScope,
        isOnBoardingForm: Boolean,
        deeplinkData: Map<String, String>,
    ): Resource<FormResponse> =
        with(coroutineScope) {
            // Same flow as getFormDataV2, but with the V3 status, latest-profile and form
            // endpoints.
            val jobProfileStatusDeferred = async { repository.getProfileStatusV3() }
            val formResultDeferred =
                async {
                    val latestProfile = repository.getLatestProfileV3()
                    val latestProfileData = latestProfile?.let { formUseCase.parseFormData(it) }
                    repository.getFormV3(isOnBoardingForm, deeplinkData + (latestProfileData ?: emptyMap()))
                }
            val jobProfileStatusResult = jobProfileStatusDeferred.await()
            // A missing profile (404) is not an error here, it only means no status yet
            if (jobProfileStatusResult.data == null && jobProfileStatusResult.statusCode != 404) {
                return@with Resource(jobProfileStatusResult.status, null, jobProfileStatusResult.message, jobProfileStatusResult.statusCode)
            }
            val jobProfileStatus = jobProfileStatusResult.data?.status == true

            formResultDeferred.await().map { form ->
                form.let { transformer.transform(it, jobProfileStatus) }
            }
        }

    /**
     * Each component writes its own entries into the shared map through addTo, in list order.
     */
    fun buildRequestMap(fields: List<FormComponent<out DynamicFormField>>): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            fields.forEach {
                it.addTo(this)
            }
        }

    suspend fun getCurrentProfile() = repository.getCurrentProfile()

    /**
     * Both V2 variants use the V2 status endpoint. A 404 keeps the response's other fields but
     * becomes SUCCESS with an unfilled status, so callers can treat "no profile" like an
     * incomplete one.
     */
    suspend fun getJobProfileStatus(): Resource<JobSeekerPreferenceStatusData> {
        val response =
            when (abTestHelper.getMandatoryProfileVariant()) {
                ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN,
                ProfileVersion.PROFILE_V2,
                -> repository.getProfileStatusV2()

                ProfileVersion.PROFILE_V1 -> repository.getProfileStatusV1()
                ProfileVersion.PROFILE_V3 -> repository.getProfileStatusV3()
            }
        // No profile yet (404) counts as a successful, unfilled status
        if (response.statusCode == 404) {
            return response.copy(status = ApiCallStatus.SUCCESS, data = JobSeekerPreferenceStatusData(false))
        }
        return response
    }

    suspend fun getJobProfileMandatoryStatus(): Resource<JobSeekerPreferenceStatusData> {
        val response =
            when (abTestHelper.getMandatoryProfileVariant()) {
                ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN,
                ProfileVersion.PROFILE_V2,
                -> repository.getProfileStatusV2()

                ProfileVersion.PROFILE_V1 -> repository.getProfileStatusV1()
                // Only V3 differs from getJobProfileStatus. It reads the mandatory-completion flag
                // and wraps it, so a null flag becomes false.
                ProfileVersion.PROFILE_V3 ->
                    repository
                        .getMandatoryProfileStatusV3()
                        .map { isComplete -> JobSeekerPreferenceStatusData(isComplete == true) }
            }
        // No profile yet (404) counts as a successful, unfilled status
        if (response.statusCode == 404) {
            return response.copy(status = ApiCallStatus.SUCCESS, data = JobSeekerPreferenceStatusData(false))
        }
        return response
    }

    suspend fun getJobSearchAndFilterData(): Resource<JobFeedSearchAndFiltersDataModel> =
        repository
            .getJobSearchAndFilterData()
            .let {
                // Missing data is reported as an error with an empty message, even when the call
                // itself succeeded, so callers never get a success without data.
                if (it.data == null) {
                    Resource.error("", null)
                } else {
                    it
                }
            }

    suspend fun getJobProfileStats() = repository.getJobProfileStats()

    suspend fun getProfileTabs() = repository.getProfileTabs()

    /**
     * A field counts as filled by non-empty text or by any selected option. Null value and null
     * options both count as empty.
     */
    private fun JobFormField.hasValue(): Boolean =
        value?.isNotEmpty() == true ||
            options?.any { it.isSelected } == true

    /**
     * When nothing is saved under the field name, the field is returned untouched, so saved values
     * only ever override what the server sent.
     */
    fun resolveValues(jobFormField: JobFormField): JobFormField {
        val latestValue =
            repository.getSavedFieldValue(jobFormField.fieldName)
                ?: return jobFormField

        // For multi-select fields, the saved string is read as comma-separated ids. "3,7" selects
        // options 3 and 7 and deselects every other option. An empty string clears all selections.
        // A non-numeric piece makes toInt throw NumberFormatException.
        return if (jobFormField.isMultiSelectField) {
            val selectedValueSet =
                if (latestValue.isEmpty()) {
                    emptySet()
                } else {
                    latestValue.split(",").map { it.toInt() }.toSet()
                }

            jobFormField.copy(
                options =
                    jobFormField.options?.map { jobFormOption ->
                        jobFormOption.copy(isSelected = selectedValueSet.contains(jobFormOption.id))
                    },
            )
        } else {
            // For every other field, the saved string replaces the value.
            jobFormField.copy(value = latestValue)
        }
    }

    suspend fun getFormDataByVersion(
        coroutineScope: CoroutineScope,
        isEdit: Boolean,
        deeplinkData: Map<String, String>,
    ): Resource<FormResponse> =
        when (abTestHelper.getMandatoryProfileVariant()) {
            // PROFILE_V1 also loads the V2 form, and only PROFILE_V3 uses the V3 form. isEdit is
            // forwarded as the isOnBoardingForm argument.
            ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN,
            ProfileVersion.PROFILE_V2,
            ProfileVersion.PROFILE_V1,
            -> getFormDataV2(coroutineScope, isEdit, deeplinkData)

            ProfileVersion.PROFILE_V3 -> getFormDataV3(coroutineScope, isEdit, deeplinkData)
        }

    suspend fun submitFormV2(
        formRequestData: HashMap<String, Any>,
        hasSeekerProfileCreated: Boolean,
    ): Resource<Unit> {
        val response =
            if (!hasSeekerProfileCreated) {
                repository.createProfile(formRequestData)
            } else {
                repository.updateProfile(formRequestData)
            }

        // The submitted map is stored only after a successful call, so a failed submit leaves the
        // previously stored form as it was.
        if (response.status == ApiCallStatus.SUCCESS) {
            repository.saveSubmittedForm(formRequestData)
        }

        return response
    }

    suspend fun submitForm(
        fields: List<FormComponent<out DynamicFormField>>,
        hasSeekerProfileCreated: Boolean,
    ): Resource<Unit> = submitFormV2(buildRequestMap(fields), hasSeekerProfileCreated)

    suspend fun saveField(
        fieldName: String,
        value: String,
    ) {
        repository.saveFieldValue(fieldName, value)
    }

    suspend fun saveSelectedOptions(
        fieldName: String,
        selectedOptionIds: HashSet<Int>,
    ) {
        // This is the same comma format that resolveValues parses. An empty set saves an empty
        // string, which resolves to no selection.
        val newSelectedOptionsIntString = selectedOptionIds.joinToString(separator = ",")
        saveField(fieldName, newSelectedOptionsIntString)
    }

    suspend fun updateSelectedOption(
        fieldName: String,
        selectedOptionIds: Set<Int>,
        toggleId: Int,
        isSingleSelect: Boolean,
        isSelected: Boolean,
    ): HashSet<Int> {
        // The input set is copied, so the caller's set is not mutated.
        val newSelectedOption: HashSet<Int> =
            HashSet(selectedOptionIds).apply {
                // For single-select, clearing first keeps at most one id. From {2,5}, toggling 7
                // on gives {7}, and toggling it off gives an empty set.
                if (isSingleSelect) {
                    clear()
                    if (isSelected) add(toggleId)
                } else {
                    // multi select
                    if (contains(toggleId)) {
                        if (isSelected.not()) {
                            remove(toggleId)
                        }
                    } else if (!contains(toggleId) && isSelected) {
                        add(toggleId)
                    }
                }
            }
        // The updated selection is saved before it is returned, so later resolveValues calls see
        // it.
        val newSelectedOptionsIntString = newSelectedOption.joinToString(separator = ",")
        saveField(fieldName, newSelectedOptionsIntString)
        return newSelectedOption
    }

    suspend fun validateAndSubmitForm(
        rawFields: List<JobFormField>,
        hasSeekerProfileCreated: Boolean,
    ): Resource<Unit> {
        // Saved local values are applied before validation, so the check runs on what the user
        // entered, not just the raw server fields.
        val resolvedJobFormFields = rawFields.map { resolveValues(it) }
        val requestMap = HashMap<String, Any>()
        resolvedJobFormFields.forEach {
            // A field is mandatory exactly when it has mandatoryError text, and that text becomes
            // the error message.
            val mandatoryErrorText = it.mandatoryError
            val fieldKey = it.fieldName
            val fieldValue: Any =
                when (it.fieldType) {
                    FieldType.INPUT,
                    FieldType.TEXT,
                    -> {
                        val textVal = it.value
                        if (mandatoryErrorText != null && (textVal.isNullOrEmpty())) {
                            // The return exits the whole function on the first failing field in
                            // list order, before any network call or save.
                            return Resource.error(mandatoryErrorText, null)
                        }
                        textVal ?: ""
                    }

                    FieldType.RADIO -> {
                        // For radio fields, only the first selected option counts, and its id is
                        // sent as a string.
                        val selectedId =
                            it.options
                                ?.firstOrNull { option ->
                                    option.isSelected
                                }?.id
                        if (mandatoryErrorText != null && selectedId == null) {
                            return Resource.error(mandatoryErrorText, null)
                        }
                        selectedId?.toString() ?: ""
                    }

                    FieldType.CHECKBOX -> {
                        val selectedIds =
                            it.options
                                ?.filter { option -> option.isSelected }
                                ?.map { option ->
                                    option.id
                                } ?: emptyList()
                        if (mandatoryErrorText != null && selectedIds.isEmpty()) {
                            return Resource.error(mandatoryErrorText, null)
                        }
                        // Checkbox ids are sent as a list of Int, not the comma string used for
                        // local storage. An unselected, non-mandatory checkbox sends an empty
                        // list.
                        selectedIds
                    }

                    else -> it.value ?: ""
                }
            // The field name is the request key, so a later field with the same name overwrites an
            // earlier one.
            requestMap[fieldKey] = fieldValue
        }

        // From here on, create or update and the store-on-success step follow the same rules as
        // submitFormV2.
        val response =
            if (!hasSeekerProfileCreated) {
                repository.createProfile(requestMap)
            } else {
                repository.updateProfile(requestMap)
            }

        if (response.status == ApiCallStatus.SUCCESS) {
            repository.saveSubmittedForm(requestMap)
        }

        return response
    }
}
