/*
 * Renders the job-profile preferences section as two text rows, one for preferred job types and
 * one for preferred languages. The delegate manager asks isForViewType whether an item belongs
 * here, createViewHolder inflates the pair layout, and bindViewHolder passes the whole details
 * item to PreferencesHolder.bind. bind picks the filled or empty section icon, sets the
 * placeholder's visibility and fills only the rows whose list has entries. Tapping the card sends
 * a refresh request to the ManagerListener given at construction.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding4.PairItemBinding
import delegates.BaseDelegateAdapter
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobProfilePreferencesDetails
import resources.DrawableRes
import resources.StringRes

class PreferencesSectionAdapter (private val listener: ManagerListener) :
    BaseDelegateAdapter<JobProfilePreferencesDetails, JobProfileSectionData, PreferencesSectionAdapter.PreferencesHolder>() {


    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        // 8 is the item type of the preferences details section
        return item is JobProfilePreferencesDetails
                && item.itemType == 8
    }


    override fun bindViewHolder(
        item: JobProfilePreferencesDetails,
        holder: PreferencesHolder,
        payloads: MutableList<Any>
    ) {
        // Binding happens only on a full rebind, so a partial update that carries payloads leaves
        // the row's views unchanged.
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): PreferencesHolder {
        val itemBinding = PairItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return PreferencesHolder(itemBinding, listener)
    }

    inner class PreferencesHolder(
        private val binding: PairItemBinding, private val listener: ManagerListener
    ) : BaseViewHolder<JobProfilePreferencesDetails>(
        binding.root.context,
        binding.root
    ) {
        override fun onClick(v: View?) {
        }

        /**
         * item may be null, and then both lists count as empty, so the empty icon and the
         * placeholder are shown.
         */
        override fun bind(item: JobProfilePreferencesDetails?) {
            val jobTypes = item?.preferredJobTypes
            val languages = item?.preferredLanguages
            binding.apply {
                // This value depends only on languages, and the assignment further down always
                // runs after it in the same pass, so that later one sets the final visibility.
                binding.secondText.visibility =
                    if (languages.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (jobTypes.isNullOrEmpty() && languages.isNullOrEmpty()) {
                    binding.iconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            DrawableRes.ic_section_empty
                        )
                    )
                } else {
                    binding.iconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            DrawableRes.ic_section_filled
                        )
                    )
                }
                // Final placeholder state: visible only when both lists are null or empty. For
                // example, two job types and no languages give GONE.
                secondText.visibility =
                    if (jobTypes.isNullOrEmpty() && languages.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (!jobTypes.isNullOrEmpty()) {
                    secondRow.root.visibility = View.VISIBLE
                    secondRow.firstText.text = context.getString(StringRes.preferred_job_types_label)
                    // joinToString uses its default ", " separator, so the titles Driver and Cook
                    // show as "Driver, Cook".
                    secondRow.secondText.text = jobTypes.joinToString { it.title }
                } else {
                    secondRow.root.visibility = View.GONE
                }
                if (!languages.isNullOrEmpty()) {
                    firstRow.root.visibility = View.VISIBLE
                    firstRow.firstText.text = context.getString(StringRes.preferred_languages_label)
                    firstRow.secondText.text = languages.joinToString { it.title }
                } else {
                    firstRow.root.visibility = View.GONE
                }
                // Each bind installs a new debounced listener that replaces the one set before.
                binding.root.setOnClickListener(DebouncedClickListener { listener.onRefreshRequested() })
            }
        }
    }
}
