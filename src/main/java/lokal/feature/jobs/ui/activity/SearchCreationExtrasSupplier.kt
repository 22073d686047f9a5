/*
 * Supplies CreationExtras from the optional producer and uses the activity's default extras only
 * when no producer was given.
 */
package lokal.feature.jobs.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SearchCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val result = extrasProducer?.invoke()
        return result ?: activity.defaultViewModelCreationExtras
    }
}
