/*
 * Lists report reasons as radio rows and keeps a single chosen row by adapter position. Each row
 * uses one of two layouts, picked from its reason's type. Taps on a row or its radio go to
 * ReasonViewHolder.onClick, which moves selectedPosition and asks RecyclerView to rebind the old
 * row; bind then checks the radio only on the row at selectedPosition.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.report.ReportPosts
import get.lokal.localjobs.R

class ReportReasonAdapter(private var reasonList: List<ReportPosts>) : RecyclerView.Adapter<ReportReasonAdapter.ReasonViewHolder>() {
    private var listener: OnReasonSelectedListener? = null
    /**
     * Only one row can be chosen at a time; NO_POSITION means nothing has been chosen yet.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int {
        return reasonList.size
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        // The first component of the ReportPosts is the title, shown as the radio's text.
        val (title) = reasonList[position]
        holder.checkbox.text = title
        holder.bind()
    }

    /**
     * A reason with type 1 gets the vertical-flow view type (1); any other type gets horizontal
     * flow (2).
     */
    override fun getItemViewType(position: Int): Int {
        return if (reasonList.isNotEmpty() && position >= 0 && position <= reasonList.size && reasonList[position]
                .type != 1
        ) ITEM_VIEW_TYPE_HORIZONTAL_FLOW else ITEM_VIEW_TYPE_VERTICAL_FLOW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        // Vertical flow inflates item_view_report_post_reason, as for a type 1 reason; every other
        // view type gets item_view_report.
        val layoutResourceId =
            if (viewType == ITEM_VIEW_TYPE_VERTICAL_FLOW) R.layout.item_view_report_post_reason else R.layout.item_view_report
        val view = LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false)
        return ReasonViewHolder(view)
    }

    /**
     * Passing null removes the listener, after which selections are not reported.
     */
    fun setOnReasonSelectedListener(listener: OnReasonSelectedListener?) {
        this.listener = listener
    }

    interface OnReasonSelectedListener {
        fun onReasonSelected(reason: String?)
    }

    inner class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val container: LinearLayout = itemView.findViewById(R.id.container)
        val checkbox: RadioButton = itemView.findViewById(R.id.checkbox)

        override fun onClick(view: View?) {
            // A tap on the row that is already chosen does nothing.
            if (selectedPosition == bindingAdapterPosition) return
            if (selectedPosition != RecyclerView.NO_POSITION) {
                // Refresh the previously selected row so it gets unchecked
                val temp = selectedPosition
                selectedPosition = bindingAdapterPosition
                checkbox.isChecked = true
                notifyItemChanged(temp)
                val (title) = reasonList[selectedPosition]
                listener?.onReasonSelected(title)
            } else {
                selectedPosition = bindingAdapterPosition
                checkbox.isChecked = true
                val (title) = reasonList[selectedPosition]
                // The listener hears about this selection only if the radio reports itself checked.
                if (checkbox.isChecked) {
                    listener?.onReasonSelected(title)
                }
            }
        }

        fun bind() {
            checkbox.isChecked = selectedPosition == bindingAdapterPosition
            // Both the row container and the radio send taps to onClick, so either one counts as a
            // choice.
            container.setOnClickListener(this)
            checkbox.setOnClickListener(this)
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_HORIZONTAL_FLOW = 2
        private const val ITEM_VIEW_TYPE_VERTICAL_FLOW = 1
    }
}
