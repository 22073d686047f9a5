/*
 * Calls the given producer and casts its result to ViewModelStoreOwner, throwing if it is not one.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(private val producer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
