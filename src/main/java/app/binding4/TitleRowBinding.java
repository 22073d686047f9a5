/*
 * Wraps a LinearLayout row with one title TextView. inflate creates the row from
 * LayoutIds.titleRow under a required parent and calls bind, which finds the title by id and
 * throws, naming that id, if it is absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleRowBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootLayout;

    private TitleRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static TitleRowBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToRoot) {
        final int layoutId = LayoutIds.titleRow;
        // The parent supplies layout params, while false keeps the inflater from attaching the
        // view. addView attaches it only when attachToRoot is true.
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TitleRowBinding bind(@NonNull View view) {
        final int id_titleText = ViewIds.titleRowTitle;
        android.widget.TextView titleText = (android.widget.TextView) ViewBindings.findChildViewById(view, id_titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id_titleText));
        }
        // The title must be a TextView below the root, and the root itself must be a LinearLayout;
        // otherwise the casts throw ClassCastException.
        return new TitleRowBinding((android.widget.LinearLayout) view, titleText);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
