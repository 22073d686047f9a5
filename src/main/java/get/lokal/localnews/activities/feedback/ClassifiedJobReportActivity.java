/*
 * Screen for reporting a classified job listing. It fetches a list of report reasons through
 * feedbackRepository, lets the user tick reasons, enter a phone number and an optional other
 * reason, and posts the report through classifiedFeedbackRepository. onCreate binds the views and
 * calls handleIntent, which continues only for the report VIEW action. handleIntent wires the
 * inputs, then loadContent checks connectivity and starts the fetch, and the fetch callback
 * switches the screen between its progress, content and empty states. Sending runs through
 * validateAndSubmit, submitReport and the send callback, and voice input fills the feedback field
 * through an activity result.
 */
package get.lokal.localnews.activities.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import widget.InputFieldController;
import app.network2.ClassifiedFeedbackRepository;
import app.network2.LokalApiRepository;
import callbacks.ResultCallback;
import adapters.FeedbackAdapter;
import dialogs.ProgressDialogFragment;
import app.navigation.CategoryProvider;
import app.navigation.Logger;
import app.analytics2.AnalyticsEventBuilder;
import app.media.IntentUtils;
import app.media.NetworkUtils;
import analytics.AnalyticsEventsTracker;
import bundles.AnalyticsBundles;
import app.ads.ConnectionStatusView;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.models.feedback.FeedbackData;
import lokal.libraries.common.utils.PrefUtils;
import javax.inject.Inject;

/**
 * Implements the click, option-selection and text-change callbacks itself, so the activity is
 * passed as the listener to its buttons, to FeedbackAdapter and to the feedback
 * InputFieldController.
 */
public class ClassifiedJobReportActivity extends HiltClassifiedJobReportActivity
        implements View.OnClickListener,
                FeedbackAdapter.SelectionListener,
                InputFieldController.TextChangedListener {
    private static final String TAG = "debug_lokal : " +
            ClassifiedFeedbackActivity.class.getSimpleName();
    RecyclerView optionsList;
    private InputFieldController phoneNumberField;
    TextView headerText;
    Button sendButton;
    Button emptyButton;
    ImageView backButton;
    private ProgressDialogFragment progressDialog;
    View mainContainer;
    View emptyContainer;
    private FeedbackAdapter optionsAdapter;
    TextView optionsErrorText;
    private InputFieldController feedbackField;
    private InputFieldController otherReasonField;
    /**
     * Remembers which field started voice input, so onActivityResult knows where to append the
     * recognised text. Only setupVoiceInput's icon listener sets it.
     */
    private InputFieldController speechInputField;
    /**
     * Read from the classified_extra intent extra in handleIntent. submitReport does nothing while
     * it is null, and the analytics bundles carry a null id in that case.
     */
    private Classified classified;
    ProgressBar progressBar;
    /**
     * Set to the default category from CategoryProvider. Its id goes into the report, and the
     * jobs_id integer resource is used instead when it is null.
     */
    private Category category;
    private ClassifiedService classifiedService;
    /**
     * These three fields are not private and are not assigned here, because
     * ClassifiedJobReportActivityMembersInjector assigns them from the same package. They stay
     * null until injection has run.
     */
    @Inject
    LokalApiRepository feedbackRepository;
    @Inject
    ClassifiedFeedbackRepository
            classifiedFeedbackRepository;
    @Inject
    AnalyticsEventsTracker analytics;


    /**
     * Starts speech recognition with request code 6, and onActivityResult matches on that same
     * code. When no activity can handle the intent, startActivityForResult throws
     * ActivityNotFoundException, which is only logged, so tapping the icon then does nothing
     * visible.
     */
    private void startVoiceInput() {
        try {
            Intent intent = IntentUtils.buildSpeechRecognitionIntent(this);
            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException e) {
            Logger.logDebug(TAG, "startVoiceInput: " + e.getMessage());
        }
    }

    /**
     * Builds the callback for fetchFeedbackOptions. On success it shows the content state and
     * hands the options to the adapter, passing null options when the payload is null. Error and
     * failure both show the empty state with its retry button. They differ only in the header
     * status and in the type and state strings sent to trackError.
     */
    private ResultCallback<FeedbackData> createFeedbackCallback() {
        return new ResultCallback<FeedbackData>() {
            @Override
            public void onSuccess(FeedbackData feedbackData) {
                Logger.logDebug(TAG, "onSuccess: ");
                showState(2000);
                optionsAdapter.setOptions(feedbackData != null ?
                        feedbackData.getOptions() : null);
            }

            @Override
            public void onError(String errors) {
                Logger.logDebug(TAG, "onError: " + errors);
                showState(2002);
                // Writes the error status into the header text, so the empty state explains why
                // nothing loaded.
                ConnectionStatusView.setState(headerText, ConnectionStatusView.ConnectionState.
                        ERROR);
                trackError("error", "success", errors);
            }

            @Override
            public void onFailure(String t) {
                Logger.logDebug(TAG, "onFailure: " + t);
                showState(2002);
                ConnectionStatusView.setState(headerText, ConnectionStatusView.ConnectionState.
                        SLOW_CONNECTION);
                trackError("slow_connection", "failure",t);
            }
        };
    }

    /**
     * Builds the callback for the report upload. Success logs a sent action, shows the success
     * toast and finishes the activity. Error and failure both dismiss the progress dialog through
     * updateDialog(4002) and show a failure toast, leaving the screen open so the user can press
     * send again.
     */
    private ResultCallback<String> createSendCallback() {
        return new ResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                analytics.trackActionEvent("sent", createAnalyticsBundle());
                Logger.showToastWithDuration(ClassifiedJobReportActivity.this,
                        getResources().getString(R.string.feedback_sending_successful),
                        1, 0);
                finish();

            }

            @Override
            public void onError(String errors) {
                updateDialog(4002);
                Logger.showToastWithDuration(ClassifiedJobReportActivity.this,
                        getResources().getString(R.string.feedback_sending_failed),
                        0, 0);

            }

            @Override
            public void onFailure(String t) {
                updateDialog(4002);
                Logger.showToastWithDuration(ClassifiedJobReportActivity.this,
                        getResources().getString(R.string.feedback_sending_failed),
                        0, 0);
            }
        };
    }

    /**
     * Returns a bundle holding the classified id only for the report VIEW action, and an empty
     * Bundle for any other action. Before handleIntent has read the extra, the id in the bundle is
     * null.
     */
    private Bundle createAnalyticsBundle() {
        if ("com.android.localjobs.classified_report.action.VIEW".equals(getIntent().
                getAction())) {
            return new AnalyticsEventBuilder()
                    .setClassifiedId(classified != null ?
                            String.valueOf(classified.getId())
                            : null
                    ).getBundle();
        }
        return new Bundle();
    }

    /**
     * A null or other action returns before any setup, leaving the inputs unwired and nothing
     * fetched. setupInputs must run before loadContent, because the fetch callback writes into
     * optionsAdapter, which setupOptionsList creates.
     */
    private void handleIntent() {
        String action = getIntent().getAction();
        if (action == null) {
            return;
        }
        if (action.equals("com.android.localjobs.classified_report.action.VIEW")) {
            setupInputs();
            loadContent();
            if (getIntent().hasExtra("classified_extra")) {
                classified = getIntent().getExtras().getParcelable("classified_extra");
            } else {
                // When the extra is absent the activity finishes, and classified stays null.
                finish();
            }
            category = CategoryProvider.getDefaultCategory(this);
        }
    }

    /**
     * Maps the three screen states to view visibility. 2000 shows the options content and the send
     * button, 2001 shows only the progress bar, and 2002 shows only the empty container. Any other
     * value leaves the views unchanged.
     */
    private void showState(int state) {
        switch (state) {

            case 2000:
                progressBar.setVisibility(View.GONE);
                mainContainer.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                break;

            case 2001:
                progressBar.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
                break;

            case 2002:
                progressBar.setVisibility(View.GONE);
                mainContainer.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Code 4001 adds a ProgressDialogFragment tagged with its simple class name. Codes 4000 and
     * 4002 dismiss the most recently created dialog, using dismissAllowingStateLoss so dismissal
     * does not throw after the activity state has been saved. Any other code does nothing.
     */
    private void updateDialog(int state) {
        FragmentManager fm;
        switch (state) {
            case 4000:
            case 4002:
                if (progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                }
                break;
            case 4001:
                fm = getSupportFragmentManager();
                // Skips the add when a dialog with this tag is already attached, so repeated send
                // taps do not stack dialogs.
                if (fm.findFragmentByTag(ProgressDialogFragment.class.getSimpleName()) == null) {
                    progressDialog = ProgressDialogFragment.newInstance();
                    fm.beginTransaction().add(progressDialog, ProgressDialogFragment.class.getSimpleName()).commit();
                }
                break;
        }
    }

    /**
     * Creates InputFieldController wrappers over the phone_number, feedback and other_reason
     * views. Only the feedback field gets the voice-input icon and the text-change listener.
     * setupOptionsList runs last, so the adapter exists before any fetch result can arrive.
     */
    private void setupInputs() {
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        emptyButton.setOnClickListener(this);
        phoneNumberField = new InputFieldController(this,
                findViewById(R.id.phone_number),
                getResources().getString(R.string.phone_number),
                10, getResources().
                getString(R.string.feedback_phonenum_helper_text));
        phoneNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumberField.hideClearIcon();
        // Prefills the phone field from the phonenumber preference.
        phoneNumberField.setText(PrefUtils.getString(this, "phonenumber"));
        feedbackField = new InputFieldController(this, findViewById(R.id.feedback),
                getResources().getString(R.string.feedback_text_title),
                5000,
                getResources().getString(R.string.feedback_description_helper_text));
        setupVoiceInput(feedbackField);
        feedbackField.setTextChangedListener(this);
        otherReasonField = new InputFieldController(this, findViewById(R.id.other_reason),
                getResources().getString(R.string.other_reason),
                5000, "");
        otherReasonField.setInputType(InputType.TYPE_CLASS_TEXT);
        otherReasonField.hideClearIcon();
        setupOptionsList();
    }

    /**
     * Serves both the first load and the retry button. With no connectivity it sets the header to
     * NO_CONNECTION, logs an error with a null message and shows the empty state without fetching.
     * Otherwise it shows progress and, for the report action only, requests the options.
     */
    private void loadContent() {
        if (!NetworkUtils.checkConnectivity(this, getWindow().getDecorView(), true)) {
            ConnectionStatusView.setState(headerText, ConnectionStatusView.ConnectionState.
                    NO_CONNECTION);
            trackError("no_connection", "failure", null);
            showState(2002);
            return;
        }
        showState(2001);
        if ("com.android.localjobs.classified_report.action.VIEW".equals(getIntent().
                getAction())) {
            feedbackRepository.fetchFeedbackOptions(createFeedbackCallback());
        }
    }

    /**
     * Logs a viewed_screen_error view event built from the error type, state and message. For
     * example, the fetch onFailure passes ("slow_connection", "failure", t).
     */
    private void trackError(String errorType,String errorState,String errorMessage){
        Bundle errorBundle = AnalyticsBundles.buildErrorBundle(null,errorType,
                errorState,errorMessage);
        analytics.trackViewEvent("viewed_screen_error",errorBundle);
    }

    /**
     * Returns at once when no classified was read. Otherwise it logs tap_send and shows the
     * progress dialog. It then sends the classified id, the selected option ids, the phone text,
     * the category id and the other-reason text. The send callback later dismisses the dialog or
     * finishes the screen.
     */
    private void submitReport(List<Integer> selectedOptions) {
        if (classified == null) {
            return;
        }
        analytics.trackUserEvent("tap_send", createAnalyticsBundle());
        String otherOption = otherReasonField.getText();
        updateDialog(4001);
        if ("com.android.localjobs.classified_report.action.VIEW".equals(getIntent().
                getAction())) {
            classifiedFeedbackRepository.sendFakeJobsReport2(
                    classified.getId(),
                    selectedOptions,
                    phoneNumberField.getText(),
                    category != null ? category.getId() : getResources().
                            getInteger(R.integer.jobs_id),
                    otherOption,
                    createSendCallback()
            );
        }
    }

    /**
     * Stores the tapped field in speechInputField before launching recognition, so the result is
     * appended to that field and not to another one.
     */
    private void setupVoiceInput(InputFieldController inputField) {
        inputField.setIconClickListener(new InputFieldController.IconClickListener() {
            @Override
            public void onIconClick() {
                speechInputField = inputField;
                startVoiceInput();
            }
        });
    }

    /**
     * Sends only when the phone field passes isDigitsOfLength and the adapter returns a non-null
     * id list. A non-null but empty list passes this check. When a check fails, that input shows
     * its own error, both errors can show at once, and nothing is sent.
     */
    private void validateAndSubmit() {
        List<Integer> selectedOptions = optionsAdapter.getSelectedIds();
        boolean isPhoneValid = phoneNumberField.isDigitsOfLength();
        boolean isOptionValid = selectedOptions != null;
        if (isPhoneValid && isOptionValid) {
            submitReport(selectedOptions);
        } else {
            if (!isPhoneValid) {
                phoneNumberField.setError(getString(R.string.invalid_entry));
            }
            if (!isOptionValid) {
                optionsErrorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fires tap_feedback_field when text is inserted at position 0 with nothing replaced. For
     * example, the first character typed into an empty field gives start 0, before 0 and count 1.
     * Later typing at other positions fires nothing. Only the view with id feedback is counted.
     */
    @Override
    public void onInputChanged(View view, CharSequence s, int start, int before, int count) {
        if (count > 0 && start == 0 && before == 0) {
            if (view.getId() == R.id.feedback) {
                analytics.trackUserEvent("tap_feedback_field", null);
            }
        }
    }

    /**
     * Logs tap_feedback_option with the classified and option ids only when an option becomes
     * checked. The options error is hidden on every change, so unchecking an option also clears
     * it.
     */
    @Override
    public void onOptionChecked(int groupId, boolean isChecked) {
        if (isChecked) {
            Bundle optionsBundle = new AnalyticsEventBuilder()
                    .setClassifiedId(classified != null ?
                            String.valueOf(classified.getId())
                            : null)
                    .setOptionId(String.valueOf(groupId)).getBundle();
            analytics.trackUserEvent("tap_feedback_option", optionsBundle);
        }
        optionsErrorText.setVisibility(View.GONE);
    }

    /**
     * Handles only request code 6 with RESULT_OK and non-null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 &&
                resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.
                    getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Appends the first recognition result after a space. For example, existing text "hi"
            // with result "there" gives "hi there", and an empty field ends up starting with a
            // space.
            if (result != null && result.size() > 0) {
                // Only the feedback field offers voice input, so it is the target when the
                // remembered field was lost with a recreated activity.
                InputFieldController target = speechInputField != null ?
                        speechInputField : feedbackField;
                target.setText(target.getText() +
                        " " + result.get(0));
            }
        }
    }

    /**
     * Logs tap_back for both the system back action and the toolbar back button, because onClick
     * routes R.id.back here.
     */
    @Override
    public void onBackPressed() {
        analytics.trackUserEvent("tap_back", null);
        super.onBackPressed();
    }

    /**
     * Both screenshot callbacks log screenshot_capture_user with the category and service English
     * names and differ only in storage permission "yes" or "no". A null category or service sends
     * a null name.
     */
    @Override
    public void onScreenshotCaptured(String path) {
        Bundle bundle = new AnalyticsEventBuilder()
                .setStoragePermission("yes")
                .setCategoryNameEng(category != null ? category.getEnglishName() : null)
                .setServiceNameEng(classifiedService != null ? classifiedService.getEngName() : null)
                .getBundle();
        analytics.trackUserEvent("screenshot_capture_user", bundle);
    }

    @Override
    public void onScreenshotFailed() {
        Bundle bundle = new AnalyticsEventBuilder()
                .setStoragePermission("no")
                .setCategoryNameEng(category != null ? category.getEnglishName() : null)
                .setServiceNameEng(classifiedService != null ? classifiedService.getEngName() : null)
                .getBundle();
        analytics.trackUserEvent("screenshot_capture_user", bundle);
    }

    /**
     * Dispatches by view id: back, the empty-state retry button (which reruns loadContent) and
     * send.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.empty_button_click) {
            loadContent();
        } else if (id == R.id.send_button) {
            validateAndSubmit();
        }
    }

    /**
     * The views must be bound before handleIntent, because setupInputs, loadContent and showState
     * use them. analytics is already usable here because the context-available listener that
     * performs injection runs inside super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_job_report);
        getNotificationRankingHelper().setNotificationGroup(8);
        backButton = findViewById(R.id.back);
        sendButton = findViewById(R.id.send_button);
        mainContainer = findViewById(R.id.main_container);
        emptyContainer = findViewById(R.id.empty_container);
        headerText = findViewById(R.id.header);
        emptyButton = findViewById(R.id.empty_button_click);
        progressBar = findViewById(R.id.main_progress_bar);
        optionsErrorText = findViewById(R.id.options_error_text);
        optionsList = findViewById(R.id.options_list);
        analytics.setScreenName("classified_feedback_screen");
        analytics.trackViewEvent("viewed_classified_feedback_screen",null);
        handleIntent();
    }

    /**
     * Releases classifiedFeedbackRepository, when it was set, after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (classifiedFeedbackRepository != null) {
            classifiedFeedbackRepository.dispose();
        }
    }

    /**
     * Attaches a LinearLayoutManager and a FeedbackAdapter that starts with an empty list and
     * reports checks back to this activity. The options arrive later through setOptions in the
     * fetch callback.
     */
    public void setupOptionsList() {
        optionsList.setHasFixedSize(false);
        optionsList.setItemViewCacheSize(6);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        optionsList.setLayoutManager(layoutManager);
        optionsAdapter =
                new FeedbackAdapter(this, new ArrayList<>(), this);
        optionsList.setAdapter(optionsAdapter);
    }
}
