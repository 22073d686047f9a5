/*
 * Returns the activity's ViewModelStore on every call, so the ViewModels it produces are scoped to
 * that activity.
 */
package lokal.feature.jobs.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SearchViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
