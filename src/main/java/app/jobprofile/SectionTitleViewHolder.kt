/*
 * Binds the role-selection section heading. The text is always the SECTION_TITLE string resource,
 * and neither the item, which may be null, nor the lifecycle owner is read.
 */
package app.jobprofile

import androidx.lifecycle.LifecycleOwner
import app.binding4.TitleRowBinding
import app.ads.adapter.BaseViewHolder
import resources.StringRes
import roleselection.RoleSelectionItem

class SectionTitleViewHolder(
    binding: TitleRowBinding
) : BaseViewHolder<RoleSelectionItem.AllRoleTitle, TitleRowBinding>(binding) {

    override fun bind(item: RoleSelectionItem.AllRoleTitle?, lifecycleOwner: LifecycleOwner) {
        binding.titleText.text = binding.titleText.context.resources.getString(StringRes.SECTION_TITLE)
    }
}
