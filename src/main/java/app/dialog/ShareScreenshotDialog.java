/*
 * Full-screen dialog that shows a screenshot preview and share actions. Arguments carry
 * "image_url" and "screen_name": onCreateView reads them, builds an analytics bundle from the
 * remaining keys and records a screen view. Each tap logs an event with that bundle and dismisses
 * the dialog; the share taps then hand the image URL and screen name to ShareIntents. The
 * analytics field is filled by HiltDialogBase on attach, which happens before onCreateView uses
 * it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.analytics2.AnalyticsEventBuilder;
import analytics.AnalyticsEventsTracker;
import app.binding.GuidedLayoutBinding;
import app.helpers.ColorResources;
import app.helpers.Ids;
import app.helpers.StyleRes;
import app.media.ImageLoader;
import app.media.ShareIntents;
import javax.inject.Inject;

/**
 * A DialogFragment that presents the user with options to share a screenshot
 */
public class ShareScreenshotDialog extends HiltDialogBase
        implements View.OnClickListener {

    private GuidedLayoutBinding binding;
    /**
     * Package-private so ShareScreenshotDialogFieldInjector can assign it; null until attach.
     */
    @Inject
    AnalyticsEventsTracker analytics;

    private String imageUrl;
    private String screenName;
    /**
     * Holds the event bundle built in onCreateView, not the raw fragment arguments.
     */
    private Bundle arguments;

    private void bindListeners() {
        // Loads the image into iconFirst, center-cropped, with a placeholder while it loads.
        ImageLoader.loadCenterCroppedImage(
                getContext(),
                imageUrl,
                binding.iconFirst,
                ColorResources.screenshot_placeholder
        );
        binding.iconSecond.setOnClickListener(this);
        binding.closeIcon.setOnClickListener(this);
        binding.backgroundImage.setOnClickListener(this);
    }

    /**
     * Arguments go through setArguments, so the fragment framework restores them when the dialog
     * is recreated.
     */
    public static ShareScreenshotDialog newInstance(Bundle bundle) {
        ShareScreenshotDialog mDialog = new ShareScreenshotDialog();
        mDialog.setArguments(bundle);
        return mDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.share_button) {
            // Logs first, then dismisses, and only then starts the share flow.
            analytics.trackEvent("tap_share",
                    arguments);
            dismiss();
            ShareIntents.shareScreenshot(
                    getActivity(),
                    imageUrl,
                    screenName,
                    3
            );

        } else if (id == Ids.whatsapp_share_button) {
            analytics.trackEvent("tap_whatsapp_share",
                    arguments);
            dismiss();
            ShareIntents.shareScreenshot(
                    getActivity(),
                    imageUrl,
                    screenName,
                    1
            );

        } else if (id == Ids.dismiss_button) {
            // The dismiss action only logs and closes; nothing is shared.
            analytics.trackEvent("tap_dismiss",
                    arguments);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate, before the framework creates the dialog that uses it.
        setStyle(DialogFragment.STYLE_NORMAL,
                StyleRes.screenshot_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstance) {
        binding = GuidedLayoutBinding.inflate(inflater, container, false);
        final ConstraintLayout root = binding.getRoot();
        arguments = getArguments();
        if (arguments != null) {
            imageUrl = arguments.getString("image_url");
            screenName = arguments.getString("screen_name");
            // Removing the URL keeps it out of the analytics events built next.
            arguments = new Bundle(arguments);
            arguments.remove("image_url");
            // The remaining arguments, for example "screen_name" and any caller keys, plus the
            // card type "screenshot_popup" become the bundle sent with every click event.
            arguments = new AnalyticsEventBuilder()
                    .putAll(arguments)
                    .setTypeCard("screenshot_popup")
                    .getBundle();
            analytics.trackScreen(screenName);

        } else {
            // Without arguments the dialog dismisses itself, but the view is still bound and
            // returned.
            dismissAllowingStateLoss();
        }
        bindListeners();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions makes the window fill the screen instead of the
            // default dialog size. This is done in onStart because the dialog window exists by
            // then.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
