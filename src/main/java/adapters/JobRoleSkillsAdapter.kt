/*
 * Shows job-seeker options as tappable chips whose selected look follows the selections
 * JobRoleV3ViewModel holds under fieldKey. submitItems diffs a new option list into the adapter's
 * own list. Each bound holder logs an analytics event on a tap and updates the view model. It also
 * observes the view model's selection map and repaints itself. A tap repaints the chip at once,
 * and the observer repaints it again whenever the map changes, so the map decides the final look
 * of every chip.
 */
package adapters

import analytics.AnalyticsEventsTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ImageLabelBinding
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerOption
import lokal.feature.jobs.viewmodel.profile.JobRoleV3ViewModel
import resources.DrawableRes

class JobRoleSkillsAdapter(
    private val analyticsTracker: AnalyticsEventsTracker,
    private val source: String,
    private val variant: String?,
    val viewModel: JobRoleV3ViewModel,
    private val editFlow: Boolean?,
    var fieldKey: Any?,
    private val noSkillChipsActive: Boolean,
    private val formType: JobProfileStep,
    private val context: Context
) : RecyclerView.Adapter<JobRoleSkillsAdapter.ChipViewHolder>() {

    /**
     * The adapter owns this list and submitItems replaces its contents, never the reference, so
     * getItemCount and the diff callback read the same list.
     */
    private val items: ArrayList<JobSeekerOption> = ArrayList()

    var isSelectionLocked: Boolean = false
        set(value) {
            field = value
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val binding = ImageLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChipViewHolder(binding)
    }

    fun submitItems(data: List<JobSeekerOption>) {
        // The diff runs before items is cleared because SkillsDiffCallback keeps this very list as
        // its old list, not a copy. Clearing first would make the old size zero and turn every row
        // into an insert.
        val result = DiffUtil.calculateDiff(SkillsDiffCallback(items, data))
        items.clear()
        items.addAll(data)
        result.dispatchUpdatesTo(this)
    }

    inner class ChipViewHolder(viewBinding: ImageLabelBinding) :
        BaseViewHolder<JobSeekerOption, ImageLabelBinding>(viewBinding) {

        /**
         * Builds one event per tap, where selected is the state after the tap. editFlow and
         * variant go through toString, so a null becomes the text "null", while a null option id
         * or fieldKey leaves that parameter null.
         */
        private fun trackSelection(option: JobSeekerOption?, selected: Boolean) {
            // For skill selection the option id goes out as skill_id and fieldKey as role_id.
            // Every other step uses the preference keys instead.
            val params = if (formType === JobProfileStep.SKILL_SELECTION) {
                bundleOf(
                    "skill_id" to option?.id?.toString(),
                    "role_id" to fieldKey?.toString()
                )
            } else {
                bundleOf(
                    "preference_type_name" to fieldKey?.toString(),
                    "selected_preference_value_id" to option?.id?.toString()
                )
            }

            val eventBundle = AnalyticsEventBuilder()
                .putString("profile_source", source)
                .putString("is_edit", editFlow.toString())
                .putString("profile_variant", variant.toString())
                .setCategoryNameEng("jobs")
                .putString("selected", if (selected) "yes" else "no")
                .putAll(params)
                .bundle

            val eventName = if (formType === JobProfileStep.SKILL_SELECTION) {
                "tap_skills"
            } else {
                "tap_preference"
            }
            analyticsTracker.trackEvent(eventName, eventBundle)
        }

        private fun setChipState(selected: Boolean) {
            if (selected) {
                binding.icon.visibility = View.VISIBLE
                binding.root.background =
                    ContextCompat.getDrawable(binding.root.context, DrawableRes.chipSelected)
            } else {
                binding.icon.visibility = View.GONE
                binding.root.background =
                    ContextCompat.getDrawable(binding.root.context, DrawableRes.chipUnselected)
            }
        }

        override fun onBind(option: JobSeekerOption?, lifecycleOwner: LifecycleOwner) {
            if (option == null) {
                return
            }
            binding.title.text = option.title
            binding.icon.setImageResource(DrawableRes.chipIcon)
            // The first look comes straight from the view model, so the chip is right before the
            // observer delivers a value.
            setChipState(viewModel.isOptionSelected(fieldKey, option))
            binding.root.setOnClickListener(
                DebouncedClickListener(clickListener = { _ ->
                    val selected = !viewModel.isOptionSelected(fieldKey, option)
                    trackSelection(option, selected)
                    setChipState(selected)
                    if (selected) {
                        // The new state is the inverse of what the view model holds, read before
                        // any change. The event is logged and the chip repainted before the view
                        // model is updated. With noSkillChipsActive, picking id -1 uses
                        // replaceOptionSelection, and any other pick uses addOptionSelection.
                        if (noSkillChipsActive && option.id == -1) {
                            viewModel.replaceOptionSelection(fieldKey, option.id)
                        } else {
                            viewModel.addOptionSelection(fieldKey, option.id)
                        }
                    } else {
                        viewModel.removeOptionSelection(fieldKey, option.id)
                    }
                })
            )
            // This runs on every bind with the holder's lifecycleOwner. If fieldKey has no entry
            // in the map, the chip keeps its current look.
            viewModel.selectedOptionsLive.observe(lifecycleOwner) { selectedOptionsMap: HashMap<Any?, MutableSet<Int?>> ->
                val selectedValues = selectedOptionsMap[fieldKey]
                if (selectedValues != null) {
                    // While the -1 option is selected, every other chip is shown as unselected
                    var hasOtherSelection = false
                    val containsNoneSkill = selectedValues.contains(-1)
                    if (containsNoneSkill) {
                        // With selections {-1, 5}, chip 5 gets hasOtherSelection true and is drawn
                        // unselected, while chip -1 reaches the contains check and is drawn
                        // selected. With {3, 5} nothing is forced, so chip 3 is selected and chip
                        // 7 is not.
                        hasOtherSelection = option.id == null || option.id != -1
                    }
                    if (!hasOtherSelection) {
                        setChipState(selectedValues.contains(option.id))
                    } else {
                        setChipState(false)
                    }
                }
            }
        }
    }

    private class SkillsDiffCallback(
        private val oldList: List<JobSeekerOption>,
        private val newList: List<JobSeekerOption>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * areContentsTheSame is only consulted for pairs this matched by id, so a kept id is
         * reported changed when any of its other fields differ.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return oldItem == newItem
        }
    }
}
