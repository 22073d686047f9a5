/*
 * Binds a RelativeLayout content area to a nested progress layout and a text view. The nested
 * child is found by id and handed to ProgressBinding.bind, and the result is kept as innerBinding,
 * so that layout is bound together with this one.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.helpers.Ids;

public final class ContentBinding implements ViewBinding {
    @NonNull private final RelativeLayout root;
    @NonNull public final RelativeLayout content;
    @NonNull public final ProgressBinding innerBinding;
    @NonNull public final TextView textView;

    private ContentBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout content,
                           @NonNull ProgressBinding innerBinding, @NonNull TextView textView) {
        this.root = root;
        this.content = content;
        this.innerBinding = innerBinding;
        this.textView = textView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The root cast comes first, so a root that is not a RelativeLayout fails with
            // ClassCastException before any child is looked up; content and root end up as the
            // same view.
            RelativeLayout content = (RelativeLayout) view;
            id = Ids.progressLayout;
            View inner = ViewBindings.findChildViewById(view, id);
            if (inner == null) { break missingId; }
            // innerBinding is built before the text view is checked, so a missing contentText is
            // reported only after the nested layout has been bound.
            ProgressBinding innerBinding = ProgressBinding.bind(inner);
            id = Ids.contentText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView == null) { break missingId; }
            return new ContentBinding((RelativeLayout) view, content, innerBinding, textView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull @Override public RelativeLayout getRoot() { return root; }
}
