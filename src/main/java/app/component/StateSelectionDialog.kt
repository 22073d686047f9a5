/*
 * Shows a titled list of states in a vertical RecyclerView and reports the checked states back
 * through a listener when confirmed. newInstance stores the listener, title and preselected states
 * on the fragment. onViewCreated builds the adapter from them and wires the confirm and cancel
 * buttons. Confirm passes the adapter's checked map to the listener before dismissing, while
 * cancel only dismisses.
 */
package app.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.StateSelectionAdapter
import app.binding4.ButtonBarBinding2
import app.media.ConnectivityUtils
import app.media.DebugLog
import app.resources.AppTheme
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.State

class StateSelectionDialog : DialogFragment() {

    private var binding: ButtonBarBinding2? = null
    private lateinit var stateAdapter: StateSelectionAdapter
    private var selectionListener: SelectionListener? = null
    private var title: String? = null
    private var selectedStates: List<State>? = null

    /**
     * Receives the adapter's checked map, keyed by Int with Boolean flags; the map, its keys and
     * its values may all be null.
     */
    fun interface SelectionListener {
        fun onWorkLocationsSelected(locations: Map<Int, Boolean>)
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * A null title shows as empty text and null preselected states become an empty list. The
     * adapter is told by ConnectivityUtils.isMultiLocationSelectionEnabled whether multiple
     * selections are allowed.
     */
    private fun setupViews() {
        getBinding().linkTv.text = title ?: ""
        stateAdapter =
            StateSelectionAdapter(ConnectivityUtils.isMultiLocationSelectionEnabled(context), selectedStates ?: emptyList())
        getBinding().linkRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = stateAdapter
        }
    }

    /**
     * The listener is optional; with none set, the checked map is still read for the debug log and
     * the dialog still closes.
     */
    private fun onConfirmClick(view: View) {
        selectionListener?.onWorkLocationsSelected(stateAdapter.syncCheckedMap())
        DebugLog.logDebug("MultiSelectLocation", "${stateAdapter.syncCheckedMap().size}")
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Applies the selection dialog style to the dialog this fragment creates.
     */
    override fun getTheme(): Int {
        return AppTheme.selectionDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonBarBinding2.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system: newInstance's listener, title and states are gone, so the dialog
        // closes.
        if (savedInstanceState != null && selectionListener == null) dismissAllowingStateLoss()
        setupViews()
        getBinding().btn1.setOnClickListener { onConfirmClick(it) }
        getBinding().btn2.setOnClickListener { onCancelClick(it) }
    }

    companion object {
        /**
         * Values are kept in fields, not in the arguments bundle.
         */
        fun newInstance(
            listener: SelectionListener,
            title: String,
            selectedStates: List<State>?,
        ): StateSelectionDialog {
            val fragment = StateSelectionDialog()
            fragment.selectionListener = listener
            fragment.title = title
            fragment.selectedStates = selectedStates
            return fragment
        }
    }
}
