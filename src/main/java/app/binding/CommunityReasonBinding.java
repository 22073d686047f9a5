/*
 * Binds a LinearLayout holding one required RadioButton, either from an existing view through bind
 * or from a freshly inflated community_reason layout through inflate. With only one child to
 * check, the missing-view error is thrown inline instead of through a labeled block. root and
 * container always refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.helpers.Ids;
import app.helpers.Layouts;

public final class CommunityReasonBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final RadioButton radioButton;
    @NonNull public final LinearLayout container;

    private CommunityReasonBinding(@NonNull LinearLayout root,
                                   @NonNull RadioButton radioButton,
                                   @NonNull LinearLayout container) {
        this.root = root;
        this.radioButton = radioButton;
        this.container = container;
    }

    @NonNull
    public static CommunityReasonBinding bind(@NonNull View view) {
        int id;
        id = Ids.reasonRadioButton;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
        if (radioButton == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout container = (LinearLayout) view;
        return new CommunityReasonBinding(container, radioButton, container);
    }

    @NonNull
    public static CommunityReasonBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with attach set to false always returns the layout's own root, which is what
        // bind needs; attaching here would return the parent instead.
        View root = inflater.inflate(Layouts.community_reason, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull @Override public LinearLayout getRoot() { return root; }
}
