/*
 * Exposes whether the jobs nudge is enabled, deferring entirely to the nudge helper.
 */
package jobs.seeker.usecase

import app.jobs3.JobNudgeHelper
import app.time.TimeHelper

class JobSeekerGateUseCase(
    private val timeHelper: TimeHelper,
    private val repository: JobNudgeHelper
) {


    fun isEnabled(): Boolean {
        return repository.shouldShowJobsNudge()
    }

}
