/*
 * Returns ClientProvider.INSTANCE.getSecondary() passed through Preconditions.checkNotNullFromProvides.
 */
package app.network;
import dagger.internal.Preconditions;

public final class SecondaryServiceProvider {
    public static kotlinx.coroutines.CoroutineDispatcher getSecondary() {
        return Preconditions.checkNotNullFromProvides(ClientProvider.INSTANCE.getSecondary());
    }
}
