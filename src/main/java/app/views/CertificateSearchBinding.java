/*
 * View binding for the certificate search layout. inflate builds the view tree without attaching
 * it, adds it to the parent only on request, and passes it to bind. bind looks up each required
 * child by id in a fixed order and throws NullPointerException naming the first id it cannot find.
 * The error row is wrapped in its own ListItemBinding, and the root is cast to LinearLayout, so a
 * layout with a different root type fails with ClassCastException.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemBinding;
import com.google.android.material.button.MaterialButton;
import get.lokal.localjobs.R;

/** Binding of R.layout.certificate_search, the certificate search sheet: search box, results, progress, retry row, close and next buttons. */
public final class CertificateSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final EditText etJobCourseSearch;

    @NonNull
    public final RecyclerView coursesRecyclerView;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * A nested binding over the error_layout child rather than a view. The row's own views are
     * reached through it.
     */
    @NonNull
    public final ListItemBinding errorLayout;

    @NonNull
    public final MaterialButton nextButton;

    private CertificateSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull EditText etJobCourseSearch, @NonNull RecyclerView coursesRecyclerView, @NonNull ProgressBar loadingView, @NonNull ListItemBinding errorLayout, @NonNull MaterialButton nextButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.etJobCourseSearch = etJobCourseSearch;
        this.coursesRecyclerView = coursesRecyclerView;
        this.loadingView = loadingView;
        this.errorLayout = errorLayout;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CertificateSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent supply layout params,
        // while the addView below decides whether to attach.
        View root = inflater.inflate(R.layout.certificate_search, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CertificateSearchBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so the exception message names the id that
        // failed.
        int id;
        id = R.id.close_button;
        // findChildViewById searches the root's descendants, and each assignment casts to the
        // declared type, so a view of another class under the id throws ClassCastException.
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.et_job_course_search;
        EditText etJobCourseSearch = ViewBindings.findChildViewById(rootView, id);
        if (etJobCourseSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.courses_recycler_view;
        RecyclerView coursesRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (coursesRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loading_view;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.error_layout;
        // Found as a plain View, then handed to ListItemBinding.bind to build the nested binding.
        View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (errorLayoutView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ListItemBinding errorLayout = ListItemBinding.bind(errorLayoutView);
        id = R.id.next_button;
        MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // All six children were found by this point, so only the root cast can still fail.
        return new CertificateSearchBinding((LinearLayout) rootView, closeButton, etJobCourseSearch, coursesRecyclerView, loadingView, errorLayout, nextButton);
    }
}
