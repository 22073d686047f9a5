/*
 * Returns NetworkModule.INSTANCE.createModelHelper() passed through Preconditions.checkNotNullFromProvides.
 */
package app.network;
import dagger.internal.Preconditions;

public final class ModelHelperProvider {
    public static ej.b_2 createModelHelper() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createModelHelper());
    }
}
