/*
 * Runs the search-and-filter fetch for a LiveData builder scope, moving the work onto the view
 * model's IO dispatcher so the use-case call does not block the caller.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel
import lokal.libraries.common.api.architecture.Resource

internal class SearchAndFiltersCollectCoroutine(
    private val viewModel: JobsViewModel
) {
    internal suspend fun run(it: LiveDataScope<Resource<JobFeedSearchAndFiltersDataModel>>) {
        // Fetches and emits the search and filter data on the view model's IO dispatcher
        withContext(viewModel.ioDispatcher) {
            // A fresh emitter is built on every run, so nothing but the view model and the scope
            // is shared between runs.
            SearchAndFiltersEmitCoroutine(it, viewModel).run()
        }
    }
}
