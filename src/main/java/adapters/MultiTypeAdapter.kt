/*
 * Shows a list of Parcelable items of mixed kinds, using three delegates for job seeker packages
 * and benefits plus a fallback delegate. Every adapter callback goes to the
 * AdapterDelegatesManager. For each position it picks the delegate that accepts the item, and that
 * choice gives the view type used to create and bind the holder. All the delegates get the same
 * context.
 */
package adapters

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import base.DefaultDelegate as FallbackDelegate
import app.classifieds.JobSeekerPackagesDelegate as TypeOneDelegate
import app.classifieds.JobSeekerBenefitsType3Delegate as TypeThreeDelegate
import app.classifieds.JobSeekerBenefitsType2Delegate as TypeTwoDelegate

class MultiTypeAdapter(
    private val context: Context,
    private var list: List<Parcelable>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var delegateManager = AdapterDelegatesManager<List<Parcelable>>()


    init {
        delegateManager.apply {
            // The manager keeps delegates sorted by view-type key, so they are checked in the
            // order 1, 2, 3 whatever order they are added in.
            addDelegate(2, TypeTwoDelegate(context))
            addDelegate(1, TypeOneDelegate(context))
            addDelegate(3, TypeThreeDelegate(context))

            // Items that no typed delegate accepts go to this delegate, so an unknown Parcelable
            // gets a view rather than an error.
            setFallbackDelegate(FallbackDelegate(context))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return delegateManager.getItemViewType(list, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(list, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegateManager.onBindViewHolder(list, position, holder, payloads)
    }

    companion object

}
