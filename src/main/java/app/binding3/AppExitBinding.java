/*
 * Binds the app-exit screen layout, a RelativeLayout root with an icon and a title. The
 * one-argument inflate builds the view with no parent. bind finds both children or throws with the
 * missing id's name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppExitBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView icon;

    public final TextView title;

    private AppExitBinding(RelativeLayout rootView, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AppExitBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is created unattached and addView is never
        // called.
        return inflate(inflater, null, false);
    }

    public static AppExitBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching happens separately below, so the inflater never adds the
        // view itself.
        View root = inflater.inflate(get.lokal.localjobs.R.layout.activity_app_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppExitBinding bind(View rootView) {
        int id;
        // Any null lookup breaks out with id holding that lookup's id.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a layout with a different root type would throw
            // ClassCastException here.
            return new AppExitBinding((RelativeLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
