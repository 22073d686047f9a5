/*
 * Presents a list of reasons for blocking or unapproving a comment, fetched from the repository,
 * and hands the chosen reason plus optional text to a listener. onCreateDialog inflates the layout
 * and calls setupDialogViews, which hides the content and starts loadReasons. The shared
 * ResultCallback then shows either the reason list or an error state through showReasons. The
 * loading flag prevents overlapping fetches, and the submit button stays disabled until a reason
 * is picked.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import ui.decoration.EdgeSpacingDecoration;

import app.adapters.CommunityReasonAdapter;

import app.ads.ConnectionStatusView;

import app.binding3.UnpublishPostDialogBinding;

import app.media.NetworkUtils;

import app.models.TypedEntity;

import app.navigation.Logger;

import app.network2.LokalApiRepository;

import get.lokal.localjobs.R;

import callbacks.ResultCallback;

import java.util.List;

import lokal.libraries.common.api.datamodels.CommunityFeedbackReason;
import lokal.libraries.common.api.datamodels.comment.Comment;

import widget.InputFieldController;
import javax.inject.Inject;

/**
 * Dialog that lets the user pick a reason for blocking or unapproving a comment and passes the
 * choice to its {@link CommentBlockListener}.
 */
public class CommentBlockDialogFragment
        extends
        HiltCommentBlockDialogBase
        implements View.OnClickListener, CommunityReasonAdapter.OnReasonSelectedListener {
    /**
     * Package-private so CommentBlockDialog_MembersInjector can assign it; it is set only once the
     * base class's onAttach has injected.
     */
    @Inject
    LokalApiRepository repository;


    /**
     * Held only to be handed back to the listener on submit, together with contentType and entity.
     */
    private final Comment comment;
    private final int contentType;
    /**
     * Selects unapprove mode, which shows the free-text field and picks the toast shown when no
     * reason is chosen.
     */
    private final boolean unapprove;
    private final TypedEntity entity;
    private Context context;
    private CommentBlockListener listener;
    /**
     * True while a fetch is outstanding; showReasons clears it, and every callback path reaches
     * showReasons.
     */
    private boolean loading = false;

    /** Ui **/
    private UnpublishPostDialogBinding binding;
    private InputFieldController inputField;

    /**
     * Adapter.
     */
    private CommunityReasonAdapter adapter;
    /**
     * Both failure paths set a status state (ERROR or SLOW_CONNECTION) and then call
     * showReasons(null). The empty container then shows and loading clears, exactly as for an
     * empty result.
     */
    private final ResultCallback<List<CommunityFeedbackReason>>
            reasonsCallback = new ResultCallback<List<CommunityFeedbackReason>>() {
        @Override
        public void onSuccess(List<CommunityFeedbackReason> reasons) {
            showReasons(reasons);
        }

        @Override
        public void onError(String error) {
            ConnectionStatusView.setState(binding.emptyContainer.header,
                    ConnectionStatusView.ConnectionState.ERROR);
            showReasons(null);
        }

        @Override
        public void onFailure(String error) {
            ConnectionStatusView.setState(binding.emptyContainer.header,
                    ConnectionStatusView.ConnectionState.SLOW_CONNECTION);
            showReasons(null);
        }
    };

    /**
     * Used by the system to recreate the dialog; it has no listener then, so onCreateDialog closes
     * it.
     */
    public CommentBlockDialogFragment() {
        this(0, null, false, null, null);
    }

    /**
     * Creates the dialog for the given content, listener and comment.
     */
    public CommentBlockDialogFragment(final int contentType, final TypedEntity entity,
                                      final boolean unapprove, final CommentBlockListener listener, Comment comment) {
        this.contentType = contentType;
        this.unapprove = unapprove;
        this.entity = entity;
        this.listener = listener;
        this.comment = comment;
    }

    /**
     * Updates the ui to show the expected or empty case.
     *
     * @param reasons ui data.
     */
    private void showReasons(final List<CommunityFeedbackReason> reasons) {

        // A null list and an empty list are treated the same: the content is hidden and the empty
        // container is shown.
        if (reasons == null || reasons.isEmpty()) {
            // no data case
            setContentVisible(false);
            binding.emptyContainer.getRoot().setVisibility(View.VISIBLE);
        } else {
            // loaded case
            adapter = new CommunityReasonAdapter(reasons);
            adapter.setOnReasonSelectedListener(this);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.chipGroup.setLayoutManager(layoutManager);

            final EdgeSpacingDecoration itemDecoration = new EdgeSpacingDecoration(0,
                    getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.margin_start_text)
            );

            binding.chipGroup.addItemDecoration(itemDecoration);
            binding.chipGroup.setAdapter(adapter);

            binding.emptyContainer.getRoot().setVisibility(View.GONE);
            setContentVisible(true);

        }

        // Reached on every outcome, so a later retry can start a new fetch.
        loading = false;
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Fetches the block comment reasons.
     */
    private void loadReasons() {
        // set error view no connection

        if (!NetworkUtils.isNetworkConnected(context)) {
            // With no network, no request is made and loading stays false, so the retry click can
            // try again later.
            ConnectionStatusView.setState(binding.emptyContainer.header,
                    ConnectionStatusView.ConnectionState.NO_CONNECTION);
            binding.emptyContainer.getRoot().setVisibility(View.VISIBLE);
            setContentVisible(false);
            return;
        }

        // Skips the request while one is in flight, so repeated retries never issue overlapping
        // fetches.
        if (!loading) {
            loading = true;
            binding.progressBar.setVisibility(View.VISIBLE);
            repository.fetchCommunityRejectionReasons(3,
                    reasonsCallback);
        }
    }

    /**
     * The feedback field needs both loaded content and unapprove mode; the other three views
     * follow show alone.
     */
    private void setContentVisible(final boolean show) {
        binding.chipGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.feedback.getRoot().setVisibility(show && unapprove ? View.VISIBLE : View.GONE);
        binding.buttonNegative.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.buttonPositive.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Initializes the view components and binds them with the view.
     */
    private void setupDialogViews() {
        // Reads both binding and context, so it must run after inflation and after onAttach has
        // stored the context.
        binding.title.setText(
                context.getResources().getString(R.string.community_block_feedback_dialog_heading));

        inputField = new InputFieldController(
                getContext(),
                binding.feedback.getRoot(),
                getResources().getString(R.string.unpublish_post_feedback_tv_hint),
                500,
                ""
        );

        inputField.hideClearIcon();
        binding.feedback.getRoot().setVisibility(unapprove ? View.VISIBLE : View.GONE);

        binding.buttonPositive.setOnClickListener(this);
        binding.buttonNegative.setOnClickListener(this);

        // try again listener
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this);

        // On first setup the adapter is still null, so submit starts disabled until
        // onReasonSelected enables it.
        binding.buttonPositive.setEnabled((adapter != null && adapter.getItemCount() > 0));

        // Hides everything, including the feedback field just made visible, until loadReasons
        // reports a result.
        setContentVisible(false);
        loadReasons();
    }

    /**
     * Submits reason to unpublish.
     * Submits reason for blocking.
     */
    private void submitFeedback() {
        // Over-length text blocks submission and shows the error before the reason check runs.
        if (!inputField.isWithinMax()) {
            inputField.showRawLengthError();
            return;
        }

        // With no listener, the dialog just closes without reporting anything.
        if (listener != null) {
            // -1 means no reason is picked; the dialog stays open and shows a toast whose text
            // depends on unapprove mode.
            if (adapter.getSelectedReasonId() == -1) {
                Toast.makeText(getContext(),
                        getString(
                                unapprove ? R.string.unapprove_dialog_invalid_entry_toast :
                                        R.string.block_dialog_invalid_entry_toast
                        ),
                        Toast.LENGTH_LONG
                ).show();
                return;
            }

            listener.onFeedbackSubmitted(
                    contentType,
                    entity,
                    comment,
                    TextUtils.isEmpty(inputField.getText()) ? "" : inputField.getText(),
                    adapter.getSelectedReason()
            );
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onReasonSelected() {
        Logger.logDebug("debug_lokal : CommentBlockDialogFragment", "onItemSelected() called");

        binding.buttonPositive.setEnabled(true);
    }

    /**
     * Method called by the activity when the fragment is attached.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called when the positive, negative or retry button is clicked.
     *
     * @param v Contains the clicked button
     */
    @Override
    public void onClick(final View v) {
        // Dispatches by view id; clicks on a view with the empty_button_click id rerun
        // loadReasons.
        int id = v.getId();
        if (id == R.id.button_negative) {
            dismissAllowingStateLoss();
        } else if (id == R.id.button_positive) {
            submitFeedback();
        } else if (id == R.id.empty_button_click) {
            loadReasons();
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Takes the inflater from getActivity(), so the fragment must be attached when the dialog
        // is created.
        binding = UnpublishPostDialogBinding.inflate(getActivity().getLayoutInflater());
        final CardView root = binding.getRoot();

        setupDialogViews();
        // Recreated by the system: the constructor's content and listener are gone, so the dialog
        // closes.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }

        // Builds with the context saved in onAttach; the window background is made transparent,
        // leaving the CardView root as the drawn surface.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(root);
        final Dialog dialog = dialogBuilder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Interface for containers to implement to be notified when a block reason has been chosen
     * and the user clicks send.
     */
    public interface CommentBlockListener {
        /**
         * custom is the typed text or ""; selectedReason is the adapter's current pick, which
         * submitFeedback has checked is set.
         */
        void onFeedbackSubmitted(int contentType, TypedEntity entity, Comment comment,
                                 String custom, CommunityFeedbackReason selectedReason);
    }
}
