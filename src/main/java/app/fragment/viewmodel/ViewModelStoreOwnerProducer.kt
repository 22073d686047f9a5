/*
 * Adapts an untyped producer into a producer of ViewModelStoreOwner by casting each result.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val producer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
