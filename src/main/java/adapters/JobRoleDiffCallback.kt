/*
 * For job role search results, rows with the same id are treated as one item, and equality of the
 * whole model decides whether that row needs a rebind.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel

class JobRoleDiffCallback : DiffUtil.ItemCallback<JobRoleSearchItemModel>() {

    override fun areContentsTheSame(oldItem: JobRoleSearchItemModel, newItem: JobRoleSearchItemModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: JobRoleSearchItemModel, newItem: JobRoleSearchItemModel): Boolean {
        return oldItem.id == newItem.id
    }
}
