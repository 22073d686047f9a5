/*
 * Returns ClientProvider.INSTANCE.getSecondary() passed through Preconditions.checkNotNullFromProvides.
 */
package app.network;
import dagger.internal.Preconditions;

public final class SecondaryServiceProvider {
    public static jn.i0_2 getSecondary() {
        return Preconditions.checkNotNullFromProvides(ClientProvider.INSTANCE.getSecondary());
    }
}
