/*
 * Casts the provider's result to ViewModelStoreOwner; a result of any other type throws
 * ClassCastException.
 */
package app.hilt.fragments

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProviderB(private val provider: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
