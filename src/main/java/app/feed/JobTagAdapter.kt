/*
 * Shows a fixed list of job tags in a RecyclerView, choosing one of two row layouts per tag.
 * getItemViewType picks the icon layout when a tag has a nonzero icon resource, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder dispatches on the holder class to fill the
 * text, the icon and any colours the tag supplies.
 */
package app.feed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextRowBinding2
import app.binding.TextBinding2
import app.helpers.Layouts
import lokal.libraries.common.api.datamodels.classifieds.JobTags

class JobTagAdapter(private val jobTagsList : List<JobTags>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // An icon of 0 means no drawable resource, so such tags get the text-only layout; the
        // layout ids also serve as the view-type codes.
        if (jobTagsList[position].icon != 0){
            return Layouts.job_tag_with_icon
        }
        return Layouts.job_tag_text
    }

    override fun getItemCount(): Int {
        return jobTagsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class follows the view type, so each position reaches the binder for its own
        // layout; a holder of any other class is left unbound.
        if (holder is JobTagViewHolder)
            holder.bindJobTag(jobTagsList[position])
        else if (holder is JobTagTextViewHolder)
            holder.bindJobTag(jobTagsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == Layouts.job_tag_with_icon){
            val binding = ImageTextRowBinding2.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
            return JobTagViewHolder(binding)
        }
        val binding = TextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobTagTextViewHolder(binding)
    }

    class JobTagViewHolder(
        private val binding: ImageTextRowBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        private val defaultTint = binding.root.backgroundTintList
        private val defaultTextColors = binding.label.textColors
        fun bindJobTag(jobTag : JobTags) {
            binding.icon.setImageResource(jobTag.icon)
            binding.label.text = jobTag.value

            // Tint and text colour come from the tag when it gives a colour string; otherwise the
            // view gets back its layout's colours. Color.parseColor accepts forms such as
            // #RRGGBB and throws IllegalArgumentException for a string it cannot parse.
            if (!jobTag.bgColor.isNullOrEmpty())
                binding.root.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(jobTag.bgColor)
                )
            else binding.root.backgroundTintList = defaultTint

            if (!jobTag.textColor.isNullOrEmpty())
                binding.label.setTextColor(Color.parseColor(jobTag.textColor))
            else binding.label.setTextColor(defaultTextColors)

        }
    }

    class JobTagTextViewHolder(private val binding: TextBinding2) : RecyclerView.ViewHolder(binding.root) {
        private val defaultTint = binding.root.backgroundTintList
        private val defaultTextColors = binding.textView.textColors
        fun bindJobTag(jobTag : JobTags) {
            binding.textView.text = jobTag.value

            // Same colour rules as the icon row, applied to the text-only binding.
            if (!jobTag.bgColor.isNullOrEmpty())
                binding.root.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(jobTag.bgColor)
                )
            else binding.root.backgroundTintList = defaultTint

            if (!jobTag.textColor.isNullOrEmpty())
                binding.textView.setTextColor(Color.parseColor(jobTag.textColor))
            else binding.textView.setTextColor(defaultTextColors)

        }

    }

}
