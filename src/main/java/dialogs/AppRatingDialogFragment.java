/*
 * Shows a star-rating prompt whose contents change with the chosen rating, then routes the user's
 * choice to preferences, analytics and an activity-scoped view model. onAttach counts launches,
 * logs the view and fetches the view model. onCreateDialog inflates the layout, loads feedback
 * tags from preferences, shows the AlertDialog and wires the rating bar and three buttons. Ratings
 * at or above a stored limit reveal a title and the neutral share button, while lower ratings
 * reveal a free-text field and a tag list. Each button handler records analytics, writes its own
 * preference flags and dismisses the dialog itself.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.decoration.EdgeSpacingDecoration;

import app.binding3.RateBarDialogBinding;

import widget.InputFieldController;

import app.adapters.FeedbackTagAdapter;

import app.feed.events.AppEvent;

import app.media.AppInstallChecker;

import app.navigation.IntentFactory;
import app.navigation.Logger;
import app.navigation.RatingPromptController;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lokal.libraries.common.ui.widgets.chiplayout.ChipsLayoutManager;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.viewmodel.SingleClickViewModel;

import analytics.AnalyticsEventsTracker;

import bundles.AnalyticsBundles;
import javax.inject.Inject;

public class AppRatingDialogFragment extends HiltAppRatingDialogBase {

    /**
     * Inflated in onCreateDialog; the listeners set there hold on to its views.
     */
    private RateBarDialogBinding binding;
    /**
     * The raw context handed to onAttach, kept apart from getContext(), which returns the base
     * class's wrapper instead.
     */
    private Context context;
    /**
     * Shared with the host activity; it stays null when no activity was attached, so every post to
     * it is guarded.
     */
    private SingleClickViewModel viewModel;

    private boolean remindLater = false;

    /**
     * Package-private so AppRatingDialog_MembersInjector can assign it; it is null until the base
     * class's onAttach has run inject().
     */
    @Inject
    AnalyticsEventsTracker analytics;


    /**
     * Threshold between a high and a low rating, read on every call so a changed preference
     * applies at once; it defaults to 5 when unset.
     */
    private int getRatingLimit() {
        return PrefUtils.getIntOrDefault(context, "rating_limit", 5);
    }

    /**
     * Recomputes which views show for the current rating. With the default limit of 5, a rating of
     * 5 shows the title and neutral button and hides the feedback field and tags, a rating of 3
     * does the reverse, and a rating of 0 hides all four.
     */
    private void updateVisibility(View feedbackView, RecyclerView tagRecycler, TextView titleView,
                                  Button neutralButton, FeedbackTagAdapter tagAdapter,
                                  RatingBar ratingBar, float rating, boolean fromUser) {

        feedbackView.setVisibility(rating >= getRatingLimit() ? View.GONE : View.VISIBLE);
        tagRecycler.setVisibility(rating >= getRatingLimit() ? View.GONE : View.VISIBLE);
        titleView.setVisibility(rating >= getRatingLimit() ? View.VISIBLE : View.GONE);
        neutralButton.setVisibility(rating >= getRatingLimit() ? View.VISIBLE : View.GONE);

        // A zero rating overrides the comparison above, because 0 is below any positive limit and
        // would otherwise show the feedback views.
        if (rating == 0.0f) {
            tagRecycler.setVisibility(View.GONE);
            feedbackView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            neutralButton.setVisibility(View.GONE);
        }

        // Clearing the selection whenever the tags are hidden keeps stale tags out of the
        // submitted feedback.
        if (tagRecycler.getVisibility() == View.GONE) {
            tagAdapter.clearSelection();
        }
    }

    /**
     * Handles the positive button. Its listener was replaced after show(), so the dialog never
     * closes by itself, and a zero rating simply leaves it open.
     */
    private void onRateNowClicked(RatingBar ratingBar, FeedbackTagAdapter tagAdapter,
                                  InputFieldController inputField, View view) {

        if (ratingBar.getRating() == 0.0f) return;

        // A high rating stops further prompts and opens the listing only when AppInstallChecker
        // reports the package installed. A low rating sets its own flag and overwrites the shown
        // date stamped in onCreateDialog.
        if (ratingBar.getRating() >= getRatingLimit()) {
            PrefUtils.putBoolean(getContext(), "dontshowagain", true);
            if (AppInstallChecker.isInstalled(context, "com.android.vending")) {
                IntentFactory.openPlayStoreListing(context);
            }
        } else {
            PrefUtils.putBoolean(getContext(), "low_rating", true);
            PrefUtils.putLong(getContext(), "dialog_shown_date", System.currentTimeMillis());
        }

        String selectedTags = tagAdapter.getSelectedTagsText();

        if (viewModel != null) {
            // Joins the typed text and the tags with ';' only when both are non-empty: text "slow"
            // with tags "Ads" gives "slow;Ads", while empty text gives just "Ads".
            String feedback = inputField.getText() +
                    ((inputField.getText().isEmpty() || selectedTags.isEmpty()) ? "" : ";") +
                    selectedTags;
            String rating = String.valueOf(ratingBar.getRating());
            viewModel.getLokalEvent().setValue(new AppEvent.SendRating(feedback, rating));
        }

        Logger.logDebug("debug_lokal : AppRatingDialogFragment", "onClickLocation: rate now");

        // The launch count is read with a default of 1, the same default onAttach uses before it
        // increments.
        Bundle bundle = AnalyticsBundles.createBundle(
                null,
                String.valueOf(ratingBar.getRating()),
                String.valueOf(PrefUtils.getIntOrDefault(getContext(), "dialog_launch_count", 1)),
                inputField.isLengthValid() ? "true" : "false"
        );
        analytics.trackAction("tap_rate_now", bundle);
        dismissAllowingStateLoss();
    }

    /**
     * Handles the negative button; unlike the neutral handler, it also sets the "dialog_dismissed"
     * flag.
     */
    private void onRemindLaterClicked(View view) {
        remindLater = true;

        Logger.logDebug("debug_lokal : AppRatingDialogFragment", "onClickLocation: remind later");

        Bundle bundle = AnalyticsBundles.createBundle(
                null,
                null,
                String.valueOf(PrefUtils.getIntOrDefault(getContext(), "dialog_launch_count", 1)),
                null
        );
        analytics.trackAction("tap_remind_later", bundle);
        PrefUtils.putBoolean(getContext(), "dialog_dismissed", true);
        dismissAllowingStateLoss();
    }

    /**
     * Handles the neutral button. The dialog is dismissed before the share event is posted, so the
     * host acts on the event while the dialog is already closing.
     */
    private void onNeutralClicked(View view) {
        remindLater = true;

        Logger.logDebug("debug_lokal : AppRatingDialogFragment", "onClickLocation: remind later");

        Bundle bundle = AnalyticsBundles.createBundle(
                null,
                null,
                String.valueOf(PrefUtils.getIntOrDefault(getContext(), "dialog_launch_count", 1)),
                null
        );
        analytics.trackAction("tap_neutral_button", bundle);
        dismissAllowingStateLoss();

        if (viewModel != null) {
            viewModel.getLokalEvent().setValue(new AppEvent.OnShareAppClicked(0));
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach must run first: the base class injects analytics there, and without it
        // the tracking calls below would hit a null field.
        super.onAttach(context);
        this.context = context;
        analytics.trackScreen("home_screen");
        analytics.trackEvent("viewed_modal_rating", "modal_view", null);

        // Increments the stored launch count on every attach; with nothing stored, the default 1
        // makes the first attach store 2.
        PrefUtils.putInt(context, "dialog_launch_count",
                PrefUtils.getIntOrDefault(getContext(), "dialog_launch_count", 1) + 1);

        if (getActivity() != null) {
            viewModel = new ViewModelProvider(requireActivity()).get(SingleClickViewModel.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        binding = RateBarDialogBinding.inflate(getLayoutInflater());
        NestedScrollView root = binding.getRoot();

        RecyclerView tagRecycler = binding.chipGroup;
        FeedbackTagAdapter tagAdapter;

        Set<String> tagSet = PrefUtils.getStringSetOrDefault(
                getContext(),
                "feedback_tags",
                new HashSet<>()
        );

        // A null result is mapped to an empty list, like the default. The row order follows the
        // returned set's iteration and is not fixed.
        List<String> tags = tagSet == null ? new ArrayList<>() : new ArrayList<>(tagSet);
        tagAdapter = new FeedbackTagAdapter(tags, null);
        tagRecycler.setAdapter(tagAdapter);


        ChipsLayoutManager.newBuilder(getContext())
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .build();

        // The tag rows are laid out vertically, and the decoration gets the two dimension offsets
        // read below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tagRecycler.setLayoutManager(layoutManager);

        int leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_start_text);
        int sideMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4);
        tagRecycler.addItemDecoration(new EdgeSpacingDecoration(leftMargin, sideMargin));

        TextView ratingPromptView = binding.ratePrompt;
        View feedbackView = binding.feedback.getRoot();
        InputFieldController inputField = new InputFieldController(
                getContext(),
                feedbackView,
                getResources().getString(R.string.feedback),
                255,
                ""
        );

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.LokalAlertDialogTheme);
        // The buttons are registered with null listeners and given real listeners on the Button
        // views below, which stops AlertDialog from dismissing on its own after a click.
        dialogBuilder.setView(root)
                .setPositiveButton(R.string.rate_now_text, null)
                .setNegativeButton(R.string.remind_me_later_text, null)
                .setNeutralButton(R.string.share_app_button_text, null);

        AlertDialog dialog = dialogBuilder.create();
        // show() runs here because AlertDialog.getButton returns null until the dialog has been
        // shown.
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        RatingBar ratingBar = binding.ratingBar;

        // The neutral (share) button is held as rateNowButton. It starts hidden, and only
        // updateVisibility reveals it for a rating at or above the limit.
        Button rateNowButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        rateNowButton.setVisibility(View.GONE);

        /*
         * Set visibility listeners
         */
        ratingBar.setOnRatingBarChangeListener((rb, rating, fromUser) -> updateVisibility(
                feedbackView,
                tagRecycler,
                ratingPromptView,
                rateNowButton,
                tagAdapter,
                rb,
                rating,
                fromUser
        ));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(view -> onRateNowClicked(ratingBar, tagAdapter, inputField, view));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(this::onRemindLaterClicked);

        rateNowButton.setVisibility(View.GONE);
        rateNowButton.setOnClickListener(this::onNeutralClicked);

        // Marks the prompt as shown and stamps the time on every dialog build, including rebuilds.
        RatingPromptController.INSTANCE.setRatingPrompted(true);

        PrefUtils.putLong(getContext(), "dialog_shown_date", System.currentTimeMillis());

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
