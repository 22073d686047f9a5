/*
 * Casts the producer's output to ViewModelStoreOwner; a null or mismatched value throws.
 */
package app.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override operator fun invoke() = producer() as ViewModelStoreOwner
}
