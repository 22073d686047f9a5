/*
 * Builds the override configuration a screen applies for the app language: that locale and its
 * layout direction, with the font scale pinned to 1 (and no font weight adjustment from API 31), so
 * the system font size does not resize the app's text. It also makes the locale the default.
 */
package app.ads

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

object LocaleConfigHelper {
    @JvmStatic
    fun createOverrideConfiguration(language: String): Configuration {
        val config = Configuration()
        val locale = Locale(language)
        Locale.setDefault(locale)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        config.fontScale = 1f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            config.fontWeightAdjustment = 0
        }
        return config
    }
}
