/*
 * Common contract through which a form renderer shows errors on, places and inspects each field
 * view.
 */
package app.jobs.form

import android.view.View
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField

interface FormFieldView {
    fun showError(error: String?)
    fun setEnabled2(enabled: Boolean)
    fun getView(): View
    fun getFormField(): JobFormField
}
