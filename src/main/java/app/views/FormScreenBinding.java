/*
 * Gives typed, non-null access to the views of the form screen layout. inflate creates the layout
 * and passes its root to bind. bind casts the root to ConstraintLayout and looks up eighteen
 * required descendants by ID in a fixed order. It stops at the first one that is absent and
 * reports that ID's resource name in a NullPointerException. The included sub-layout is wrapped by
 * ListItemBinding.bind, so callers reach its views through include, and once built the binding
 * does no further lookups.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalRecyclerView;
import lokal.libraries.design.views.LokalTextInputEditText;
import lokal.libraries.design.views.LokalTextInputLayout;
import lokal.libraries.design.views.LokalTextView;

import app.binding.ListItemBinding;

import resources.LayoutResources;
import resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LokalImageView calendarIv;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final LokalTextInputEditText etLocation2;

    /**
     * Holds the binding that ListItemBinding.bind made from the view found under the include ID,
     * not that raw view.
     */
    @NonNull
    public final ListItemBinding include;

    @NonNull
    public final View topDivider;

    /**
     * The same object as rootView. It is the root cast to ConstraintLayout, not a looked-up child,
     * so it can never be reported as missing.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LokalMaterialButton buttonAction;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final FrameLayout clHolderOne;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LokalTextView title;

    @NonNull
    public final LokalRecyclerView rvLocation;

    @NonNull
    public final ProgressBar rvProgressBar;

    @NonNull
    public final LokalTextInputLayout inputLayout;

    @NonNull
    public final Space space;

    @NonNull
    public final LokalTextView subtitle;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final View bottomDivider;

    /**
     * Private, so instances come only from bind, which supplies every argument after its null
     * checks. rootView and container receive the same ConstraintLayout.
     */
    private FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull LokalImageView calendarIv, @NonNull MaterialButton secondaryButton, @NonNull LokalTextInputEditText etLocation2, @NonNull ListItemBinding include, @NonNull View topDivider, @NonNull ConstraintLayout container, @NonNull LokalMaterialButton buttonAction, @NonNull FrameLayout frameContainer, @NonNull FrameLayout clHolderOne, @NonNull ProgressBar progressBar, @NonNull LokalTextView title, @NonNull LokalRecyclerView rvLocation, @NonNull ProgressBar rvProgressBar, @NonNull LokalTextInputLayout inputLayout, @NonNull Space space, @NonNull LokalTextView subtitle, @NonNull Barrier barrier, @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.button = button;
        this.calendarIv = calendarIv;
        this.secondaryButton = secondaryButton;
        this.etLocation2 = etLocation2;
        this.include = include;
        this.topDivider = topDivider;
        this.container = container;
        this.buttonAction = buttonAction;
        this.frameContainer = frameContainer;
        this.clHolderOne = clHolderOne;
        this.progressBar = progressBar;
        this.title = title;
        this.rvLocation = rvLocation;
        this.rvProgressBar = rvProgressBar;
        this.inputLayout = inputLayout;
        this.space = space;
        this.subtitle = subtitle;
        this.barrier = barrier;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID that failed, and
        // the code after the block turns it into a name.
        int id;
        // Every break leaves this labeled block and falls through to the throw below; only a full
        // run reaches the return. Example: if title is absent, the lookups from button through
        // progressBar succeed, id equals ViewIds.title when the break happens, and the message
        // names that ID.
        missingId: {

            id = ViewIds.button;
            // A view found under this ID but of another type throws ClassCastException here, not
            // the missing-view exception. The same holds for each cast lookup below.
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.calendarIv;
            LokalImageView calendarIv = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (calendarIv == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.etLocation2;
            LokalTextInputEditText etLocation2 = (LokalTextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (etLocation2 == null) {
                break missingId;
            }

            id = ViewIds.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }

            // This runs before the remaining lookups, so the included layout is bound even if a
            // later view such as topDivider turns out to be missing. Any exception it throws
            // propagates unchanged.
            ListItemBinding bindInclude = ListItemBinding.bind(include);
            id = ViewIds.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            // The root itself fills the container field, so it needs no lookup or null check. A
            // root that is not a ConstraintLayout fails this cast.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.buttonAction;
            LokalMaterialButton buttonAction = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) {
                break missingId;
            }

            id = ViewIds.frameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ViewIds.clHolderOne;
            FrameLayout clHolderOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (clHolderOne == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.title;
            LokalTextView title = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.rvLocation;
            LokalRecyclerView rvLocation = (LokalRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvLocation == null) {
                break missingId;
            }

            id = ViewIds.rvProgressBar;
            ProgressBar rvProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (rvProgressBar == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            LokalTextInputLayout inputLayout = (LokalTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.space;
            Space space = (Space) ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            LokalTextView subtitle = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // container is passed twice, once as rootView and once as the container field.
            return new FormScreenBinding(container, button, calendarIv, secondaryButton, etLocation2, bindInclude, topDivider, container, buttonAction, frameContainer, clHolderOne, progressBar, title, rvLocation, rvProgressBar, inputLayout, space, subtitle, barrier, bottomDivider);
        }

        // getResourceName converts the numeric ID into its package:type/entry name, so the message
        // shows a readable ID rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here. The inflated root is not attached by the
        // inflater.
        View root = inflater.inflate(LayoutResources.form_screen, parent, false);
        // A true attachToParent calls addView on parent, so it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
