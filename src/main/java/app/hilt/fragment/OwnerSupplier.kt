/*
 * Adapts an owner-producing lambda to this function type, calling the producer again on each
 * invoke.
 */
package app.hilt.fragment

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("UNCHECKED_CAST")
internal class OwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()

}
