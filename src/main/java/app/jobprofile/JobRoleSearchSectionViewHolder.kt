/*
 * Binds a role-search result section. Each onBind builds a fresh JobRoleAdapter from the
 * constructor's tracker, source, variant, view model and edit flag, and resets the RecyclerView's
 * layout manager and spacing. It then switches between a list of roles and an empty state. The
 * emptyText view doubles as a header: it reads select_your_job_roles above a non-empty list and
 * no_job_role_found in mari500 when the list is empty.
 */
package app.jobprofile

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.RecyclerListBinding
import adapters.JobRoleAdapter
import analytics.AnalyticsEventsTracker
import app.ads.adapter.BaseViewHolder
import decoration.SpacingItemDecoration2
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import roleselection.RoleSelectionItem
import uiresources.R

class JobRoleSearchSectionViewHolder(
    binding: RecyclerListBinding,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    private val viewModel: JobRoleV3ViewModel,
    private val isEditFlow: Boolean?
) : BaseViewHolder<RoleSelectionItem.SearchRole, RecyclerListBinding>(binding) {

    /**
     * Replaced on every onBind, so it always refers to the adapter currently attached to
     * rvSearchResultRole.
     */
    private var jobRoleAdapter: JobRoleAdapter? = null

    override fun onBind(viewBean: RoleSelectionItem.SearchRole?, owner: LifecycleOwner) {
        jobRoleAdapter = JobRoleAdapter(analyticsEventsTracker, source, variant, viewModel, isEditFlow)
        binding.list.layoutManager = LinearLayoutManager(binding.list.context)
        // repeat reads the count once and index 0 is removed each time, which clears every
        // decoration; without this each rebind would stack another spacing decoration. For
        // example, two existing decorations mean two removals, and then one is added back.
        repeat(binding.list.itemDecorationCount) {
            binding.list.removeItemDecorationAt(0) // remove previous ItemDecoration
        }
        binding.list.addItemDecoration(
            SpacingItemDecoration2(
                binding.list.context,
                R.dimen.space_12,
                R.dimen.list_item_spacing,
                false,
                false
            )
        )
        binding.list.adapter = jobRoleAdapter
        // When viewBean or its roles list is null neither branch runs, so the visibility and text
        // from an earlier bind stay as they were.
        viewBean?.roles?.also {
            if (it.isEmpty()) {
                binding.vision.text = binding.root.context.resources?.getString(R.string.no_job_role_found)
                binding.root.context?.let { context ->
                    binding.vision.setTextColor(ContextCompat.getColor(context, R.color.mari500))
                }
                binding.list.visibility = View.GONE
            } else {
                binding.list.visibility = View.VISIBLE
                binding.vision.text = binding.root.context.resources?.getString(R.string.select_your_job_roles)
                binding.root.context?.let { context ->
                    binding.vision.setTextColor(ContextCompat.getColor(context, R.color.mari))
                }
                // Roles reach the adapter only in the non-empty branch.
                jobRoleAdapter?.submitRoles(it)
            }
        }
    }
}
