/*
 * Shows a list of strings, one text row each, with a divider under every row except the last.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConstraintTextBinding

class StringListAdapter(
    private var list: List<String>
) : RecyclerView.Adapter<StringListAdapter.StringViewHolder>() {

    inner class StringViewHolder(
        private val binding: ConstraintTextBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String, position: Int) {
            binding.text.text = item
            // The divider is hidden below the last item
            val isVisible = if(position == list.size - 1) View.GONE else View.VISIBLE
            // The View constant is turned back into a boolean. For a list of three items,
            // positions 0 and 1 show the divider and position 2 gets GONE, so it is hidden.
            binding.divider.isVisible = isVisible == View.VISIBLE
        }
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(list[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val binding = ConstraintTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StringViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
