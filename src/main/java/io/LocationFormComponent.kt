package io

import androidx.lifecycle.MediatorLiveData
import livedata.combineWith
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField

class LocationFormComponent(
    override val dataModel: LocationFormField,
    override val title: String,
    override val isChildComponent: Boolean,
    override val fields: List<FormComponent<out DynamicFormField>>,
) : CompositeFormComponent<LocationFormField>(dataModel, title, isChildComponent, fields) {
    override val errorMessages = MediatorLiveData<String>()
    override fun hasValidFields(): Boolean {
        return anyFieldValid
    }

    init {
        fields.forEach { componentI ->
            errorMessages.addSource(componentI.errorMessages.combineWith(componentI.validity)) {
                var firstError: String? = null

                // Takes the first non-null error among fields whose validity is true
                for (component in fields) {
                    if (component.validity.value == true) {
                        firstError = component.errorMessages.value
                    }
                    if (firstError != null) {
                        break
                    }
                }
                errorMessages.value = firstError
            }
        }
    }


    /**
     * Evaluated once at construction, so later edits to child fields do not change what
     * hasValidFields returns.
     */
    private val anyFieldValid = fields.any { it.hasValidFields() }

    override fun toDataModel(): LocationFormField = dataModel.copy(fields = fields.map { it.toDataModel() })
    override fun addToDraftBundle(draftBundle: HashMap<String, Any?>) {
        fields.forEach { it.addToDraftBundle(draftBundle) }
    }
}
