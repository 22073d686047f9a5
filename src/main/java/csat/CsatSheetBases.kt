package csat

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.util.ObjectSupplier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** Hilt base of the csat sheets: wraps the host context in the fragment component and injects the sheet once on attach. */
abstract class CsatHiltSheet : BottomSheetDialogFragment(), ObjectSupplier {
    private var componentContext: ContextWrapper? = null
    private var injected = false
    private val componentManager by lazy { FragmentComponentManager(this) }

    protected abstract fun inject(injector: CsatInjector)

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getContext(): Context? {
        if (super.getContext() == null) return null
        return componentContext ?: FragmentComponentManager.createContextWrapper(super.getContext(), this).also { componentContext = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        getContext()
        if (!injected) {
            injected = true
            inject(generatedComponent() as CsatInjector)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}

abstract class BaseBottomSheetFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as AdvertiserCsatFragment)
}

abstract class BaseSheetFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as CsatBottomSheet)
}

abstract class BaseDialogSheetFragment : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as PaymentFailedBottomSheet)
}

abstract class BaseCsatThankYouDialog : CsatHiltSheet() {
    override fun inject(injector: CsatInjector) = injector.inject(this as app.component.CsatThankYouDialog)
}
