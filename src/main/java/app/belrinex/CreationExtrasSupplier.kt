/*
 * Chooses the creation extras for building a ViewModel: the caller's producer wins, then the
 * owner's defaults, then an empty set.
 */
package app.belrinex

class CreationExtrasSupplier(
    private val extrasProducer: Function0<androidx.lifecycle.viewmodel.CreationExtras?>?,
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        val extrasFromProducer = extrasProducer?.invoke()
        if (extrasFromProducer != null) {
            return extrasFromProducer
        }

        // The lazy owner is read only when the producer is absent or yields null.
        val owner = ownerLazy.value
        val extrasFromOwner =
            (owner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras

        return extrasFromOwner ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
