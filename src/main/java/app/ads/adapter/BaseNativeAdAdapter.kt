/*
 * Serves as a base for native ad adapters whose holders extend BaseViewHolder. The e and f
 * overrides run the base behavior and then call the holder's onViewAttached or onViewDetached.
 * Every bind goes through holder.bind(item), which leaves all drawing to the holder.
 */
package app.ads.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.models.FeedItem

abstract class BaseNativeAdAdapter<DATA : FeedItem, BINDING : ViewBinding, VH : BaseViewHolder<DATA, BINDING>>
    : com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<DATA, FeedItem, VH>() {

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Holders of other types get only the base behavior, and the type check guards the cast.
        if (holder is BaseViewHolder<*, *>) {
            (holder as BaseViewHolder<*, *>).onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is BaseViewHolder<*, *>) {
            (holder as BaseViewHolder<*, *>).onViewDetached()
        }
    }

    /**
     * Final so subclasses cannot change binding: payloads are ignored and every call runs
     * holder.bind(item).
     */
    final override fun onBindViewHolder(
        item: DATA,
        holder: VH,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
