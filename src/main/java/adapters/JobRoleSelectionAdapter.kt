/*
 * Keeps the job role selection list as one flat list of typed rows and maps each type to its own
 * view holder and binding: type 0 is a search results section, type 1 is the section title and
 * type 2 is a single role. The public setters copy the current rows with one kind replaced.
 * applyItems then rebuilds the title, moves the roles to the end in sorted order and diffs the
 * copy against the shown list. items is the only state and changes only in dispatchDiff, so every
 * change reaches RecyclerView as diff updates.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CheckableItemBinding
import app.binding4.RecyclerListBinding
import app.binding4.TitleRowBinding
import app.jobprofile.JobRoleSearchSectionViewHolder
import app.jobprofile.JobRoleViewHolder
import app.jobprofile.SectionTitleViewHolder
import roleselection.RoleSelectionDiffCallback
import roleselection.RoleSelectionItem
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import analytics.AnalyticsEventsTracker

/**
 * Adapter for the job role selection screen that shows:
 * - a search results section
 * - a section title, while the search results section is shown
 * - the list of all roles, selected roles first
 */
class JobRoleSelectionAdapter(
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    private val viewModel: JobRoleV3ViewModel,
    private val isEditFlow: Boolean?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. After applyItems, the search row, if any, is at index 0, the title is
     * at index 1, and all role rows follow.
     */
    private val items: MutableList<RoleSelectionItem> = mutableListOf()

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes straight from the row, so onCreateViewHolder and onBindViewHolder must
     * agree with RoleSelectionItem on which subclass carries 0, 1 or 2.
     */
    override fun getItemViewType(position: Int) = items[position].type

    /**
     * Any type other than 0, 1 or 2 throws IllegalArgumentException, so a new row kind needs a
     * branch here and one in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = RecyclerListBinding.inflate(layoutInflater, parent, false)
                JobRoleSearchSectionViewHolder(binding, analyticsEventsTracker, source, variant, viewModel, isEditFlow)
            }
            1 -> {
                val binding = TitleRowBinding.inflate(layoutInflater, parent, false)
                SectionTitleViewHolder(binding)
            }
            2 -> {
                val binding = CheckableItemBinding.inflate(layoutInflater, parent, false)
                JobRoleViewHolder(binding, analyticsEventsTracker, source, variant, viewModel, isEditFlow)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Both the holder and the row are cast by view type, so a row whose type does not match its
     * RoleSelectionItem subclass fails with ClassCastException. A type outside 0 to 2 binds
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                (holder as JobRoleSearchSectionViewHolder)
                val item = (items[position] as RoleSelectionItem.SearchRole)
                holder.bind(item)
            }
            1 -> {
                (holder as SectionTitleViewHolder)
                val item = (items[position] as RoleSelectionItem.AllRoleTitle)
                holder.bind(item)
            }
            2 -> {
                (holder as JobRoleViewHolder)
                val data = (items[position] as RoleSelectionItem.AllRoleListItem)
                holder.bind(data)
            }

        }
    }

    /**
     * Works on a copy, so the shown list stays untouched until dispatchDiff. The title is fixed
     * first and the roles are then pulled out and appended, which leaves search and title ahead of
     * every role.
     */
    private fun applyItems(newItems: MutableList<RoleSelectionItem>) {
        val safeItems = newItems.toMutableList()
        addHeaderIfNeeded(safeItems)
        sortRoleItems(safeItems)
        dispatchDiff(safeItems)
    }

    /**
     * DiffUtil.calculateDiff runs synchronously and reads items, which is passed by reference, so
     * it must finish before items is cleared. Dispatching after the swap lets the adapter report
     * the new contents when RecyclerView queries it.
     */
    private fun dispatchDiff(newItems: List<RoleSelectionItem>) {
        val diffResult = DiffUtil.calculateDiff(RoleSelectionDiffCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Any old title is dropped, and one new title is added only when a search row exists. Index 1
     * assumes the search row comes first, which addSearchRole ensures; for example [search, role
     * A] becomes [search, title, role A].
     */
    private fun addHeaderIfNeeded(list: MutableList<RoleSelectionItem>) {
        val hasSearch = list.any { it.type == 0 }
        list.removeAll { it.type == 1 }
        if (hasSearch) {
            list.add(1, RoleSelectionItem.AllRoleTitle())
        }
    }

    /**
     * Role rows are removed wherever they sit and appended in sorted order, so after this step
     * they are always last.
     */
    private fun sortRoleItems(list: MutableList<RoleSelectionItem>) {
        val roleIndices = list.filter { it.type == 2 }

        list.removeAll(roleIndices)

        // Extract roles
        val roles = roleIndices.map { (it as RoleSelectionItem.AllRoleListItem).data }

        // Sort roles
        val sortedRoles = sortRoles(roles)

        // Convert back
        list.addAll(sortedRoles.map { RoleSelectionItem.AllRoleListItem(it) })
    }

    /**
     * Replaces every role row with the given roles and keeps the search section and title. An
     * empty list leaves only those rows.
     */
    fun setAllRoles(newListData: List<JobSeekerRole>) {
        val copiedItems = items
            .filterNot { it.type == 2 }
            .toMutableList()

        copiedItems += newListData.map { RoleSelectionItem.AllRoleListItem(it) }

        applyItems(copiedItems)
    }

    /**
     * Replaces any existing search section with one holding newListData, always at the top;
     * applyItems then adds the title below it.
     */
    fun addSearchRole(newListData: List<JobSeekerRole>) {
        val roleItem = RoleSelectionItem.SearchRole(newListData)

        val copiedItems = items
            .filterNot { it.type == 0 }
            .toMutableList()

        copiedItems.add(0, roleItem)

        applyItems(copiedItems)
    }


    /**
     * Drops the search section. With no search row left, applyItems also removes the title,
     * leaving only the sorted roles.
     */
    fun removeSelectedRoles() {
        val updated = items
            .filterNot { it.type == 0 }
            .toMutableList()

        applyItems(updated)
    }

    /**
     * Re-sorts the role rows already shown using their current isSelected values. It goes straight
     * to dispatchDiff, so the search and title rows keep their place and the title is not rebuilt.
     */
    fun refreshRoles() {

        val currentRoles = items
            .mapNotNull { item ->
                if (item.type == 2) (item as RoleSelectionItem.AllRoleListItem).data
                else null
            }
            .let { sortRoles(it) }


        // Non-role rows keep their order and the sorted roles follow. The plus operator yields a
        // new list, so nothing here depends on items while dispatchDiff clears it.
        val newItems = items.filterNot { it.type == 2 }
            .toMutableList() + currentRoles
            .map { RoleSelectionItem.AllRoleListItem(it) }

        dispatchDiff(newItems)

    }

    // Roles not explicitly unselected come first
    private fun sortRoles(oldList: List<JobSeekerRole>): List<JobSeekerRole>{
        // sortedWith is stable and false orders before true, so roles with isSelected true or null
        // come first, each group in its old order. For [A false, B true, C null] the keys are
        // true, false, false, giving B, C, A.
        return oldList.sortedWith(
            compareBy { it.isSelected == false }
        )
    }

    companion object
}
