/*
 * Renders a title-only header row in a feed list for classified items of type 1027. The delegate
 * claims matching items, inflates the header binding, and binds only on full updates that carry no
 * payloads. The holder shows the item's title and ignores clicks.
 */
package app.feed3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.ClassifiedRecommendationHeaderBinding
import app.feed.events.ClassifiedActionListener
import app.models.FeedItem
import delegates.BaseDelegateAdapter
import lokal.libraries.common.api.datamodels.classifieds.Classified
import holders.BaseViewHolder

class ClassifiedTitleDelegate(
    private val context: Context,
    private val clickListener: ClassifiedActionListener
) : BaseDelegateAdapter<Classified, FeedItem, ClassifiedTitleDelegate.TitleViewHolder>() {

    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        // Claims an item only when it is a Classified and its type equals 1027; the list and
        // position are not consulted.
        return item is Classified && item.type == 1027
    }

    override fun onCreateViewHolder(parent: ViewGroup): TitleViewHolder {
        return TitleViewHolder(
            context,
            ClassifiedRecommendationHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            clickListener
        )
    }

    override fun onBindViewHolder(item: Classified, holder: TitleViewHolder, payloads: MutableList<Any>) {
        // Partial updates that carry payloads are ignored, so the title changes only on a full
        // rebind.
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    class TitleViewHolder(
        context: Context,
        private val binding: ClassifiedRecommendationHeaderBinding,
        private val clickListener: ClassifiedActionListener
    ) : BaseViewHolder<Classified>(context, binding.root) {

        override fun onClick(v: View?) {
            // No-op
        }

        override fun bind(item: Classified?) {
            binding.apply {
                // A null item or a null title leaves the text empty.
                textView.text = item?.title ?: ""
            }
        }
    }
}
