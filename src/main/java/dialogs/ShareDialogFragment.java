/*
 * Builds a short list of share options from the fragment's arguments and reports which row the
 * user taps to a ShareDialogListener. The listener is the host context when it implements the
 * interface, and otherwise the target fragment, resolved in onCreateDialog. onCreateDialog
 * inflates the layout, reads the arguments, builds the items for the category and binds them to a
 * vertical list. A tap sets actionTaken before dismissing, so onDismiss reports onDismissed only
 * when the dialog closes without a choice.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.loading.UserInterestSelection;

import app.binding.RecyclerBinding;

import app.feed.InterestSectionAdapter;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

/**
 * Dialog listing share options for a classified; the picked position is reported to its
 * {@link ShareDialogListener}.
 */
public class ShareDialogFragment extends DialogFragment implements
        InterestSectionAdapter.OnItemClickListener {
    private static final String LOG_TAG = "debug_lokal : " + ShareDialogFragment.class
            .getSimpleName();
    private List<UserInterestSelection> items;
    private InterestSectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Read from the arguments and passed back unchanged, with classified, to onShareSelected.
     */
    private boolean isMessaging;
    private Classified classified;
    private ShareCategory category;
    private ShareDialogListener listener;
    private RecyclerBinding binding;
    /**
     * Set before the dismiss in onItemClicked, so onDismiss can tell a choice apart from a plain
     * close.
     */
    private boolean actionTaken = false;

    private void buildItems() {
        items = new ArrayList<>();
        // SHARE_VIDEO yields two rows, video then link, so positions 0 and 1 in onItemClicked map
        // to them in that order.
        switch (category) {
            case SHARE_VIDEO:
                UserInterestSelection selection = new UserInterestSelection(
                        R.drawable.ic_share_video, R.string.share_video);
                items.add(selection);

                selection = new UserInterestSelection(
                        R.drawable.ic_share_link, R.string.share_link);
                items.add(selection);
                break;

            case SET_PROFILE_PHOTO:
                items.add(new UserInterestSelection(R.drawable.ic_notification_32dp,
                        R.string.description));
                items.add(new UserInterestSelection(R.drawable.ic_notification_32dp,
                        R.string.description));
                break;
            default:
                break;
        }

    }

    /**
     * Takes the RecyclerView from binding, so binding must be inflated before this runs.
     */
    private void bindViews(View dialogContainer) {
        recyclerView = binding.viewList;

        setupRecycler();
    }

    /**
     * Creates a new instance of the dialog fragment that represents the provided bundle.
     *
     * @param bundle arguments holding the messaging flag, the classified and the share category.
     */
    public static ShareDialogFragment newInstance(final Bundle bundle) {
        final ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void setupRecycler() {
        // Without arguments, nothing is read and the RecyclerView gets neither an adapter nor a
        // layout manager, so no rows are shown.
        Bundle arguments = getArguments();

        if (arguments != null) {
            isMessaging = arguments.getBoolean("is_messaging");
            classified = arguments.getParcelable("classified_extra");
            // category must be set before buildItems, which switches on it.
            category = (ShareCategory) arguments.getSerializable("category_extra");

            buildItems();
            adapter = new InterestSectionAdapter(getContext(), items, this);

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Takes the host as listener when it implements {@link ShareDialogListener}.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Host activities that implement the interface become the listener here; onCreateDialog
        // fills the gap for other hosts.
        if (context instanceof ShareDialogListener) {
            listener = (ShareDialogListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the host is not a listener, the target fragment is cast to ShareDialogListener and
        // used instead.
        if (listener == null) {
            listener = (ShareDialogListener) getTargetFragment();
        }

        binding = RecyclerBinding.inflate(getActivity().getLayoutInflater());
        final RelativeLayout dialogContainer = binding.getRoot();

        bindViews(dialogContainer);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(dialogContainer);

        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Only a dismissal without a tapped row reports onDismissed.
        if (!actionTaken) {
            listener.onDismissed();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Marked before dismissing, because the dismiss triggers onDismiss, which checks this
        // flag.
        actionTaken = true;
        listener.onShareSelected(classified, position, isMessaging);
        dismissAllowingStateLoss();
    }

    public interface ShareDialogListener {
        void onShareSelected(Classified classified, int position, boolean isMessaging);

        default void onDismissed() {
        }
    }

    /**
     * Picks which rows buildItems creates; it is stored in the arguments as a Serializable under
     * "category_extra".
     */
    public enum ShareCategory {
        SHARE_VIDEO,
        SET_PROFILE_PHOTO,
    }

}
