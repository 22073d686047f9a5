/*
 * Binds the vertical service container layout: the root ConstraintLayout plus a RecyclerView list
 * and a title. inflate creates the view detached, attaches it if asked, and hands it to bind. bind
 * resolves the two children and throws, naming the id, if either is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerticalServiceContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final RecyclerView list;

    public final TextView title;

    private VerticalServiceContainerBinding(ConstraintLayout rootView, ConstraintLayout container,
            RecyclerView list, TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.list = list;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VerticalServiceContainerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vertical_service_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerticalServiceContainerBinding bind(View rootView) {
        int id;
        missingId: {
            // The root doubles as container and is cast before any lookup; no break can happen
            // before id is first assigned.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The title id comes from the com.facebook R class, not the app's R.
            id = com.facebook.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // container is passed for both the root and the container field, so both refer to one
            // view.
            return new VerticalServiceContainerBinding(container, container, list, title);
        }
        // Only reached via a break, so id is always assigned by this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
