package base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Fallback delegate of a list adapter: an item that no registered delegate takes is shown as an
 * empty row instead of failing the layout.
 */
class DefaultDelegate<T>(private val context: Context?) : AdapterDelegate<List<@JvmSuppressWildcards T>>() {

    /** Takes no item by itself (registered under a type, it would shadow every later delegate); as the fallback it gets the rest. */
    override fun isForViewType(items: List<T>, position: Int): Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(context ?: parent.context)) {}

    override fun onBindViewHolder(
        items: List<T>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
    }
}
