/*
 * Returns ClientProvider.INSTANCE.getPrimary() passed through Preconditions.checkNotNullFromProvides.
 */
package app.network;
import dagger.internal.Preconditions;

public final class PrimaryServiceProvider {
    public static kotlinx.coroutines.CoroutineDispatcher getPrimary() {
        return Preconditions.checkNotNullFromProvides(ClientProvider.INSTANCE.getPrimary());
    }
}
