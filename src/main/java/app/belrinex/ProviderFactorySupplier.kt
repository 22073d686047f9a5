/*
 * Picks the ViewModel factory from the owner when it supplies a default one, otherwise falls back
 * to the fragment's default factory, reading the lazy owner on each call.
 */
package app.belrinex

class ProviderFactorySupplier(
    private val fragment: androidx.fragment.app.Fragment,
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return (owner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
