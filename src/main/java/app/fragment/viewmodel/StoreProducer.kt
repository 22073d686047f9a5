/*
 * Hands out the ViewModelStore of the lazily resolved owner. Each call reads the store from that
 * owner anew.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ownerInstance = owner.value
        return ownerInstance.viewModelStore
    }
}
