/*
 * Shows job categories as cards, each with an image, a title, an expandable list of role
 * checkboxes and a short chip summary of the roles already chosen. One shared expanded-category
 * id, passed in from outside, decides which single card is open, and tapping a card toggles it.
 * Each bound card observes its category's roles to rebuild its checkbox rows, and each role's
 * selected flag to tick its box. It also observes a merged stream of selected roles and the
 * expanded id to fill the chips. Role taps go to the view model, and every toggle or selection is
 * reported to analytics with the source, variant and edit-flow values.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import app.ads.adapter.BaseViewHolder
import app.analytics2.AnalyticsEventBuilder
import app.binding4.CheckBoxRowBinding
import app.binding4.ProfileCardBinding
import app.feed.events.DebouncedClickListener
import app.media.ImageLoader
import res.DimenRes
import res.DrawableRes
import res.StringRes
import livedata.LiveDataMerger
import jobs.seeker.ui.JobCategoryWithRoleUiModel
import jobs.seeker.ui.JobRoleUiModel
import java.util.LinkedList
import lokal.feature.jobs.viewmodel.profile.JobProfileCategorySelectionViewModel
import analytics.AnalyticsEventsTracker

class JobRoleCategoryAdapter(
    private val expandedCategoryId: MutableLiveData<Int?>,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    private val viewModel: JobProfileCategorySelectionViewModel,
    private val isEditFlow: Boolean?
) : RecyclerView.Adapter<JobRoleCategoryAdapter.CategoryViewHolder>() {

    /**
     * Backing list read by position; direct changes to it are not shown until the adapter is
     * notified, which replaceItems does.
     */
    val items: ArrayList<JobCategoryWithRoleUiModel> = ArrayList()

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProfileCardBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding, expandedCategoryId)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Swaps in the whole list and redraws every card; notifyDataSetChanged gives no per-item
     * animations, and an empty list leaves no cards.
     */
    fun replaceItems(data: List<JobCategoryWithRoleUiModel>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Binds one category card. It holds the adapter's shared expanded id, so every card reads and
     * writes the same value, which is how opening one card closes the others.
     */
    inner class CategoryViewHolder(
        binding: ProfileCardBinding,
        private val expandedCategoryId: MutableLiveData<Int?>
    ) : BaseViewHolder<JobCategoryWithRoleUiModel, ProfileCardBinding>(binding) {
        override fun onBind(data: JobCategoryWithRoleUiModel, lifecycleOwner: LifecycleOwner) {
            val context = binding.avatar.context
            val radius = binding.avatar.resources.getDimension(DimenRes.cardRadius)
            ImageLoader.loadImageWithTransform(
                context, data.dataModel.imageUrl, binding.avatar,
                0, GranularRoundedCorners(radius, radius, radius, radius)
            )
            binding.title.text = data.dataModel.title
            // distinctUntilChanged skips repeats of the same id, so writing the value it already
            // holds does not re-run the expand binder.
            expandedCategoryId.distinctUntilChanged()
                .observe(lifecycleOwner, Observer(ExpandedStateBinder(data, binding)))
            binding.root.setOnClickListener(DebouncedClickListener {
                onCategoryClick(this@JobRoleCategoryAdapter, data, this, it)
            })
            // A new roles list rebuilds the checkbox rows, while the merged stream below redraws
            // the chip summary whenever a role's selected flag or the expanded id changes.
            data.roles.observe(lifecycleOwner, Observer(RolesObserver(lifecycleOwner)))
            LiveDataMerger.merge(
                data.roles.switchMap(SelectedRolesFilter),
                expandedCategoryId
            ).observe(
                lifecycleOwner, Observer(SelectedRolesBinder(data, binding))
            )
        }

        private fun onCategoryClick(
            adapter: JobRoleCategoryAdapter,
            data: JobCategoryWithRoleUiModel,
            holder: CategoryViewHolder,
            it: View
        ) {
            // Read before the toggle, so the status names the new state: if this card was not the
            // open one, the event says expanded. Example: with id 3 open, tapping card 5 sends
            // expanded and sets 5; tapping 5 again sends collapsed and sets null.
            val expandedId = holder.expandedCategoryId.value
            adapter.analyticsEventsTracker.track(
                "toggle_category_visibility",
                AnalyticsEventBuilder()
                    .putString("category_id", data.dataModel.id.toString())
                    .setStatus(if (expandedId != data.dataModel.id) "expanded" else "collapsed")
                    .putString("profile_source", adapter.source)
                    .putString("profile_variant", adapter.variant)
                    .putString("is_edit", adapter.isEditFlow.toString())
                    .bundle
            )
            // Toggle: expand this category, or collapse it if it is already expanded
            val currentId = holder.expandedCategoryId.value
            holder.expandedCategoryId.value =
                if (currentId != data.dataModel.id) data.dataModel.id else null
        }

        /**
         * Fills one reused or new row. Setting the click listeners replaces any left from an
         * earlier role, and the checkbox then follows this role's selected value.
         */
        private fun bindRoleContent(
            role: JobRoleUiModel,
            lifecycleOwner: LifecycleOwner,
            rowBinding: CheckBoxRowBinding
        ) {
            rowBinding.title.text = role.dataModel.title
            rowBinding.subTitle.text = role.dataModel.description
            // Rows without a description hide that text instead of leaving an empty gap.
            rowBinding.subTitle.visibility =
                if (role.dataModel.description.isNullOrEmpty()) View.GONE else View.VISIBLE

            rowBinding.root.setOnClickListener(DebouncedClickListener {
                onRowClick(rowBinding, this, role, it)
            })
            rowBinding.checkBox.setOnClickListener(DebouncedClickListener {
                onCheckboxClick(this, role, rowBinding, it)
            })
            role.isSelected.observe(lifecycleOwner, Observer(CheckedStateBinder(rowBinding)))
        }


        private fun onRowClick(
            binding: CheckBoxRowBinding,
            holder: CategoryViewHolder,
            role: JobRoleUiModel,
            it: View
        ) {
            // A row tap passes the opposite of the box's current tick, while a checkbox tap,
            // below, passes the tick the click has already applied.
            holder.onRoleSelected(role, !binding.checkBox.isChecked)
        }

        private fun onCheckboxClick(
            holder: CategoryViewHolder,
            role: JobRoleUiModel,
            binding: CheckBoxRowBinding,
            it: View
        ) {
            holder.onRoleSelected(role, binding.checkBox.isChecked)
        }

        /**
         * The view model receives the negation of the flag passed in, and the analytics status is
         * read from role.selected after that call returns.
         */
        private fun onRoleSelected(role: JobRoleUiModel, selected: Boolean) {
            viewModel.toggleRole(
                role, !selected
            )
            analyticsEventsTracker.track(
                "tap_select_role",
                AnalyticsEventBuilder()
                    .putString("selected_role", role.dataModel.id.toString())
                    .setStatus(if (role.isSelected.value == true) "selected" else "deselected")
                    .putString("role_selection_source", "category_list")
                    .putString("profile_source", source)
                    .putString("profile_variant", variant)
                    .putString("is_edit", isEditFlow.toString())
                    .bundle
            )
        }


        private inner class RolesObserver(
            private val lifecycleOwner: LifecycleOwner
        ) : (List<JobRoleUiModel>) -> Unit {

            override fun invoke(list: List<JobRoleUiModel>) {
                updateRoles(list)
            }

            /**
             * Row views are recycled in order. Existing children are wrapped as row bindings,
             * children that fail to bind are skipped, and the container is then emptied. Each role
             * takes the next saved binding or inflates a new one. Example: three old rows and five
             * roles reuse three and inflate two; with two roles, the third saved row is dropped.
             */
            private fun updateRoles(list: List<JobRoleUiModel>) {
                // Reuse the existing row bindings before inflating new ones
                val oldBindings = LinkedList<CheckBoxRowBinding>()
                for (i in 0 until binding.content.childCount) {
                    val roleBinding = try {
                        CheckBoxRowBinding.bind(binding.content.getChildAt(i))
                    } catch (e: Exception) {
                        null
                    }
                    if (roleBinding != null) {
                        oldBindings.add(roleBinding)
                    }
                }
                binding.content.removeAllViews()
                for (role in list) {
                    val rowBinding = oldBindings.poll() ?: CheckBoxRowBinding.inflate(
                        LayoutInflater.from(binding.content.context),
                        binding.content,
                        false
                    )
                    bindRoleContent(role, lifecycleOwner, rowBinding)
                    binding.content.addView(rowBinding.root)
                }
            }
        }
    }

    private class CheckedStateBinder(private val binding: CheckBoxRowBinding) :
        (Boolean) -> Unit {
        override fun invoke(checked: Boolean) {
            binding.checkBox.isChecked = checked
        }
    }

    /**
     * Turns a roles list into a live list of only the selected roles. Every role's selected flag
     * is added as a source with one shared observer, so any change rescans the whole list and
     * posts it sorted by sortOrder. postValue delivers later on the main thread, and an empty
     * roles list adds no sources, so that mediator never emits.
     */
    private object SelectedRolesFilter : (List<JobRoleUiModel>) -> LiveData<List<JobRoleUiModel>> {
        override fun invoke(list: List<JobRoleUiModel>): LiveData<List<JobRoleUiModel>> {
            val mediatorLiveData = MediatorLiveData<List<JobRoleUiModel>>()
            val observer = Observer<Boolean> {
                val collection: MutableCollection<JobRoleUiModel> = ArrayList()
                for (e in list) {
                    if (e.isSelected.value == true) collection.add(e)
                }
                mediatorLiveData.postValue(collection.sortedWith(SelectedRoleComparator()))
            }
            for (role in list) {
                mediatorLiveData.addSource(role.isSelected, observer)
            }
            return mediatorLiveData
        }
    }

    /**
     * Orders chips by each role's sortOrder ascending, whatever their position in the roles list
     * or the order they were ticked.
     */
    private class SelectedRoleComparator : Comparator<JobRoleUiModel> {
        override fun compare(o1: JobRoleUiModel, o2: JobRoleUiModel): Int {
            return compareValues(o1.dataModel.orderId, o2.dataModel.orderId)
        }
    }

    /**
     * Shows the role rows only on the card whose id matches the shared value, and shows the chip
     * summary with a down chevron on every other card; a null id collapses every card.
     */
    private class ExpandedStateBinder(
        private val data: JobCategoryWithRoleUiModel,
        private val binding: ProfileCardBinding
    ) : (Int?) -> Unit {
        override fun invoke(expandedId: Int?) {
            val expanded = expandedId != null && expandedId == data.dataModel.id
            binding.content.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.chips.visibility = if (expanded) View.GONE else View.VISIBLE
            binding.image.setImageResource(if (expanded) DrawableRes.chevronUp else DrawableRes.chevronDown)
        }
    }

    /**
     * Draws the chip summary from the selected roles and the expanded id. The highlighted
     * background follows whether anything is selected on every update, but chips change only while
     * the card is collapsed, since an open card shows its rows instead.
     */
    private class SelectedRolesBinder(
        private val data: JobCategoryWithRoleUiModel,
        private val binding: ProfileCardBinding
    ) : (Pair<List<JobRoleUiModel>, Int?>) -> Unit {
        override fun invoke(pair: Pair<List<JobRoleUiModel>, Int?>) {
            val list = pair.component1()
            val expandedId = pair.component2()
            val expanded = expandedId != null && expandedId == data.dataModel.id
            val notEmpty = list.isNotEmpty()
            binding.root.setBackgroundResource(
                if (notEmpty) DrawableRes.selectedBackground else DrawableRes.defaultBackground
            )
            if (!expanded) {
                binding.chips.visibility = if (notEmpty) View.VISIBLE else View.GONE
                binding.firstChip.visibility = if (notEmpty) View.VISIBLE else View.GONE
                // Example: four selected roles show the first two titles plus a third chip
                // formatted from the moreRoles string with 2; one selected role shows a single
                // chip.
                binding.secondChip.visibility = if (list.size > 1) View.VISIBLE else View.GONE
                binding.thirdChip.visibility = if (list.size > 2) View.VISIBLE else View.GONE
                list.getOrNull(0)?.let { binding.firstChip.text = it.dataModel.title }
                list.getOrNull(1)?.let { binding.secondChip.text = it.dataModel.title }
                if (list.size > 2)
                    binding.thirdChip.text = String.format(
                        binding.thirdChip.resources.getString(StringRes.moreRoles),
                        list.size - 2
                    )
            }
        }
    }
}
