/*
 * Shows job seeker roles as a checkable list. submitRoles hands a list to an AsyncListDiffer,
 * which diffs it off the main thread and then drives the item count and binding. Each view holder
 * fills in the image, title and check box, then observes two view model LiveData values: the
 * current role list sets the check box, and the selection-limit flag dims unselected rows. A tap
 * does not toggle the check box directly; it logs an analytics event and asks the view model to
 * flip the role, and the resulting LiveData updates reach the row.
 */
package adapters

import analytics.AnalyticsEventsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.events.DebouncedClickListener
import app.binding4.CheckableItemBinding
import app.analytics2.AnalyticsEventBuilder
import app.media.ImageLoader
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import resources.DrawableRes
import app.ads.adapter.BaseViewHolder

class JobRoleAdapter(
    private val analyticsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    val viewModel: JobRoleV3ViewModel,
    private val isEditFlow: Boolean?
) :
    RecyclerView.Adapter<JobRoleAdapter.JobRoleViewHolder>() {
    /**
     * Holds the shown list; getItemCount and onBindViewHolder read its currentList, which changes
     * only after submitRoles and the background diff finish.
     */
    private val roleDiffer = AsyncListDiffer(this, JobRoleDiffCallback())

    override fun getItemCount() = roleDiffer.currentList.size

    override fun onBindViewHolder(holder: JobRoleViewHolder, position: Int) {
        roleDiffer.currentList[position].let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobRoleViewHolder {
        return JobRoleViewHolder(
            CheckableItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun submitRoles(rolesList: List<JobSeekerRole>) {
        roleDiffer.submitList(rolesList)
    }

    inner class JobRoleViewHolder(binding: CheckableItemBinding) :
        BaseViewHolder<JobSeekerRole, CheckableItemBinding>(binding) {

        /**
         * An alpha of 0.4 marks a role that cannot be picked because the selection limit is
         * reached.
         */
        private fun dimItem() {
            binding.contentLayout.alpha = 0.4f
        }

        private fun restoreItem() {
            binding.contentLayout.alpha = 1f
        }

        /**
         * Nullable flags are sent as strings, so a null variant or edit flag is logged as "null";
         * selected records the state the tap asks for, not the current one.
         */
        private fun trackRoleTap(role: JobSeekerRole, isChecked: Boolean) {
            analyticsTracker.track(
                "tap_role",
                AnalyticsEventBuilder()
                    .putString("profile_source", source)
                    .putString("is_edit", isEditFlow.toString())
                    .putString("profile_variant", variant.toString())
                    .setCategoryNameEng("jobs")
                    .putString("selected", if (isChecked) "yes" else "no")
                    .putString("role_id", role.id.toString())
                    .bundle
            )
        }

        /**
         * The click lands on contentLayout, not on the check box, so the box still shows the old
         * state here. Negating it gives the requested state: an unchecked role logs selected "yes"
         * and is passed to the view model as true.
         */
        private fun onRoleClicked(item: JobSeekerRole, view: View) {
            trackRoleTap(item, !binding.checkBox.isChecked)
            viewModel.updateJobSeekerDataInList(item, !binding.checkBox.isChecked)
        }

        /**
         * Only unselected rows dim, and only once the limit flag is true; a null flag or a null
         * isSelected counts as false, so selected rows stay at full opacity.
         */
        private fun updateDimState(item: JobSeekerRole) {
            val isLimitReached = viewModel.selectionLimitReached.value ?: false
            val isCurrentlySelected = item.isSelected ?: false

            if (isLimitReached && !isCurrentlySelected) {
                dimItem()
            } else {
                restoreItem()
            }
        }

        override fun bindItem(item: JobSeekerRole?, lifecycleOwner: LifecycleOwner) {
            item?.let {
                it.thumbnail?.let { imageUrl ->
                    ImageLoader.loadImage(
                        binding.root.context,
                        imageUrl,
                        binding.iconImage,
                        DrawableRes.placeholder
                    )
                }
                binding.checkBox.isChecked = it.isSelected == true
                binding.labelText.text = it.title

                // Set initial dim state
                updateDimState(it)

                // Set click listener
                binding.contentLayout.setOnClickListener(DebouncedClickListener { view ->
                    onRoleClicked(it, view)
                })

                // Keep the check state in sync with the current role list
                viewModel.currentRolesLive.observe(lifecycleOwner, Observer { roles ->
                    roles?.let { currentRoles ->
                        val isSelected = currentRoles.any { role -> role.id == it.id }
                        // A role is checked when any role in the current list shares its id.
                        // LiveData delivers its held value on becoming active, so this soon
                        // overrides the isSelected value set above.
                        binding.checkBox.isChecked = isSelected
                    }
                })

                // Observe selection limit and update the dim state
                viewModel.selectionLimitReached.observe(
                    lifecycleOwner,
                    RoleCheckObserver(it)
                )
            }
        }

        /**
         * Unlike updateDimState, this decides from membership in currentRolesLive rather than the
         * item's isSelected, so it tracks toggles without a rebind; a null or false flag restores
         * full opacity.
         */
        inner class RoleCheckObserver(private val role: JobSeekerRole) : (Boolean?) -> Unit {
            override fun invoke(it: Boolean?) {
                val roleInList = viewModel.currentRolesLive.value?.firstOrNull { r ->
                    r.id == role.id
                }
                if (it == true && roleInList == null) {
                    this@JobRoleViewHolder.dimItem()
                } else {
                    this@JobRoleViewHolder.restoreItem()
                }
            }
        }

    }

    private class JobRoleDiffCallback : DiffUtil.ItemCallback<JobSeekerRole>() {
        /**
         * A role with the same id but other fields, such as a new title, is rebound; the check and
         * dim state still come from the observers in bindItem.
         */
        override fun areContentsTheSame(oldItem: JobSeekerRole, newItem: JobSeekerRole): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: JobSeekerRole, newItem: JobSeekerRole): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
