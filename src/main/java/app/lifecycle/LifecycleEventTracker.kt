/*
 * Follows the lifecycle of every screen registered with it and leaves each transition as a
 * Crashlytics log line ("<screen>: ON_RESUME"), so a crash report shows the screens' last steps.
 * Registering the same owner again does nothing; a destroyed owner is forgotten.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.WeakHashMap

class LifecycleEventTracker private constructor() {

    private val owners = WeakHashMap<LifecycleOwner, LifecycleEventObserver>()

    fun register(owner: LifecycleOwner) {
        if (owners.containsKey(owner)) return
        val observer = LifecycleEventObserver { source, event ->
            FirebaseCrashlytics.getInstance().log("${source.javaClass.simpleName}: ${event.name}")
            if (event == Lifecycle.Event.ON_DESTROY) owners.remove(source)
        }
        owners[owner] = observer
        owner.lifecycle.addObserver(observer)
    }

    companion object {
        private val instance = LifecycleEventTracker()

        @JvmStatic
        fun getInstance(): LifecycleEventTracker = instance
    }
}
