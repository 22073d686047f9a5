/*
 * Wraps a job role search item with a selection flag held in a c0_2 and a fixed primary flag.
 */
package jobs.seeker.ui

import androidx.lifecycle.MutableLiveData as c0_2
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel

data class JobRoleUiModel(val dataModel: JobRoleSearchItemModel, val isSelected: c0_2<Boolean>, val isPrimary: Boolean)
