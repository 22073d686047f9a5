/*
 * The filter screen as shown: its toolbar title, clear-button text and the form components built
 * from the server's filter fields.
 */
package filtersuimodel

import io.FormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

data class JobFiltersUiModel(
    val toolbarTitle: String?,
    val clearButtonText: String?,
    val fields: List<FormComponent<out DynamicFormField>>
)
