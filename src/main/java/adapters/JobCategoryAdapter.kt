/*
 * Shows job categories with a title and subtitle, and bolds and colours the part of each title
 * that matches the current search text. The list goes through an AsyncListDiffer, so submitList
 * works out the row changes off the main thread, and the differ's current list is what every
 * count, bind and click reads from. setSearchText only stores the query and rebinds the rows that
 * are already shown. A tap sends the category at that row to the filters view model.
 */
package adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.ImageTitleSubtitleBinding
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.filters.JobCategoryItemModel
import lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel
import theme.ThemeColors
import java.util.Locale

class JobCategoryAdapter(
    val viewModel: JobFiltersV2ViewModel,
) : RecyclerView.Adapter<JobCategoryAdapter.JobCategoryViewHolder>() {

    /**
     * Public so callers can read currentList, which is the only copy of the shown items.
     */
    val differ = AsyncListDiffer(this, JobCategoryDiffCallback())
    /**
     * An empty query means titles are shown plain, with no highlight.
     */
    private var searchText: String = ""

    inner class JobCategoryViewHolder(binding: ImageTitleSubtitleBinding) :
        BaseViewHolder<JobCategoryItemModel, ImageTitleSubtitleBinding>(binding) {

        override fun onBind(data: JobCategoryItemModel, lifecycleOwner: LifecycleOwner) {
            if (searchText.isEmpty())
                binding.titleView.text = data.title ?: ""
            else
                highlightMatch(binding.titleView, data.title ?: "")

            binding.subtitleView.text = data.subTitle ?: ""

            // The item is looked up when the tap happens, not taken from the bound data, so the
            // tap uses the list as it is now. getOrNull returns null for a position of -1 or one
            // past the end, so the tap is then ignored.
            binding.root.setOnClickListener(DebouncedClickListener { itemView ->
                differ.currentList.getOrNull(absoluteAdapterPosition)?.let { viewModel.selectCategory(it) }
            })
        }

        // Shows the first case-insensitive occurrence of the search text in bold and in the highlight colour.
        private fun highlightMatch(view: TextView, s: String) {
            val spannable = SpannableString(s)
            // Both strings are lowercased with the device locale, so "Delivery Driver" with the
            // query "driv" matches at index 9 and the span covers indices 9 to 13.
            val startIndex = s.lowercase(Locale.getDefault()).indexOf(searchText.lowercase(Locale.getDefault()))

            // indexOf gives -1 when there is no match. The end check stops a span from running
            // past the text when lowercasing has changed the string's length.
            if (startIndex >= 0 && startIndex + searchText.length <= spannable.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    startIndex + searchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(binding.root.context, ThemeColors.highlight)
                    ),
                    startIndex,
                    startIndex + searchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // The text is set whether or not a match was found, so a title with no match shows
            // without any styling.
            view.setText(spannable)
        }
    }

    override fun onBindViewHolder(holder: JobCategoryViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JobCategoryViewHolder {
        val binding = ImageTitleSubtitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JobCategoryViewHolder(binding)
    }

    fun submitList(jobRoleSearchList: List<JobCategoryItemModel>) {
        differ.submitList(jobRoleSearchList)
    }

    fun setSearchText(text: String) {
        searchText = text
        // Each row is rebound so the highlight follows the new query. On an empty list the count
        // is 0 and no row changes.
        notifyItemRangeChanged(0, itemCount)
    }

}
