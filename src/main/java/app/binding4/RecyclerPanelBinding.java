/*
 * Inflates or wraps the recycler panel layout and keeps its header group, two buttons, list and
 * two texts for direct use. inflate builds the views, attaches them to the parent only on request,
 * and passes the root to bind. bind finds each child by ID in the order of the fields and stops at
 * the first missing one with a NullPointerException that names it. On success, the root and the
 * six children go to the private constructor.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import lokal.libraries.design.views.LokalMaterialButton;
import lokal.libraries.design.views.LokalTextView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a panel with a header group, two buttons, a list and two texts. The root is
 * exposed only through getRoot().
 */
public final class RecyclerPanelBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * A constraint helper; bind treats it like any other required view.
     */
    public final Group headerGroup;
    public final LokalMaterialButton firstButton;
    public final LokalMaterialButton secondButton;
    public final RecyclerView listView;
    public final LokalTextView titleText;
    public final LokalTextView subtitleText;
    private RecyclerPanelBinding(
            ConstraintLayout rootLayout, Group headerGroup,
            LokalMaterialButton firstButton, LokalMaterialButton secondButton,
            RecyclerView listView, LokalTextView titleText,
            LokalTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.headerGroup = headerGroup;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.listView = listView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // Given false, the inflater does not attach; parent still provides layout parameters, and
        // it must be non-null if attachToParent is true because of the addView below.
        View root = inflater.inflate(LayoutIds.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerPanelBinding bind(View rootView) {
        int id;
        // Each break lands on the throw after the block, leaving id at the ID that failed.
        missingId: {
            id = ViewIds.headerGroup;
            Group headerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (headerGroup == null) {
                break missingId;
            }

            // For example, with the group present and this button absent, the message names
            // ViewIds.firstButton and the list and texts are never checked.
            id = ViewIds.firstButton;
            LokalMaterialButton firstButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.secondButton;
            LokalMaterialButton secondButton = (LokalMaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.listView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // Looked up by ViewIds.panelTitleText, which is the name reported if the title is
            // missing.
            id = ViewIds.panelTitleText;
            LokalTextView titleText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            LokalTextView subtitleText = (LokalTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // children are found.
            return new RecyclerPanelBinding((ConstraintLayout) rootView, headerGroup, firstButton,
                    secondButton, listView, titleText, subtitleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
