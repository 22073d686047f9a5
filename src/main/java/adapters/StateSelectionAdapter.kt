/*
 * Lists states with a check box each, in either multi-select or single-select mode, and writes the
 * user's choices straight into each State's selected field. The view holders share the adapter's
 * list. In single-select mode, selectedPosition tracks the one checked row so that a new pick
 * clears the old one.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.State
import resources.LayoutIds
import resources.ViewIds

class StateSelectionAdapter(private val multiSelect: Boolean, private var states: List<State>) :
    RecyclerView.Adapter<StateSelectionAdapter.StateViewHolder>() {
    private var checkedMap: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Index of the checked row in single-select mode, or -1 when there is none; the init block
     * sets it to the last state already marked selected.
     */
    private var selectedPosition = -1

    init {
        if (!multiSelect)
            states.indices.forEach {
                if (states[it].selected == true) {
                    selectedPosition = it
                }
            }
    }


    override fun getItemCount(): Int = states.size

    /**
     * Rebuilds the map from every state's selected flag, counting null as false, and returns the
     * map itself rather than a copy.
     */
    fun syncCheckedMap(): Map<Int, Boolean> {
        states.indices.forEach { index ->
            checkedMap[index] = states[index].selected == true
        }
        return checkedMap
    }

    inner class StateViewHolder(itemView: View, private var stateList: List<State>) :
        RecyclerView.ViewHolder(itemView) {
        private var stateTitle: TextView = itemView.findViewById(ViewIds.stateTitle)
        private var checkBox: CheckBox = itemView.findViewById(ViewIds.stateCheckBox)

        init {
            checkBox.setOnClickListener(::onItemClick)
        }

        /**
         * Tapping the already selected row only stores its new check state, so it can be unchecked
         * while selectedPosition still points at it. Otherwise, with row 2 selected and row 5
         * tapped, state 2 is cleared and rebound, and selectedPosition becomes 5.
         */
        private fun onItemClick(view: View) {
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                if (!multiSelect) {

                    if (selectedPosition == absoluteAdapterPosition) {
                        stateList[absoluteAdapterPosition].selected = checkBox.isChecked
                        notifyItemChanged(absoluteAdapterPosition)
                        return
                    }

                    if (selectedPosition != -1) {
                        stateList[selectedPosition].selected = false
                        notifyItemChanged(selectedPosition)
                    }
                    selectedPosition = absoluteAdapterPosition
                }

                stateList[absoluteAdapterPosition].selected = checkBox.isChecked

                notifyItemChanged(absoluteAdapterPosition)
            }
        }

        fun bind(state: State?) {
            stateTitle.text = state?.title ?: ""
            val selected = state?.selected ?: false
            checkBox.isChecked = selected
            // Filled during binding, so until syncCheckedMap runs the map covers only rows bound
            // so far.
            checkedMap[absoluteAdapterPosition] = selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.stateItem, parent, false)
        view.findViewById<View>(ViewIds.stateIcon).visibility = View.GONE
        return StateViewHolder(view, states)
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        holder.bind(states[position])
    }
}
