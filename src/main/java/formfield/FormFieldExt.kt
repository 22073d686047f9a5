package formfield

import jobs.form.field.FieldType
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField

/** Fields chosen from options (checkbox and radio); their saved value is the comma-joined option ids. */
val JobFormField.isMultiSelectField: Boolean
    get() = fieldType == FieldType.CHECKBOX || fieldType == FieldType.RADIO
