/*
 * Shows content values as rows with a title and a checkbox, and writes each tap straight into the
 * selected field of the ContentValue objects it was given. In single select mode, selectedPosition
 * tracks the one chosen row so that picking another row can clear it. selectionMap records
 * per-index selection as rows bind.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import resources.R

class ContentSelectAdapter(
    private val isMultiSelect: Boolean,
    private var contentList: List<ContentValue>
) : RecyclerView.Adapter<ContentSelectAdapter.ContentViewHolder>() {

    private var selectedPosition = -1
    private var selectionMap: MutableMap<Int, Boolean> = LinkedHashMap()

    init {
        // If several values arrive marked selected, the last one becomes selectedPosition; -1
        // means none.
        if (!isMultiSelect) {

            for (i in contentList.indices) {

                if (contentList[i].selected == true) {
                    selectedPosition = i
                }

            }
        }
    }

    /**
     * Refreshes every index from the models and returns the same mutable map that bind keeps
     * writing into, not a copy.
     */
    fun buildSelectionMap(): Map<Int, Boolean> {

        for (i in contentList.indices) {
            selectionMap[i] = contentList[i].selected ?: false
        }

        return selectionMap

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.content_item, parent, false)
        return ContentViewHolder(v, contentList)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(contentList[position])
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    inner class ContentViewHolder(
        itemView: View,
        contentList: List<ContentValue>
    ) : RecyclerView.ViewHolder(itemView) {
        private var titleView: TextView
        private var checkBox: CheckBox

        init {
            titleView = itemView.findViewById(R.id.title)
            checkBox = itemView.findViewById(R.id.check_box)
            checkBox.setOnClickListener {
                // A holder with no adapter position ignores the tap, since its index would be
                // invalid.
                if (absoluteAdapterPosition == -1) return@setOnClickListener
                // Single select: clear the previously selected item before selecting this one
                if (!isMultiSelect) {
                    // Tapping the already selected row only stores its checkbox state, so it can
                    // be unchecked without touching other rows.
                    if (selectedPosition == absoluteAdapterPosition) {
                        contentList[absoluteAdapterPosition].selected = checkBox.isChecked
                        notifyItemChanged(absoluteAdapterPosition)
                        return@setOnClickListener
                    }
                    // For example, with row 2 selected, tapping row 4 sets row 2 to false and
                    // redraws it, records 4, then stores row 4's checkbox state below.
                    if (selectedPosition != -1) {
                        contentList[selectedPosition].selected = false
                        notifyItemChanged(selectedPosition)
                    }
                    selectedPosition = absoluteAdapterPosition
                }
                contentList[absoluteAdapterPosition].selected = checkBox.isChecked
                notifyItemChanged(absoluteAdapterPosition)

            }
        }

        fun bind(contentValue: ContentValue?) {
            titleView.text = contentValue?.title
            checkBox.isChecked = contentValue?.selected ?: false
            selectionMap[absoluteAdapterPosition] = contentValue?.selected ?: false
        }
    }
}
