/*
 * Opens JobSeekerPaymentsActivity with the intent of the premium screen, reports a cancelled
 * payment through onPaymentError, and checks the bottom sheet that follows. The sheet is found by
 * its fragment tag, and its three texts are compared with string resources. A tap on the word
 * Close must then remove it from the fragment manager.
 */
package csat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import get.lokal.localjobs.R;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPaymentsActivity;
import lokal.feature.jobs.SignedInSeeker;

@RunWith(RobolectricTestRunner.class)
public class PaymentFailedSheetTest {

    @Test
    public void cancelledCheckoutShowsThePaymentFailedSheet() {
        // As PremiumLauncher opens the premium screen.
        Intent intent = new Intent("com.android.localjobs.jobSeeker.premium.action.VIEW")
                .setPackage("get.lokal.localjobs").putExtra("source", app.jobseeker.JobSeekerScreen.JOB_SEEKER_PROFILE);
        JobSeekerPaymentsActivity activity = Robolectric.buildActivity(JobSeekerPaymentsActivity.class, intent).setup().get();
        // Idling the main looper after setup lets any work posted during the activity's start run
        // before the error is reported.
        shadowOf(Looper.getMainLooper()).idle();

        // What the Razorpay checkout reports when the payment is cancelled.
        activity.onPaymentError(0, "Payment cancelled", null);
        // A second idle lets any posted fragment transaction run before the tag lookup, which
        // would otherwise find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        PaymentFailedBottomSheet sheet = (PaymentFailedBottomSheet)
                activity.getSupportFragmentManager().findFragmentByTag("PaymentErrorBottomSheet");
        assertNotNull(sheet);
        assertEquals(activity.getString(R.string.payment_failed),
                ((TextView) sheet.requireView().findViewById(R.id.tvPaymentFailedReason)).getText().toString());
        assertEquals(activity.getString(R.string.please_try_again),
                ((TextView) sheet.requireView().findViewById(R.id.tvPleaseTryAgain)).getText().toString());
        // Try again reads in its tap area
        TextView tryAgain = sheet.requireView().findViewById(R.id.tvTryAgain);
        assertEquals(activity.getString(R.string.try_again), tryAgain.getText().toString());
        // The Try again text must be a direct child of llTryAgain, so that container is the tap
        // area rather than the bare text.
        assertEquals(R.id.llTryAgain, ((android.view.View) tryAgain.getParent()).getId());

        // A finger on the word Close closes it.
        View window = sheet.requireDialog().getWindow().getDecorView();
        SignedInSeeker.INSTANCE.layOut(window);
        SignedInSeeker.INSTANCE.tapWord(window, activity.getString(R.string.close));
        // A null lookup means the sheet's fragment was removed from the manager, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PaymentErrorBottomSheet"));
    }
}
