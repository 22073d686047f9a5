package form

import lokal.libraries.common.api.datamodels.jobs.form.JobFormField

/** The older profile form: its fields, and whether any of them already holds a value. */
data class FormData(
    val fields: List<JobFormField>,
    val isFilled: Boolean = false,
)
