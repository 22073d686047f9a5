/*
 * Groups child form fields into one location field. Its error is the first error among its visible
 * children, in field order, and it counts as filled remotely when any child was. Copying and draft
 * saving delegate to every child.
 */
package io

import androidx.lifecycle.MediatorLiveData
import livedata.combineLatest
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField

class LocationFormComponent(
    override val dataModel: LocationFormField,
    override val title: String?,
    override val isChildComponent: Boolean,
    override val fields: List<FormComponent<out DynamicFormField>>,
) : CompositeFormComponent<LocationFormField>(dataModel, title, isChildComponent, fields) {
    val errorMessages = MediatorLiveData<String?>()
    override val errorLiveData: MediatorLiveData<String?> get() = errorMessages
    override val isFilledRemotely: Boolean
        get() = anyFieldValid

    init {
        // Each child's error and visibility are observed. Any change rescans all children from the
        // top, so the reported error follows field order, not which field changed.
        fields.forEach { componentI ->
            errorMessages.addSource(combineLatest(componentI.errorLiveData, componentI.visibleLive)) {
                var firstError: String? = null

                // Takes the first non-null error among fields whose validity is true
                for (component in fields) {
                    // Hidden children are skipped. A visible child with no error leaves firstError
                    // null, so the scan goes on to the next child.
                    if (component.visibleLive.value == true) {
                        firstError = component.errorLiveData.value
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
     * Computed once at construction from the children's state at that time, so later changes to
     * the children do not update it.
     */
    private val anyFieldValid = fields.any { it.isFilledRemotely }

    override fun copyWithValue(): LocationFormField = dataModel.copy(fields = fields.map { it.copyWithValue() })
    override fun putDraft(draftBundle: HashMap<String, Any?>) {
        fields.forEach { it.putDraft(draftBundle) }
    }
}
