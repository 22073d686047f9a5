/*
 * Connects the job profile form layout to typed view references. inflate builds the view tree and
 * hands it to bind, which finds each required child by id and stores them all in one immutable
 * binding. The binding holds the back button, the shimmer, the content and form frames, the submit
 * button with its container, and a nested binding for the included error layout. bind fails as a
 * whole on the first child it cannot find, so a binding is never made with only part of its views.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import get.lokal.localjobs.R;

/**
 * View binding of the job profile form screen (job_profile.xml).
 */
public final class JobProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final ShimmerFrameLayout shimmer;
    @NonNull public final FrameLayout content;
    @NonNull public final LinearLayout jobProfileFormContent;
    @NonNull public final FrameLayout submitButtonContainer;
    @NonNull public final MaterialButton submitButton;
    /**
     * A nested binding rather than a View: its root is the child found under R.id.errorLayout, and
     * ListItemBinding.bind resolves that include's own children.
     */
    @NonNull public final ListItemBinding errorLayout;

    private JobProfileBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
            @NonNull ShimmerFrameLayout shimmer, @NonNull FrameLayout content,
            @NonNull LinearLayout jobProfileFormContent, @NonNull FrameLayout submitButtonContainer,
            @NonNull MaterialButton submitButton, @NonNull ListItemBinding errorLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shimmer = shimmer;
        this.content = content;
        this.jobProfileFormContent = jobProfileFormContent;
        this.submitButtonContainer = submitButtonContainer;
        this.submitButton = submitButton;
        this.errorLayout = errorLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JobProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets the inflater build layout params from
        // parent, while the view is added by hand only when asked; attachToParent true therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.job_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JobProfileBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id of the
        // view that was missing.
        int id = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.shimmer;
            ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer != null) {
                id = R.id.content;
                FrameLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    id = R.id.jobProfileFormContent;
                    LinearLayout formContent = ViewBindings.findChildViewById(rootView, id);
                    if (formContent != null) {
                        id = R.id.submitButtonContainer;
                        FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
                        if (buttonContainer != null) {
                            id = R.id.submitButton;
                            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                            if (submitButton != null) {
                                id = R.id.errorLayout;
                                View errorLayout = ViewBindings.findChildViewById(rootView, id);
                                if (errorLayout != null) {
                                    // The root is cast to FrameLayout, so a layout whose root is
                                    // another type throws ClassCastException here.
                                    return new JobProfileBinding((FrameLayout) rootView, backButton, shimmer,
                                            content, formContent, buttonContainer, submitButton,
                                            ListItemBinding.bind(errorLayout));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, with no shimmer view id holds
        // R.id.shimmer, getResourceName gives it in package:id/shimmer form, and the message ends
        // with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
