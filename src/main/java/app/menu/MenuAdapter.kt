/*
 * The app menu list: the user profile row (itemType 0) and the menu entries (itemType 5). Taps on
 * the profile row go to the listener, taps on a menu entry to onMenuItemClick; other sections
 * show as empty rows.
 */
package app.menu

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.events.BaseListener
import app.jobprofile.JobsMenuAdapterDelegate
import app.jobprofile.UserProfileSectionAdapter
import base.DefaultDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData

class MenuAdapter(
    context: Context,
    listener: BaseListener,
    onMenuItemClick: (JobProfileSectionData.JobsMenuItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<JobProfileSectionData>()
    private val delegates = AdapterDelegatesManager<List<JobProfileSectionData>>().apply {
        addDelegate(UserProfileSectionAdapter.ITEM_TYPE_USER_PROFILE, UserProfileSectionAdapter(listener))
        addDelegate(5, JobsMenuAdapterDelegate(onMenuItemClick))
        setFallbackDelegate(DefaultDelegate(context))
    }

    fun submitItems(list: List<JobProfileSectionData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** First position holding a section of the given type, or null if there is none. */
    fun getPositionOfType(itemType: Int): Int? = items.indexOfFirst { it.itemType == itemType }.takeIf { it >= 0 }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegates.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegates.onBindViewHolder(items, position, holder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        delegates.onBindViewHolder(items, position, holder, payloads)
}
