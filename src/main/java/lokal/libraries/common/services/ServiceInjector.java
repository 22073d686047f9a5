/*
 * Called by InjectableService.injectService with the generated component cast to this type, once
 * per service instance.
 */
package lokal.libraries.common.services;

/**
 * Injects the members of {@link LokalUploadServiceV2} instances.
 */
public interface ServiceInjector {
    void injectService(LokalUploadServiceV2 service);
}
