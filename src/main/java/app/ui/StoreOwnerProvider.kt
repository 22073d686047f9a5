/*
 * Casts the producer's result to ViewModelStoreOwner; null or any other type throws.
 */
package app.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override operator fun invoke() = producer() as ViewModelStoreOwner
}
