/*
 * Shows a list of label and value pairs, one row per ClassifiedContentData, and hides any row
 * whose entry is null or lacks a name or value. The adapter holds the very list it was given, and
 * updateItems clears and refills that same list before redrawing every row, so the caller's list
 * changes too. Each holder sets the value text with a link transformation built from the context
 * and card listener, and uses LinkMovementMethod so taps on links inside the value are handled.
 */
package get.lokal.localnews.activities.classifieds

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.JobContentItemBinding
import app.feed.events.ClassifiedCardListener
import get.lokal.localnews.views.ArticleLinkTransformationMethod
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedContentData

class ClassifiedContentAdapter(
    private val context: Context,
    private val items: ArrayList<ClassifiedContentData>,
    private val listener: ClassifiedCardListener?
) : RecyclerView.Adapter<ClassifiedContentAdapter.ContentViewHolder>() {

    /**
     * Null or empty input leaves the list empty; notifyDataSetChanged redraws all rows rather than
     * comparing old and new items.
     */
    fun updateItems(newItems: List<ClassifiedContentData>?) {
        items.clear()
        if (!newItems.isNullOrEmpty()) items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout inflates from the parent's context, while the holder keeps the adapter's
        // context for the link transformation.
        return ContentViewHolder(
            binding = JobContentItemBinding.inflate(
                inflater,
                parent,
                false
            ),
            context = context,
            listener = listener
        )
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }


    class ContentViewHolder(
        private val binding: JobContentItemBinding,
        private val context: Context,
        private val listener: ClassifiedCardListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(content: ClassifiedContentData?) {
            if (content == null || TextUtils.isEmpty(content.fieldName)
                || TextUtils.isEmpty(content.fieldValue)
            ) {
                // Hide views if the content is null or empty
                binding.contentTextView.visibility = View.GONE
                binding.contentTextViewTitle.visibility = View.GONE
                return
            }
            // Both views are made visible again because a recycled holder may have been hidden by
            // an earlier empty entry.
            binding.contentTextView.visibility = View.VISIBLE
            binding.contentTextViewTitle.visibility = View.VISIBLE
            // Set the fetched title and content values to respective TextViews
            binding.contentTextViewTitle.text = content.fieldName
            binding.contentTextView.text = content.fieldValue
            // Set custom transformation to handle links and add click listener
            binding.contentTextView.transformationMethod = ArticleLinkTransformationMethod(context, listener, null)
            // Enable link clicks within the TextView
            binding.contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
