/*
 * Casts each result of the producer to ViewModelStoreOwner; other types throw ClassCastException.
 */
package app.belrinex

class StoreOwnerProvider(
    private val ownerProducer: Function0<*>
) : Function0<androidx.lifecycle.ViewModelStoreOwner> {

    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner {
        return ownerProducer.invoke() as androidx.lifecycle.ViewModelStoreOwner
    }
}
