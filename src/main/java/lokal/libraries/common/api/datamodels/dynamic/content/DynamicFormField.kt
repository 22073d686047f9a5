/*
 * Sealed base for form fields, which passes its id up to DynamicContent. Every property is open
 * and transient, so subclasses override each one with their own serialized field. isSubSection
 * defaults to false.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import jobs.form.field.FieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint

sealed class DynamicFormField(
    @Transient open val id: String,
    @Transient open val orderId: Int?,
    @Transient open val fieldName: String,
    @Transient open val fieldType: FieldType,
    @Transient open val title: String?,
    @Transient open val hint: String?,
    @Transient open val draftable: Boolean?,
    @Transient open val isSubSection: Boolean? = false,
    @Transient open val enableOnFilling: List<DynamicFieldConstraint>?,
    @Transient open val visibleOnFilling: List<DynamicFieldConstraint>?
) : DynamicContent(id)
