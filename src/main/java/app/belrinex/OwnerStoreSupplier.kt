/*
 * Casts each producer result to ViewModelStoreOwner; any other type throws ClassCastException.
 */
package app.belrinex

class OwnerStoreSupplier(
    private val ownerProducer: Function0<*>
) : Function0<androidx.lifecycle.ViewModelStoreOwner> {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner =
        ownerProducer.invoke() as androidx.lifecycle.ViewModelStoreOwner
}
