/*
 * Gives feed delegates one shared bind step that hands each DATA item to its holder. The payloads
 * list is never read, so partial updates rebind the whole item.
 */
package bindingadapters

import androidx.viewbinding.ViewBinding
import app.ads.adapter.BaseViewHolder
import app.models.FeedItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/** Delegate whose holders bind themselves through BaseViewHolder.bind(item). */
abstract class BindingAdapterDelegate<DATA : FeedItem, BINDING : ViewBinding, VH : BaseViewHolder<DATA, BINDING>> :
    AbsListItemAdapterDelegate<DATA, FeedItem, VH>() {

    override fun onBindViewHolder(item: DATA, holder: VH, payloads: MutableList<Any>) {
        holder.bind(item)
    }
}
