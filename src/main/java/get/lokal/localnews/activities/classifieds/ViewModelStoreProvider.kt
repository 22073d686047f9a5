/*
 * Returns the activity's ViewModelStore, looked up each time it is invoked.
 */
package get.lokal.localnews.activities.classifieds

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
