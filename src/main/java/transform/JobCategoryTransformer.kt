/*
 * Builds the category screen's UI models: each category with its primary roles, each role
 * selected as the server marked it.
 */
package transform

import androidx.lifecycle.MutableLiveData
import jobs.seeker.ui.JobCategoryWithRoleUiModel
import jobs.seeker.ui.JobRoleUiModel
import jobs.seeker.ui.SeekerProfileJobCategoryUiModel
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel
import lokal.feature.jobs.datamodels.jobSeeker.SeekerProfileJobCategory

class JobCategoryTransformer {

    fun toUiModel(data: SeekerProfileJobCategory): SeekerProfileJobCategoryUiModel =
        SeekerProfileJobCategoryUiModel(data, data.jobCategories.map { category ->
            JobCategoryWithRoleUiModel(category, MutableLiveData(category.primaryRoles.map { toRoleUiModel(it, true) }))
        })

    fun toRoleUiModel(role: JobRoleSearchItemModel, isPrimaryRole: Boolean): JobRoleUiModel =
        JobRoleUiModel(role, MutableLiveData(role.selected == true), isPrimaryRole)
}
