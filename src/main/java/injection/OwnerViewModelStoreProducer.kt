/*
 * Returns the ViewModelStore of a lazily resolved owner. The first invocation forces the Lazy, and
 * later ones reuse that same owner.
 */
package injection

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
