/*
 * Casts a Context to ComponentActivity; any other Context type throws ClassCastException.
 */
package app.inject2

import android.content.Context
import androidx.activity.ComponentActivity

class ActivityProvider {
    fun provideActivity(context: Context): ComponentActivity {
        return context as ComponentActivity
    }
}
