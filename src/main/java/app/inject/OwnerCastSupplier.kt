/*
 * Calls the producer and casts the result to ViewModelStoreOwner; other types throw
 * ClassCastException.
 */
package app.inject

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCastSupplier(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
