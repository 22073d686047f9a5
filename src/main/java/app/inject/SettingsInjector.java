package app.inject;

public interface SettingsInjector {
    void injectSettings(EmptyStateBinding emptyStateBinding);
}
