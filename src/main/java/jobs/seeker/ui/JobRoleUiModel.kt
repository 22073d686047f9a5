/*
 * Wraps a job role search item with a selection flag held in a MutableLiveData and a fixed primary flag.
 */
package jobs.seeker.ui

import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel

data class JobRoleUiModel(val dataModel: JobRoleSearchItemModel, val isSelected: MutableLiveData<Boolean>, val isPrimary: Boolean)
