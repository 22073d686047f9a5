/*
 * Shows job tags as plain text rows. Rows are read straight from the mutable list passed in at
 * construction, without any diffing.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.TextViewBinding
import lokal.libraries.common.api.datamodels.classifieds.JobTags

class JobTagsAdapter(private val jobTags: MutableList<JobTags>) : RecyclerView.Adapter<JobTagsAdapter.JobTagViewHolder>() {
    inner class JobTagViewHolder(private val binding : TextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindJobTag(jobTag : JobTags){
            binding.textView.text = jobTag.value
        }
    }

    override fun onBindViewHolder(holder: JobTagViewHolder, position: Int) {
        val jobTag = jobTags[position]
        holder.bindJobTag(jobTag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobTagViewHolder {
        val itemBinding = TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobTagViewHolder(itemBinding)
    }
    /**
     * Replaces the tags in place only when the new list has entries; null or empty input leaves
     * the current tags showing. The list that is cleared and refilled is the constructor's own
     * list, and no notify call is made here.
     */
    fun updateJobTags(list: List<JobTags>?){
        if (!list.isNullOrEmpty()) {
            jobTags.clear()
            jobTags.addAll(list)
        }
    }

    override fun getItemCount(): Int {
        return jobTags.size
    }
}
