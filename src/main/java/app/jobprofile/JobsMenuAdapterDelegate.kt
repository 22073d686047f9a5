/*
 * Renders one menu entry of the job-profile list as a chip row. The delegate accepts only
 * JobsMenuItem entries with itemType 5, inflates a ChipItemBinding for each new row and hands the
 * item to JobsMenuViewHolder.bind. That holder fills the icon, the label and an optional tag, and
 * wires row clicks back to the onMenuItemClick lambda given to the constructor, which every
 * created holder shares.
 */
package app.jobprofile

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding4.ChipItemBinding
import app.feed.events.DebouncedClickListener
import app.media.ImageLoader
import holders.BaseViewHolder
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import uiresources.R

class JobsMenuAdapterDelegate(
    private val onMenuItemClick: (JobProfileSectionData.JobsMenuItem) -> Unit
) : com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<JobProfileSectionData.JobsMenuItem, JobProfileSectionData, JobsMenuAdapterDelegate.JobsMenuViewHolder>() {

    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        // Both the type check and the itemType must match; a JobsMenuItem with any other itemType
        // is rejected here.
        return item is JobProfileSectionData.JobsMenuItem && item.itemType == 5
    }

    override fun onCreateViewHolder(parent: ViewGroup): JobsMenuViewHolder {
        val binding = ChipItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobsMenuViewHolder(binding, onMenuItemClick)
    }

    override fun onBindViewHolder(
        item: JobProfileSectionData.JobsMenuItem,
        holder: JobsMenuViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so even a partial update redraws the whole row.
        holder.bind(item)
    }

    inner class JobsMenuViewHolder(
        private val binding: ChipItemBinding,
        private val onMenuItemClick: (JobProfileSectionData.JobsMenuItem) -> Unit
    ) : BaseViewHolder<JobProfileSectionData.JobsMenuItem>(binding.root.context, binding.root) {

        override fun bind(data: JobProfileSectionData.JobsMenuItem) {

            // The previous image is cleared first; when icon is null no image load is started for this row.
            binding.iconImage.setImageDrawable(null)
            data.icon?.let {
                ImageLoader.loadImage(
                    context,
                    it,
                    binding.iconImage,
                    R.drawable.ic_rounded_placeholder_spot
                )
            }

            binding.labelText.text = data.title

            // A tag makes the chip visible with its title and with text and background colours
            // parsed from the tag's colour strings; no tag sets the chip to GONE so it takes no
            // space.
            data.tag?.let { tag ->
                binding.chip.visibility = View.VISIBLE
                binding.chip.apply {
                    text = tag.value
                    setTextColor(Color.parseColor(tag.textColor))
                    chipBackgroundColor =
                        ColorStateList.valueOf(Color.parseColor(tag.bgColor))
                }
            } ?: kotlin.run {
                binding.chip.visibility = View.GONE
            }

            // The listener is replaced on every bind and captures this row's data, so a debounced
            // click always reports the item most recently bound.
            binding.root.setOnClickListener(DebouncedClickListener {
                onMenuItemClick(data)
            })
        }

        override fun onViewClick(view: View?) {}

    }
}
