/*
 * Shows ContentValue titles as tappable rows styled by each item's selected flag. It does not
 * change selection itself. A tap reports the tapped position, the last known selected position and
 * the adapter's JobPreferenceType to the listener. Binding a selected row records its position. It
 * also calls the listener's onItemChanged with the item id, so each rebind of a selected row,
 * including on scroll, reports it again. updateContents replaces the whole list in place and
 * redraws every row.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import events.ItemEventListener
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import app.jobseeker.JobPreferenceType
import res.ColorRes
import res.DrawableRes
import res.LayoutIds
import res.ViewIds

class ContentValueAdapter(
    private val contentsList: MutableList<ContentValue>,
    private val context: Context?,
    private val listener: ItemEventListener?,
    val type: JobPreferenceType
) : RecyclerView.Adapter<ContentValueAdapter.ContentViewHolder>() {

    /**
     * -1 until a selected item is bound. Only bind updates it, so it holds the position of the
     * most recently bound selected row.
     */
    private var selectedPosition = -1

    fun updateContents(list: List<ContentValue>?) {
        list?.let {
            // A null or empty list keeps the old contents; otherwise every row is reported
            // changed, so a list shorter or longer than before keeps RecyclerView's count in step.
            if (!it.isNullOrEmpty()) {
                this.contentsList.clear()
                this.contentsList.addAll(it)
                this.notifyDataSetChanged()
            }
        }
    }

    inner class ContentViewHolder(
        itemView: View,
        private val jobListener: ItemEventListener?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val titleView: TextView
        private val container: RelativeLayout
        /**
         * A null value shows an empty title and the unselected style.
         */
        fun bind(value: ContentValue?) {
            titleView.text = value?.title ?: ""

            if(value?.selected == true){
                selectedPosition = absoluteAdapterPosition
            }

            if (value?.selected == true) {
                val drawable = context?.resources?.getDrawable(DrawableRes.selectedBackground)
                container.background = drawable
                titleView.setTextColor(context?.resources?.getColor(ColorRes.selectedText) ?: Color.BLACK)
                // A selected item without an id is reported as -1.
                jobListener?.onItemChanged(value?.id ?: -1, type)
            } else {
                val drawable = context?.resources?.getDrawable(DrawableRes.unselectedBackground)
                container.background = drawable
                // With no context, the background drawable is null and the text falls back to
                // gray; the selected branch falls back to black.
                titleView.setTextColor(context?.resources?.getColor(ColorRes.unselectedText) ?: Color.GRAY)
            }

            container.setOnClickListener(this);
        }

        // Reports the tapped position together with the previously selected one.
        override fun onClick(view: View?) {
            if (view?.id == ViewIds.contentContainer) {
                jobListener?.onRangeChanged(absoluteAdapterPosition, selectedPosition, type)
            }
        }

        /**
         * Runs after construction of the holder, so both views are looked up once per inflated row
         * rather than on every bind.
         */
        init {
            titleView = itemView.findViewById(ViewIds.contentTitle)
            container = itemView.findViewById(ViewIds.contentContainer)
        }
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.bind(contentsList[position])

    }

    /**
     * Each holder gets the adapter's listener, so all rows report to the same ItemEventListener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.contentValueItem, parent, false)
        return ContentViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return contentsList.size
    }

}
