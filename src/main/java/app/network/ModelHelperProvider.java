/*
 * Returns NetworkModule.INSTANCE.createModelHelper() passed through Preconditions.checkNotNullFromProvides.
 */
package app.network;
import dagger.internal.Preconditions;

public final class ModelHelperProvider {
    public static io.reactivex.disposables.CompositeDisposable createModelHelper() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createModelHelper());
    }
}
