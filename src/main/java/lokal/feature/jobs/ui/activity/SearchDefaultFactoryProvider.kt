/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it from the activity each
 * time it is invoked.
 */
package lokal.feature.jobs.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SearchDefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
