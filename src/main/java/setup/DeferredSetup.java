package setup;

import android.app.Application;

import locale.LanguageSwitcher;

/**
 * The start-up step that waits for the language settings: once they are known, the chosen
 * language is applied.
 */
public final class DeferredSetup implements Runnable {

    private final Application application;

    public DeferredSetup(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        LanguageSwitcher.instance.applyLocale(application);
    }
}
