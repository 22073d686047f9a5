/*
 * Forwards each call to the wrapped owner producer unchanged. Nothing is cached, so every
 * invocation runs the inner producer again.
 */
package injection

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer(private val producer: () -> ViewModelStoreOwner) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    override operator fun invoke(): ViewModelStoreOwner {
        return producer.invoke()
    }
}
