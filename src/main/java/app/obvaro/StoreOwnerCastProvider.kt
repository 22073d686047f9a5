/*
 * Invokes ownerProducer and casts the result to ViewModelStoreOwner, so a null result or one that
 * is not an owner throws.
 */
package app.obvaro

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerCastProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
