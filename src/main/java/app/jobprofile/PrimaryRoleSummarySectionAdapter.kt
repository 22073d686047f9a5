/*
 * Shows the primary roles section in short form: one title line that names every role, next to an
 * empty or filled section icon. isForViewType uses the same test as PrimaryRoleSectionAdapter,
 * JobSeekerPrimaryRole with item type 6. bindViewHolder passes primaryJobRoles to
 * PrimaryRoleSummaryHolder.bind, which chooses the text and icon from whether that list has
 * entries. Tapping the image reports onSearchCleared to the shared listener.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding4.TitleImageBinding
import delegates.BaseDelegateAdapter
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPrimaryRole
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import resources.DrawableRes
import resources.StringRes

class PrimaryRoleSummarySectionAdapter(private val listener: ManagerListener) :
    BaseDelegateAdapter<JobSeekerPrimaryRole, JobProfileSectionData, PrimaryRoleSummarySectionAdapter.PrimaryRoleSummaryHolder>() {


    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        // 6 is the item type of the primary roles section
        return item is JobSeekerPrimaryRole
                && item.itemType == 6
    }

    override fun bindViewHolder(
        item: JobSeekerPrimaryRole,
        holder: PrimaryRoleSummaryHolder,
        payloads: MutableList<Any>
    ) {
        // Partial payload updates are ignored.
        if (payloads.isEmpty()) {
            holder.bind(item.primaryJobRoles)
        }
    }

    override fun createViewHolder(parent: ViewGroup): PrimaryRoleSummaryHolder {
        val itemBinding = TitleImageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return PrimaryRoleSummaryHolder(itemBinding, listener)
    }

    inner class PrimaryRoleSummaryHolder(
        private val binding: TitleImageBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<List<JobSeekerRole>>(
        binding.root.context,
        binding.root
    ) {
        override fun onClick(v: View?) {
        }

        override fun bind(item: List<JobSeekerRole>?) {
            // Only the image gets the click listener. The title text does not respond to taps.
            binding.image.setOnClickListener(DebouncedClickListener { listener.onSearchCleared() })
            // A null list and an empty list share the empty branch.
            if (item.isNullOrEmpty()) {
                binding.titleText.text = context.getString(StringRes.job_roles_title_empty)
                binding.image.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_section_empty))
            } else {
                // Titles are joined with the default ", " separator and passed as the format
                // argument, so Driver and Cook become "Driver, Cook". A role without a title
                // contributes an empty entry.
                binding.titleText.text = context.getString(StringRes.job_roles_title_format, item.joinToString {
                    it.title.orEmpty()
                })
                binding.image.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_section_filled))
            }
        }
    }
}
