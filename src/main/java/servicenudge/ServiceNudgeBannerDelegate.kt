/*
 * A service nudge banner in the feed (type 20): the post's title over a horizontal strip of its services. ServiceNudgeAdapter
 * lays the services out for its parent type (3) and reports a tap on one to the listener. The first bind asks the
 * listener for the services' badge counts, which come back as a payload (service id to count). The card (21) and
 * square (22) nudges are the same row with their own type, layout and parent type.
 */
package servicenudge

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.VerticalServiceContainerBinding
import app.feed.events.ServiceNudgeListener
import app.models.FeedItem
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import lokal.libraries.common.api.datamodels.posts.Post
import ui.servicenudge.ServiceNudgeAdapter

open class ServiceNudgeBannerDelegate(
    private val context: Context,
    private val listener: ServiceNudgeListener,
    private val type: Int = 20,
    private val parentType: Int = 3,
    private val layout: (Context) -> RecyclerView.LayoutManager = { LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
) : BaseDelegateAdapter<Post, FeedItem, ServiceNudgeBannerDelegate.NudgeViewHolder>() {

    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean =
        item is Post && item.type == type

    override fun onCreateViewHolder(parent: ViewGroup): NudgeViewHolder =
        NudgeViewHolder(VerticalServiceContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: Post, holder: NudgeViewHolder, payloads: MutableList<Any>) {
        val counts = payloads.filterIsInstance<Map<*, *>>().firstOrNull()
        if (counts != null) {
            item.isBadgeInfoLoaded = true
            item.servicesNudge?.forEach { nudge -> (counts[nudge.id.toString()] as? Int)?.let { nudge.postCount = it } }
        }
        holder.bind(item)
    }

    inner class NudgeViewHolder(private val binding: VerticalServiceContainerBinding) :
        BaseViewHolder<Post>(context, binding.root) {
        override fun bind(item: Post) {
            binding.title.text = item.title
            binding.list.layoutManager = layout(context)
            binding.list.adapter = ServiceNudgeAdapter(context, item.servicesNudge.orEmpty(), bindingAdapterPosition, item, listener, parentType)
            if (!item.isBadgeInfoLoaded) listener.onNudgesLoaded(bindingAdapterPosition, item.servicesNudge)
        }
    }
}
