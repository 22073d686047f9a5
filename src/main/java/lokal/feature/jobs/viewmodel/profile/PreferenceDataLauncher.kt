/*
 * Wraps the preference load as a suspend function value taking a CoroutineScope, so a caller can
 * launch it as a coroutine block; each call runs preferenceDataLoader on the model's IO
 * dispatcher.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerPreference
import lokal.libraries.common.api.architecture.Resource

internal class PreferenceDataLauncher(
    private val model: JobRoleV3ViewModel,
    private val liveData: MutableLiveData<Resource<List<JobSeekerPreference>>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(model.ioDispatcher) {
            preferenceDataLoader(liveData, model)
        }
    }
}
