/*
 * Diffs two role-selection lists: rows are the same item when their type matches and, for role
 * rows, their role id matches; contents are the same when the rows are equal.
 */
package roleselection

import androidx.recyclerview.widget.DiffUtil

class RoleSelectionDiffCallback(
    private val oldItems: List<RoleSelectionItem>,
    private val newItems: List<RoleSelectionItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        if (old is RoleSelectionItem.AllRoleListItem && new is RoleSelectionItem.AllRoleListItem) {
            return old.data.id == new.data.id
        }
        return old.type == new.type
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
