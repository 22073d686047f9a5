/*
 * Feedback screen that either reports on a post or sends text tagged with a feedbackType,
 * depending on the launch action. onCreate inflates the view binding, sets up analytics, reads the
 * intent and then wires the views. handleIntent stores the post or a feedbackType, and it finishes
 * the activity for unknown actions. The send button validates the feedback text and a ten-digit
 * number and briefly disables itself. It then calls submitPostFeedback when a post was given, or
 * submitGeneralFeedback otherwise. Both paths show a toast and finish on success, and show a toast
 * but stay open on failure.
 */
package get.lokal.localnews.activities.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import get.lokal.localjobs.R;

import app.binding3.FeedbackActivityBinding;
import app.network2.LokalApiRepository;
import callbacks.ResultCallback;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.utils.PrefUtils;
import dialogs.ProgressDialogFragment;
import app.navigation.Logger;
import app.analytics2.AnalyticsEventBuilder;
import analytics.AnalyticsEventsTracker;
import bundles.AnalyticsBundles;
import javax.inject.Inject;

public class FeedbackActivity extends HiltFeedbackActivity
        implements View.OnClickListener {
    private FeedbackActivityBinding binding;
    /**
     * Set only by the post feedback action. Whether it is null decides which submission path the
     * send button takes.
     */
    Post post;
    private ProgressDialogFragment dialog;
    @Inject
    AnalyticsEventsTracker analytics;
    @Inject
    LokalApiRepository feedbackRepository;
    /**
     * Defaults to 8, and the referral action also sets 8. The gamification and earnings actions
     * set 11 and 12. Only submitGeneralFeedback reads it.
     */
    int feedbackType = 8;

    /**
     * Null or unknown actions call finish, but onCreate still runs setupViews after this returns.
     * If the post action arrives without a post extra, post stays null and sending takes the
     * general path with type 8.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if ("com.android.local.feedback.action.VIEW".equals(action)) {
            post = intent.getParcelableExtra("post");
        } else if ("com.android.local.feedback.referral.action.VIEW".equals(action)) {
            feedbackType = 8;
        } else if ("com.android.local.feedback.gamification.action.VIEW".equals(action)) {
            feedbackType = 11;
        } else if ("com.android.local.feedback.earnings.action.VIEW".equals(action)) {
            feedbackType = 12;
        } else {
            finish();
        }
    }

    /**
     * Code 4001 adds a ProgressDialogFragment only when none with that tag is attached. Codes 4000
     * and 4002 dismiss the last dialog created here, allowing state loss. Any other code does
     * nothing.
     */
    private void showState(int state) {
        FragmentManager fm;
        switch (state) {
            case 4001:
                fm = getSupportFragmentManager();
                if (fm.findFragmentByTag(ProgressDialogFragment.class.getSimpleName()) == null) {
                    dialog = ProgressDialogFragment.newInstance();
                    fm.beginTransaction().add(dialog, ProgressDialogFragment.class.getSimpleName()).commit();
                }
                break;
            case 4000:
            case 4002:
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * Prefills the number from the phonenumber preference when one is stored. Each text watcher
     * clears the error on its wrapping field on any edit, so an error set by onClick disappears as
     * soon as the user types.
     */
    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        binding.back.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
        String number = PrefUtils.getString(this, "phonenumber");
        if (number != null) {
            binding.numberEdittext.setText(number);
        }
        binding.numberEdittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.feedbackEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.feedback.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.numberEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.number.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called by the delayed post in onClick one second after a send tap, whatever the request
     * outcome.
     */
    private void enableSendButton() {
        binding.sendButton.setEnabled(true);
    }

    /**
     * Requires post to be non-null, and onClick calls it only in that case. The progress dialog
     * stays up until a callback dismisses it. Success logs a sent action with the post id before
     * finishing.
     */
    private void submitPostFeedback() {
        String feedbackText = binding.feedbackEdittext.getText().toString();
        String number = binding.numberEdittext.getText().toString();
        showState(4001);
        feedbackRepository.sendFeedback2(String.valueOf(post.getId()),
                "", feedbackText, number,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        Bundle bundle = AnalyticsBundles.buildContentBundle(
                                null, null, null,
                                String.valueOf(post.getId())
                        );
                        analytics.trackActionEvent("sent", bundle);
                        Logger.logDebug("debug_lokal : FeedbackActivity",
                                "onSuccess: " + message);
                        Logger.showToastWithDuration(FeedbackActivity.this,
                                getResources().getString(R.string.feedback_sending_successful),
                                1, 0);
                        showState(4000);
                        finish();
                    }

                    @Override
                    public void onError(String errors) {
                        showState(4002);
                        Logger.showToastWithDuration(FeedbackActivity.this,
                                getResources().getString(R.string.feedback_sending_failed),
                                0, 0);

                    }

                    @Override
                    public void onFailure(String t) {
                        showState(4002);
                        Logger.showToastWithDuration(FeedbackActivity.this,
                                getResources().getString(R.string.feedback_sending_failed),
                                0, 0);
                    }
                }
        );


    }

    @Override
    public void onScreenshotCaptured(String path) {
        Bundle bundle = new AnalyticsEventBuilder()
                .setStoragePermission("yes").getBundle();
        analytics.trackUserEvent("screenshot_capture_user", bundle);
    }

    @Override
    public void onScreenshotFailed() {
        Bundle bundle = new AnalyticsEventBuilder()
                .setStoragePermission("no").getBundle();
        analytics.trackUserEvent("screenshot_capture_user", bundle);
    }

    /*
       Method to submit feedback like referral, gamification etc.
     */
    public void submitGeneralFeedback() {
        // Sends the feedback text with feedbackType through sendRating2. It shows no progress
        // dialog, so the one-second button disable in onClick is the only guard against repeat
        // taps.
        String title = binding.feedbackEdittext.getText().toString();
        feedbackRepository.sendRating2(title, feedbackType, new ResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                Logger.logDebug("debug_lokal : FeedbackActivity",
                        "onSuccess: " + message);
                Logger.showToastWithDuration(FeedbackActivity.this,
                        getResources().getString(R.string.feedback_sending_successful),
                        1, 0);
                finish();
            }

            @Override
            public void onError(String message) {
                Logger.logDebug("debug_lokal : FeedbackActivity",
                        "onError: " + message);
                Logger.showToastWithDuration(FeedbackActivity.this,
                        getResources().getString(R.string.feedback_sending_failed),
                        0, 0);
            }

            @Override
            public void onFailure(String t) {
                Logger.logDebug("debug_lokal : FeedbackActivity",
                        "onFailure: " + t);
                Logger.showToastWithDuration(FeedbackActivity.this,
                        getResources().getString(R.string.feedback_sending_failed),
                        0, 0);
            }
        });
    }

    /**
     * The feedback must be non-empty and the number exactly ten ASCII digits. For example,
     * "0123456789" passes, while "01234 56789" or a nine-digit number fails.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            analytics.trackUserEvent("tap_back", null);
            onBackPressed();
        } else if (id == R.id.send_button) {
            boolean feedbackInput = binding.feedbackEdittext.getText().toString().length() > 0;
            String number = binding.numberEdittext.getText().toString();
            boolean isNumber = number.matches("[0-9]+") && number.length() == 10;
            if (feedbackInput && isNumber) {
                // Disables the button and re-enables it through a main-looper post after 1000 ms,
                // so a quick double tap sends only once.
                binding.sendButton.setEnabled(false);
                FeedbackActivity activity = this;
                new Handler(Looper.getMainLooper()).postDelayed(() -> activity.enableSendButton(), 1000L);
                Bundle bundle = AnalyticsBundles.buildContentBundle(
                        null, null, null, post == null ? null :
                                String.valueOf(post.getId())
                );
                analytics.trackUserEvent("tap_send", bundle);
                if (post == null) {
                    submitGeneralFeedback();
                } else {
                    submitPostFeedback();
                }

            } else {
                // Each invalid field gets its own error, which the text watchers clear on the next
                // edit, and a centered toast is shown as well.
                if (!feedbackInput) {
                    binding.feedback.setError(getResources().getString(R.string.invalid_entry));
                }
                if (!isNumber) {
                    binding.number.setError(getResources().getString(R.string.invalid_entry));
                }
                Logger.showToastAtGravity(this, getResources().getString(R.string.invalid_entry), Gravity.CENTER);
            }
        }

    }

    /**
     * setContentView must follow inflate so the binding's views are attached before handleIntent
     * and setupViews use them. The viewed event is logged even when handleIntent has already
     * called finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics.setScreenName("feedback_screen");
        analytics.setNotificationGroup(8);
        handleIntent();
        setupViews();
        analytics.trackViewEvent("viewed_feedback_screen",null);
    }

}
