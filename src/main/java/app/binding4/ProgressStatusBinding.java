/*
 * Wraps an existing ConstraintLayout-rooted view holding a progress bar and a status text. bind
 * resolves progress_bar and then progress_status, and returns the binding only if both exist.
 */
package app.binding4;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * ProgressBar + TextView
 */
public final class ProgressStatusBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final TextView statusView;

    private ProgressStatusBinding(
            ConstraintLayout rootView,
            ProgressBar progressBar,
            TextView statusView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.statusView = statusView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProgressStatusBinding bind(View view) {
        // Holds the id being searched. If progress_bar is absent, progress_status is never looked
        // up and the exception names progress_bar.
        int id;
        id = ViewIds.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = ViewIds.progress_status;
            TextView statusView = ViewBindings.findChildViewById(view, id);
            if (statusView != null) {
                // A root other than ConstraintLayout fails at this cast, after both children were
                // found.
                return new ProgressStatusBinding((ConstraintLayout) view, progressBar, statusView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
