/*
 * Fetches the jobs search and filter data from the view model's use case and emits that resource,
 * unchanged, into the LiveData builder scope it was given.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.libraries.common.api.architecture.Resource

internal class SearchAndFiltersEmitCoroutine(
    private val liveDataScope: LiveDataScope<Resource<JobFeedSearchAndFiltersDataModel>>,
    private val viewModel: JobsViewModel
) {
    internal suspend fun run() {
        val value = viewModel.useCase.getJobSearchAndFilterData()
        // The emit happens only after the fetch returns, so observers see a single value per run.
        liveDataScope.emit(value)
    }
}
