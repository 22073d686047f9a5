/*
 * Returns the lazily resolved owner's ViewModelStore; the owner is resolved on the first call.
 */
package app.belrinex

class ViewModelStoreSupplier(
    private val ownerLazy: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore =
        ownerLazy.value.viewModelStore
}
