package mapper

import app.form.visibility.DynamicFormVisibilityBinder
import filtersuimodel.JobFiltersUiModel
import lokal.feature.jobs.datamodels.filters.JobFiltersV2Model
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.feature.jobs.datamodels.jobs.form.JobFormV2
import response.FormResponse
import javax.inject.Inject

/** Turns a server profile form into its form components. */
class FiltersTransformer @Inject constructor(private val binder: DynamicFormVisibilityBinder) {

    fun transform(form: JobFormV2, jobProfileStatus: Boolean): FormResponse =
        FormResponse(form.name, form.title, form.subTitle, binder.buildFormItems(form.fields), jobProfileStatus)

    /**
     * The filter screen's form; selection fields whose id is a key of preSelected (the keys the
     * screen returns its filters under) get those option ids pre-selected.
     */
    fun transform(model: JobFiltersV2Model, preSelected: HashMap<String, List<Int>>): JobFiltersUiModel =
        JobFiltersUiModel(model.toolbarTitle, model.clearButtonText, binder.buildFormItems(model.fields.map { field ->
            val ids = preSelected[field.id]
            if (field is SelectionFormField && ids != null) field.copy(preSelectedOptions = field.options?.filter { it.id in ids }) else field
        }))
}
