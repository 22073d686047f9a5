/*
 * Shows job tags as RecyclerView rows, each a single text view with the tag's value and an
 * optional background tint and text colour taken from the tag. The adapter reads from one mutable
 * list, and updateTags replaces that list's contents in place.
 */
package adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SingleTextBinding
import lokal.libraries.common.api.datamodels.classifieds.JobTags

class ClassifiedImageAdapter(jobTagsList: MutableList<JobTags>) :
  RecyclerView.Adapter<ClassifiedImageAdapter.JobTagViewHolder>() {
  /**
   * Holds the same list object the caller passed in, not a copy, so updateTags also changes the
   * caller's list.
   */
  private var jobTags : MutableList<JobTags> = jobTagsList

    override fun onBindViewHolder(holder: JobTagViewHolder, position: Int) {
        holder.bind(jobTags[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobTagViewHolder {
        val binding = SingleTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JobTagViewHolder(binding)
    }


    fun updateTags(list: List<JobTags>?) {

        // A null or empty list leaves the current tags as they are, so this method cannot clear
        // the rows.
        if(list !=null && list.isNotEmpty()) {
            jobTags.clear()
            jobTags.addAll(list)
        }
    }

    override fun getItemCount() = jobTags.size

    inner class JobTagViewHolder(private val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val defaultTint: ColorStateList? = binding.textView.backgroundTintList
        private val defaultTextColors: ColorStateList = binding.textView.textColors
        fun bind(jobTag: JobTags) {
            binding.textView.text = jobTag.value

            // Colours are strings given to Color.parseColor, which throws on text it cannot parse.
            // A blank value skips the call.
            if(!jobTag.bgColor.isNullOrEmpty()) {
                binding.textView.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(jobTag.bgColor))
            } else {
                binding.textView.backgroundTintList = defaultTint
            }
            if(!jobTag.textColor.isNullOrEmpty()) {
                binding.textView.setTextColor(Color.parseColor(jobTag.textColor))
            } else {
                binding.textView.setTextColor(defaultTextColors)
            }

        }
    }
}
