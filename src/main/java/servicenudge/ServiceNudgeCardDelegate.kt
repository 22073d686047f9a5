/*
 * A service nudge card in the feed (type 21): the post's title over a grid of its services, four a row. ServiceNudgeAdapter
 * lays the services out for its parent type (4) and reports a tap on one to the listener. The first bind asks the
 * listener for the services' badge counts, which come back as a payload (service id to count).
 */
package servicenudge

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding3.VerticalServiceContainerBinding
import app.feed.events.ServiceNudgeListener
import app.models.FeedItem
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import lokal.libraries.common.api.datamodels.posts.Post
import ui.servicenudge.ServiceNudgeAdapter

class ServiceNudgeCardDelegate(
    private val context: Context,
    private val listener: ServiceNudgeListener
) : BaseDelegateAdapter<Post, FeedItem, ServiceNudgeCardDelegate.NudgeViewHolder>() {

    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean =
        item is Post && item.type == 21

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
            binding.list.layoutManager = GridLayoutManager(context, 4)
            binding.list.adapter = ServiceNudgeAdapter(context, item.servicesNudge.orEmpty(), bindingAdapterPosition, item, listener, 4)
            if (!item.isBadgeInfoLoaded) listener.onNudgesLoaded(bindingAdapterPosition, item.servicesNudge)
        }
    }
}
