/*
 * Inflates or wraps the detail screen layout and gathers its views into one object; three of them
 * are included layouts that are wrapped in their own bindings. inflate builds the view tree,
 * attaches it to the parent only on request, and sends the root to bind. bind looks up each
 * required child in a fixed order; it finds included layouts as plain views and then passes them
 * to the matching binding's bind. The first lookup that returns null ends the search and raises a
 * NullPointerException carrying that view's resource name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScreenBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    /**
     * Holds a nested binding, not a view; the views of the included layout are reached through it.
     */
    public final LinearItemBinding headerRow;
    public final Barrier barrier;
    public final LokalImageView bannerImage;
    /**
     * Same object as the root: bind casts rootView rather than looking it up.
     */
    public final FrameLayout contentFrame;
    public final LottieStatusBinding statusView;
    public final ConstraintLayout bodyLayout;
    public final RecyclerView recyclerView;
    public final LokalMaterialButton actionButton;
    public final ProgressStatusBinding2 footerRow;
    public final LokalMaterialButton secondaryActionButton;
    public final LinearLayout detailLayout;
    public final LokalTextView leftText;
    public final LokalTextView rightText;
    /**
     * Private: instances are made only by bind, after all fourteen values are in hand.
     */
    private DetailScreenBinding(
            FrameLayout rootLayout, LinearItemBinding headerRow,
            Barrier barrier, LokalImageView bannerImage,
            FrameLayout contentFrame, LottieStatusBinding statusView,
            ConstraintLayout bodyLayout, RecyclerView recyclerView,
            LokalMaterialButton actionButton, ProgressStatusBinding2 footerRow,
            LokalMaterialButton secondaryActionButton,
            LinearLayout detailLayout, LokalTextView leftText,
            LokalTextView rightText) {
        this.rootLayout = rootLayout;
        this.headerRow = headerRow;
        this.barrier = barrier;
        this.bannerImage = bannerImage;
        this.contentFrame = contentFrame;
        this.statusView = statusView;
        this.bodyLayout = bodyLayout;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.footerRow = footerRow;
        this.secondaryActionButton = secondaryActionButton;
        this.detailLayout = detailLayout;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is given for layout parameters only; addView attaches the view below, so a
        // null parent with attachToParent true fails there.
        View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.headerRow;
            // Found untyped because the view is only handed to LinearItemBinding.bind, and its
            // result is stored instead of the view.
            View headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if this nested bind throws, it does so ahead
            // of any later check here.
            LinearItemBinding binding__headerRow = LinearItemBinding.bind(headerRow);

            id = ViewIds.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.bannerImage;
            LokalImageView bannerImage = (LokalImageView) ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            // A ClassCastException is thrown here if the root is not a FrameLayout.
            FrameLayout contentFrame = (FrameLayout) rootView;

            id = ViewIds.statusView;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            LottieStatusBinding binding__statusView = LottieStatusBinding.bind(statusView);

            id = ViewIds.bodyLayout;
            ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Uses ViewIds.detailActionButton, so that is the name reported if this button is
            // absent.
            id = ViewIds.detailActionButton;
            LokalMaterialButton actionButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.footerRow;
            View footerRow = ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }
            // Same pattern as the header row: the included footer view is replaced by its own
            // binding.
            ProgressStatusBinding2 binding__footerRow = ProgressStatusBinding2.bind(footerRow);

            id = ViewIds.secondaryActionButton;
            LokalMaterialButton secondaryActionButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }

            id = ViewIds.detailLayout;
            LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ViewIds.leftText;
            LokalTextView leftText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            // rightText is read from ViewIds.titleText, so an error for this field names
            // titleText.
            id = ViewIds.titleText;
            LokalTextView rightText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            return new DetailScreenBinding((FrameLayout) rootView, binding__headerRow, barrier,
                    bannerImage, contentFrame, binding__statusView, bodyLayout, recyclerView,
                    actionButton, binding__footerRow, secondaryActionButton, detailLayout, leftText,
                    rightText);
        }
        // Reached only through a break; getResourceName turns the stored int ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
