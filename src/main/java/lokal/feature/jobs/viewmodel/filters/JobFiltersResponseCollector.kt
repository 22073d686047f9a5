package lokal.feature.jobs.viewmodel.filters

import androidx.lifecycle.LiveDataScope
import filtersuimodel.JobFiltersUiModel
import lokal.libraries.common.api.architecture.Resource

internal class JobFiltersResponseCollector(
    private val model: JobFiltersV2ViewModel,
    private val searchApplied: Boolean?
) : suspend (LiveDataScope<Resource<JobFiltersUiModel>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Resource<JobFiltersUiModel>>) {
        // On the main thread: the form's fields are built with LiveData values (the request
        // itself does not block).
        val response = model.useCase.getFilters(model.filterParams ?: HashMap(), searchApplied)

        scope.emit(response)
    }
}
