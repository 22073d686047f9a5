/*
 * Shows a titled section of documents for a document item, with a nested vertical list and an info
 * icon that opens a tooltip balloon. The adapter routes items with item type 1 here. Each full
 * bind sets the title, builds a new DocumentAdapter over the item's data and re-attaches an
 * observer on the view model's selected index. That observer refreshes only the changed row of the
 * current nested adapter. Tapping the info icon records an analytics event and then shows the
 * balloon.
 */
package app.classifieds

import analytics.AnalyticsEventsTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ListSectionBinding2
import app.feed.events.DebouncedClickListener
import app.ads.adapter.BaseViewHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.skydoves.balloon.Balloon
import app.ui.decoration.SpacingItemDecoration
import documents.DocumentAdapter
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItemUiModel
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel
import lokal.libraries.design.R
import app.setup.BalloonFactory

class SeekerDocumentsDelegate(
    val viewModel: SeekerDocumentsAndAssestsViewModel,
    private val analyticsEventsTracker: AnalyticsEventsTracker
) : AbsListItemAdapterDelegate<AssetAndDocumentItemUiModel.DocumentUiModel, AssetAndDocumentItemUiModel,
        SeekerDocumentsDelegate.DocumentViewHolder>() {

    /**
     * Sends a fixed event name for every tap on the info icon.
     */
    private fun onInfoIconTapped() {
        analyticsEventsTracker.trackEvent("tap_document_info_icon")
    }

    override fun isForViewType(
        item: AssetAndDocumentItemUiModel,
        items: List<AssetAndDocumentItemUiModel>,
        position: Int
    ): Boolean {
        // Claims document models with itemType 1, which keeps them apart from the asset delegate's
        // itemType 2.
        return item is AssetAndDocumentItemUiModel.DocumentUiModel && item.itemType == 1
    }

    override fun onBindViewHolder(
        item: AssetAndDocumentItemUiModel.DocumentUiModel,
        holder: DocumentViewHolder,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): DocumentViewHolder {
        val binding = LayoutInflater.from(parent.context).let {
            ListSectionBinding2.inflate(it, parent, false)
        }
        return DocumentViewHolder(binding)
    }

    inner class DocumentViewHolder(binding: ListSectionBinding2) :
        BaseViewHolder<AssetAndDocumentItemUiModel.DocumentUiModel, ListSectionBinding2>(binding) {

        /**
         * Replaced on every bind, and only this holder can set it. The selected-index observer
         * reads it at the time a change arrives.
         */
        var documentAdapter: DocumentAdapter? = null
            private set

        /**
         * A null index is ignored. Otherwise only the row at that position is redrawn, not the
         * whole nested list.
         */
        private val selectedIndexObserver = Observer<Int?> { index ->
            if (index != null) {
                documentAdapter?.notifyItemChanged(index)
            }
        }

        override fun onBind(
            model: AssetAndDocumentItemUiModel.DocumentUiModel?,
            lifecycleOwner: LifecycleOwner
        ) {
            // A null model leaves the holder showing whatever it showed before.
            model?.let {
                binding.titleText.text = model.data?.title ?: ""
                bindDocuments(model)
                // The holder keeps one observer, removed before it is registered again on each
                // bind, so it refreshes the current documentAdapter once.
                viewModel.selectedIndexLiveData.removeObserver(selectedIndexObserver)
                viewModel.selectedIndexLiveData.observe(lifecycleOwner, selectedIndexObserver)

                binding.imageView.setOnClickListener(DebouncedClickListener {
                    onInfoIconTapped()
                    showInfoBalloon()
                })
            }
        }

        private fun bindDocuments(model: AssetAndDocumentItemUiModel.DocumentUiModel) {
            val layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            val spacingItemDecoration = SpacingItemDecoration(
                binding.root.context,
                R.dimen.spacing
            )
            // A new adapter is made on each bind and shares this delegate's view model, so
            // selection state lives in the view model and not in the adapter.
            documentAdapter = DocumentAdapter(viewModel)

            documentAdapter?.setItems(model.data)
            binding.recyclerView.layoutManager = layoutManager
            // The nested RecyclerView survives recycling, so adding the decoration on every bind
            // would stack the spacing. It is added only when none is present.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(spacingItemDecoration)
            }
            binding.recyclerView.adapter = documentAdapter
        }

        private fun showInfoBalloon() {
            // A new balloon is built on each tap from the icon's context.
            val balloon = BalloonFactory.createBalloon(
                binding.imageView.context
            )
            // Shows the balloon anchored to the info icon with default offsets
            balloon.showAlignEnd(binding.imageView)
        }
    }

}
