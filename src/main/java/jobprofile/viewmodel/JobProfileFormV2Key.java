/*
 * Returns the matching view-model name as a key, checked non-null through Dagger's
 * checkNotNullFromProvides.
 */
package jobprofile.viewmodel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JobProfileFormV2Key {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(JobProfileFormV2Name.getViewModelName());
    }
}
