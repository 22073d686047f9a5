/*
 * Binds a layout whose root LinearLayout contains one required radio button. bind casts the root,
 * finds the button by ID inside it and throws, naming the ID, when it is missing. inflate creates
 * the layout and then calls bind.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resources.LayoutResources;
import resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadioButton radioButton;

    private RadioRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.container = container;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioRowBinding bind(@NonNull View rootView) {
        // The root doubles as container, so both fields refer to one object. A root of another
        // type fails this cast.
        LinearLayout container = (LinearLayout) rootView;

        int id = ViewIds.radioButton;
        // The lookup is confined to rootView. A match that is not a RadioButton throws
        // ClassCastException rather than the missing-view exception.
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (radioButton == null) {
            // The numeric ID is converted to its resource name so that the message identifies the
            // missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RadioRowBinding((LinearLayout) rootView, container, radioButton);
    }

    @NonNull
    public static RadioRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached here, so that parent only shapes its layout params. A true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(LayoutResources.radio_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
