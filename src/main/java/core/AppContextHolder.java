package core;

import android.content.Context;

/**
 * The application context, for code that has no context of its own.
 */
public final class AppContextHolder {

    public static Context appContext;

    private AppContextHolder() {
    }
}
