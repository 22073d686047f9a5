/*
 * Calls the given producer on every invocation, so no owner is cached at this level.
 */
package get.lokal.localnews.classifiedservice.jobs

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provider for ViewModelStoreOwner
 */
class ViewModelStoreOwnerProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
