/*
 * Opens the premium screen through an implicit intent action, and passes the calling job-seeker
 * screen as the "source" extra.
 */
package app.premium;

import android.content.Context;
import android.content.Intent;

import app.jobseeker.JobSeekerScreen;

public class PremiumLauncher {

    public static void launchPremium(Context context, JobSeekerScreen source) {
        Intent i = new Intent();
        i.setAction("com.android.localjobs.jobSeeker.premium.action.VIEW");
        i.putExtra("source", source);
        context.startActivity(i);
    }

}
