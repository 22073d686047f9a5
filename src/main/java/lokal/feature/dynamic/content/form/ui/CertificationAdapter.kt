/*
 * Shows a list of CoursesList items as single-choice radio rows and, on the search screen, bolds
 * and colours the query inside each title. Lists arrive through submitCourses and are diffed by
 * id, while the selection lives in each item's mutable isSelected flag. A tap sends an analytics
 * event, clears every other selected item, marks the tapped one and rebinds the affected rows.
 * Binding a selected row then passes that item to the form view model. Call updateSearchQuery
 * after the query changes so visible titles are redrawn.
 */
package lokal.feature.dynamic.content.form.ui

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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.events.DebouncedClickListener
import app.views.RadioRowBinding
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import nq.TextColors
import app.analytics2.AnalyticsEventBuilder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker as FormHelper
import app.ads.adapter.BaseViewHolder
import java.util.Locale

class CertificationAdapter(
    private val fromSearchScreen: Boolean,
    private val formViewModel: LokalDynamicFormViewModel?,
    private val qualificationId: Int?,
    private val formHelper: FormHelper?
) :
    RecyclerView.Adapter<CertificationAdapter.CertificationViewHolder>() {

    private var selectedPosition = -1
    /**
     * getItemCount and onBindViewHolder both read differ.currentList, so they always see the list
     * the diff last committed.
     */
    private val differ = AsyncListDiffer(this, CertificationDiffCallback())
    /**
     * Empty means no highlight, and bind then sets the title as plain text.
     */
    private var searchQuery: String = ""
    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: CertificationViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificationViewHolder {
        val binding = RadioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CertificationViewHolder(binding)
    }

    fun submitCourses(courseList: List<CoursesList>) {
        differ.submitList(courseList)
    }

    fun updateSearchQuery(query: String) {
        searchQuery = query
        // Rebinds every row without replacing the list, because bind recomputes the highlight from
        // searchQuery.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Selection changes are made on the list's own objects, so they are shown through
     * notifyItemChanged and not through a diff.
     */
    private class CertificationDiffCallback : DiffUtil.ItemCallback<CoursesList>() {
        override fun areItemsTheSame(oldItem: CoursesList, newItem: CoursesList): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CoursesList, newItem: CoursesList): Boolean =
            oldItem == newItem
    }

    inner class CertificationViewHolder(private val binding: RadioRowBinding) :
        BaseViewHolder<CoursesList, RadioRowBinding>(binding) {
        override fun bind(item: CoursesList?, lifecycleOwner: LifecycleOwner) {
            item?.let {
                // Highlighting applies only on the search screen with a non-empty query; a null
                // title shows as empty text.
                if (!searchQuery.isEmpty() && fromSearchScreen) {
                    highlightMatch(binding.radioButton, it.title ?: "")
                } else {
                    binding.radioButton.text = it.title ?: ""
                }

                binding.radioButton.isChecked = it.isSelected
                // Every bind of a selected row, including rebinds after updateSearchQuery, sends
                // the item to updateCourses again; outside search it first stamps the adapter's
                // qualificationId onto it.
                if (it.isSelected) {
                    selectedPosition = absoluteAdapterPosition
                    if (!fromSearchScreen) {
                        it.qualificationId = qualificationId
                    }
                    formViewModel?.updateCourses(it, false)
                }
            }

            binding.container.setOnClickListener(DebouncedClickListener {
                selectCourse(item)
            })

            binding.radioButton.setOnClickListener(DebouncedClickListener {
                selectCourse(item)
            })
        }

        private fun selectCourse(value: CoursesList?) {
            try {
                if (fromSearchScreen) {
                    formHelper?.trackFormTapInteraction("tap_certificate_option_selected", buildSearchRequest(value?.id))
                } else {
                    formHelper?.trackFormTapInteraction("tap_certificate_selection", buildCertificateDetail(value?.id))
                }
                // Clears other selections by identity (!==), so tapping the row that is already
                // selected leaves it selected and only rebinds it.
                differ.currentList.forEachIndexed { index, course ->
                    if (course.isSelected && course !== value) {
                        course.isSelected = false
                        notifyItemChanged(index)
                    }
                }
                // The flag is set before the rebind because bind reads isSelected to check the
                // radio button and report the course.
                value?.isSelected = true
                notifyItemChanged(absoluteAdapterPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        private fun highlightMatch(textView: TextView, fullText: String) {
            val spannable = SpannableString(fullText)

            // Finds the first match ignoring case; e.g. title "Data Science" with query "sci"
            // gives startIndex 5 and endIndex 8, so "Sci" is styled, while no match gives -1 and
            // the title stays unstyled.
            val startIndex: Int = fullText.lowercase(Locale.getDefault())
                .indexOf(searchQuery.lowercase(Locale.getDefault()))
            val endIndex: Int = startIndex + searchQuery.length

            // Indices come from the lowercased copy but are applied to the original text, and
            // lowercasing can change length in some locales, so endIndex is bounded here.
            if (startIndex >= 0 && endIndex <= spannable.length) {
                // Make matched text bold
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Change color of matched text
                val color =
                    if (fromSearchScreen) ForegroundColorSpan(
                        ContextCompat.getColor(
                            binding.root.context,
                            TextColors.searchTextColor
                        )
                    ) else ForegroundColorSpan(
                        ContextCompat.getColor(
                            binding.root.context,
                            TextColors.defaultTextColor
                        )
                    )

                spannable.setSpan(color, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }

            // Set the spannable text to TextView
            textView.text = spannable
        }

        private fun buildCertificateDetail(certiId: Int?): AnalyticsEventBuilder {
            return AnalyticsEventBuilder().addParam("L2_id", certiId.toString())
                .setScreenName("course_certification_detail_screen").setJobQualification(qualificationId?: -1)
        }

        /**
         * The search payload sends -1 for a missing id and the query as typed.
         */
        private fun buildSearchRequest(id: Int?): AnalyticsEventBuilder {
            return AnalyticsEventBuilder().setScreenName("search_certificated_screen_label")
                .setCertificationId(id ?: -1).setSearchWord(searchQuery)
        }
    }
}
