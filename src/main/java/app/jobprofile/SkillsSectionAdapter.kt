/*
 * Lists the skills under the job seeker's primary roles, for the same JobSeekerPrimaryRoleAndSkill
 * items with itemType 7 that the roles section handles. SkillsViewHolder is built from
 * ListSectionBinding. bind switches between a no-skills placeholder and a nested JobRoleSkillSummaryAdapter
 * list, and also swaps the illustration. Tapping the illustration calls onSortChanged on the
 * ManagerListener. The views are redrawn only on binds without payloads.
 */
package app.jobprofile

import jobs.adapters.JobRoleSkillSummaryAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ListSectionBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPrimaryRoleAndSkill
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import resources.R
import holders.BaseViewHolder

class SkillsSectionAdapter(
    private val listener: ManagerListener
) : AbsListItemAdapterDelegate<JobSeekerPrimaryRoleAndSkill, JobProfileSectionData, SkillsSectionAdapter.SkillsViewHolder>() {
    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean {
        return item is JobSeekerPrimaryRoleAndSkill
                && item.itemType == 7
    }

    override fun onBindViewHolder(
        item: JobSeekerPrimaryRoleAndSkill,
        holder: SkillsViewHolder,
        payloads: List<Any?>
    ) {
        // Binds that carry payloads leave the skills views untouched.
        if (payloads.isEmpty()) {
            holder.bind(item.primaryJobRoles)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): SkillsViewHolder {
        return SkillsViewHolder(
            binding = ListSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener = listener
        )
    }

    inner class SkillsViewHolder(private val binding: ListSectionBinding,
                                 private val listener: ManagerListener
    ) : BaseViewHolder<Any?>(binding.root.context, binding.root) {
        private val skillAdapter: JobRoleSkillSummaryAdapter

        init {
            // Created once per holder with the holder's context and reused by every bind.
            skillAdapter = JobRoleSkillSummaryAdapter(context)
        }

        override fun onViewAttached(view: View) {}
        override fun bind(item: Any?) {
            bind(item as List<JobSeekerRole>?)
        }

        fun bind(jobProfileRoles: List<JobSeekerRole>?) {
            // The illustration acts as the add button in both states, because its listener is set
            // before the branch that picks the drawable.
            binding.iconImage.setOnClickListener(
                DebouncedClickListener { v: View? ->
                    onAddSkillClicked(
                        this,
                        v
                    )
                })
            // A null role list skips everything below, so the illustration and visibility stay as
            // the last bind left them.
            jobProfileRoles?.let {
                // This uses the same test as the roles section, so both sections switch state
                // together. Example: a required role with zero selected skills across all roles
                // shows the placeholder, and one selected skill anywhere shows the list. A null
                // isSkillRequired counts as not required.
                val existingMandatoryRoles = it.filter { role -> role.isSkillRequired == true }
                val selectedSkills = it
                    .flatMap { role -> role.skills.orEmpty() }
                    .filter { role -> role.isSelected }

                // Roles that require skills but have none selected: show the placeholder instead of the list
                if (existingMandatoryRoles.isNotEmpty() && selectedSkills.isEmpty()) {
                    binding.iconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.no_skills_illustration
                        )
                    )
                    binding.itemsList.visibility = View.GONE
                    binding.subtitleText.visibility = View.VISIBLE
                } else {
                    binding.iconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.skills_illustration
                        )
                    )
                    binding.subtitleText.visibility = View.GONE
                    binding.itemsList.visibility = View.VISIBLE
                    binding.itemsList.layoutManager = LinearLayoutManager(
                        binding.itemsList.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    binding.itemsList.adapter = skillAdapter
                    // Every role is passed to submitList, not only the selected skills.
                    skillAdapter.submitList(jobProfileRoles)
                }
            }
        }

        private fun onAddSkillClicked(holder: SkillsViewHolder?, v: View?) {
            holder?.listener?.onSortChanged()
        }
    }
}
