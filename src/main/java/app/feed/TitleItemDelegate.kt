/*
 * Claims feed items whose type code is 997 and shows each as one text label in a button-row
 * layout. The delegate base class asks isForViewType per item, creates the holder from the
 * inflated binding, and calls the bind step, which fills the label from the item's title.
 */
package app.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ButtonRowBinding
import delegates.BaseDelegateAdapter
import app.helpers.StringResources
import app.models.FeedItem
import holders.BaseViewHolder

class TitleItemDelegate(
    private val context: Context
) : BaseDelegateAdapter<FeedItem, FeedItem, TitleItemDelegate.TitleViewHolder>() {
    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean {
        // 997 marks title rows
        return item.type == 997
    }

    override fun onBindViewHolder(item: FeedItem, holder: TitleViewHolder, payloads: List<Any>) {
        // Bind happens only on full updates, so a payload-only refresh leaves the previously shown
        // title in place.
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): TitleViewHolder {
        val binding = ButtonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(context,binding)
    }

    class TitleViewHolder(
        private val context: Context,
        private val binding: ButtonRowBinding
    ) : BaseViewHolder<FeedItem>(context,binding.root) {
        override fun initViews(view: View) {

        }


        override fun bind(item: FeedItem?) {
            // Both a null item and an item with a null title fall back to the default title string
            // resource.
            val title = item?.title?: context.getString(StringResources.default_title)
            binding.labelText.text = title

        }

    }
}
