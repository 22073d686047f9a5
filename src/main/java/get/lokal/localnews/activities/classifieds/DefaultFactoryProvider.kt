/*
 * A function object that returns the activity's default ViewModelProvider.Factory, read at each
 * call.
 */
package get.lokal.localnews.activities.classifieds

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
