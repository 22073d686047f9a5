/*
 * Shows feed items of type 22 as a titled vertical list of service entries, each with an SVG icon
 * and a post-count badge. A full bind builds a new ServiceNudgeAdapter from the item's
 * servicesNudge list, empty when it has none. If its counts are not loaded yet, it also asks the
 * ServiceNudgeListener to fetch them. The counts come back as a HashMap payload keyed by service
 * id string, and updateServiceCounts writes them into the ServiceNudge objects in place. Taps on
 * an entry go from ServiceNudgeViewHolder through OnServiceClickListener to the outer holder,
 * which adds the feed position before calling onServiceNudgeClicked.
 */
package app.nudges

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.VerticalServiceContainerBinding
import app.binding3.VerticalServiceItemBinding
import app.feed.events.ServiceNudgeListener
import app.media.ImageLoader
import app.models.FeedItem
import decoration.DividerDecoration
import delegates.BaseDelegateAdapter
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.api.datamodels.posts.ServiceNudge
import holders.BaseViewHolder

class ServiceNudgeDelegate(
    private val context: Context,
    private val listener: ServiceNudgeListener
) :
    BaseDelegateAdapter<FeedItem, FeedItem, ServiceNudgeDelegate.PostServiceNudgeViewHolder>() { // 22


    private fun getListener(): ServiceNudgeListener {
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup): PostServiceNudgeViewHolder {
        val binding =
            VerticalServiceContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PostServiceNudgeViewHolder(context,binding)
    }

    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        // Both the class check and the type check must pass; any other FeedItem is not claimed
        // here, whatever its type.
        if(item is Post || item is Classified || item is MatrimonyProfile) {
            // service nudge
            if(item.type == 22) {
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(
        item: FeedItem,
        holder: PostServiceNudgeViewHolder,
        payloads: List<Any>
    ) {
        // A non-empty payload list never triggers a full bind; only HashMap payloads have an
        // effect, and everything else is skipped.
        if(payloads.isNotEmpty()) {
            for ( payload in payloads) {
                if( payload is HashMap<*,*>) {
                    // Any exception from the cast or from applying the counts is swallowed for
                    // that payload alone, and the loop goes on to the next one.
                    try {
                        @Suppress
                        val countMap : HashMap<String, Int> = payload as HashMap<String, Int>
                        holder.updateServiceCounts(countMap)
                    } catch (ex : Exception) {
                        // Ignore implicit payload
                    }
                }
            }
        }
        else {
            holder.bind(item)
        }
    }

    interface OnServiceClickListener {
        fun onNudgeClicked(serviceNudge: ServiceNudge)
    }

    /**
     * The services list can be replaced through setServices, which does not notify; callers must
     * refresh the adapter themselves.
     */
    class ServiceNudgeAdapter(
        private val context: Context,
        private var services : List<ServiceNudge>,
        private val listener: OnServiceClickListener
    ) :
        RecyclerView.Adapter<BaseViewHolder<ServiceNudge>>() {


        override fun onBindViewHolder(holder: BaseViewHolder<ServiceNudge>, position: Int) {
            holder.bind(services[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<ServiceNudge> {
            val binding =
                VerticalServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ServiceNudgeViewHolder(context, binding)
        }

        private fun getListener(): OnServiceClickListener {
            return listener
        }

        override fun getItemCount(): Int {
            return services.size
        }

        fun setServices(services: List<ServiceNudge>) {
            this.services = services
        }

        inner class ServiceNudgeViewHolder(
            context: Context,
            private val binding: VerticalServiceItemBinding
        ) : BaseViewHolder<ServiceNudge>(context, binding.root) {

            private var service : ServiceNudge? = null

            override fun onClick(v: View?) {
                service?.let { getListener().onNudgeClicked(it) }
            }

            override fun bind(service: ServiceNudge) {
                this.service = service
                ImageLoader.loadSvgImage(
                    context,
                    service.iconUrl,
                    binding.icon,
                    R.drawable.placeholder_image_square_dark
                )

                binding.title.text = service.title
                // A postCount of zero or less clears the badge text and hides it; a count of 3
                // shows "+3".
                binding.badgeCount.text = if (service.postCount > 0) "+${service.postCount}" else ""
                itemView.setOnClickListener(this)
                binding.badgeCount.isVisible = service.postCount > 0
                if (service.postCount > 0) binding.badgeCount.text = "+${service.postCount}"
            }
        }
    }

    inner class PostServiceNudgeViewHolder(
        context: Context,
        private val binding: VerticalServiceContainerBinding
    ) : BaseViewHolder<FeedItem>(context,binding.root), OnServiceClickListener {
        private var item: FeedItem? = null
        init {
            val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val itemDecoration: DividerDecoration = DividerDecoration(context, R.drawable.vertical_search_divider)
            binding.list.layoutManager = layoutManager
            binding.list.addItemDecoration(itemDecoration)
        }

        private var adapter: ServiceNudgeAdapter? = null
        override fun bind(post: FeedItem) {
           item = post
           binding.title.text = post.title
           adapter = ServiceNudgeAdapter(context, post.servicesNudge.orEmpty(),this) .apply {
               binding.list.adapter = this
           }
           // Asks the listener to load counts only while the item reports they are not loaded; the
           // results arrive later as a HashMap payload for this position.
           if(!post.isBadgeInfoLoaded) {
               getListener().onNudgesLoaded(bindingAdapterPosition, post.servicesNudge)
           }
        }

        /**
         * Does nothing before the first bind, when item is null. A null or empty payload still
         * sets isBadgeInfoLoaded but leaves every count alone.
         */
        fun updateServiceCounts(payload : HashMap<String, Int>?) {
            item?.let {
                it.isBadgeInfoLoaded = true
                if (it.servicesNudge!=null && !payload.isNullOrEmpty()) {
                    val services: List<ServiceNudge> = it.servicesNudge
                    val size = services.size
                    for (i in 0 until size) {
                        // Matches on the service id as a string. With payload {"7": 3}, the
                        // service with id 7 gets postCount 3, and services missing from the map
                        // keep their current count.
                        if (payload.containsKey(services[i].id.toString())) {
                            services[i].postCount = payload[services[i].id.toString()]!!
                        }
                    }
                    adapter?.setServices(services)
                    // Needed because setServices does not notify, and the ServiceNudge objects
                    // were changed in place.
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        override fun onClick(v: View?) {
           when(v?.id) {
           }
        }

        override fun onNudgeClicked(serviceNudge: ServiceNudge) {
            // The feed position from bindingAdapterPosition fills both position arguments of
            // onServiceNudgeClicked.
            getListener().onServiceNudgeClicked(bindingAdapterPosition, serviceNudge, item, bindingAdapterPosition)
        }

    }


}
