/*
 * Shows string key/value pairs as two-label rows, with "-" in place of an empty value. setItems
 * gives each list to an AsyncListDiffer, and getItemCount and onBindViewHolder read its
 * currentList. Rows are matched by key and rebound when the key or value changes.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.TwoLabelRowBinding

class KeyValueAdapter : RecyclerView.Adapter<KeyValueAdapter.KeyValueViewHolder>() {

    inner class KeyValueViewHolder(binding: TwoLabelRowBinding) :
        BaseViewHolder<Pair<String, String>, TwoLabelRowBinding>(binding) {
        override fun onBind(data: Pair<String, String>, lifecycleOwner: LifecycleOwner) {
            binding.title.text = data.first
            // An empty value is shown as "-", so ("Salary", "") shows Salary over "-" and the row
            // never has a blank second line.
            binding.subtitle.text = if (data.second.isNullOrEmpty()) "-" else data.second

        }
    }

    private val differ = AsyncListDiffer(this, KeyValueDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueViewHolder {
        return KeyValueViewHolder(
            TwoLabelRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: KeyValueViewHolder, position: Int) {
        // Reads the differ's list so the position matches what the differ has dispatched.
        holder.bind(differ.currentList[position])
    }

    fun setItems(data: List<Pair<String, String>>) {
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private class KeyValueDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // The key alone gives the row its identity, so keys are expected to be unique in one
            // list.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Both key and value are compared, so a changed value rebinds the row in place.
            return oldItem == newItem
        }
    }
}
