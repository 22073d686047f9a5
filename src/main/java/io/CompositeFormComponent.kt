/*
 * Extends a form component with an ordered list of child components and folds those children into
 * equality, hashing and the debug string.
 */
package io

import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import org.apache.commons.lang3.builder.HashCodeBuilder

sealed class CompositeFormComponent<DATA_MODEL : DynamicFormField>(
    override val dataModel: DATA_MODEL,
    override val title: String?,
    override val isChildComponent: Boolean,
    open val fields: List<FormComponent<out DynamicFormField>>
) : FormComponent<DATA_MODEL>(dataModel, title, isChildComponent) {

    /**
     * Same as the parent's hash, which already covers fields through the overridden appendState.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * List equality compares children pairwise in order, using each child's own equals.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is CompositeFormComponent<*>
                && fields == other.fields
    }

    override fun appendState(): HashCodeBuilder {
        return super.appendState()
            .append(fields)
    }

    override fun describeProperties(): Map<String, String> {
        val superProperties = super.describeProperties()
        return superProperties + mapOf(
            "fields" to fields.joinToString(prefix = "[", postfix = "]")
        )
    }
}
