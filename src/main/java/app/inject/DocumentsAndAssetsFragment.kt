/*
 * Shows a job seeker's documents and assets as a list loaded through a view model shared with the
 * host activity, and lets the user pick items and submit them. onViewCreated starts a performance
 * trace, wires the click handlers (which also trigger the first fetch), then subscribes to the
 * view model's LiveData. The list response switches between the list, an error panel and a
 * progress indicator and rebuilds the adapter, a selected option opens an upload bottom sheet, and
 * the upload result shows a success toast view or an error toast. Selection state lives in the
 * view model; the fragment only reads selectedAssetIds and calls fetch, submit and reset.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import adapters.AssetsAdapter
import analytics.AnalyticsEventsTracker
import app.binding4.IconTextRowBinding
import app.binding4.ToolbarRecyclerBinding
import app.ui.decoration.SpacingItemDecoration
import app.feed.events.DebouncedClickListener
import app.helpers.DeviceMetadata
import app.resources.ColorRes
import app.resources.DimenRes
import app.resources.DrawableRes
import app.ui.sheets.UploadDocumentBottomSheet
import app.media.DebugLog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItemUiModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.Option
import lokal.feature.jobs.datamodels.jobSeeker.profile.toUiModels
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus

@AndroidEntryPoint
class DocumentsAndAssetsFragment : HiltFragmentThree() {
    /**
     * Set in onCreateView and read everywhere through safe calls, so handlers that run without a
     * view do nothing.
     */
    private var binding: ToolbarRecyclerBinding? = null
    private var adapter: AssetsAdapter? = null
    /**
     * Scoped to the activity, so responses and selections outlive this fragment's view and are
     * shared with other fragments of the same activity.
     */
    private val viewModel: SeekerDocumentsAndAssestsViewModel by activityViewModels()

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Started when the view is created and stopped on the first data, on an error status, or when
     * the view is destroyed.
     */
    private var trace: Trace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.logScreenStart("documents_and_assets_screen")
    }

    override fun onDestroy() {
        analyticsEventsTracker.logScreenEnd("documents_and_assets_screen")
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ToolbarRecyclerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh trace is created for every view creation, so each trace times one load of the
        // screen.
        trace = FirebasePerformance.getInstance().newTrace("seeker_document_and_asset_selection_load")
        trace?.start()
        setupListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        // A null value counts as disabled, and distinctUntilChanged skips repeated equal values.
        viewModel.enabledState.distinctUntilChanged().observe(viewLifecycleOwner) {
            binding?.actionButton?.isEnabled = it ?: false
        }
        // LiveData hands its latest value to a new observer, so this also runs when the view is
        // recreated after an option was chosen.
        viewModel.selectedOption.observe(viewLifecycleOwner) { option ->
            logOptionSelected(option)
            var fragment = childFragmentManager.findFragmentByTag(UploadDocumentBottomSheet.logTag)
            // A new sheet is shown only when none is tagged or the tagged one is not visible,
            // which keeps a second sheet from stacking on a visible one.
            if (fragment == null || !fragment.isVisible) {
                fragment = UploadDocumentBottomSheet.newInstance(option)
                fragment.show(childFragmentManager, UploadDocumentBottomSheet.logTag)
            }
        }
        viewModel.documentsAndAssetsResponse.observe(
            viewLifecycleOwner,
        ) {
            // Any emission that carries data takes this branch, whatever its status.
            if (it?.data != null) {
                trace?.stop()
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.includedBinding?.root?.visibility = View.GONE
                binding?.progressIndicator?.visibility = View.GONE

                val linearLayoutManager =
                    LinearLayoutManager(binding?.root?.context, LinearLayoutManager.VERTICAL, false)
                binding?.recyclerView?.layoutManager = linearLayoutManager
                val spacingDecoration =
                    SpacingItemDecoration(
                        binding?.root?.context ?: requireContext(),
                        DimenRes.spacing,
                    )
                // Redeliveries of the response run this block again, and without the count check
                // each one would add another spacing decoration.
                if (binding?.recyclerView?.itemDecorationCount == 0) {
                    binding?.recyclerView?.addItemDecoration(spacingDecoration)
                }
                val items = it.data!!.toUiModels().toMutableList()
                // Lists with zero or one item skip sorting, and sortWith is stable, so entries of
                // equal itemType keep their response order.
                if (items.size > 1) {
                    items.sortWith(
                        DocumentItemComparator(),
                    )
                }
                // The adapter is replaced on every data emission and receives the view model, so
                // row interactions reach the shared selection state.
                adapter = AssetsAdapter(binding?.root?.context, items, viewModel, analyticsEventsTracker)
                binding?.recyclerView?.adapter = adapter
            } else {
                // Error statuses show the included panel, whose button refetches. LOADING and IDLE
                // show only the progress indicator. Any other status leaves the current visibility
                // unchanged.
                when (it?.status) {
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        trace?.stop()
                        binding?.recyclerView?.visibility = View.GONE
                        binding?.includedBinding?.root?.visibility = View.VISIBLE
                        binding?.progressIndicator?.visibility = View.GONE
                    }

                    ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                        binding?.recyclerView?.visibility = View.GONE
                        binding?.includedBinding?.root?.visibility = View.GONE
                        binding?.progressIndicator?.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
        }
        viewModel.seekerAssetsUploadResponse.observe(viewLifecycleOwner) {
            if (it?.data != null) {
                // Inflated without a parent because it is only used as the custom view of the
                // toast below.
                val bindingItem = IconTextRowBinding.inflate(LayoutInflater.from(binding?.root?.context))
                val context = binding?.root?.context ?: requireContext()

                bindingItem.contentLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.background))
                bindingItem.iconImage.setImageResource(DrawableRes.successIcon)
                bindingItem.iconImage.imageTintList = ContextCompat.getColorStateList(context, ColorRes.successTint)
                bindingItem.labelText.text = "ASSETS uploaded successfully"
                DebugLog.showViewToast(
                    context,
                    "ASSETS uploaded successfully",
                    bindingItem.root,
                )
                viewModel.reset()
            } else {
                when (it?.status) {
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        // Uses the fragment's own context property, not the local value built in
                        // the success branch.
                        DeviceMetadata.showToast(context, "Some error has occurred")
                    }

                    else -> {}
                }
            }
        }
    }

    // Orders the list entries by their item type.
    private class DocumentItemComparator : Comparator<AssetAndDocumentItemUiModel> {
        override fun compare(
            first: AssetAndDocumentItemUiModel,
            second: AssetAndDocumentItemUiModel,
        ): Int = compareValues(first.itemType, second.itemType)
    }

    private fun setupListeners() {
        // The fetch runs here, so every view creation reloads the list.
        viewModel.fetchDocumentsAndAssets()
        binding?.actionButton?.setOnClickListener(
            DebouncedClickListener(
                clickListener = { view -> onSubmitClick(view) },
            ),
        )
        binding?.toolbar?.setOnClickListener(
            DebouncedClickListener(
                clickListener = { view -> onBackClick(view) },
            ),
        )

        binding?.includedBinding?.button?.setOnClickListener(
            DebouncedClickListener(
                clickListener = { view -> onReloadClick(view) },
            ),
        )
    }

    private fun onSubmitClick(view: View) {
        // The selection is logged in the collection's toString form, for example "[3, 7]" for two
        // ids.
        val bundle = Bundle().apply { putString("selected_id", viewModel.selectedAssetIds.toString()) }
        analyticsEventsTracker.logEvent("submit_button", bundle)
        // With nothing selected, submit only resets the view model and sends no upload request.
        if (viewModel.selectedAssetIds.isEmpty()) {
            viewModel.reset()
        } else {
            viewModel.submitAssets()
        }
    }

    private fun onBackClick(view: View) {
        // The whole toolbar acts as the back control.
        activity?.onBackPressed()
    }

    private fun onReloadClick(view: View) {
        viewModel.fetchDocumentsAndAssets()
    }

    private fun logOptionSelected(option: Option?) {
        val bundle =
            Bundle().apply {
                // For a null option, document_type is null and is_edit is the string "null", since
                // toString on a null value yields "null".
                putString("document_type", option?.documentType)
                putString(
                    "is_edit",
                    option?.isAcknowledged.toString(),
                )
            }
        analyticsEventsTracker.logEvent("tap_documents_option", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        trace?.stop()
        // Runs on every view destruction, so tap_back is also logged when the view is torn down
        // for reasons other than a back tap.
        analyticsEventsTracker.logTap("tap_back")
        binding = null
    }

    companion object {
        /**
         * Takes no arguments. All data comes from the activity-scoped view model.
         */
        fun create(): DocumentsAndAssetsFragment = DocumentsAndAssetsFragment()
    }
}
