/*
 * Binds a form screen whose FrameLayout root holds a dynamic form view, a MotionLayout, a
 * ShimmerFrameLayout placeholder, a progress bar, a submit button inside its own container,
 * message and hint texts, three images, two spacers and two included sections. inflate builds the
 * layout from LayoutIds.shimmerForm and calls bind. bind resolves 17 ids in a fixed order, passes
 * the two included sections to their own bind methods, and throws on the first id not found. Every
 * reference ends up in a final field, and the root is reached through getRoot.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.binding.ListItemBinding;
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView;
import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;
import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerFormBinding implements ViewBinding {
    @NonNull
    public final LokalDynamicFormView formView;

    @NonNull
    public final LokalImageView backImage;

    @NonNull
    public final FrameLayout buttonContainer;

    @NonNull
    public final View dividerView;

    /**
     * includedLoader and includedToolbar are bindings, not views: each wraps an included layout,
     * and that layout's children are reached through it.
     */
    @NonNull
    public final ProgressStatusBinding2 includedLoader;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ListItemBinding includedToolbar;

    /**
     * Not found by id: bind stores the root FrameLayout here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final LokalImageView logoImage;

    @NonNull
    public final LokalTextView messageText;

    @NonNull
    public final LokalImageView closeImage;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final FrameLayout shimmerContainer;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final LokalTextView hintText;

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * The submit button and buttonContainer are found by separate ids from the root, not one
     * inside the other.
     */
    @NonNull
    public final LokalMaterialButton submitButton;

    /**
     * The argument order must match the call in bind exactly. Several parameters share a type,
     * such as three image views and two Spaces, so a swap would still compile but store the wrong
     * view.
     */
    private ShimmerFormBinding(@NonNull FrameLayout rootLayout, @NonNull Space topSpace,
            @NonNull LokalDynamicFormView formView, @NonNull View dividerView,
            @NonNull Space bottomSpace, @NonNull ListItemBinding includedToolbar,
            @NonNull LokalImageView logoImage, @NonNull LokalImageView backImage,
            @NonNull LokalImageView closeImage, @NonNull FrameLayout contentLayout, @NonNull FrameLayout shimmerContainer,
            @NonNull MotionLayout motionLayout, @NonNull ProgressBar progressBar, @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull ProgressStatusBinding2 includedLoader, @NonNull LokalMaterialButton submitButton,
            @NonNull FrameLayout buttonContainer, @NonNull LokalTextView messageText, @NonNull LokalTextView hintText) {
        this.rootLayout = rootLayout;
        this.topSpace = topSpace;
        this.formView = formView;
        this.dividerView = dividerView;
        this.bottomSpace = bottomSpace;
        this.includedToolbar = includedToolbar;
        this.logoImage = logoImage;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.shimmerContainer = shimmerContainer;
        this.motionLayout = motionLayout;
        this.progressBar = progressBar;
        this.shimmerLayout = shimmerLayout;
        this.includedLoader = includedLoader;
        this.submitButton = submitButton;
        this.buttonContainer = buttonContainer;
        this.messageText = messageText;
        this.hintText = hintText;
    }

    /**
     * parent is nullable, but attachToRoot true calls addView on it, so a null parent works only
     * with false. The inflater always receives false, so the only attachment is the explicit
     * addView.
     */
    @NonNull
    public static ShimmerFormBinding inflate(@NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToRoot) {
        final int layoutId = LayoutIds.shimmerForm;
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        // bind runs after any attachment, so if an id is missing, the exception is thrown with the
        // view already added to parent.
        return bind(view);
    }

    /**
     * Requires a FrameLayout root containing all 17 ids, and returns a complete binding or throws.
     */
    @NonNull
    public static ShimmerFormBinding bind(@NonNull View view) {
        final int id_topSpace = ViewIds.shimmerFormTopSpace;
        final int id_formView = ViewIds.shimmerFormForm;
        final int id_dividerView = ViewIds.shimmerFormDivider;
        final int id_bottomSpace = ViewIds.shimmerFormBottomSpace;
        final int id_includedToolbar = ViewIds.shimmerFormToolbar;
        final int id_logoImage = ViewIds.shimmerFormLogo;
        final int id_backImage = ViewIds.shimmerFormBack;
        final int id_closeImage = ViewIds.shimmerFormClose;
        final int id_shimmerContainer = ViewIds.shimmerFormShimmerContainer;
        final int id_motionLayout = ViewIds.shimmerFormMotion;
        final int id_progressBar = ViewIds.shimmerFormProgress;
        final int id_shimmerLayout = ViewIds.shimmerFormShimmer;
        final int id_includedLoader = ViewIds.shimmerFormLoader;
        final int id_submitButton = ViewIds.shimmerFormSubmit;
        final int id_buttonContainer = ViewIds.shimmerFormButtonContainer;
        final int id_messageText = ViewIds.shimmerFormMessage;
        final int id_hintText = ViewIds.shimmerFormHint;
        // Each lookup searches beneath the root, and each cast throws ClassCastException if the id
        // is on another widget type. For example, a plain ImageView under the logo id fails the
        // cast to the custom image view.
        android.widget.Space topSpace = (android.widget.Space) ViewBindings.findChildViewById(view, id_topSpace);
        if (topSpace == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_topSpace));
        }
        LokalDynamicFormView formView = (LokalDynamicFormView) ViewBindings.findChildViewById(view, id_formView);
        if (formView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_formView));
        }
        // Kept as a plain View, so a widget of any type with this id passes.
        android.view.View dividerView = ViewBindings.findChildViewById(view, id_dividerView);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_dividerView));
        }
        android.widget.Space bottomSpace = (android.widget.Space) ViewBindings.findChildViewById(view, id_bottomSpace);
        if (bottomSpace == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_bottomSpace));
        }
        // The toolbar include is first checked as a plain View, so its absence gives the same
        // message as other ids. ListItemBinding.bind then resolves its children, and any exception
        // from that call leaves this method too.
        android.view.View includedToolbarView = ViewBindings.findChildViewById(view, id_includedToolbar);
        if (includedToolbarView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_includedToolbar));
        }
        ListItemBinding includedToolbar = ListItemBinding.bind(includedToolbarView);
        LokalImageView logoImage = (LokalImageView) ViewBindings.findChildViewById(view, id_logoImage);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_logoImage));
        }
        LokalImageView backImage = (LokalImageView) ViewBindings.findChildViewById(view, id_backImage);
        if (backImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_backImage));
        }
        LokalImageView closeImage = (LokalImageView) ViewBindings.findChildViewById(view, id_closeImage);
        if (closeImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_closeImage));
        }
        // The root is cast here, partway through the sequence, with no lookup. A root that is not
        // a FrameLayout throws at this point, before the shimmer container, motion layout and
        // later views are looked up.
        android.widget.FrameLayout contentLayout = (android.widget.FrameLayout) view;
        android.widget.FrameLayout shimmerContainer = (android.widget.FrameLayout) ViewBindings.findChildViewById(view, id_shimmerContainer);
        if (shimmerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_shimmerContainer));
        }
        // Only references to the MotionLayout and the ShimmerFrameLayout are stored, and nothing
        // here starts a transition or the shimmer.
        MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(view, id_motionLayout);
        if (motionLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_motionLayout));
        }
        android.widget.ProgressBar progressBar = (android.widget.ProgressBar) ViewBindings.findChildViewById(view, id_progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_progressBar));
        }
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id_shimmerLayout);
        if (shimmerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_shimmerLayout));
        }
        View includedLoaderView = ViewBindings.findChildViewById(view, id_includedLoader);
        if (includedLoaderView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_includedLoader));
        }
        // The loader include is handled the same way as the toolbar, through
        // ProgressStatusBinding2.bind.
        ProgressStatusBinding2 includedLoader = ProgressStatusBinding2.bind(includedLoaderView);
        LokalMaterialButton submitButton = (LokalMaterialButton) ViewBindings.findChildViewById(view, id_submitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_submitButton));
        }
        android.widget.FrameLayout buttonContainer = (android.widget.FrameLayout) ViewBindings.findChildViewById(view, id_buttonContainer);
        if (buttonContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_buttonContainer));
        }
        LokalTextView messageText = (LokalTextView) ViewBindings.findChildViewById(view, id_messageText);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_messageText));
        }
        // hintText is the last check, so reaching the constructor means every lookup and both
        // included bindings succeeded.
        LokalTextView hintText = (LokalTextView) ViewBindings.findChildViewById(view, id_hintText);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_hintText));
        }
        // The root is cast again for rootLayout, which is the same object already held as
        // contentLayout.
        return new ShimmerFormBinding((android.widget.FrameLayout) view, topSpace, formView, dividerView, bottomSpace, includedToolbar, logoImage, backImage, closeImage, contentLayout, shimmerContainer, motionLayout, progressBar, shimmerLayout, includedLoader, submitButton, buttonContainer, messageText, hintText);
    }

    /**
     * Never null, because bind throws instead of building an instance without a root.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
