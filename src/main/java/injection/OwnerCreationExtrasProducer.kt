/*
 * Picks CreationExtras in three steps. First comes the optional caller producer's non-null result.
 * Next come the lazily resolved owner's default extras, when the owner has a default factory.
 * Otherwise the result is CreationExtras.Empty.
 */
package injection

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        var creationExtras: CreationExtras? = getInvokeResult()
        if (creationExtras != null) return creationExtras

        // The Lazy is forced only here, so the owner stays unresolved whenever explicit extras
        // exist.
        val owner = owner.value
        creationExtras =
            if (owner is HasDefaultViewModelProviderFactory) (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else null
        // An owner without HasDefaultViewModelProviderFactory gets Empty, so the result is never
        // null.
        return creationExtras ?: CreationExtras.Empty
    }

    private fun getInvokeResult(): CreationExtras? {
        return extrasProducer?.let { it() }
    }
}
