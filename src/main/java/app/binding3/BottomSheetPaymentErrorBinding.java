/*
 * Binds the payment-error bottom sheet to typed fields for its close icon, try-again row and
 * texts, and its top view. inflate creates the view tree, attaching it only on request, and passes
 * it to bind. bind looks up the six children in a fixed order. The first one missing stops the
 * search and is named in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetPaymentErrorBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeIcon;

    public final LinearLayout tryAgainLayout;

    public final TextView failedReasonText;

    public final TextView pleaseTryAgainText;

    public final TextView tryAgainText;

    public final View topView;

    private BottomSheetPaymentErrorBinding(ConstraintLayout rootView, ImageView closeIcon,
            LinearLayout tryAgainLayout, TextView failedReasonText, TextView pleaseTryAgainText,
            TextView tryAgainText, View topView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.tryAgainLayout = tryAgainLayout;
        this.failedReasonText = failedReasonText;
        this.pleaseTryAgainText = pleaseTryAgainText;
        this.tryAgainText = tryAgainText;
        this.topView = topView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetPaymentErrorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false; when attaching is requested it is done by
        // addView afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_payment_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetPaymentErrorBinding bind(View rootView) {
        // Kept outside the labeled block so the failing id is still available once control breaks
        // out.
        int id;
        // The lookups run in a fixed order, so when several views are missing only the first is
        // reported.
        missingId: {
            id = R.id.ivClose;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.llTryAgain;
            LinearLayout tryAgainLayout = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainLayout == null) {
                break missingId;
            }

            id = R.id.tvPaymentFailedReason;
            TextView failedReasonText = ViewBindings.findChildViewById(rootView, id);
            if (failedReasonText == null) {
                break missingId;
            }

            id = R.id.tvPleaseTryAgain;
            TextView pleaseTryAgainText = ViewBindings.findChildViewById(rootView, id);
            if (pleaseTryAgainText == null) {
                break missingId;
            }

            id = R.id.tvTryAgain;
            TextView tryAgainText = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainText == null) {
                break missingId;
            }

            id = R.id.viewTop;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root must actually be a
            // ConstraintLayout or the cast throws.
            return new BottomSheetPaymentErrorBinding((ConstraintLayout) rootView, closeIcon,
                    tryAgainLayout, failedReasonText, pleaseTryAgainText, tryAgainText, topView);
        }
        // The id is turned back into its resource name so the message identifies the view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
