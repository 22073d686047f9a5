package locale;

import android.content.Context;

import lokal.libraries.common.utils.FontUtils;

/**
 * Applies the language the user chose to the process.
 */
public final class LanguageSwitcher {

    public static final LanguageSwitcher instance = new LanguageSwitcher();

    private LanguageSwitcher() {
    }

    public void applyLocale(Context context) {
        LocaleHelper.setLocale(context, FontUtils.getSelectedLanguage(context, false));
    }
}
