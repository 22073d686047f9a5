/*
 * Returns the ViewModelStore of a lazily resolved owner, so the owner is produced on the first
 * call and reused after that.
 */
package app.hilt.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore

}
