/*
 * Suspend block for a LiveData builder that submits the form map through the view model's use case
 * on its IO dispatcher and emits the returned Resource.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.withContext
import lokal.libraries.common.api.architecture.Resource

internal class SubmitFormCollector(
    private val model: JobRoleV3ViewModel,
    private val map: HashMap<String, List<Int>>
) : suspend (LiveDataScope<Resource<Unit>>) -> Unit {

    override suspend fun invoke(collector: LiveDataScope<Resource<Unit>>) {
        withContext(model.ioDispatcher) {
            // An empty map skips the call, so nothing is emitted.
            if (map.isEmpty()) return@withContext
            val submitFormMap = model.useCase.submitForm(map)
            collector.emit(submitFormMap)
        }
    }
}
