package app.component

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.util.ObjectSupplier
import csat.CsatInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager

/** Hilt base of the jobs filter dialog: wraps the host context in the fragment component and injects the dialog once on attach. */
abstract class JalveNiaBaseDialogFragment : DialogFragment(), ObjectSupplier {
    private var componentContext: ContextWrapper? = null
    private var injected = false
    private val componentManager by lazy { FragmentComponentManager(this) }

    protected open fun inject(injector: CsatInjector) = injector.inject(this as JalveNiaDialogFragment)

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
