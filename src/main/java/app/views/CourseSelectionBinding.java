/*
 * View binding for the course selection layout. inflate creates the tree detached, attaches it to
 * the parent only when asked, and calls bind. bind finds nine required views by id in declaration
 * order and throws NullPointerException naming the first one absent. The two clear rows are held
 * as nested ListItemBinding objects built from their root views, and the layout root itself is
 * cast to LinearLayout.
 */
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemBinding;
import com.google.android.material.button.MaterialButton;
import get.lokal.localjobs.R;

/** Binding of R.layout.course_selection, the course picker dialog: first-level list, second-level list with its next button, progress, retry rows, search entry and close button. */
public final class CourseSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    /**
     * Typed as TextView, so the view under course_search must be a TextView or a subclass, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final TextView courseSearch;

    @NonNull
    public final RecyclerView rvLv1Filters;

    @NonNull
    public final RecyclerView rvSingleSelectLv2Filters;

    @NonNull
    public final ProgressBar coursesProgressBar;

    /**
     * clearFilter and clearSelection are two separate rows bound with the same ListItemBinding
     * type. Their inner views share field names and differ only in which row holds them.
     */
    @NonNull
    public final ListItemBinding clearFilter;

    @NonNull
    public final ListItemBinding clearSelection;

    @NonNull
    public final LinearLayout buttonContainer;

    /**
     * Looked up from the root rather than from buttonContainer, so it is found wherever it sits
     * among the root's descendants.
     */
    @NonNull
    public final MaterialButton btnNextStep;

    private CourseSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView courseSearch, @NonNull RecyclerView rvLv1Filters, @NonNull RecyclerView rvSingleSelectLv2Filters, @NonNull ProgressBar coursesProgressBar, @NonNull ListItemBinding clearFilter, @NonNull ListItemBinding clearSelection, @NonNull LinearLayout buttonContainer, @NonNull MaterialButton btnNextStep) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.courseSearch = courseSearch;
        this.rvLv1Filters = rvLv1Filters;
        this.rvSingleSelectLv2Filters = rvSingleSelectLv2Filters;
        this.coursesProgressBar = coursesProgressBar;
        this.clearFilter = clearFilter;
        this.clearSelection = clearSelection;
        this.buttonContainer = buttonContainer;
        this.btnNextStep = btnNextStep;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.course_selection, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseSelectionBinding bind(@NonNull View rootView) {
        // The single id variable always holds the id being checked, so the message names the
        // missing view.
        int id;
        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.course_search;
        TextView courseSearch = ViewBindings.findChildViewById(rootView, id);
        if (courseSearch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rv_lv1_filters;
        // Each assignment casts to the declared type, so a view of another class under this id
        // throws ClassCastException rather than NullPointerException.
        RecyclerView rvLv1Filters = ViewBindings.findChildViewById(rootView, id);
        if (rvLv1Filters == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rv_single_select_lv2_filters;
        RecyclerView rvSingleSelectLv2Filters = ViewBindings.findChildViewById(rootView, id);
        if (rvSingleSelectLv2Filters == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.courses_progress_bar;
        ProgressBar coursesProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (coursesProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.clear_filter;
        // Fetched as a plain View and handed to ListItemBinding.bind, which builds the nested
        // binding for this row. The same happens for clear_selection.
        View clearFilterView = ViewBindings.findChildViewById(rootView, id);
        if (clearFilterView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ListItemBinding clearFilter = ListItemBinding.bind(clearFilterView);
        id = R.id.clear_selection;
        View clearSelectionView = ViewBindings.findChildViewById(rootView, id);
        if (clearSelectionView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        ListItemBinding clearSelection = ListItemBinding.bind(clearSelectionView);
        id = R.id.button_container;
        LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
        if (buttonContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_next_step;
        MaterialButton btnNextStep = ViewBindings.findChildViewById(rootView, id);
        if (btnNextStep == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reaching this point means all nine lookups succeeded. The root cast is the only step
        // left that can throw.
        return new CourseSelectionBinding((LinearLayout) rootView, closeButton, courseSearch, rvLv1Filters, rvSingleSelectLv2Filters, coursesProgressBar, clearFilter, clearSelection, buttonContainer, btnNextStep);
    }
}
