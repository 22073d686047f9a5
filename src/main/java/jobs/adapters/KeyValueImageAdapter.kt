/*
 * Shows string pairs as rows with an image and a label. Through the accessors in PairAccessors,
 * the first part is the label and the second part is the image source. setItems gives each list to
 * an AsyncListDiffer, and getItemCount and onBindViewHolder read its currentList.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.ImageTextRowBinding
import app.media.ImageLoader
import common.res.DrawableRes

class KeyValueImageAdapter : RecyclerView.Adapter<KeyValueImageAdapter.KeyValueImageViewHolder>() {

    inner class KeyValueImageViewHolder(binding: ImageTextRowBinding) :
        BaseViewHolder<Pair<String, String>, ImageTextRowBinding>(binding) {
        override fun onBind(data: Pair<String, String>, lifecycleOwner: LifecycleOwner) {
            // title is the pair's first part.
            binding.label.text = data.title
            val context = binding.root.context
            // thumbnail is the pair's second part. It is handed to ImageLoader together with the
            // context, the target view and DrawableRes.defaultImage.
            ImageLoader.loadImage(context, data.thumbnail ?: "", binding.image, DrawableRes.defaultImage)

        }
    }

    private val differ = AsyncListDiffer(this, KeyValueImageDiffCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueImageViewHolder {
        return KeyValueImageViewHolder(
            ImageTextRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: KeyValueImageViewHolder, position: Int) {
        // Reads the differ's list so the position matches what the differ has dispatched.
        holder.bind(differ.currentList[position])
    }

    fun setItems(data: List<Pair<String, String>>) {
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private class KeyValueImageDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // Rows are matched by label, so two pairs with the same label count as one row.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean {
            // A new image source with the same label counts as a content change, so the row is
            // rebound.
            return oldItem == newItem
        }
    }
}
