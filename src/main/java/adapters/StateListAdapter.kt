/*
 * Lists state titles, hiding each row's checkbox when it is inflated. The only tap target is the
 * row icon. Each holder keeps a reference to the adapter's list. Tapping the icon reports the
 * state's id, the row position and that list to OnStateClickListener. setStates refills the same
 * list object in place and then redraws every row. Because the list is refilled rather than
 * replaced, holders created earlier read the new contents.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.State
import res.LayoutIds
import res.ViewIds

class StateListAdapter(
    private var stateList: MutableList<State>,
    private val context: Context?,
    private val listener: OnStateClickListener?
) : RecyclerView.Adapter<StateListAdapter.StateViewHolder>() {

    class StateViewHolder(itemView: View, listener: OnStateClickListener?, stateList: List<State>) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Public so onBindViewHolder can set the title directly.
         */
        val titleView: TextView = itemView.findViewById(ViewIds.stateTitle)
        private val iconView: ImageView = itemView.findViewById(ViewIds.stateIcon)

        init {
            iconView.setOnClickListener {
                listener?.let {
                    // Taps on a row that is being removed or not yet laid out have no position and
                    // are dropped.
                    if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        // A state with no id is reported as -1.
                        it.onStateClick(
                            stateList[absoluteAdapterPosition].id ?: -1,
                            absoluteAdapterPosition,
                            stateList
                        )
                    }
                }
            }
        }

    }


    interface OnStateClickListener {
        fun onStateClick(id: Int, position: Int, stateList: List<State>?)
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        holder.titleView.text = stateList[position].title

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.stateItem, parent, false)
        // Done on every inflated row, so no row ever shows the checkbox.
        view.findViewById<View>(ViewIds.stateCheckBox).visibility = View.GONE
        return StateViewHolder(view, listener, stateList)
    }

    /**
     * Clears and refills the existing list so holders that captured it stay in step, then rebinds
     * all rows.
     */
    fun setStates(stateList: MutableList<State>) {
        this.stateList.clear()
        this.stateList.addAll(stateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stateList.size
    }

}
