package app.util

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The Hilt part the Kotlin fragment bases share: the fragment component, the host context wrapped in it, one injection
 * on attach and the view-model factory. Each base keeps its own superclass and hands these calls on.
 */
class FragmentComponentHelper(private val fragment: Fragment, private val inject: (Any) -> Unit) {
    private var componentContext: ContextWrapper? = null
    private var injected = false
    private val componentManager by lazy { FragmentComponentManager(fragment) }

    fun generatedComponent(): Any = componentManager.generatedComponent()

    fun context(hostContext: Context?): Context? {
        if (hostContext == null) return null
        return componentContext ?: FragmentComponentManager.createContextWrapper(hostContext, fragment).also { componentContext = it }
    }

    fun onAttach(hostContext: Context?) {
        context(hostContext)
        if (!injected) {
            injected = true
            inject(generatedComponent())
        }
    }

    fun layoutInflater(inflater: LayoutInflater): LayoutInflater =
        inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, fragment))

    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, fallback)
}
