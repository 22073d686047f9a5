/*
 * Pairs a job category data model with its role UI models, held in a MutableLiveData.
 */
package jobs.seeker.ui

import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.JobCategoryWithRole

data class JobCategoryWithRoleUiModel(val dataModel: JobCategoryWithRole, val roles: MutableLiveData<List<JobRoleUiModel>>)
