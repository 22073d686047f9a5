/*
 * Shows the primary roles section as a button above a two-column grid of role titles with
 * thumbnails. isForViewType claims primary-role items of type 6, and bindViewHolder passes their
 * primaryJobRoles list to PrimaryRoleHolder.bind. bind switches the button's text and icon between
 * the empty and filled states, and it hides the grid when there are no roles. Pressing the button
 * reports onSearchCleared to the shared listener in both states.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import jobs.adapters.KeyValueImageAdapter
import app.binding4.RecyclerButtonBinding
import delegates.BaseDelegateAdapter
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPrimaryRole
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import resources.DrawableRes
import resources.StringRes

class PrimaryRoleSectionAdapter(private val listener: ManagerListener) :
    BaseDelegateAdapter<JobSeekerPrimaryRole, JobProfileSectionData, PrimaryRoleSectionAdapter.PrimaryRoleHolder>() {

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
        holder: PrimaryRoleHolder,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // Payload updates skip binding completely.
            holder.bind(item.primaryJobRoles)
        }
    }

    override fun createViewHolder(parent: ViewGroup): PrimaryRoleHolder {
        val itemBinding = RecyclerButtonBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return PrimaryRoleHolder(itemBinding, listener)
    }

    inner class PrimaryRoleHolder(
        private val binding: RecyclerButtonBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<List<JobSeekerRole>>(
        binding.root.context,
        binding.root
    ) {
        /**
         * One KeyValueImageAdapter per holder, reattached to the grid and refilled on every
         * non-empty bind.
         */
        private val roleAdapter = KeyValueImageAdapter()

        override fun onClick(v: View?) {
        }

        override fun bind(item: List<JobSeekerRole>?) {
            // The listener is set before the empty check, so the button responds whether or not
            // any roles exist.
            binding.button.setOnClickListener(DebouncedClickListener { listener.onSearchCleared() })

            // A null list and an empty list both take this branch. setItems is not called here, so
            // the hidden grid keeps whatever roles it held before.
            if (item.isNullOrEmpty()) {
                binding.button.text = binding.root.context.getString(StringRes.job_roles_button_empty)
                binding.button.icon = ContextCompat.getDrawable(context, DrawableRes.ic_job_roles_button_empty)
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.button.text = binding.root.context.getString(StringRes.job_roles_button_filled)
                binding.button.icon = ContextCompat.getDrawable(context, DrawableRes.ic_job_roles_button_filled)
                binding.recyclerView.visibility = View.VISIBLE
                binding.recyclerView.apply {
                    // Two spans, so five roles, for example, fill three rows, with one cell in the
                    // last row.
                    layoutManager = GridLayoutManager(context, 2) //always 2
                    adapter = roleAdapter
                }

                // A missing title or thumbnail becomes an empty string, so every pair handed to
                // the adapter has two non-null strings, in the order title, thumbnail.
                val roleItems = item.map { role ->
                    Pair(role.title.orEmpty(), role.thumbnail.orEmpty())
                }

                roleAdapter.setItems(roleItems)
            }
        }
    }
}
