/*
 * Holds the job filter screen's optional toolbar title and clear-button text plus its form fields.
 */
package app.jalvenia

import io.FormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

data class JobFiltersV2UIModel(
    val toolbarTitle: String?,
    val clearButtonText: String?,
    val fields: List<FormComponent<out DynamicFormField>>
)
