/*
 * Screen where a user picks a feedback option for a classified, enters a phone number and optional
 * detail, and sends it. onCreate inflates the binding and calls readIntentData. For either of two
 * intent actions, readIntentData sets up the fields and list and loads options from the repository
 * chosen by the action. It also reads the classified extra. Codes 2000, 2001 and 2002 switch
 * between content, loading and error views, and codes 4000 to 4002 show or dismiss a progress
 * dialog. Send validates the input and then submits through the repository method matching the
 * action; a successful send finishes the activity.
 */
package get.lokal.localnews.activities.feedback;

import app.adapters.FeedbackOptionAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding3.ClassifiedFeedbackBinding;

import bundles.AnalyticsBundles;

import callbacks.ResultCallback;

import app.ui.decoration.SpacingItemDecoration;

import dialogs.ProgressDialogFragment;

import app.analytics2.AnalyticsEventBuilder;

import get.lokal.localjobs.R;

import app.navigation.CategoryProvider;
import app.navigation.Logger;

import java.util.ArrayList;

import javax.inject.Inject;

import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.models.feedback.FeedbackData;
import lokal.libraries.common.models.feedback.FeedbackOption;
import lokal.libraries.common.utils.PrefUtils;

import app.network2.ClassifiedFeedbackRepository;
import app.network2.LokalApiRepository;

import app.ads.ConnectionStatusView;

import analytics.AnalyticsEventsTracker;

import app.media.IntentUtils;
import app.media.NetworkUtils;

import widget.InputFieldController;

public class ClassifiedFeedbackActivity extends
    HiltClassifiedFeedbackActivity implements View.OnClickListener,
    FeedbackOptionAdapter.OptionClickListener, InputFieldController.TextChangedListener {

  private static final String TAG =
      "debug_app : " + ClassifiedFeedbackActivity.class.getSimpleName();
  /**
   * Field that the next speech result is appended to; set when a field's voice icon is tapped.
   */
  private InputFieldController speechTargetField;
  private InputFieldController phoneField;
  private InputFieldController feedbackField;
  private Classified classified;
  private Category category;
  /**
   * Read as null-safe throughout; when null, analytics get a null service name and buy-and-sell
   * sends use -1.
   */
  private ClassifiedService classifiedService;

  private ProgressDialogFragment progressDialog;
  private FeedbackOptionAdapter optionsAdapter;
  private ClassifiedFeedbackBinding binding;

  @Inject
  AnalyticsEventsTracker analytics;
  @Inject
  LokalApiRepository feedbackRepository;
  @Inject
  ClassifiedFeedbackRepository buyAndSellFeedbackRepository;

  /**
   * reasonSelected is not used; only the response "yes" or "no" differs from onScreenshotFailed.
   */
  @Override
  public void onScreenshotCaptured(String reasonSelected) {
    final Bundle bundle = new AnalyticsEventBuilder()
        .setResponse("yes")
        .setCategoryNameEng(category != null ? category.getEnglishName() : null)
        .setServiceNameEng(classifiedService != null ? classifiedService.getEngName() : null)
        .build();
    analytics.trackAction("screenshot_capture_user", bundle);
  }

  @Override
  public void onScreenshotFailed() {
    final Bundle bundle = new AnalyticsEventBuilder()
        .setResponse("no")
        .setCategoryNameEng(category != null ? category.getEnglishName() : null)
        .setServiceNameEng(classifiedService != null ? classifiedService.getEngName() : null)
        .build();
    analytics.trackAction("screenshot_capture_user", bundle);
  }

  @Override
  public void onInputChanged(View targetView, CharSequence s, int start, int before, int count) {
    // Matches an insertion at position 0 that replaces nothing, as when the first character is
    // typed into the empty feedback field.
    if (count > 0 && start == 0 && before == 0 && targetView.getId() == R.id.feedback) {
      analytics.trackAction("tap_feedback_field", null);
    }
  }

  /**
   * Starts voice input into the given field when its icon is clicked.
   */
  private void setupVoiceInput(final InputFieldController field) {
    field.setIconClickListener(new InputFieldController.IconClickListener() {
      @Override
      public void onIconClick() {
        // Remembering the field here lets onActivityResult know where to put the recognized text.
        speechTargetField = field;
        startVoiceInput();
      }
    });
  }

  /**
   * Initiates the voice recognition intent to capture spoken input from the user.
   */
  private void startVoiceInput() {
    try {
      // Request code 6 must match the check in onActivityResult. Without a speech recognizer the
      // exception is only logged, and the icon tap does nothing.
      startActivityForResult(IntentUtils.buildSpeechRecognitionIntent(this), 6);
    } catch (ActivityNotFoundException e) {
      Logger.logDebug(TAG, "startVoiceInput: " + e.getMessage());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
      ArrayList<String> result =
          data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
      if (result != null && result.size() > 0) {
        // Falls back to the feedback field if no icon tap set a target.
        InputFieldController target = speechTargetField != null ? speechTargetField : feedbackField;
        if (target != null) {
          // Appends the top result after a space: text "hello" plus result "world" gives "hello
          // world", and an empty field gives " world".
          target.setText(target.getText() + " " + result.get(0));
        }
      }
    }
  }

  /**
   * Create {@link ResultCallback<FeedbackData>} for fetching feedback options.
   * @return the {@link ResultCallback<FeedbackData>}.
   */
  private ResultCallback<FeedbackData> createFeedbackCallback() {
    return new ResultCallback<FeedbackData>() {
      @Override
      public void onSuccess(FeedbackData data) {
        Logger.logDebug(TAG, "onSuccess: ");
        // Switches to content before filling the adapter; a null data sets null options.
        showViewState(2000);
        optionsAdapter.setOptions(data != null ? data.getOptions() : null);
      }

      @Override
      public void onError(String error) {
        Logger.logDebug(TAG, "onError: " + error);
        showViewState(2002);
        // Error and failure differ only in the header state and in the type and status logged:
        // ERROR with "error"/"success", or SLOW_CONNECTION with "slow_connection"/"failure".
        ConnectionStatusView.setState(binding.emptyContainer.headerText,
                                       ConnectionStatusView.ConnectionState.ERROR);
        logErrorEvent("error", "success", error);
      }

      @Override
      public void onFailure(String cause) {
        Logger.logDebug(TAG, "onFailure: " + cause);
        showViewState(2002);
        ConnectionStatusView.setState(binding.emptyContainer.headerText,
                                       ConnectionStatusView.ConnectionState.SLOW_CONNECTION);
        logErrorEvent("slow_connection", "failure", cause);
      }
    };
  }

  /**
   * Create {@link ResultCallback<String>} for sending user submitted feedback.
   * @return the {@link ResultCallback<String>}
   */
  private ResultCallback<String> createSendCallback() {
    return new ResultCallback<String>() {
      @Override
      public void onSuccess(String response) {
        // Only success closes the screen; both error paths below dismiss the progress dialog and
        // leave the input in place for another try.
        analytics.trackEvent("sent", buildFeedbackBundle());
        Logger.showToastWithDuration(ClassifiedFeedbackActivity.this,
                         getResources().getString(R.string.feedback_sending_successful),
                         Toast.LENGTH_LONG, 0);
        finish();
      }

      @Override
      public void onError(String error) {
        updateDialog(4002);
        Logger.showToastWithDuration(ClassifiedFeedbackActivity.this,
                         getResources().getString(R.string.feedback_sending_failed),
                         Toast.LENGTH_SHORT, 0);
      }

      @Override
      public void onFailure(String cause) {
        updateDialog(4002);
        Logger.showToastWithDuration(ClassifiedFeedbackActivity.this,
                         getResources().getString(R.string.feedback_sending_failed),
                         Toast.LENGTH_SHORT, 0);
      }
    };
  }

  /**
   * The classified id goes under a different key for each action; any other action yields an empty
   * bundle.
   */
  private Bundle buildFeedbackBundle() {
    String action = getIntent().getAction();

    if ("com.android.localjobs.classified_feedback.action.VIEW".equals(action)) {
      return new AnalyticsEventBuilder()
          .setClassifiedId(
              classified != null ? String.valueOf(classified.getId()) : null)
          .build();
    } else if ("com.android.localjobs.classified_feedback.action.VIEW_BUY_AND_SELL".equals(action)) {
      return new AnalyticsEventBuilder()
          .setBuyAndSellId(
              classified != null ? String.valueOf(classified.getId()) : null)
          .build();
    }
    return new Bundle();
  }

  /**
   * Sets up the screen for the classified feedback and buy-and-sell actions and reads the
   * classified from the intent; finishes when it is missing.
   */
  private void readIntentData() {
    String action = getIntent().getAction();
    // With no action nothing is set up, so the send and back buttons have no listeners.
    if (action == null) {
      return;
    }

    // Both actions set up fields and load options; loadFeedbackOptions asks each its own
    // repository.
    if (action.equals("com.android.localjobs.classified_feedback.action.VIEW")
        || action.equals("com.android.localjobs.classified_feedback.action.VIEW_BUY_AND_SELL")) {
      // setupFields must run before loadFeedbackOptions, because the callbacks fill
      // optionsAdapter, which setupRecyclerView creates.
      setupFields();
      loadFeedbackOptions();
      // Without the extra the activity finishes, but the rest of this block still runs and the
      // default category is still read.
      if (getIntent().hasExtra("classified_extra")) {
        classified = getIntent().getExtras().getParcelable("classified_extra");
      } else {
        finish();
      }
      category = CategoryProvider.getDefaultCategory(this);
    }

  }

  /**
   * 2000 shows content and send button, 2001 shows only the progress bar, 2002 shows only the
   * empty/error container; other values change nothing.
   */
  private void showViewState(int state) {
    switch (state) {
      case 2000:
        binding.mainProgressBar.setVisibility(View.GONE);
        binding.mainContainer.setVisibility(View.VISIBLE);
        binding.sendButton.setVisibility(View.VISIBLE);
        binding.emptyContainer.getRoot().setVisibility(View.GONE);
        break;
      case 2001:
        binding.mainProgressBar.setVisibility(View.VISIBLE);
        binding.mainContainer.setVisibility(View.GONE);
        binding.sendButton.setVisibility(View.GONE);
        binding.emptyContainer.getRoot().setVisibility(View.GONE);
        break;
      case 2002:
        binding.mainProgressBar.setVisibility(View.GONE);
        binding.mainContainer.setVisibility(View.GONE);
        binding.sendButton.setVisibility(View.GONE);
        binding.emptyContainer.getRoot().setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  /**
   * Updates the progress dialog depending on the state.
   *
   * @param state 4000 or 4002 dismisses the dialog, 4001 shows it.
   */
  private void updateDialog(int state) {
    switch (state) {
      case 4000:
      case 4002:
        if (progressDialog != null) {
          progressDialog.dismissAllowingStateLoss();
        }
        break;

      case 4001:
        // The tag lookup keeps repeated 4001 calls from stacking dialogs; progressDialog holds the
        // instance that 4000 or 4002 later dismisses.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(ProgressDialogFragment.class.getSimpleName())
            == null) {
          progressDialog = ProgressDialogFragment.newInstance();
          fragmentManager.beginTransaction().add(progressDialog,
                                ProgressDialogFragment.class.getSimpleName()).commit();
        }
        break;

      default:
        break;
    }
  }

  private void setupFields() {
    binding.sendButton.setOnClickListener(this);
    binding.back.setOnClickListener(this);
    // The empty container's button retries loading through the empty_button_click case in onClick.
    binding.emptyContainer.clickToAddText.setOnClickListener(this);
    phoneField = new InputFieldController(this, findViewById(R.id.phone_number),
        getResources().getString(R.string.phone_number), 10,
        getResources().getString(R.string.feedback_phonenum_helper_text));
    phoneField.setInputType(InputType.TYPE_CLASS_NUMBER);
    phoneField.hideClearIcon();
    // Pre-fills the phone field from the stored "phonenumber" preference.
    phoneField.setText(PrefUtils.getString(this, "phonenumber"));
    feedbackField = new InputFieldController(this, findViewById(R.id.feedback),
        getResources().getString(R.string.feedback_text_title), 5000,
        getResources().getString(R.string.feedback_description_helper_text));
    // Only the feedback field gets voice input and the text-changed analytics hook.
    setupVoiceInput(feedbackField);
    feedbackField.setTextChangedListener(this);
    setupRecyclerView();
  }

  private void loadFeedbackOptions() {
    // No connection: header set to NO_CONNECTION, error logged, error view shown, and no request
    // made; the retry button calls this again.
    if (!NetworkUtils.checkConnectivity(this, getWindow().getDecorView(), true)) {

      ConnectionStatusView.setState(binding.emptyContainer.headerText,
                                     ConnectionStatusView.ConnectionState.NO_CONNECTION);
      logErrorEvent("no_connection", "failure", null);
      showViewState(2002);
      return;
    }

    showViewState(2001);

    String action = getIntent().getAction();

    // The jobs action loads options from feedbackRepository, while the buy-and-sell action uses
    // buyAndSellFeedbackRepository.
    if ("com.android.localjobs.classified_feedback.action.VIEW".equals(action)) {
      feedbackRepository.fetchFeedbackOptions(createFeedbackCallback());
    } else if ("com.android.localjobs.classified_feedback.action.VIEW_BUY_AND_SELL".equals(action)) {
      buyAndSellFeedbackRepository.fetchBuyAndSellFeedbackOptions(createFeedbackCallback());
    }
  }

  /**
   * Every screen error is logged as "viewed_screen_error", with type, status and message passed to
   * AnalyticsBundles.build.
   */
  private void logErrorEvent(String type, String status, String message) {
    Bundle eventsBundle = AnalyticsBundles.build(null, type, status,
                                                 message);
    analytics.trackViewedEvent("viewed_screen_error",
                               eventsBundle);
  }

  /**
   * Sends the selected feedback option along with the entered details.
   * @param option the {@link FeedbackOption} which the user opted for.
   */
  private void submitFeedback(FeedbackOption option) {
    analytics.trackAction("tap_send", buildFeedbackBundle());
    // The free-text detail is sent only while its section is visible (option id 5); otherwise an
    // empty string is sent.
    final String detailedFeedback =
        binding.feedback.getRoot().getVisibility() != View.VISIBLE
            ? ""
            : feedbackField.getText();

    // The dialog stays up until a send callback dismisses it or success finishes the activity.
    updateDialog(4001);

    String action = getIntent().getAction();
    if ("com.android.localjobs.classified_feedback.action.VIEW".equals(action)) {
      // Both actions send through buyAndSellFeedbackRepository. This path dereferences classified,
      // option and category, and the buy-and-sell path sends -1 when classifiedService is null.
      buyAndSellFeedbackRepository.sendJobsFeedback2(classified.getId(), option.getId(),
                                         phoneField.getText(), category.getId(),
                                         detailedFeedback,
                                         createSendCallback());
    } else if ("com.android.localjobs.classified_feedback.action.VIEW_BUY_AND_SELL".equals(action)) {
      buyAndSellFeedbackRepository.sendBuyAndSellFeedback2(classified.getId(), option.getId(),
                                         phoneField.getText(),
                                         classifiedService != null
                                             ? classifiedService.getId()
                                             : -1,
                                         detailedFeedback,
                                         createSendCallback());
    }
  }

  /**
   * Validates the user input and depending on the state the appropriate action is taken. In case of
   * validation failure, the needed view is highlighted and an error message is displayed;
   * otherwise the action is submitted and the dialog is displayed along with a progress notice.
   */
  private void validateAndSubmit() {

    // All three checks are computed before branching, so every invalid part shows its error at
    // once instead of one per tap.
    FeedbackOption feedback = optionsAdapter.getSelectedOption();
    final boolean phoneNumberValid = phoneField.isDigitsOfLength();
    // The detail text counts only when its section is visible; a hidden section always passes.
    final boolean feedbackValid = binding.feedback.getRoot().getVisibility()
        != View.VISIBLE || feedbackField.isLengthValid();
    // A selection must be returned by the adapter and still be marked selected.
    final boolean optionValid = feedback != null && feedback.isSelected();

    if (phoneNumberValid && feedbackValid && optionValid) {
      submitFeedback(feedback);
    } else {
      if (!phoneNumberValid) {
        phoneField.setError(getString(R.string.invalid_entry));
      }
      if (!feedbackValid) {
        feedbackField.showRawLengthError();
      }
      if (!optionValid) {
        binding.optionsErrorText.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onBackPressed() {
    analytics.trackAction("tap_back", null);
    super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.send_button:
        validateAndSubmit();
        break;
      case R.id.empty_button_click:
        loadFeedbackOptions();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding must exist before readIntentData, since setupFields and the view-state calls
    // read it.
    binding = ClassifiedFeedbackBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    getDelegate().requestWindowFeature(View.GONE);
    analytics.trackScreen("classified_feedback_screen");
    analytics.trackViewedEvent("viewed_classified_feedback_screen", null);
    readIntentData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the buy-and-sell repository is disposed here; feedbackRepository is left as is.
    if (buyAndSellFeedbackRepository != null) {
      buyAndSellFeedbackRepository.dispose();
    }
  }

  @Override
  public void onOptionClicked(int position, FeedbackOption feedbackOption) {
    // Log analytics event if the option is selected.
    if (feedbackOption != null && feedbackOption.isSelected()) {
      // The analytics event fires only for a selected option and always uses the classified-id
      // key, whatever the action.
      final Bundle bundle = new AnalyticsEventBuilder()
          .setClassifiedId(
              classified != null ? String.valueOf(classified.getId()) : null)
          .setOptionId(String.valueOf(feedbackOption.getId()))
          .build();
      analytics.trackAction("tap_feedback_option", bundle);
    }
    // Any tap clears the "no option" error that validateAndSubmit may have shown.
    this.binding.optionsErrorText.setVisibility(View.GONE);
    // The detail section is shown only for option id 5, which also decides whether submit and
    // validation use the detail text.
    this.binding.feedback.getRoot().setVisibility(
        feedbackOption.getId() == 5 ? View.VISIBLE :
            View.GONE);
  }

  /**
   * Sets up the RecyclerViews and associated Callbacks.
   */
  public void setupRecyclerView() {
    binding.optionsList.setHasFixedSize(false);
    binding.optionsList.setItemViewCacheSize(6);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.optionsList.setLayoutManager(layoutManager);
    // The adapter starts empty and is filled by setOptions in the fetch callback.
    optionsAdapter = new FeedbackOptionAdapter(this,
                                               new ArrayList<FeedbackOption>(),
                                               this);
    binding.optionsList.setAdapter(optionsAdapter);
    // Spacing is added only when the list has no decoration yet, so calling this again does not
    // double the margins.
    if (binding.optionsList.getItemDecorationCount() == 0) {
      SpacingItemDecoration itemDecor = new SpacingItemDecoration(this,
                                                    R.dimen.large_margin);
      binding.optionsList.addItemDecoration(itemDecor);
    }
  }
}
