/*
 * Shows string key/value pairs in a two-text layout, with "-" standing in for an empty value. Each
 * list given to setItems goes to an AsyncListDiffer, and getItemCount and onBindViewHolder read
 * the differ's currentList. Rows are keyed by the first part and rebound when either part changes.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.TwoTextBinding

class KeyValueDetailAdapter : RecyclerView.Adapter<KeyValueDetailAdapter.KeyValueDetailViewHolder>() {

    inner class KeyValueDetailViewHolder(binding: TwoTextBinding) :
        BaseViewHolder<Pair<String, String>, TwoTextBinding>(binding) {
        override fun onBind(data: Pair<String, String>, lifecycleOwner: LifecycleOwner) {
            binding.firstText.text = data.first
            // An empty value becomes "-", so ("Shift", "") shows Shift beside "-".
            binding.secondText.text = if (data.second.isNullOrEmpty()) "-" else data.second
        }
    }

    private val differ = AsyncListDiffer(this, KeyValueDetailDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueDetailViewHolder {
        return KeyValueDetailViewHolder(
            TwoTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: KeyValueDetailViewHolder, position: Int) {
        // Reads the differ's list so the position matches what the differ has dispatched.
        holder.bind(differ.currentList[position])
    }

    fun setItems(data: List<Pair<String, String>>) {
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private class KeyValueDetailDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Pairs that share a first part are treated as the same row.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Comparing whole pairs means a change to either part rebinds the row.
            return oldItem == newItem
        }
    }
}
