/*
 * Yields the lazily held owner's ViewModelStore, resolving the owner on its first use.
 */
package app.belrinex

class OwnerStoreProvider(
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<androidx.lifecycle.ViewModelStore> {

    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
