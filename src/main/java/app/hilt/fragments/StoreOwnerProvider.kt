/*
 * Adapts an untyped provider into a ViewModelStoreOwner supplier; a result of any other type
 * throws ClassCastException.
 */
package app.hilt.fragments

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
