/*
 * Provider whose static getName passes that assembled class name through checkNotNull before
 * returning it.
 */
package app.viewmodel;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class JobsViewModelLookup {

    public static String getName() {
        return Preconditions.checkNotNull(JobsViewModelClass.getJobsViewModelClassName());
    }
}
