/*
 * Lets AsyncListDiffer treat two categories as one row when their ids match, and rebind that row
 * only when the two models are not equal.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel

class JobCategoryDiffCallback : DiffUtil.ItemCallback<JobCategoryItemModel>() {

    override fun areContentsTheSame(oldItem: JobCategoryItemModel, newItem: JobCategoryItemModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: JobCategoryItemModel, newItem: JobCategoryItemModel): Boolean {
        return oldItem.id == newItem.id
    }
}
