/*
 * Shows pairs of a title and a list of strings as two-label rows. setItems passes each list to an
 * AsyncListDiffer, and getItemCount and onBindViewHolder read the differ's currentList. Rows are
 * matched by title and redrawn when any part of the pair changes.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.TwoLabelBinding

class PairListAdapter : RecyclerView.Adapter<PairListAdapter.PairListViewHolder>() {

    inner class PairListViewHolder(binding: TwoLabelBinding) :
        BaseViewHolder<Pair<String, List<String>>, TwoLabelBinding>(binding) {
        override fun onBind(data: Pair<String, List<String>>, lifecycleOwner: LifecycleOwner) {
            binding.title.text = data.first
            // Values are joined with a bare comma, so ["Day", "Night"] shows as "Day,Night" and an
            // empty list shows empty text.
            binding.subtitle.text =  data.second?.joinToString(separator = ",")
        }
    }

    private val differ = AsyncListDiffer(this, PairListDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairListViewHolder {
        return PairListViewHolder(
            TwoLabelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PairListViewHolder, position: Int) {
        // Reads the differ's list so the position matches what the differ has dispatched.
        holder.bind(differ.currentList[position])
    }

    fun setItems(data: List<Pair<String, List<String>>>) {
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private class PairListDiffCallback : DiffUtil.ItemCallback<Pair<String, List<String>>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, List<String>>,
            newItem: Pair<String, List<String>>
        ): Boolean {
            // The title is the row's identity, so two pairs with the same title are treated as the
            // same row.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, List<String>>,
            newItem: Pair<String, List<String>>
        ): Boolean {
            // Pair equality compares both parts, and list equality compares elements in order, so
            // reordering the values counts as a change.
            return oldItem == newItem
        }
    }
}
