/*
 * Shows course titles as a single-choice list where the selected row is drawn bold on a
 * highlighted background. Lists are diffed by id through AsyncListDiffer. Selection is kept in
 * each item's isSelected flag plus selectedPosition, which is recorded when a selected row is
 * bound. A tap clears the recorded row, marks the tapped item, tracks the tap and rebinds both
 * rows. That rebind updates selectedPosition and hands the course, stamped with qualificationId,
 * to the form view model.
 */
package lokal.feature.dynamic.content.form.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.events.DebouncedClickListener
import app.views.LinearLayoutTitleBinding
import fo.ColorRes
import fo.StyleRes
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import app.analytics2.AnalyticsEventBuilder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker as FormHelper

class CourseAdapter(private val formViewModel: LokalDynamicFormViewModel?, private val qualificationId: Int?, private val formHelper: FormHelper?) :
    RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

    private val differ = AsyncListDiffer(this, CourseDiffCallback())
    /**
     * Index of the last bound selected row, -1 until one is bound; the click handler uses it to
     * find the row to clear.
     */
    private var selectedPosition = -1
    private var selectedCourseId: Int? = null
    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val binding =
            LinearLayoutTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CourseViewHolder(binding)
    }

    fun submitCourses(coursesList: List<CoursesList>) {
        differ.submitList(coursesList)
    }

    private class CourseDiffCallback : DiffUtil.ItemCallback<CoursesList>() {
        override fun areItemsTheSame(oldItem: CoursesList, newItem: CoursesList): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CoursesList, newItem: CoursesList): Boolean =
            oldItem == newItem
    }

    inner class CourseViewHolder(private val binding: LinearLayoutTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CoursesList?) {
            if(item == null) return

            binding.titleText.text = item.title ?: ""

            // Runs on every bind of a selected row, so updateCourses(item, true) is sent again
            // whenever that row is rebound.
            if (item.isSelected) {
                selectedCourseId = item.id
                selectedPosition = absoluteAdapterPosition
                item.qualificationId = qualificationId;
                formViewModel?.updateCourses(item, true)

                TextViewCompat.setTextAppearance(
                    binding.titleText,
                    StyleRes.boldText
                )
                binding.titleText.setTypeface(null, Typeface.BOLD)
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorRes.selectedBackground
                    )
                )
            } else {
                // The unselected branch resets text appearance and background because a recycled
                // view may still carry the selected styling.
                TextViewCompat.setTextAppearance(
                    binding.titleText,
                    StyleRes.normalText
                )
                binding.container.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        ColorRes.defaultBackground
                    )
                )
            }

            // E.g. with row 0 selected and bound, tapping row 1 clears item 0 and rebinds it,
            // marks item 1, and its rebind sets selectedPosition to 1.
            binding.container.setOnClickListener(DebouncedClickListener {
                if (selectedPosition != -1) {
                    differ.currentList[selectedPosition].isSelected = false
                    notifyItemChanged(selectedPosition)
                }
                item.isSelected = true
                // A null course id is tracked as -1.
                formHelper?.trackFormTapInteraction("tap_course_selection", buildCourseDetail(item.id ?: -1))
                notifyItemChanged(absoluteAdapterPosition)
            })
        }

        private fun buildCourseDetail(courseId: Int): AnalyticsEventBuilder {
            return AnalyticsEventBuilder().addParam("L1_id", courseId.toString())
                .setScreenName("course_certification_detail_screen").setJobQualification(qualificationId?: -1)
        }
    }
}
