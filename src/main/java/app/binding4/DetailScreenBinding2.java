/*
 * Binds the views of the detail_screen layout: a ConstraintLayout root holding a button row, three
 * recycler lists, a progress bar, three text views, an overlay, a separator, a group and an
 * included block that has its own binding. inflate builds the tree and defers to bind. bind looks
 * up each required child by id in a fixed order and wraps the include in a ListItemBinding. It
 * then either returns a fully populated instance or throws, naming the first id that is missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalButton;

import app.R;
import app.binding.ListItemBinding;

public final class DetailScreenBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LokalButton firstButton;

    public final LokalButton secondButton;

    public final LinearLayout buttonRow;

    /**
     * Holds the nested binding for the included block rather than the include's root view, so
     * callers reach that block's children through this field.
     */
    public final ListItemBinding statusInclude;

    /**
     * Found by the id detailContentGroup; a Group is a ConstraintLayout helper that refers to
     * other views by id rather than containing them.
     */
    public final Group contentGroup;

    public final View overlayView;

    /**
     * Same object as rootView, because bind fills it by casting the root instead of looking up an
     * id.
     */
    public final ConstraintLayout contentLayout;

    public final View separatorView;

    public final ProgressBar progressBar;

    public final RecyclerView primaryList;

    public final RecyclerView secondaryList;

    public final RecyclerView tertiaryList;

    public final TextView headingText;

    public final TextView bodyText;

    /**
     * Found by the id detailFooterText, which is the name a missing-view error will show for this
     * field.
     */
    public final TextView footerText;

    /**
     * Receives the views already resolved by bind; contentLayout and rootView arrive as the same
     * reference.
     */
    private DetailScreenBinding2(@NonNull ConstraintLayout rootView,
            @NonNull LokalButton firstButton, @NonNull LokalButton secondButton,
            @NonNull LinearLayout buttonRow, @NonNull ListItemBinding statusInclude,
            @NonNull Group contentGroup, @NonNull View overlayView,
            @NonNull ConstraintLayout contentLayout, @NonNull View separatorView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView primaryList,
            @NonNull RecyclerView secondaryList, @NonNull RecyclerView tertiaryList,
            @NonNull TextView headingText, @NonNull TextView bodyText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonRow = buttonRow;
        this.statusInclude = statusInclude;
        this.contentGroup = contentGroup;
        this.overlayView = overlayView;
        this.contentLayout = contentLayout;
        this.separatorView = separatorView;
        this.progressBar = progressBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root the parent's layout parameters while
        // leaving attachment to the step below, and the call returns the layout's root rather than
        // the parent.
        View root = inflater.inflate(R.layout.detail_screen, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.firstButton;
            // findChildViewById returns null when no view under rootView carries the id, and a
            // null result is the only early exit from the block.
            LokalButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.secondButton;
            LokalButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.buttonRow;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.statusInclude;
            // Fetched as a plain View because only the include's id is known here; its typed
            // children are resolved by ListItemBinding.bind.
            View statusInclude = ViewBindings.findChildViewById(rootView, id);
            if (statusInclude == null) {
                break missingId;
            }
            // Runs as soon as the include is found, so any exception thrown by
            // ListItemBinding.bind propagates from here before the remaining ids are checked.
            ListItemBinding binding_statusInclude = ListItemBinding.bind(statusInclude);

            id = R.id.detailContentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            // Casting the root midway through the lookups means a root of the wrong type throws
            // ClassCastException before separatorView and the later ids are checked; no id is
            // assigned for this step.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.primaryList;
            RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
            if (primaryList == null) {
                break missingId;
            }

            id = R.id.secondaryList;
            RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = R.id.tertiaryList;
            RecyclerView tertiaryList = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryList == null) {
                break missingId;
            }

            id = R.id.headingText;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = R.id.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.detailFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // With every lookup resolved, the root is cast again for the rootView parameter, which
            // gives the same reference as contentLayout.
            return new DetailScreenBinding2((ConstraintLayout) rootView, firstButton, secondButton,
                    buttonRow, binding_statusInclude, contentGroup, overlayView, contentLayout,
                    separatorView, progressBar, primaryList, secondaryList, tertiaryList,
                    headingText, bodyText, footerText);
        }
        // id holds the id whose lookup failed; if only tertiaryList were missing, id would be
        // tertiaryList's, and the name would be in the form package:id/tertiaryList.
        String missingId = rootView.getResources().getResourceName(id);
        // The lookups run in a fixed order, so when several views are absent the message names
        // only the earliest one in that order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
