/*
 * Passes each Hilt duty of JobFraudAwarenessBottomSheet to a FragmentComponentHelper: the
 * component, the wrapped context, the layout inflater and the view-model factory.
 */
package app.ui.sheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.binding4.ProgressPanelBinding
import app.util.FragmentComponentHelper
import app.util.ObjectSupplier
import csat.CsatInjector

/** Hilt base of JobFraudAwarenessBottomSheet: wraps the host context in the fragment component and injects the sheet once on attach. */
abstract class JobFraudAwarenessSheetBase : BaseBindingBottomSheet<ProgressPanelBinding>(false), ObjectSupplier {
    /**
     * Injection casts the component to CsatInjector and the sheet to JobFraudAwarenessBottomSheet.
     * Either cast throws ClassCastException if the types differ.
     */
    private val hilt = FragmentComponentHelper(this) { (it as CsatInjector).inject(this as JobFraudAwarenessBottomSheet) }

    override fun generatedComponent(): Any = hilt.generatedComponent()

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach so the host context passed on is non-null. The helper injects
        // only on its first attach.
        hilt.onAttach(super.getContext())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.layoutInflater(super.onGetLayoutInflater(savedInstanceState))

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.viewModelFactory(super.defaultViewModelProviderFactory)
}
