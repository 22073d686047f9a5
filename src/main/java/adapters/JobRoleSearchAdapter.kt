/*
 * Shows job role search results as plain text labels and reports a tapped role through the
 * callback passed in. Lists go through an AsyncListDiffer, so new results are diffed against the
 * old ones by id and content, and only the rows that changed are updated. The differ's current
 * list supplies the item count and the item for each bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.LabelBinding
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel

class JobRoleSearchAdapter(
    private val onDataSelected:(JobRoleSearchItemModel) -> Unit
) : RecyclerView.Adapter<JobRoleSearchAdapter.JobRoleViewHolder>() {

    private val differ = AsyncListDiffer(this, JobRoleDiffCallback())

    inner class JobRoleViewHolder(binding: LabelBinding) :
        BaseViewHolder<JobRoleSearchItemModel, LabelBinding>(binding) {

        override fun onBind(data: JobRoleSearchItemModel, lifecycleOwner: LifecycleOwner) {
            binding.label.text = data.title

            // The tap sends the model this row was last bound with. A diff that changes the item
            // at this row rebinds it, and that replaces the listener.
            binding.root.setOnClickListener(DebouncedClickListener { view ->
                onDataSelected(data)
            })
        }
    }

    override fun onBindViewHolder(holder: JobRoleViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobRoleViewHolder {
        val binding = LabelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JobRoleViewHolder(binding)
    }

    /**
     * Diffing runs in the background, so the new list shows up only after the differ has applied
     * it.
     */
    fun submitList(jobRoleSearchList: List<JobRoleSearchItemModel>) {
        differ.submitList(jobRoleSearchList)
    }

    override fun getItemCount(): Int = differ.currentList.size

}
