/*
 * Shows the job seeker's primary roles as a nested list under an add-or-edit button, for
 * JobSeekerPrimaryRoleAndSkill items whose itemType is 7. The adapter builds RolesViewHolder from
 * ActionPanelBinding and hands it only primaryJobRoles, and only on binds without payloads. bind
 * chooses between an "add role" prompt and the role list based on the required-skill and
 * selected-skill state of those roles. In both states the button reports to the ManagerListener
 * through onSortChanged.
 */
package app.jobprofile

import jobs.adapters.JobRoleAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ActionPanelBinding
import decoration.SpacingItemDecoration2 as SpacingItemDecoration
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPrimaryRoleAndSkill
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import resources.R
import holders.BaseViewHolder

class RolesSectionAdapter(
    private val listener: ManagerListener
) : AbsListItemAdapterDelegate<JobSeekerPrimaryRoleAndSkill, JobProfileSectionData, RolesSectionAdapter.RolesViewHolder>() {
    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean {
        return item is JobSeekerPrimaryRoleAndSkill && item.itemType == 7
    }

    override fun onBindViewHolder(
        item: JobSeekerPrimaryRoleAndSkill,
        holder: RolesViewHolder,
        payloads: List<Any?>
    ) {
        // Payload-only updates are ignored entirely, so a change to the roles shows up only after
        // a full rebind of the item.
        if (payloads.isEmpty()) {
            holder.bind(item.primaryJobRoles)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RolesViewHolder {
        return RolesViewHolder(
            binding = ActionPanelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = listener
        )
    }

    inner class RolesViewHolder(
        private val binding: ActionPanelBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<Any?>(binding.root.context, binding.root) {
        /**
         * One JobRoleAdapter per holder, created once and refilled on every bind that shows the
         * list.
         */
        private val roleAdapter: JobRoleAdapter = JobRoleAdapter()

        override fun onViewAttached(view: View) {}
        override fun bind(item: Any?) {
            // Only the List type is checked at runtime. Element types are erased, so a list of
            // other objects fails later, when its elements are read as JobSeekerRole.
            bind(item as List<JobSeekerRole>?)
        }

        fun bind(jobProfileRoles: List<JobSeekerRole>?) {
            // The listener is set before the null check, so the button works even when
            // jobProfileRoles is null. In that case the remaining views keep whatever an earlier
            // bind left on them.
            binding.actionButton.setOnClickListener(
                DebouncedClickListener { v: View? ->
                    onAddRoleClicked(
                        this,
                        v
                    )
                })

            jobProfileRoles?.let {
                // isSkillRequired == true counts null as not required, and roles with null skills
                // add nothing to selectedSkills. Example: role A is required and has skill x
                // unselected, and role B is not required. That gives one mandatory role and no
                // selected skills, so the prompt shows. Selecting x switches the section to the
                // edit state.
                val existingMandatoryRoles = it.filter { role -> role.isSkillRequired == true }
                val selectedSkills = it
                    .flatMap { role -> role.skills.orEmpty() }
                    .filter { role -> role.isSelected }

                // Roles that require skills but have none selected: prompt to add instead of listing
                if (existingMandatoryRoles.isNotEmpty() && selectedSkills.isEmpty()) {
                    binding.actionButton.text = binding.root.context.getString(R.string.add_role_button)
                    binding.actionButton.icon = ContextCompat
                        .getDrawable(context, R.drawable.add_role)
                    binding.listView.visibility = View.GONE
                } else {
                    binding.actionButton.text = binding.root.context.getString(R.string.edit_roles)
                    binding.actionButton.icon = ContextCompat.getDrawable(
                        context,
                        R.drawable.edit_role
                    )
                    binding.listView.visibility = View.VISIBLE
                    // The layout manager and the adapter are assigned again each time this branch
                    // runs; the decoration is added only once. roleAdapter receives the whole role
                    // list, not only the roles that have selected skills.
                    binding.listView.layoutManager = LinearLayoutManager(
                        binding.listView.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    if (binding.listView.itemDecorationCount == 0) {
                        binding.listView.addItemDecoration(
                            SpacingItemDecoration(
                                binding.listView.context,
                                R.dimen.vertical_spacing,
                                R.dimen.horizontal_spacing,
                                false,
                                false
                            )
                        )
                    }
                    binding.listView.adapter = roleAdapter
                    roleAdapter.setItems(jobProfileRoles)
                }
            }
        }

        private fun onAddRoleClicked(holder: RolesViewHolder?, v: View?) {
            // Adding and editing roles both end in onSortChanged. holder is always this holder,
            // passed from bind, so the call is never skipped.
            holder?.listener?.onSortChanged()
        }
    }
}
