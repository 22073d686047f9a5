/*
 * Shows a list of asset and document items in a RecyclerView by handing every adapter callback to
 * an AdapterDelegatesManager with two delegates. For each position the manager asks the delegates
 * which one accepts the item, and that choice sets the view type, which then decides which
 * delegate creates and binds the holder. Both delegates share the same view model and analytics
 * tracker passed in here.
 */
package adapters

import analytics.AnalyticsEventsTracker
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.classifieds.SeekerAssetsDelegate
import app.classifieds.SeekerDocumentsDelegate
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItemUiModel
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel

class AssetsAdapter(
    private val context: Context?,
    private var data: List<AssetAndDocumentItemUiModel>,
    private val viewModel: SeekerDocumentsAndAssestsViewModel,
    private val analyticsEventsTracker: AnalyticsEventsTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var delegateManager = AdapterDelegatesManager<List<AssetAndDocumentItemUiModel>>()

    init {
        // Without a fallback delegate, an item that neither delegate accepts makes the manager
        // throw when it looks up the view type.
        delegateManager.addDelegate(1, SeekerDocumentsDelegate(viewModel, analyticsEventsTracker))
        delegateManager.addDelegate(2, SeekerAssetsDelegate(viewModel, analyticsEventsTracker))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegateManager.getItemViewType(data, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(data, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateManager.onCreateViewHolder(parent, viewType)
    }

    /**
     * Passing payloads on lets a delegate do a partial rebind when the adapter is notified with a
     * payload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegateManager.onBindViewHolder(data, position, holder, payloads)
    }

    companion object

}
