/*
 * Turns a list of dynamic form field models into a tree of form components and wires each
 * component's enabled and visible state to the fields it depends on. Building runs in three passes
 * over the same tree: create the components, index every component (nested ones included) by field
 * name, then bind dependencies through that index. Each dependency becomes a LiveData boolean, and
 * these are combined so that a component is enabled or visible only while all its constraints and
 * its parent agree. Components that watch other fields also re-emit those fields' show events on
 * their own showEvents.
 */
package app.form.visibility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.tracking2.Event2
import livedata.combineLatest
import io.CompositeFormComponent
import io.DateFormComponent
import io.FormComponent
import io.InputFormComponent
import io.InputSectionComponent
import io.LocationFormComponent
import io.SelectionFormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DummyBaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import javax.inject.Inject

class DynamicFormVisibilityBinder @Inject constructor() {

    /**
     * Indexing must finish before binding, because a constraint may name a field that comes later
     * in the list or sits inside another composite. Top-level items are created with
     * isChildComponent false, so they always get their title as label.
     */
    fun buildFormItems(dynamicFormField: List<DynamicFormField>): List<FormComponent<out DynamicFormField>> {
        val formItems = dynamicFormField.mapNotNull { createFormItem(it, false) }
        val fieldMap = HashMap<String, FormComponent<out DynamicFormField>>()
        indexFields(formItems, fieldMap)
        bindDependencies(formItems, fieldMap, parent = null)
        return formItems
    }

    private fun indexFields(
        components: List<FormComponent<out DynamicFormField>>,
        map: HashMap<String, FormComponent<out DynamicFormField>>
    ) {
        for (component in components) {
            // Names are global across nesting levels, so a later component with the same fieldName
            // replaces the earlier entry.
            map[component.dataModel.fieldName] = component
            if (component is CompositeFormComponent) {
                indexFields(component.fields, map)
            }
        }
    }

    private fun bindDependencies(
        components: List<FormComponent<out DynamicFormField>>,
        map: Map<String, FormComponent<out DynamicFormField>>,
        parent: FormComponent<out DynamicFormField>?
    ) {
        for (component in components) {
            // Passing the parent's live value nests the rule: a child inside a hidden composite
            // stays hidden even when its own constraints pass.
            bindVisibility(component.enabledLive, component.dataModel.enableOnFilling, map, parent?.enabledLive)
            bindVisibility(component.visibleLive, component.dataModel.visibleOnFilling, map, parent?.visibleLive)

            // Both constraint lists feed one set, so a field named in both is observed only once.
            val watched = (component.dataModel.enableOnFilling.orEmpty() + component.dataModel.visibleOnFilling.orEmpty())
                .map { it.fieldName }.toSet()
            if (watched.isNotEmpty()) {
                observeFieldChanges(component.showEvents, map, watched)
            }

            if (component is CompositeFormComponent) {
                bindDependencies(component.fields, map, component)
            }
        }
    }

    // The mediator turns true only while every source (constraints and parent) is true.
    private fun bindVisibility(
        mediator: MediatorLiveData<Boolean>,
        constraints: List<DynamicFieldConstraint>?,
        map: Map<String, FormComponent<out DynamicFormField>>,
        parentLive: MediatorLiveData<Boolean>?
    ) {
        // With no constraint list, the state is fixed at true and the parent's value is not added
        // as a source.
        if (constraints == null) {
            mediator.value = true
            return
        }
        // Constraints naming a field that is absent from the index are dropped rather than treated
        // as false.
        val sourceLives = constraints
            .mapNotNull { def -> map[def.fieldName]?.let { evaluateConstraint(it, def) } }
            .toMutableList()
        if (parentLive != null) {
            sourceLives += parentLive
        }
        for (live in sourceLives) {
            mediator.addSource(live) {
                // Each change re-checks all sources, and a source not yet holding a value counts
                // as false. For example, with one constraint true and the other still unset, the
                // result is false.
                mediator.value = sourceLives.all { it.value == true }
            }
        }
    }

    private fun observeFieldChanges(
        target: MediatorLiveData<Event2<Unit>>,
        map: Map<String, FormComponent<out DynamicFormField>>,
        fieldNames: Set<String>
    ) {
        for (name in fieldNames) {
            // Names missing from the index, and components without showEvents, are skipped.
            val fieldComponent = map[name] ?: continue
            val source = fieldComponent.showEvents ?: continue
            // The event carries no data; it only tells observers of the target that a watched
            // field changed.
            target.addSource(source) { target.postValue(Event2(Unit)) }
        }
    }

    private fun evaluateConstraint(
        field: FormComponent<out DynamicFormField>,
        constraint: DynamicFieldConstraint
    ): LiveData<Boolean> {
        // A field counts as satisfied while hasNoError holds, and this is re-evaluated whenever
        // its error LiveData emits.
        val existence = field.errorLiveData.map { field.hasNoError }

        return when (field) {
            is SelectionFormComponent -> {
                val values = constraint.anyOfSelectedValues
                // A null or empty value list means any selection passes the value test, which
                // leaves only the error check.
                val valuesLive: LiveData<Boolean> = if (values.isNullOrEmpty()) {
                    MutableLiveData(true)
                } else {
                    // True when any constrained value equals the id of some selected option. For
                    // example, values ["a","b"] with selected ids ["b"] gives true.
                    field.selectedOptions.map { selected ->
                        values.any { value -> selected!!.any { it.id == value } }
                    }
                }
                // The result is true only when the error check and the value test both hold.
                combineLatest(existence, valuesLive).map { it.first!! && it.second!! }
            }

            is DateFormComponent,
            is LocationFormComponent,
            is InputSectionComponent,
            is InputFormComponent -> existence
        }
    }

    private fun createFormItem(
        field: DynamicFormField,
        isChildComponent: Boolean
    ): FormComponent<out DynamicFormField>? {
        // Top-level fields always show their title, while a child shows its title only when it has
        // no hint; otherwise its label is null.
        val label = if (!isChildComponent || field.hint == null) field.title else null

        return when (field) {
            is DummyBaseFormField -> null
            is DateFormField -> DateFormComponent(field, label, isChildComponent)
            is LocationFormField -> LocationFormComponent(
                field,
                label,
                isChildComponent,
                field.fields.mapNotNull { createFormItem(it, true) }
            )

            is SelectionFormField -> SelectionFormComponent(field, label, isChildComponent)
            is InputFormField -> InputFormComponent(field, label, isChildComponent)
            is InputSectionFormField -> InputSectionComponent(
                field,
                label,
                isChildComponent,
                field.fields.mapNotNull { createFormItem(it, true) }
            )
        }
    }
}
