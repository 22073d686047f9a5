/*
 * Runs the header banner emitting coroutine on the view model's IO dispatcher, passing it the
 * LiveData scope that receives header banner resources.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner

class HeaderBannerCollector(private val viewModel: JobsViewModel) {
    suspend operator fun invoke(scope: LiveDataScope<Resource<HeaderBanner>>) {
        withContext(viewModel.ioDispatcher) { HeaderBannerEmitCoroutine(scope, viewModel).run() }
    }
}
