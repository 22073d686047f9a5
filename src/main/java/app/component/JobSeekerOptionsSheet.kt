/*
 * Shows the content values of a ContentData as a checkbox list in a themed dialog and hands the
 * chosen value to an OptionsSheetListener. The data and listener come from newInstance, and the
 * label text comes from the "text" argument. onViewCreated builds the list over the same
 * contentValues that onClick later indexes with the adapter's selected position, so positions and
 * values stay aligned.
 */
package app.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.CheckboxAdapter
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ButtonBarBinding2
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import res.AppTheme
import res.ViewIds

class JobSeekerOptionsSheet : DialogFragment(), View.OnClickListener {

    companion object {

        /** Factory method used to construct [JobSeekerOptionsSheet] with given [salaryData]*/
        fun newInstance(salaryData: ContentData?, bundle: Bundle, listener: OptionsSheetListener) =
            JobSeekerOptionsSheet().apply {
                contentData = salaryData
                arguments = bundle
                this.listener = listener
            }
    }

    /** Interface used for communication between the sheet and its listener*/
    interface OptionsSheetListener {

        /** Invoked when submit button is tapped*/
        fun onValueSelected(value: ContentValue?)
    }

    /**
     * Set only by newInstance; when null the list is empty and the listener receives null.
     */
    private var contentData: ContentData? = null
    private var listener: OptionsSheetListener? = null
    private var adapter: CheckboxAdapter? = null
    private var binding: ButtonBarBinding2? = null

    private fun setupViews() {
        val optionsList = contentData?.contentValues ?: listOf()
        adapter = CheckboxAdapter(optionsList.toMutableList())
        getBinding().linkRv.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        getBinding().linkRv.adapter = adapter
        getBinding().linkTv.text = arguments?.getString("text") ?: ""
        getBinding().btn2.setOnClickListener(this)
        getBinding().btn1.setOnClickListener(this)
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the forced unwrap
     * throws a NullPointerException.
     */
    private fun getBinding(): ButtonBarBinding2 = binding!!
    override fun getTheme(): Int = AppTheme.sheetTheme
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.close -> {
                dismiss()
            }
            ViewIds.done -> {
                // No row chosen yet, so the tap is ignored and the sheet stays open.
                if (adapter?.selectedPosition == RecyclerView.NO_POSITION) {
                    return
                }
                try {

                    // A null adapter gives index -1, and any out-of-range index throws into the
                    // catch below, which dismisses without calling the listener.
                    val selectedValue =
                        contentData?.contentValues?.get(adapter?.selectedPosition ?: -1)
                    // A position alone is not enough: a value there whose selected flag is not
                    // true is reported as null.
                    if (selectedValue?.selected == true) {
                        listener?.onValueSelected(selectedValue)
                    } else
                        listener?.onValueSelected(null)
                    // State-loss dismissal still closes the sheet if the host has already saved
                    // its state.
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ButtonBarBinding2.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference while the fragment instance may live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system: newInstance's data and listener are gone, so the sheet closes.
        if (savedInstanceState != null && listener == null) dismissAllowingStateLoss()
        setupViews()
    }

}
