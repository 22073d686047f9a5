/*
 * Holds a choice field's selection as LiveData. It starts from the pre-selected options that have
 * an id, plus any option flagged selected. toggleOption and setSelectedOptions replace that set,
 * and each change recomputes the min/max error message. copyWithValue and putDraft read the set
 * back out. Every field type other than checkbox is treated as single selection.
 */
package io

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.tracking2.Event2
import jobs.form.field.FieldType
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import org.apache.commons.lang3.builder.HashCodeBuilder

class SelectionFormComponent(
    override val dataModel: SelectionFormField,
    override val title: String?,
    override val isChildComponent: Boolean,
) : FormComponent<SelectionFormField>(dataModel, title, isChildComponent) {

    val selectedOptions = MutableLiveData(
        hashSetOf<SelectionOption>().apply {
            dataModel.preSelectedOptions?.forEach {
                if (it.id != null) add(it)
            }
            dataModel.options?.forEach {
                if (it.selected == true) add(it)
            }
        },
    )
    val singleSelection = dataModel.fieldType != FieldType.CHECKBOX
    val errorMessages = MediatorLiveData<String?>()
    override val errorLiveData: MediatorLiveData<String?> get() = errorMessages
    override fun describeProperties(): Map<String, String> {
        return super.describeProperties() + mapOf(
            "selectedOptions" to describe(selectedOptions),
        )
    }

    /**
     * Reads the original model, not selectedOptions, so it reflects what was filled remotely even
     * after the user changes the selection.
     */
    override val isFilledRemotely: Boolean get() {
        return with(dataModel) {
            if (!preSelectedOptions.isNullOrEmpty())
                true
            else
                options?.any { it.selected == true } ?: false
        }
    }

    override fun appendState(): HashCodeBuilder {
        return super.appendState().append(selectedOptions.value)
    }

    init {
        errorMessages.addSource(selectedOptions) { selectedValue ->
            val selected: Set<SelectionOption> = selectedValue.orEmpty()
            // The min error applies when fewer options than the required count are chosen, or when
            // the first option has no id. For example, a minimum of 2 with one option selected
            // gives the min error.
            val minError = dataModel.minSelectionRequired?.takeIf {
                selected.size < it.count ||
                    selected.firstOrNull()?.id == null
            }?.mandatoryError
            val maxSelection = dataModel.maxSelectionRequired
            // A max violation wins over the min error. With a maximum of 3 and four options
            // selected, the max error is shown.
            val error = if (maxSelection != null && selected.size > maxSelection.count)
                maxSelection.mandatoryError
            else
                minError
            errorMessages.value = error
        }
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
            other is SelectionFormComponent &&
            selectedOptions.value == other.selectedOptions.value
    }

    /**
     * Only base-class state feeds the hash, so components that are equal here still share a hash
     * code.
     */
    override fun hashCode(): Int = super.hashCode()

    fun toggleOption(option: SelectionOption, isSelected: Boolean): HashSet<SelectionOption> {
        // Copies the set, so the LiveData receives a new set instead of its current one being
        // changed in place.
        val currentSelection = HashSet<SelectionOption>(selectedOptions.value ?: emptySet())

        // If single selection, clear existing options before adding new one
        if (singleSelection) {
            // In single selection, a call with isSelected false leaves the set empty after this
            // clear.
            currentSelection.clear()
        }

        // Add or remove option based on its current selection state
        if (isSelected) {
            currentSelection.add(option)
        } else {
            currentSelection.remove(option)
        }
        selectedOptions.value = currentSelection
        return currentSelection
    }

    override fun copyWithValue(): SelectionFormField {
        return dataModel.copy(preSelectedOptions = selectedOptions.value?.toList() ?: emptyList())
    }

    override fun putDraft(draftBundle: HashMap<String, Any?>) {
        val data = if (singleSelection)
            // Single selection stores one id or null. Multi selection stores a list of ids, which
            // may include nulls.
            selectedOptions.value?.firstOrNull()?.id
        else
            selectedOptions.value?.map { it.id }
        draftBundle[dataModel.fieldName] = data
    }

    fun setSelectedOptions(options: HashSet<SelectionOption>?) {
        if(!options.isNullOrEmpty()){
            // Only a non-empty selection posts a show event. A null or empty selection just
            // replaces the value.
            showEvents.value = Event2(Unit)
        }
        selectedOptions.value = options
    }

}
