/*
 * Gives typed access to one card option's icon and title inside a LinearLayout root. inflate()
 * always inflates without attaching, then adds the root to parent only when attachToParent is
 * true. bind(View) resolves both children by id and throws if either is absent, so an existing
 * view can also be wrapped directly.
 */
package lokal.feature.dynamic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import get.lokal.localjobs.R;

/** Binding of R.layout.dynamic_form_selection_card_item, one card option: icon and title. */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView title;

    private CardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIcon, @NonNull TextView title) {
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the layout's root rather than parent, which is
        // the view bind needs. When parent is null, the root's layout attributes get no parent to
        // build params from.
        View root = inflater.inflate(R.layout.dynamic_form_selection_card_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then needs a non-null parent despite
            // the @Nullable annotation.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.item_icon;
        // Looks only among rootView's descendants. A null result raises NullPointerException
        // carrying the resource name of the id.
        ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
        if (itemIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Throws ClassCastException when the root is not a LinearLayout, for example when bind is
        // handed a view from another layout.
        return new CardItemBinding((LinearLayout) rootView, itemIcon, title);
    }
}
