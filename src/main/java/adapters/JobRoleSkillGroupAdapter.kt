/*
 * Renders each job seeker role as a card with its title, thumbnail and a chip list of its skills,
 * plus a button that switches the chips between a collapsed and an expanded limit. Rows change
 * only through updateRoles, which diffs by role id before swapping the backing list. Each holder
 * lazily builds one JobRoleSkillsAdapter and reuses it across rebinds. The button flips that
 * adapter's isSelectionLocked flag, buildVisibleSkills turns the flag into a chip count, and each
 * tap is reported to analytics.
 */
package adapters

import analytics.AnalyticsEventsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConstraintRecyclerBinding
import ui.decoration.EdgeSpacingDecoration
import app.analytics2.AnalyticsEventBuilder
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerOption
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager
import resources.R
import skills.SkillOptionFactory
import app.media.ImageLoader
import app.media.NetworkStateUtils
import app.ads.adapter.BaseViewHolder

class JobRoleSkillGroupAdapter(
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    val viewModel: JobRoleV3ViewModel,
    private val isEditFlow: Boolean?
) : RecyclerView.Adapter<JobRoleSkillGroupAdapter.RoleViewHolder>() {

    /**
     * Owned by the adapter; only updateRoles replaces its contents.
     */
    private val roles = mutableListOf<JobSeekerRole>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoleViewHolder {

        val binding = ConstraintRecyclerBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )

        return RoleViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RoleViewHolder,
        position: Int
    ) {

        holder.bind(roles[position])

    }

    override fun getItemCount(): Int {
        return roles.size
    }

    /**
     * The diff is calculated while roles still holds the old items, because the callback reads
     * this same list instance; clearing it first would make every old item look removed. Updates
     * are dispatched only after the new items are in place, so rebinds read new data.
     */
    fun updateRoles(newList: List<JobSeekerRole>) {
        val diffCallback = RoleDiffCallback(roles, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        roles.clear()
        roles.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    class RoleDiffCallback(
        private val oldList: List<JobSeekerRole>,
        private val newList: List<JobSeekerRole>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Rows are matched by id, so a role that keeps its id keeps its row and view holder.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition] ||
                    oldList[oldItemPosition].id == newList[newItemPosition].id
        }
    }


    inner class RoleViewHolder(binding: ConstraintRecyclerBinding) : BaseViewHolder<JobSeekerRole?, ConstraintRecyclerBinding>(binding) {

        var role: JobSeekerRole? = null
            private set

        /**
         * First accessed in setupSkillsList, after bindData has stored the role; setupSkillsList
         * sets the bound role's id on every bind, so a recycled holder reports its current role.
         */
        private val skillsViewModel by lazy {
            JobRoleSkillsAdapter(
                analyticsEventsTracker,
                source,
                variant,
                viewModel,
                isEditFlow,
                role?.id,
                true,
                JobProfileStep.SKILL_SELECTION,
                binding.root.context,
            )
        }

        override fun bindData(
            role: JobSeekerRole?,
            lifecycleOwner: LifecycleOwner
        ) {
            this.role = role

            role?.let {

                binding.titleText.text = it.title

                it.thumbnail?.let { icon ->
                    ImageLoader.loadImage(
                        binding.root.context,
                        icon,
                        binding.iconImage,
                        R.drawable.placeholder
                    )
                }



                // The button appears once the skill count reaches the collapsed limit, since the
                // none chip then pushes a skill out of view; with a limit of 6, five skills hide
                // it and six show it.
                it.skills?.let { skills ->
                    val skillSize = skills.size
                    val collapsedLimit =
                        NetworkStateUtils.collapsedChipLimit(binding.contentLayout.context)
                    binding.actionButton.visibility =
                        if (skillSize > (collapsedLimit - 1)) View.VISIBLE else View.GONE
                }

                setupSkillsList(it)

                // A tap while the flag is true clears it, shows the down arrow and view-more text,
                // and resubmits under the collapsed limit. A tap while it is false sets it, shows
                // the up arrow and view-less text, and resubmits under the expanded limit.
                binding.actionButton.setOnClickListener { _ ->

                    if (skillsViewModel.isSelectionLocked) {

                        trackEvent("tap_view_less")

                        binding.actionButton.icon =
                            ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_down)
                        binding.actionButton.text =
                            binding.root.context.getString(R.string.view_more)

                        skillsViewModel.isSelectionLocked = false

                        skillsViewModel.submitItems(buildVisibleSkills(it.skills ?: emptyList()))

                    } else {

                        trackEvent("tap_view_more")

                        binding.actionButton.icon =
                            ContextCompat.getDrawable(binding.root.context, R.drawable.ic_arrow_up)
                        binding.actionButton.text =
                            binding.root.context.getString(R.string.view_less)

                        skillsViewModel.isSelectionLocked = true
                        skillsViewModel.submitItems(buildVisibleSkills(it.skills ?: emptyList()))
                    }
                }

            }

        }

        private fun setupSkillsList(role: JobSeekerRole) {

            binding.itemsRecyclerView.apply {

                layoutManager = ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build()

                // bindData runs on every rebind of a recycled holder, so old spacing decorations
                // are removed first; otherwise each bind would add one more and the chip gaps
                // would keep growing.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }

                addItemDecoration(
                    EdgeSpacingDecoration(
                        context.resources.getDimensionPixelOffset(R.dimen.chip_spacing_horizontal),
                        context.resources.getDimensionPixelOffset(R.dimen.chip_spacing_vertical)
                    )
                )

                skillsViewModel.fieldKey = role.id
                adapter = skillsViewModel

                skillsViewModel.submitItems(buildVisibleSkills(role.skills ?: emptyList()))

                val padding =
                    binding.contentLayout.context.resources.getDimensionPixelOffset(R.dimen.padding_horizontal)

                val paddingVertical =
                    binding.contentLayout.context.resources.getDimensionPixelOffset(R.dimen.padding_vertical)

                binding.itemsRecyclerView.setPadding(
                    padding,
                    paddingVertical,
                    padding,
                    paddingVertical
                )

            }

        }

        /**
         * Cuts the skills to the visible limit with a none chip always included. With fewer skills
         * than the limit, the chip is appended; otherwise it is inserted at index limit minus one,
         * pushing later skills past the cut. With a limit of 6, three skills give four chips and
         * ten skills give the first five plus the none chip. The limit must be at least 1, since
         * the insert index is limit minus one.
         */
        private fun buildVisibleSkills(
            skills: List<JobSeekerOption>
        ): List<JobSeekerOption> {

            val expandedLimit =
                NetworkStateUtils.expandedChipLimit(binding.root.context)

            val collapsedLimit =
                NetworkStateUtils.collapsedChipLimit(binding.root.context)

            val visibleLimit =
                if (skillsViewModel.isSelectionLocked) expandedLimit else collapsedLimit

            val hasNoneOption = skills.any { it.id == -1 }

            // A copy, so the role's own skill list is never modified by the insert below.
            val finalSkills = skills.toMutableList()

            if (hasNoneOption) {
                finalSkills.removeAll { it.id == -1 }
            }

            val noneOption = SkillOptionFactory.createNoneOption(binding.root.context)

            if (skills.size == visibleLimit) {

                finalSkills.add(visibleLimit - 1, noneOption)

            } else if (skills.size < visibleLimit) {

                finalSkills.add(noneOption)

            } else {

                finalSkills.add(visibleLimit - 1, noneOption)

            }

            return finalSkills.subList(
                0,
                visibleLimit.coerceAtMost(finalSkills.size)
            )

        }

        private fun trackEvent(event: String) {

            // isEditFlow and variant are nullable, so a missing value is sent as the text "null".
            val bundle = AnalyticsEventBuilder()
                .putString("profile_source", source)
                .putString("is_edit", isEditFlow.toString())
                .putString("profile_variant", variant.toString())
                .setSection("jobs")
                .bundle

            analyticsEventsTracker.trackEvent(event, bundle)

        }


    }

}
