/*
 * Wraps every subclass's base context with ContextWrappers after LocaleHelper applies the language
 * that FontUtils reports, so the service starts with that language in place.
 */
package lokal.libraries.common.services;

import android.app.Service;
import android.content.Context;

import locale.LocaleHelper;
import lokal.libraries.common.utils.FontUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseService extends Service {
    public static final String TAG = "debug_app : " + BaseService.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.setLocale(base, FontUtils.getSelectedLanguage(base, false))));
    }
}
