/*
 * The component, context, layout inflater and default view-model factory each go through one
 * FragmentComponentHelper.
 */
package ui.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.util.FragmentComponentHelper
import app.util.ObjectSupplier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Hilt base of the report sheet: wraps the host context in the fragment component and injects the sheet once on attach. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), ObjectSupplier {
    /**
     * The injector casts this to ReportBottomSheetFragment, so only that subclass can be attached
     * without a ClassCastException.
     */
    private val hilt = FragmentComponentHelper(this) { (it as ReportSheetInjector).inject(this as ReportBottomSheetFragment) }

    override fun generatedComponent(): Any = hilt.generatedComponent()

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passes super.getContext(), the unwrapped host context, rather than the overridden
        // getContext().
        hilt.onAttach(super.getContext())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.layoutInflater(super.onGetLayoutInflater(savedInstanceState))

    /**
     * Default view models are created through the helper's factory, wrapped around the fragment's
     * own.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.viewModelFactory(super.defaultViewModelProviderFactory)
}
