package mapper

import app.form.visibility.DynamicFormVisibilityBinder
import lokal.feature.jobs.datamodels.jobs.form.JobFormV2
import response.FormResponse

/** Turns a server profile form into its form components. */
class FiltersTransformer(private val binder: DynamicFormVisibilityBinder) {

    fun transform(form: JobFormV2, jobProfileStatus: Boolean): FormResponse =
        FormResponse(form.name, form.title, form.subTitle, binder.buildFormItems(form.fields), jobProfileStatus)
}
