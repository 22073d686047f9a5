/*
 * The section header of a feed (type 7): ClassifiedFragment.updateSectionHeaders puts one above the first job card
 * when other blocks (banner, sponsored jobs, renew items) stand before it. Shows the row's title, or "Jobs" when it
 * has none.
 */
package posts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding3.ClassifiedRecommendationHeaderBinding
import app.feed.events.MasterListener
import app.models.FeedItem
import delegates.BaseDelegateAdapter
import get.lokal.localjobs.R
import holders.BaseViewHolder

class SectionHeaderDelegate(
    private val context: Context,
    listener: MasterListener
) : BaseDelegateAdapter<FeedItem, FeedItem, SectionHeaderDelegate.SectionHeaderViewHolder>() {

    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean = item.type == 7

    override fun onCreateViewHolder(parent: ViewGroup): SectionHeaderViewHolder = SectionHeaderViewHolder(
        context, ClassifiedRecommendationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(item: FeedItem, holder: SectionHeaderViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    class SectionHeaderViewHolder(context: Context, private val binding: ClassifiedRecommendationHeaderBinding) :
        BaseViewHolder<FeedItem>(context, binding.root) {
        override fun bind(item: FeedItem?) {
            binding.textView.text = item?.title?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.jobs_category)
        }
    }
}
