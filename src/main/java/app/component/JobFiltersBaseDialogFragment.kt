/*
 * Gives a plain DialogFragment the same wiring: the helper wraps the context, inflater and view
 * model factory, and the fragment is injected through CsatInjector.
 */
package app.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.util.FragmentComponentHelper
import app.util.ObjectSupplier
import csat.CsatInjector

/** Hilt base of the jobs filter dialog: wraps the host context in the fragment component and injects the dialog once on attach. */
abstract class JobFiltersBaseDialogFragment : DialogFragment(), ObjectSupplier {
    /**
     * The callback calls inject, which is open, so a subclass that overrides it picks its own
     * injection target while keeping this wiring.
     */
    private val hilt = FragmentComponentHelper(this) { inject(it as CsatInjector) }

    /**
     * By default this fragment is cast to JobFiltersDialogFragment, so a subclass of another type
     * must override this method.
     */
    protected open fun inject(injector: CsatInjector) = injector.inject(this as JobFiltersDialogFragment)

    override fun generatedComponent(): Any = hilt.generatedComponent()

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passes the unwrapped context, since getContext here returns the helper's wrapped one.
        hilt.onAttach(super.getContext())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.layoutInflater(super.onGetLayoutInflater(savedInstanceState))

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.viewModelFactory(super.defaultViewModelProviderFactory)
}
