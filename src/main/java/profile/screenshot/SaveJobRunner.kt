/*
 * Defers the shortlist toggle: invoke passes the Save payload's classified, bookmark flag and
 * action to JobActionHelper.toggleShortlist.
 */
package profile.screenshot

import lokal.feature.jobs.ui.fragment.profile.JobActionData

class SaveJobRunner(private val jobActionHelper: JobActionHelper, private val save: JobActionData.Save) :
    Function0<Unit> {
    override fun invoke() {
        jobActionHelper.toggleShortlist(save.classified, save.isBookmarked, save.action)
    }
}
