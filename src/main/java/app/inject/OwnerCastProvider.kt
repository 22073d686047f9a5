/*
 * Invokes the producer and casts its result to ViewModelStoreOwner, throwing ClassCastException
 * otherwise.
 */
package app.inject

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCastProvider(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
