/*
 * Forwards each call to the wrapped supplier and returns the owner it produces.
 */
package app.component

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val supplier: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = supplier()
}
