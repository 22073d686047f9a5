/*
 * Returns the owner's default ViewModel factory when it offers one; otherwise the fragment's
 * default factory is used.
 */
package app.belrinex

class ProviderFactoryProvider(
    private val fragment: androidx.fragment.app.Fragment,
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {

    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // Only the first read of the lazy resolves the owner.
        val owner = ownerLazy.value

        return (owner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
