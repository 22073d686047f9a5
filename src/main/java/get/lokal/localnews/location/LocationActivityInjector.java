/*
 * Contract through which the component supplies a LocationActivity's dependencies.
 */
package get.lokal.localnews.location;

public interface LocationActivityInjector {
    void inject(LocationActivity activity);
}
