/*
 * Returns the view-model name as a key, passed through Dagger's checkNotNullFromProvides, which
 * throws if the value is null.
 */
package jobprofile.viewmodel;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JobProfileCategorySelectionKey {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(JobProfileCategorySelectionName.getViewModelName());
    }
}
