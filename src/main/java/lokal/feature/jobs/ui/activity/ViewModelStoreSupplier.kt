/*
 * Supplies this activity's ViewModelStore on every call, so any ViewModel produced through it
 * lives as long as that activity.
 */
package lokal.feature.jobs.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Create a lambda for viewModelStoreProducer
class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
