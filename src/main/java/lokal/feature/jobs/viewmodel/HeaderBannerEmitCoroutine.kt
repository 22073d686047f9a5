/*
 * Loads the header banner from the view model's jobs repository and emits that resource into the
 * given LiveData scope, in the caller's coroutine context.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner

internal class HeaderBannerEmitCoroutine(
    private val liveDataScope: LiveDataScope<Resource<HeaderBanner>>,
    private val viewModel: JobsViewModel
) {
    internal suspend fun run() {
        val value = viewModel.jobsRepository.fetchHeaderBanner()
        liveDataScope.emit(value)
    }
}
