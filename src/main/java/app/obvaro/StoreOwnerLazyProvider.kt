/*
 * Each invoke runs ownerProducer and casts its result to ViewModelStoreOwner. A null or mismatched
 * result throws.
 */
package app.obvaro

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerLazyProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
