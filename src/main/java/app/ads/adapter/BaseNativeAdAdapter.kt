/*
 * Serves as a base for native ad adapters whose holders extend BaseBindingViewHolder. The e and f
 * overrides run the base behavior and then call the holder's onViewAttached or onViewDetached.
 * Every bind goes through holder.bind(item), which leaves all drawing to the holder.
 */
package app.ads.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.models.FeedItem

abstract class BaseNativeAdAdapter<DATA : FeedItem, BINDING : ViewBinding, VH : BaseBindingViewHolder<DATA, BINDING>>
    : i9.a_2<DATA, FeedItem, VH>() {

    override fun e(holder: RecyclerView.ViewHolder) {
        super.e(holder)
        // Holders of other types get only the base behavior, and the type check guards the cast.
        if (holder is BaseBindingViewHolder<*, *>) {
            (holder as BaseBindingViewHolder<*, *>).onViewAttached()
        }
    }

    override fun f(holder: RecyclerView.ViewHolder) {
        super.f(holder)
        if (holder is BaseBindingViewHolder<*, *>) {
            (holder as BaseBindingViewHolder<*, *>).onViewDetached()
        }
    }

    /**
     * Final so subclasses cannot change binding: payloads are ignored and every call runs
     * holder.bind(item).
     */
    final override fun k(
        item: DATA,
        holder: VH,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
