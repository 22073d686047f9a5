/*
 * Fills a profile screenshot layout from a job seeker model and builds a one-line text summary of
 * that profile. bindScreenshot is the entry point: it clears the file-level fields, binds the
 * header through extractPersonalDetails, then adds one skill row per primary role. Those fields
 * carry name, experience, qualification and roles from the binding pass to buildSummary. So
 * buildSummary only reflects a model after bindScreenshot has run for it. bindDetails separately
 * trims detailsView down to one child per primary role.
 */
package profile.screenshot

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding4.CollapsingHeaderBinding
import app.binding4.ProfileDetailsBinding
import app.binding4.TextPairBinding
import app.media.ImageLoader
import lokal.feature.jobs.datamodels.jobSeeker.JobProfilDetailsContentValue
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileUiModel
import lokal.feature.jobs.datamodels.jobSeeker.Value
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.design.views.LokalTextView
import so.DrawableRes
import so.StringRes

/**
 * This state is shared by every call in the file, and the last model bound overwrites it.
 */
private var fullName: String? = null
private var experienceLevel: String? = null
private var qualification: String? = null
private var skillRoles: List<JobSeekerRole>? = null

private fun LokalTextView.setValueOrHide(value: Value?) {
    // A null or empty title hides the view.
    if (value == null || value.title.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        text = value.title
        visibility = View.VISIBLE
    }
}

/**
 * For example, name "A", experience "Fresher", qualification "12th" and roles "Driver" and "Cook"
 * give "A - Fresher, 12th. Looking for Driver, Cook", because joinToString separates entries with
 * ", ".
 */
fun buildSummary(): String {
    // A missing or empty name or experience level gives an empty summary.
    if (fullName.isNullOrEmpty()) return ""
    if (experienceLevel.isNullOrEmpty()) return ""
    if (qualification.isNullOrEmpty()) {
        return "$fullName - $experienceLevel"
    }
    if (skillRoles.isNullOrEmpty()) return "$fullName - $experienceLevel, $qualification"
    // A role without a title contributes an empty entry.
    val allSkills = skillRoles?.joinToString { it.title.orEmpty() }
    return "$fullName - $experienceLevel, $qualification. Looking for $allSkills"
}

fun ProfileDetailsBinding.bindDetails(
    jobSeekerProfileModel: JobSeekerProfileUiModel
) {
    with(detailsView) {
        // A null role list counts as zero and removes every child of detailsView.
        trimChildViews(jobSeekerProfileModel.getPrimaryRoleAndSkill().primaryJobRoles?.size ?: 0)
    }
}

private fun ViewGroup.trimChildViews(targetChildCount: Int) {
    // Removes trailing children until only targetChildCount remain
    for (index in childCount - 1 downTo targetChildCount) {
        removeViewAt(index)
    }
}

private fun extractPersonalDetails(
    binding: ProfileDetailsBinding,
    personalDetails: List<JobProfilDetailsContentValue>?
): Pair<String?, String?> {
    var age: String? = null
    var gender: String? = null
    // Details are matched by fieldKey, and keys not listed are ignored. If a key repeats, the
    // later entry wins.
    personalDetails?.forEach { detail ->
        when (detail.fieldKey) {
            "age" -> age = detail.value?.title
            "gender" -> gender = detail.value?.title
            "qualification" -> {
                qualification = detail.value?.title
                binding.screenshotQualificationPlaceholder.setValueOrHide(detail.value)
            }

            "course" -> {
                binding.screenshotCoursePlaceholder.setValueOrHide(detail.value)
            }

            "job_role" -> {
                binding.screenshotJobTypePlaceholder.setValueOrHide(detail.value)
            }

            "experience" -> {
                experienceLevel = detail.value?.title
                binding.screenshotExperiencePlaceholder.setValueOrHide(detail.value)
            }

            "locality" -> {
                binding.screenshotLocationPlaceholder.setValueOrHide(detail.value)
            }

            "user_salary" -> {
                binding.screenshotCurrentSalaryPlaceholder.setValueOrHide(detail.value)
            }
        }
    }
    return Pair(age, gender)
}

private fun bindProfileHeader(
    binding: ProfileDetailsBinding,
    context: Context,
    model: JobSeekerProfileUiModel,
) {
    // This must run before the header text is built, because it sets qualification and
    // experienceLevel in the shared state.
    val (age, gender) = extractPersonalDetails(binding, model.getPersonalDetails().personalDetails)
    fullName = model.getName()
    binding.screenshotNamePlaceholder.text = model.getName()
    // Empty parts are filtered out before joining. A model with a phone number and gender but no
    // age therefore shows the formatted phone and the gender, separated by ", ".
    val detailsTextInfo = listOf(
        model.getPhoneNumber()?.let {
            if (it.isNotEmpty()) context.getString(
                StringRes.phoneNumberLabel,
                it
            ) else ""
        }.orEmpty(),
        age?.let {
            context.getString(
                StringRes.ageLabel,
                it
            )
        }.orEmpty(),
        gender.orEmpty()

    ).filter { it.isNotEmpty() }.joinToString()
    binding.profileDetailsTv.text = detailsTextInfo
    // The view is hidden when phone, age and gender are all missing.
    binding.profileDetailsTv.visibility =
        if (detailsTextInfo.isNotEmpty()) View.VISIBLE else View.GONE

    // Without a profile picture, the image view is left as it is.
    model.getProfilePic()?.let {
        ImageLoader.loadUriImage(
            context,
            Uri.parse(it),
            DrawableRes.placeholder,
            binding.screenshotProfilePic,
        )
    }
}

fun CollapsingHeaderBinding.bindScreenshot(
    context: Context,
    model: JobSeekerProfileUiModel
) = this.banner.run {
    // The fields are cleared first, so a model lacking a field cannot inherit the previous model's
    // value in buildSummary.
    fullName = null
    experienceLevel = null
    qualification = null
    skillRoles = null
    bindProfileHeader(this, context, model)
    bindSkills(this, context, this@bindScreenshot, model)
    this@bindScreenshot
}

private fun bindSkills(
    binding: ProfileDetailsBinding,
    context: Context,
    header: CollapsingHeaderBinding,
    model: JobSeekerProfileUiModel,
) {
    with(binding.detailsView) {
        val layoutInflater = LayoutInflater.from(context)
        // A null isSkillRequired counts as false. The check uses getPrimaryRole, while the rows
        // below come from getPrimaryRoleAndSkill.
        val isAnySkillRequired =
            model.getPrimaryRole().primaryJobRoles?.any { it.isSkillRequired == true } == true
        if (isAnySkillRequired) {
            // Returns before skillRoles is assigned; it was cleared when this bind started.
            if (model.getPrimaryRoleAndSkill().primaryJobRoles.isNullOrEmpty()) {
                header.banner.skillsLabel.visibility = View.GONE
                return
            }
            skillRoles = model.getPrimaryRoleAndSkill().primaryJobRoles
            skillRoles?.forEach { roleInfo ->
                TextPairBinding.inflate(layoutInflater, this, false).also {
                    it.text1.text = roleInfo.title
                    // Skills are joined with ", ". A role with no skills shows the
                    // skills-not-added string.
                    it.text2.text = if (roleInfo.skills.isNullOrEmpty()) {
                        context.getString(StringRes.skillsNotAdded)
                    } else {
                        roleInfo.skills?.joinToString { skill -> skill.title!! }
                    }
                }.root.let {
                    addView(it)
                }
            }
        } else {
            header.banner.skillsLabel.visibility = View.GONE
        }
    }
}
