/*
 * Calls ownerProducer again on every invoke to get the store owner, without caching it.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

public class OwnerStoreProvider(val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
