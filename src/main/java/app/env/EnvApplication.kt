/*
 * Application subclass that records which backend environment is in use and reacts when it
 * changes. On creation it publishes itself as instance and opens a private preferences file. If no
 * environment is stored yet, it seeds both the current and last environment keys with PROD's
 * ordinal, then applies the environment URLs. When the stored environment key changes to a value
 * that differs from the last recorded one, it clears general preferences, records the new value as
 * the last one and shows a toast asking for a restart.
 */
package app.env

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.widget.Toast
import app.media.AppConfig
import android.app.Application
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import lokal.libraries.common.utils.PrefUtils

open class EnvApplication : Application(), OnSharedPreferenceChangeListener {

    companion object {

        /**
         * Set in onCreate; reading a lateinit property before it is assigned throws.
         */
        lateinit var instance: EnvApplication
    }

    lateinit var envPrefs: SharedPreferences

    var flipperPlugin: NetworkFlipperPlugin? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this

        envPrefs = getSharedPreferences(
            "get.lokal.localnews.env",
            Context.MODE_PRIVATE
        )
        envPrefs.registerOnSharedPreferenceChangeListener(this)

        // Default to PROD when no environment has been stored yet
        if (envPrefs.getInt(AppConfig.envKey, -1) == -1) {
            // Both keys get the same value, so the change listener sees no difference until the
            // environment is actually switched.
            envPrefs.edit().putInt(
                AppConfig.lastEnvKey,
                AppConfig.AppEnv.PROD.ordinal
            ).apply()
            envPrefs.edit().putInt(
                AppConfig.envKey,
                AppConfig.AppEnv.PROD.ordinal
            ).apply()
        }
        AppConfig.applyEnvironmentUrls()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == AppConfig.envKey) {
            if (envPrefs.getInt(AppConfig.envKey, -1) != envPrefs.getInt(AppConfig.lastEnvKey, -1)) {
                PrefUtils.clear(instance)

                // save last env changes to detect any change in it in the future
                envPrefs.edit().putInt(
                    AppConfig.lastEnvKey,
                    envPrefs.getInt(AppConfig.envKey, -1)
                ).apply()

                // Stored values 0, 1 and 2 pick the DEBUG, QA and PROD messages; any other value
                // shows no toast.
                when (envPrefs.getInt(AppConfig.envKey, -1)) {
                    0 -> Toast.makeText(
                        instance,
                        "Env changed to DEBUG, please restart the app to apply changes!",
                        Toast.LENGTH_LONG
                    ).show()
                    1 -> Toast.makeText(
                        instance,
                        "Env changed to QA, please restart the app to apply changes!",
                        Toast.LENGTH_LONG
                    ).show()
                    2 -> Toast.makeText(
                        instance,
                        "Env changed to PROD, please restart the app to apply changes!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
