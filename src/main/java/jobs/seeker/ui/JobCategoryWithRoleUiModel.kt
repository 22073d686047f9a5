/*
 * Pairs a job category data model with its role UI models, held in a c0_2.
 */
package jobs.seeker.ui

import androidx.lifecycle.MutableLiveData as c0_2
import lokal.feature.jobs.datamodels.jobSeeker.JobCategoryWithRole

data class JobCategoryWithRoleUiModel(val dataModel: JobCategoryWithRole, val roles: c0_2<List<JobRoleUiModel>>)
