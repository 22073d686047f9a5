/*
 * Groups child form components into one section. Its error is the first visible child's error, and
 * its drafts and model copy come from its children.
 */
package io

import androidx.lifecycle.MediatorLiveData
import livedata.combineLatest
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField

class InputSectionComponent(
    override val dataModel: InputSectionFormField,
    override val title: String?,
    override val isChildComponent: Boolean,
    override val fields: List<FormComponent<out DynamicFormField>>
) : CompositeFormComponent<InputSectionFormField>(dataModel, title, isChildComponent, fields) {

    /**
     * True when any child was filled remotely, read once at construction.
     */
    override val isFilledRemotely: Boolean = fields.any { it.isFilledRemotely }

    private val errorMessages: MediatorLiveData<String?> = MediatorLiveData<String?>()

    override val errorLiveData: MediatorLiveData<String?> get() = errorMessages

    init {
        fields.forEach { component ->
            val errorTicker = combineLatest(
                component.errorLiveData,
                component.visibleLive
            )
            // Shows the error of the first visible field that has one
            errorMessages.addSource(errorTicker) {
                // A change in any child rescans all fields in list order, so the earliest visible
                // child with an error wins. A child whose visibility is unset counts as hidden.
                errorMessages.value = fields.firstNotNullOfOrNull { field ->
                    field.takeIf { it.visibleLive.value == true }?.errorLiveData?.value
                }
            }
        }
    }

    override fun putDraft(draftBundle: HashMap<String, Any?>) {
        // Children write into the same bundle in order, so a later child with a duplicate key
        // overwrites an earlier one.
        fields.forEach { it.putDraft(draftBundle) }
    }

    override fun copyWithValue(): InputSectionFormField {
        return dataModel.copy(
            fields = fields.map { it.copyWithValue() }
        )
    }
}
