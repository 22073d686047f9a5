package jobprofile.viewmodel;

import keys.ClassKeys;
import javax.inject.Provider;

public final class JobRoleSearchKey {
    public static String getViewModelKey() {
        // Key derived from the class name string; both must change together.
        return ClassKeys.fromClassName(JobRoleSearchName.getViewModelName());
    }
}
