/*
 * Binds a FrameLayout-rooted screen from LayoutIds.toolbar_recycler: an app bar, toolbar, action
 * button, separator, progress indicator, recycler view and an included layout wrapped in its own
 * ListItemBinding. inflate builds the tree, attaches it on request and calls bind. bind resolves
 * seven ids in order, and for the included view it creates the nested binding straight away before
 * continuing. The first absent id stops the search with an exception naming it.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lokal.libraries.design.views.LokalMaterialButton;

import app.binding.ListItemBinding;
import res.LayoutIds;
import res.ViewIds;

public final class ToolbarRecyclerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final AppBarLayout appBarLayout;

    public final LokalMaterialButton actionButton;

    /**
     * Holds the nested binding built from the included view, not the raw view; the included
     * layout's children are reached through this object.
     */
    public final ListItemBinding includedBinding;

    public final View separator;

    public final CircularProgressIndicator progressIndicator;

    public final RecyclerView recyclerView;

    public final MaterialToolbar toolbar;

    private ToolbarRecyclerBinding(
            FrameLayout rootView,
            AppBarLayout appBarLayout,
            LokalMaterialButton actionButton,
            ListItemBinding includedBinding,
            View separator,
            CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.actionButton = actionButton;
        this.includedBinding = includedBinding;
        this.separator = separator;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ToolbarRecyclerBinding bind(View view) {
        // The current id for the error message. For example, with the app bar, button and included
        // view present but the separator absent, separator is the id named.
        int id;
        id = ViewIds.app_bar_layout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = ViewIds.action_button;
            LokalMaterialButton actionButton = ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = ViewIds.included_item;
                // Found as a plain View because only its presence is checked here; its typed
                // children come from ListItemBinding.
                View includedBinding = ViewBindings.findChildViewById(view, id);
                if (includedBinding != null) {
                    // Bound before the later lookups, so anything this call throws surfaces ahead
                    // of a missing separator, indicator, recycler view or toolbar.
                    ListItemBinding binding = ListItemBinding.bind(includedBinding);
                    id = ViewIds.separator;
                    View separator = ViewBindings.findChildViewById(view, id);
                    if (separator != null) {
                        id = ViewIds.progress_indicator;
                        CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, id);
                        if (progressIndicator != null) {
                            id = ViewIds.recycler_view;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = ViewIds.toolbar;
                                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    // The root is cast to FrameLayout, and the included view's
                                    // binding is passed in place of the raw view.
                                    return new ToolbarRecyclerBinding((FrameLayout) view, appBarLayout, actionButton,
                                            binding, separator, progressIndicator, recyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters during inflation. The view is added explicitly
        // when attachToParent is true, and bind runs after that.
        View root = inflater.inflate(LayoutIds.toolbar_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
