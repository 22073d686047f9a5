/*
 * Runs the producer and casts the result to ViewModelStoreOwner, throwing ClassCastException for
 * other types.
 */
package app.inject

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCastResolver(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
