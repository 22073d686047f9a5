/*
 * Shows a titled group of selectable chips for an asset item and keeps the view model's selected
 * asset ids and enabled state in step with what the user checks. The adapter routes items with
 * item type 2 here, onCreateViewHolder inflates the chip group, and onBindViewHolder hands the
 * item to the holder only on a full bind. The holder rebuilds one chip per option and wires click
 * listeners that add or remove the option id in the shared view model.
 */
package app.classifieds

import analytics.AnalyticsEventsTracker
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LifecycleOwner
import app.binding4.ChipBinding
import app.binding4.ChipGroupBinding
import app.ads.adapter.BaseViewHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItemUiModel
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel
import lokal.libraries.design.R

/** Seeker Assets relevant items */
class SeekerAssetsDelegate(
    val viewModel: SeekerDocumentsAndAssestsViewModel,
    private val analyticsEventsTracker: AnalyticsEventsTracker
) : AbsListItemAdapterDelegate<AssetAndDocumentItemUiModel.AssetUiModel, AssetAndDocumentItemUiModel,
        SeekerAssetsDelegate.AssetViewHolder>() {

    private val TAG = "SeekerAssetsDelegate"
    /**
     * Only asset models whose itemType is 2 are claimed here, so another delegate must handle the
     * other types.
     */
    override fun isForViewType(
        item: AssetAndDocumentItemUiModel,
        items: List<AssetAndDocumentItemUiModel>,
        position: Int
    ): Boolean =
        item is AssetAndDocumentItemUiModel.AssetUiModel && item.itemType == 2

    override fun onBindViewHolder(
        item: AssetAndDocumentItemUiModel.AssetUiModel,
        holder: AssetViewHolder,
        payloads: MutableList<Any>
    ) {
        // A bind that carries payloads is a partial update and leaves the existing chips as they
        // are.
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): AssetViewHolder {
        val binding = LayoutInflater.from(parent.context).let {
            ChipGroupBinding.inflate(it, parent, false)
        }
        return AssetViewHolder(binding)
    }


    inner class AssetViewHolder(binding: ChipGroupBinding) :
        BaseViewHolder<AssetAndDocumentItemUiModel.AssetUiModel, ChipGroupBinding>(binding) {
        override fun onBind(
            data: AssetAndDocumentItemUiModel.AssetUiModel,
            lifecycleOwner: LifecycleOwner
        ) {

            binding.labelView.text = (data.data?.title ?: "")
            binding.iconView.visibility = View.GONE
            // Chips left in chipGroup by earlier binds of this holder are removed before this
            // item's chips are added.
            binding.chipGroup.removeAllViews()
            // Each option inflates one chip attached straight into chipGroup, so chip order
            // follows option order, and a null options list leaves the group empty.
            data.data?.options?.forEach { option ->
                val chip = ChipBinding.inflate(
                    LayoutInflater.from(binding.root.context), binding.chipGroup, true
                ).root
                chip.text = option?.title ?: ""

                // Acknowledged options start checked, with their id added and enabledState set to
                // true. For options [A acknowledged, B not], A shows checked with its close icon
                // and B starts unchecked.
                if (option?.isAcknowledged == true) {
                    chip.isChecked = true
                    // The close icon is set by hand because the checked-change listener is
                    // attached only further down and does not see this initial check.
                    chip.isCloseIconVisible = chip.isChecked
                    viewModel.enabledState.value = true
                    viewModel.addSelectedAssetId(option.id)
                }
                chip.setOnClickListener {
                    // The tap has already toggled the chip's checked state, so this branch
                    // reflects the state after the tap.
                    if (chip.isChecked) {

                        viewModel.enabledState.value = true

                        chip.closeIcon = AppCompatResources.getDrawable(
                            binding.root.context,  R.drawable.ic_close_skill
                        )
                        viewModel.addSelectedAssetId(option?.id)
                        Log.d(TAG, "onBind: ${option?.id}")
                    } else {
                        // Unchecking copies the current ids, drops this option's id and passes
                        // back a new set, which leaves selectedAssetIds otherwise unchanged.
                        viewModel.setSelectedAssetIds(
                            viewModel.selectedAssetIds.toMutableList().apply {
                                remove(option?.id)
                            }.toMutableSet()
                        )
                    }
                }

                // From here on, every change to the checked state shows or hides the close icon.
                chip.setOnCheckedChangeListener { _, isChecked ->
                    chip.isCloseIconVisible = isChecked
                }
            }
        }
    }
}
