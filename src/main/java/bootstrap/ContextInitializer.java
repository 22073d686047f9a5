package bootstrap;

import android.content.Context;

import core.AppContextHolder;

/**
 * Publishes the application context as soon as the application has its base context.
 */
public final class ContextInitializer {

    private ContextInitializer() {
    }

    public static void attach(Context context) {
        AppContextHolder.appContext = context;
    }
}
