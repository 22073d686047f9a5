/*
 * Shows a list of content titles, each with an action icon that reports a removal request to an
 * optional listener. The adapter keeps no copy of the data. It changes the MutableList it was
 * given in place, and every holder keeps a reference to that same list, so click handlers see the
 * results of clearItems and replaceItems without a rebind.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jobseeker.JobPreferenceType
import resources.LayoutIds
import resources.ViewIds
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue

class ContentAdapter(
    private var contentList: MutableList<ContentValue>,
    private val listener: ContentClickListener?, // Accepts a click listener
    private var jobPreference: JobPreferenceType
) : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>() {

    /**
     * The listener, list and jobPreference are captured once, when the holder is created, and not
     * on each bind.
     */
    class ContentViewHolder(
        itemView: View,
        listener: ContentClickListener?,
        contentList: MutableList<ContentValue>,
        jobPreference: JobPreferenceType
    ) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(ViewIds.contentTitle)
        private val actionIcon: ImageView = itemView.findViewById(ViewIds.contentActionIcon)

        init {
            // Set the click listener for the action icon
            actionIcon.setOnClickListener {
                // The position is NO_POSITION while a holder is being removed or before a layout
                // pass, and clicks at that time are ignored. All clicks are also ignored when no
                // listener was given.
                if (listener != null && absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    val id = contentList[absoluteAdapterPosition].id
                    // A null content id reaches the listener as -1, together with the position,
                    // the shared list and the holder's jobPreference.
                    listener.onChipRemoved(
                        id ?: -1,
                        absoluteAdapterPosition,
                        contentList,
                        jobPreference
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.contentItem,
                parent,
                false
            )

        //return contentList here as instance is a list instance  and its content changes so we
        //should get direct changes from the instance
        return ContentViewHolder(view, listener, contentList, jobPreference)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        holder.titleView.text = contentList[position].title
    }

    override fun getItemCount() = contentList.size

    fun clearItems() {
        contentList.clear()
        notifyDataSetChanged() // Notify the adapter that data has been changed
    }
    /**
     * Clearing and refilling the same list keeps the reference held by existing holders valid, and
     * the full data-set change then rebinds every row.
     */
    fun replaceItems(newItems: List<ContentValue>) {
        contentList.clear()
        contentList.addAll(newItems)
        notifyDataSetChanged() // Immediately notify that the data set has changed
    }

    // Define the listener interface
    interface ContentClickListener {
        fun onChipRemoved(id: Int, position: Int, contentList: MutableList<ContentValue>, jobPreference: JobPreferenceType)
    }

}
