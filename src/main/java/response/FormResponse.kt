package response

import io.FormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

/** A profile form ready to show: its name, texts, components, and whether a profile already exists. */
data class FormResponse(
    val formId: String,
    val hint: String,
    val message: String,
    val formFields: List<FormComponent<out DynamicFormField>>,
    val isDraft: Boolean,
)
