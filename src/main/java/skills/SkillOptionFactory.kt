package skills

import android.content.Context
import get.lokal.localjobs.R
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerOption

/**
 * The "no skill" choice shown with a role's skills. It has id -1, which the skill selection treats
 * as "none" (picking it clears the other skills of the role).
 */
object SkillOptionFactory {

    fun createNoneOption(context: Context): JobSeekerOption =
        JobSeekerOption(id = -1, title = context.getString(R.string.no_skill_option), englishTitle = "none")
}
