/*
 * Picks font faces and the display language from stored preferences. Only the exact locale "te"
 * loads the Telugu assets, and every other value falls back to Noto Sans.
 */
package lokal.libraries.common.utils

import android.content.Context
import android.graphics.Typeface

class FontUtils {

    companion object{
        fun getBoldTypeface(context: Context, locale: String): Typeface {
            return when(locale) {
                "te" -> {
                    Typeface.createFromAsset(context.assets, "fonts/KohinoorTelugu-Semibold.otf")
                }
                else -> {
                    Typeface.createFromAsset(context.assets, "fonts/NotoSans-Bold.ttf")
                }
            }
        }

        fun getRegularTypeface(context: Context, locale: String): Typeface {
            return when(locale) {
                "te" -> {
                    Typeface.createFromAsset(context.assets, "fonts/KohinoorTelugu-Regular.otf")
                }
                else -> {
                    Typeface.createFromAsset(context.assets, "fonts/NotoSans-Regular.ttf")
                }
            }
        }

        @JvmStatic
        fun getSelectedLanguage(context: Context, skipPreferredLocale: Boolean = false): String {
            // skipPreferredLocale ignores the preferred locale entirely, and "en" is the default
            // when no language is stored.
            return if(skipPreferredLocale){
                PrefUtils.getString(context, "selected_language", "en")
            }else{
                val locale = PrefUtils.getString(context, "preferred_locale", "none")
                // A stored preferred locale overrides the selected language unless it equals
                // "none" in any letter case.
                return if(locale.equals("none", true)) {
                    PrefUtils.getString(context, "selected_language", "en")
                } else {
                    // The preferred value is returned as stored, so any value other than "te" gets
                    // the default fonts from the functions above.
                    locale
                }
            }
        }

    }
}
