/*
 * Calls ownerProducer on each invoke and casts the result to ViewModelStoreOwner. A null result or
 * any other type throws.
 */
package app.obvaro

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
