/*
 * Decides whether the home-screen jobs nudge should show by reading a JSON config stored in the
 * jobs preferences. Each call re-reads and re-parses the stored string, because nothing is cached.
 */
package app.jobs3

import app.setup.DeviceStateChecker
import app.time.TimeHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.HomeScreenJobNudgeConfig

@Singleton
class JobNudgeHelper @Inject constructor(
        private val sharedPrefHelper: JobsSharedPrefHelper,
        private val timeHelper: TimeHelper,
        private val apiInterface: JobApiInterface,
        private val networkHelper: DeviceStateChecker,
) {

    fun loadNudgeConfig(): HomeScreenJobNudgeConfig? {
        var nudgeConfig: HomeScreenJobNudgeConfig? = null
        val savedConfig = sharedPrefHelper.getString("jobs_home_navigation_nudge_config")
        // A missing or empty value yields null without parsing.
        if (!savedConfig.isNullOrEmpty()) {
            try {
                nudgeConfig = Gson().fromJson(savedConfig, HomeScreenJobNudgeConfig::class.java)
            } catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return nudgeConfig
    }

    fun shouldShowJobsNudge(): Boolean {
        // A null config and a null flag both count as false.
        return loadNudgeConfig()?.isCollapsingQuickAccessMenuActive == true
    }

}
