package get.lokal.localnews.aaa_new.application;

/**
 * Injector interface for the Hilt application component.
 */
public interface ApplicationInjector {

    /**
     * Injects dependencies into the Application instance.
     *
     * @param application The LokalApplication that needs injection
     */
    void inject(LokalApplication application);
}
