/*
 * Produces CreationExtras for building a ViewModel.
 */
package lokal.feature.jobs.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Handle extrasProducer (optional) vs default
class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        // The result is null only when no producer was supplied, because the producer's return
        // type is non-null; the activity's default extras apply in that case.
        return result ?: activity.defaultViewModelCreationExtras
    }
}
