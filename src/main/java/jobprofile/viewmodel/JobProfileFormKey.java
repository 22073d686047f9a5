package jobprofile.viewmodel;

import keys.ClassKeys;
import javax.inject.Provider;

public final class JobProfileFormKey {
    public static String getViewModelKey() {
        // Key derived from the class name string; both must change together.
        return ClassKeys.fromClassName(JobProfileFormName.getViewModelName());
    }
}
