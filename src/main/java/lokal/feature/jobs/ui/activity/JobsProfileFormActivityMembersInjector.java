/*
 * Static setters, each writing one injected dependency directly into a JobsProfileFormActivity
 * field: the ABTestHelper, ShareLauncher, ProfileEventHolder and JobsSharedPrefHelper. The setters
 * do no null checks and do not depend on call order.
 */
package lokal.feature.jobs.ui.activity;

import app.jobs3.ABTestHelper;
import app.jobs3.JobsSharedPrefHelper;
import profile.screenshot.ProfileEventHolder;
import profile.screenshot.ShareLauncher;

public final class JobsProfileFormActivityMembersInjector {

    public static void injectFirstDependency(JobsProfileFormActivity instance, ABTestHelper abTestHelper) {
        instance.abTestHelper = abTestHelper;
    }

    /**
     * The ShareLauncher is stored in the field named intentHelper, so the field name does not
     * follow the type.
     */
    public static void injectSecondDependency(JobsProfileFormActivity instance, ShareLauncher intentHelper) {
        instance.intentHelper = intentHelper;
    }

    /**
     * The ProfileEventHolder is stored in the field named jobScreenHelper.
     */
    public static void injectThirdDependency(JobsProfileFormActivity instance, ProfileEventHolder jobScreenHelper) {
        instance.jobScreenHelper = jobScreenHelper;
    }

    public static void injectFourthDependency(JobsProfileFormActivity instance, JobsSharedPrefHelper sharedPrefHelper) {
        instance.sharedPrefHelper = sharedPrefHelper;
    }
}
