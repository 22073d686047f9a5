/*
 * Suspend block run in a coroutine scope that flags selectionLimitReached on the view model when
 * the role list is full.
 */
package lokal.feature.jobs.viewmodel.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole

internal class SelectedRoleDelay(
    private val list: List<JobSeekerRole>,
    private val model: JobRoleV3ViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // E.g. pageSize 5: five roles set the flag after 200 ms, four leave it unset.
        if (list.size >= model.pageSize) {
            delay(200)
            model.selectionLimitReached.value = true
        }
    }
}
