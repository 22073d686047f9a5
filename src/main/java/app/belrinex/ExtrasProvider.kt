/*
 * Resolves ViewModel creation extras in order: the producer's non-null result, then the owner's
 * defaults, otherwise Empty.
 */
package app.belrinex

class ExtrasProvider(
    private val extrasProducer: Function0<androidx.lifecycle.viewmodel.CreationExtras?>?,
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {

    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        extrasProducer?.invoke()?.let { return it }

        // An owner without default factory support yields null here, which falls through to Empty.
        val owner = ownerLazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelCreationExtras
            ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
