/*
 * A job form field counts as selectable only when its type is RADIO or CHECKBOX.
 */
package app.premium

import jobs.form.field.FieldType

import lokal.libraries.common.api.datamodels.jobs.form.JobFormField

/**
 * Check if field is selectable or not
 * @return true if field is selectable else false
 */
fun JobFormField.isSelectable(): Boolean {
    return fieldType == FieldType.RADIO || fieldType == FieldType.CHECKBOX
}
