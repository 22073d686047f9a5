/*
 * Passes each invoke through to ownerProducer, so every call resolves the owner again.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

public class OwnerStoreProviderAlt(val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
