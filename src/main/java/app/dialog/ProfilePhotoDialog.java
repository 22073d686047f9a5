/*
 * Shows a two-entry list of photo options, reports the tapped position to an OptionListener and
 * then dismisses itself. The listener is resolved on attach from either the parent fragment or the
 * host context, as chosen by setUseParentFragment. The list is built inside onCreateDialog from a
 * RecyclerBinding and a LinearLayoutManager.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.loading.UserInterestSelection;
import app.binding.RecyclerBinding;
import app.feed.InterestSectionAdapter;
import app.helpers.ColorResources;
import app.helpers.StringResources;

public class ProfilePhotoDialog extends DialogFragment
        implements InterestSectionAdapter.OnItemClickListener {

    private RecyclerBinding binding;
    private RecyclerView recyclerView;
    private List<UserInterestSelection> items;
    private InterestSectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private OptionListener listener;
    private boolean useParentFragment;

    /**
     * Insertion order fixes the positions: the first option is 0 and the second is 1. These are
     * the values onPhotoOptionSelected receives if the adapter reports list positions.
     */
    private void buildItems() {
        items = new ArrayList<>();
        final UserInterestSelection selection1 =
                new UserInterestSelection(ColorResources.first_photo_option_icon, StringResources.first_photo_option);

        items.add(selection1);

        final UserInterestSelection selection2 =
                new UserInterestSelection(ColorResources.second_photo_option_icon, StringResources.second_photo_option);

        items.add(selection2);
    }

    private void bindViews() {
        recyclerView = binding.viewList;
        setupRecycler();
    }

    private void setupRecycler() {
        // The list is built only once per instance, so recreating the dialog reuses the same
        // items.
        if (items == null) buildItems();
        adapter = new InterestSectionAdapter(getContext(), items, this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Must be called before the dialog is attached, because onAttach reads the flag to pick the
     * listener source. The flag is kept in the arguments, so a recreated dialog picks the same
     * source.
     */
    public void setUseParentFragment(boolean useParentFragment) {
        this.useParentFragment = useParentFragment;
        final Bundle args = new Bundle();
        args.putBoolean("use_parent_fragment", useParentFragment);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) useParentFragment = getArguments().getBoolean("use_parent_fragment");
        try {
            // If getParentFragment returns null, the cast yields null. Clicks then only dismiss
            // the dialog without a callback.
            if (useParentFragment) {
                this.listener = (OptionListener) getParentFragment();
            } else {
                this.listener = (OptionListener) context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ProfilePhotoDialogClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the activity's inflater, so the dialog must be attached to an activity when it is
        // created.
        binding = RecyclerBinding
                .inflate(getActivity().getLayoutInflater());
        final RelativeLayout root = binding.getRoot();
        // bindViews needs the binding set just above, because it reads the RecyclerView from it.
        bindViews();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);
        return builder.create();
    }

    @Override
    public void onItemClicked(int position) {
        if (listener != null) {
            listener.onPhotoOptionSelected(position);
        }
        // Dismisses whether or not a listener was found.
        dismiss();
    }

    public interface OptionListener {
        void onPhotoOptionSelected(int option);
    }

}
