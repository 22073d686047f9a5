package appstate

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Bundle

/**
 * Tells the application when it comes to the foreground (an activity resumes after the app was in
 * the background, and at the first launch) and when it goes to the background (the system reports
 * that its UI is hidden, passed on through [trimMemory]).
 */
abstract class AppLifecycleObserver(application: Application) : Application.ActivityLifecycleCallbacks {

    private var inBackground = true

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    protected abstract fun onAppForeground()

    protected abstract fun onAppBackground()

    /** Called from the application's onTrimMemory. */
    fun trimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && !inBackground) {
            inBackground = true
            onAppBackground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (inBackground) {
            inBackground = false
            onAppForeground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
