/*
 * Gives the jobs feature an injectable PreferencesStore built on the application context.
 */
package app.jobs3

import android.content.Context
import app.data.PreferencesStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class JobsSharedPrefHelper @Inject public constructor(@ApplicationContext private val context: Context) : PreferencesStore(
    context
) {
}
