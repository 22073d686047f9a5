/*
 * Gives bottom-sheet fragments Hilt injection by delegation. CsatHiltSheet routes the component,
 * context, layout inflater and view-model factory through one FragmentComponentHelper. Each
 * abstract subclass chooses which CsatInjector overload fills it by casting itself to one concrete
 * sheet class. The helper's onAttach receives the base fragment context.
 */
package csat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.util.FragmentComponentHelper
import app.util.ObjectSupplier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Hilt base of the csat sheets: wraps the host context in the fragment component and injects the sheet once on attach. */
abstract class CsatHiltSheet : BottomSheetDialogFragment(), ObjectSupplier {
    /**
     * The lambda casts whatever the helper hands it to CsatInjector, then calls the subclass's
     * inject with it.
     */
    private val hilt = FragmentComponentHelper(this) { inject(it as CsatInjector) }

    protected abstract fun inject(injector: CsatInjector)

    override fun generatedComponent(): Any = hilt.generatedComponent()

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passes super.getContext(), the plain host context, because this class's own getContext
        // override returns the helper's wrapped context instead.
        hilt.onAttach(super.getContext())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.layoutInflater(super.onGetLayoutInflater(savedInstanceState))

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.viewModelFactory(super.defaultViewModelProviderFactory)
}

abstract class BaseBottomSheetFragment : CsatHiltSheet() {
    /**
     * The cast throws ClassCastException when the concrete sheet is not an AdvertiserCsatFragment;
     * each base below has the same rule for its own class.
     */
    override fun inject(injector: CsatInjector) = injector.inject(this as AdvertiserCsatFragment)
}

abstract class BaseSheetFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as CsatBottomSheet)
}

abstract class BaseDialogSheetFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as PaymentFailedBottomSheet)
}

abstract class BaseCardSheetFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as JobFeeWarningBottomSheet)
}

abstract class BaseCsatThankYouDialog : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as app.component.CsatThankYouDialog)
}
