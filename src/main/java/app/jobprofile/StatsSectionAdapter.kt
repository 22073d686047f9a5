/*
 * Renders the applied and bookmarked counts for JobProfileStats items whose itemType is 2, each as
 * one styled line. StatsViewHolder sets its two column click handlers once in init. On each full
 * bind it builds both texts through buildStatText, which puts appearance, bold and colour spans on
 * a label and an optional count. Payload updates are ignored. The column taps only toggle the
 * listener's loading state: the left column passes true and the right passes false.
 */
package app.jobprofile

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding4.IconRowBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobProfileStats
import resources.AppTheme
import resources.R
import holders.BaseViewHolder

class StatsSectionAdapter(
    private val listener: ManagerListener
): AbsListItemAdapterDelegate<JobProfileStats, JobProfileSectionData, StatsSectionAdapter.StatsViewHolder>() {
    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean {
        return item is JobProfileStats && item.itemType == 2
    }

    override fun onBindViewHolder(
        item: JobProfileStats,
        holder: StatsViewHolder,
        payloads: List<Any?>
    ) {
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): StatsViewHolder {
        return StatsViewHolder(
            binding = IconRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = listener
        )
    }

    inner class StatsViewHolder(
        private val binding: IconRowBinding,
        private val listener: ManagerListener
    ): BaseViewHolder<JobProfileSectionData.JobProfileStats>(binding.root.context, binding.root) {
        init {
            // Set once at construction. Neither handler depends on the bound item, so rebinding
            // never needs to replace them.
            binding.rightColumn.setOnClickListener(DebouncedClickListener { v: View? ->
                onShowLessClicked(
                    this,
                    v
                )
            })

            binding.leftColumn.setOnClickListener(DebouncedClickListener { v: View? ->
                onShowMoreClicked(
                    this,
                    v
                )
            })
        }

        // Bold label, followed by the formatted count when one is given, all in the stat tint
        private fun buildStatText(uiContext: Context, @StringRes baseStringRes: Int, count: Int?): CharSequence {
            val labelText = SpannableString(uiContext.resources.getString(baseStringRes))
            // builder starts as the label itself. When count is null, the final colour span lands
            // on labelText; otherwise it lands on the new SpannableStringBuilder.
            var builder: Spannable = labelText
            labelText.setSpan(TextAppearanceSpan(uiContext, AppTheme.statLabelAppearance), 0, labelText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            labelText.setSpan(StyleSpan(Typeface.BOLD), 0, labelText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // With a count of 5, the result is the bold label, a space, then 5 formatted through
            // stats_count_format in the count appearance. A null count leaves only the label, with
            // no trailing space.
            count?.let { value ->
                val countText = SpannableString(uiContext.getString(R.string.stats_count_format, value))
                countText.setSpan(TextAppearanceSpan(uiContext, AppTheme.statCountAppearance), 0, countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Appending a Spanned to a SpannableStringBuilder copies its spans, so the label
                // keeps its bold and appearance spans in the combined text.
                builder = SpannableStringBuilder()
                    .append(builder)
                    .append(" ")
                    .append(countText)
            }
            // The tint spans the whole text, so the label, the space and the count all take the
            // stat colour.
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(uiContext, R.color.stat_tint)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return builder
        }


        private fun onShowMoreClicked(holder: StatsViewHolder?, v: View?) {
            holder?.listener?.setLoadingState(true)
        }

        private fun onShowLessClicked(holder: StatsViewHolder?, v: View?) {
            holder?.listener?.setLoadingState(false)
        }

        override fun onViewAttached(view: View) {}
        override fun bind(jobProfileStats: JobProfileSectionData.JobProfileStats) {
            // Each line looks up its resources through its own view's context. A null applied or
            // bookmarked value shows just the label.
            binding.captionText.text = buildStatText(binding.captionText.context, R.string.stats_applied_label, jobProfileStats.applied)
            binding.valueText.text = buildStatText(binding.valueText.context, R.string.stats_bookmarked_label, jobProfileStats.bookmarked)
        }
    }
}
