/*
 * Renders one selectable job role row with an icon, a label and a checkbox. The first selection
 * state comes from role.isSelected and is then kept in step with JobRoleV3ViewModel through two
 * LiveData observers tied to the caller's lifecycle owner. A tap logs a tap_role analytics event
 * and asks the view model to toggle the role. The checkbox changes when the view model's role list
 * updates. Once the view model reports the selection limit, every unselected row is faded.
 */
package app.jobprofile

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsEventBuilder
import app.binding4.CheckableItemBinding
import app.media.ImageLoader
import app.ads.adapter.BaseViewHolder
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import resources.DrawableRes
import roleselection.RoleSelectionItem
import analytics.AnalyticsEventsTracker

/**
 * Binds a single job role to the list.
 */
class JobRoleViewHolder(
    binding: CheckableItemBinding,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    private val viewModel: JobRoleV3ViewModel,
    private val isEditFlow: Boolean?
) : BaseViewHolder<RoleSelectionItem.AllRoleListItem, CheckableItemBinding>(binding) {

    override fun bind(item: RoleSelectionItem.AllRoleListItem?, lifecycleOwner: LifecycleOwner) {
        // A null item or a null role leaves the row exactly as it was, including any earlier click
        // listener.
        item?.data?.let { role ->

            val thumbnail = role.thumbnail
            if (thumbnail != null) {
                ImageLoader.loadImage(binding.root.context, thumbnail, binding.iconImage, DrawableRes.PLACEHOLDER_ICON)
            } else {
                // If the placeholder lookup returns null, the image view keeps whatever it showed
                // before.
                ResourcesCompat.getDrawable(binding.root.context.resources, DrawableRes.PLACEHOLDER_ICON, null)?.let {
                    binding.iconImage.setImageDrawable(it)
                }
            }

            binding.checkBox.isChecked = role.isSelected == true
            binding.labelText.text = role.title

            updateDimming(role)

            binding.contentLayout.setOnClickListener(
                DebouncedClickListener { onRoleClick(role, it) }
            )

            viewModel.currentRolesLive.observe(lifecycleOwner) { currentRoles ->
                currentRoles ?: return@observe
                // Roles are matched by id, so the box is checked when any listed role has the same
                // id. A null list is skipped, which keeps the last state.
                binding.checkBox.isChecked = currentRoles.any { it.id == role.id }
            }

            // Roles that are not selected are dimmed once the selection limit is reached
            viewModel.selectionLimitReached.observe(lifecycleOwner) { limitReached ->
                val isSelected = viewModel.currentRolesLive.value?.any { it.id == role.id }
                // With limitReached true, a row whose id is absent from currentRolesLive, or when
                // that list is null, fades to 0.4. A selected row, or a false limit, restores full
                // opacity.
                if (limitReached && isSelected != true) dimRole()
                else undimRole()
            }
        }
    }

    private fun dimRole() {
        binding.contentLayout.alpha = 0.4f
    }

    private fun undimRole() {
        binding.contentLayout.alpha = 1.0f
    }

    private fun trackRoleTap(role: JobSeekerRole, isAdding: Boolean) {
        // isEditFlow and variant pass through toString, so a null value is sent as the text
        // "null".
        analyticsEventsTracker.trackEvent(
            "tap_role", AnalyticsEventBuilder()
                .putString("profile_source", source)
                .putString("is_edit", isEditFlow.toString())
                .putString("profile_variant", variant.toString())
                .setCategoryNameEng("jobs")
                .putString("selected", if (isAdding) "yes" else "no")
                .putString("role_id", "${role.id}")
                .bundle
        )
    }

    private fun onRoleClick(role: JobSeekerRole, view: View) {
        // Both calls negate the checkbox as it is before the view model reacts, so tapping an
        // unchecked row sends true and asks to add the role. The checkbox is not changed here.
        trackRoleTap(role, !binding.checkBox.isChecked)
        viewModel.updateJobSeekerDataInList(role, !binding.checkBox.isChecked)
    }

    private fun updateDimming(role: JobSeekerRole) {
        // Sets the starting opacity from the limit's current value and role.isSelected, before any
        // observer fires. A null limit value counts as not reached.
        if (viewModel.selectionLimitReached.value == true && role.isSelected != true) {
            dimRole()
        } else {
            undimRole()
        }
    }
}
