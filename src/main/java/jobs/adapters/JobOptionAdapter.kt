/*
 * Shows job-seeker options as single text labels in a RecyclerView. Lists given to submitList go
 * to an AsyncListDiffer, which diffs them against the current list using JobOptionDiffCallback and
 * then updates the adapter. Item count and binding both read the differ's currentList, so that
 * list is the only data source.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.ImageLabelBinding
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerOption

class JobOptionAdapter : RecyclerView.Adapter<JobOptionAdapter.JobOptionViewHolder>() {
        private val differ= AsyncListDiffer(this, JobOptionDiffCallback())

    inner class JobOptionViewHolder(binding: ImageLabelBinding): BaseViewHolder<JobSeekerOption, ImageLabelBinding>(binding) {
        override fun bindItem(data: JobSeekerOption, lifecycleOwner: LifecycleOwner) {
            binding.title.text = data.title
        }
    }

    override fun onBindViewHolder(holder: JobOptionViewHolder, position: Int) {
         val jobOption = differ.currentList[position]
         holder.bind(jobOption)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobOptionViewHolder {
        val binding = ImageLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobOptionViewHolder(binding)
    }

    /**
     * Hands the new list to the differ, which compares rows by id and then by equality.
     * currentList reflects the new list only after the diff has been applied on the main thread,
     * not right after this returns.
     */
    fun submitList(data: List<JobSeekerOption>) {
        differ.submitList(data)
    }

    class JobOptionDiffCallback : DiffUtil.ItemCallback<JobSeekerOption>() {
        override fun areItemsTheSame(oldItem: JobSeekerOption, newItem: JobSeekerOption): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: JobSeekerOption,
            newItem: JobSeekerOption
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }
}
