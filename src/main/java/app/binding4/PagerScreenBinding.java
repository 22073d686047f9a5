/*
 * Binds the pager_screen layout: a ConstraintLayout root holding a ViewPager2, a hero image, an
 * action button, a progress bar, two text views, two spacers, a barrier, a group and an included
 * block with its own binding. inflate builds the tree and defers to bind. bind resolves each child
 * by id in a fixed order and wraps the include in a DualButtonBinding. It then either returns a
 * complete instance or throws, naming the first missing id.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import app.R;

public final class PagerScreenBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Found by the id pagerBarrier, a ConstraintLayout helper located like any other child.
     */
    public final Barrier contentBarrier;

    public final LokalMaterialButton actionButton;

    /**
     * Found by the id pagerContentGroup; a Group refers to other views in this root by id rather
     * than containing them.
     */
    public final Group contentGroup;

    public final LokalImageView heroImage;

    /**
     * Holds the DualButtonBinding built from the included block rather than the include's raw
     * view, so its children are reached through this binding.
     */
    public final DualButtonBinding infoInclude;

    /**
     * topSpacer and bottomSpacer are typed as plain View, so any view class carrying their ids
     * satisfies the lookups.
     */
    public final View topSpacer;

    public final View bottomSpacer;

    public final ProgressBar loadingBar;

    public final LokalTextView titleText;

    public final LokalTextView subtitleText;

    /**
     * The ViewPager2 found by the id pager; this binding only locates it and does not set an
     * adapter.
     */
    public final ViewPager2 pager;

    /**
     * Private, so bind is the only caller, and every argument has passed a null check there.
     */
    private PagerScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier contentBarrier, @NonNull LokalMaterialButton actionButton,
            @NonNull Group contentGroup, @NonNull LokalImageView heroImage,
            @NonNull DualButtonBinding infoInclude, @NonNull View topSpacer,
            @NonNull View bottomSpacer, @NonNull ProgressBar loadingBar,
            @NonNull LokalTextView titleText, @NonNull LokalTextView subtitleText,
            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.contentBarrier = contentBarrier;
        this.actionButton = actionButton;
        this.contentGroup = contentGroup;
        this.heroImage = heroImage;
        this.infoInclude = infoInclude;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.loadingBar = loadingBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false provides its layout parameters without attaching, and the
        // call returns the screen's root rather than the parent.
        View root = inflater.inflate(R.layout.pager_screen, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.pagerBarrier;
            // findChildViewById returns null when no view below the root has the id, and that null
            // is the only early exit from the block.
            Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
            if (contentBarrier == null) {
                break missingId;
            }

            id = R.id.actionButton;
            LokalMaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.pagerContentGroup;
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.imageView;
            // Uses the id imageView, the same id name ActionRowBinding reads for leftImage; here
            // the view is exposed as heroImage.
            LokalImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            id = R.id.infoInclude;
            // Fetched as a plain View, since its typed children are resolved by
            // DualButtonBinding.bind in the next step.
            View infoInclude = ViewBindings.findChildViewById(rootView, id);
            if (infoInclude == null) {
                break missingId;
            }
            // Runs as soon as the include is found, so any exception from DualButtonBinding.bind
            // propagates before topSpacer and the later ids are checked.
            DualButtonBinding binding_infoInclude = DualButtonBinding.bind(infoInclude);

            id = R.id.topSpacer;
            View topSpacer = ViewBindings.findChildViewById(rootView, id);
            if (topSpacer == null) {
                break missingId;
            }

            id = R.id.bottomSpacer;
            View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) {
                break missingId;
            }

            id = R.id.loadingBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.pagerTitleText;
            LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.pagerSubtitleText;
            LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The root is cast only after every lookup and the include's binding succeed, so a
            // wrong root type surfaces as ClassCastException.
            return new PagerScreenBinding((ConstraintLayout) rootView, contentBarrier, actionButton,
                    contentGroup, heroImage, binding_infoInclude, topSpacer, bottomSpacer,
                    loadingBar, titleText, subtitleText, pager);
        }
        // id is left at the lookup that failed; with only pager missing, the name ends with
        // id/pager.
        String missingId = rootView.getResources().getResourceName(id);
        // When several views are absent, the message names only the earliest one in the lookup
        // order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
