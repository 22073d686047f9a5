/*
 * Binds the jobs search layout. bind looks up seventeen views by id in a fixed order and throws at
 * the first one missing. It passes the array to the private constructor, which assigns and casts
 * each entry by position. inflate inflates the layout unattached, adds it to the parent when
 * asked, then binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import get.lokal.localjobs.R;

/**
 * View binding of the jobs search screen (activity_search_jobs.xml). All views are required.
 */
public final class ActivitySearchJobsBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final View btnSearch;
  public final View categorySearchBox;
  public final Group emptyGroup;
  public final Group errorGroup;
  public final EditText etJobCategorySearch;
  public final EditText etJobLocationSearch;
  public final ImageView ivBack;
  public final ImageView ivJobCategoryClear;
  public final ImageView ivJobLocationClear;
  public final Group loadingGroup;
  public final View locationSearchBox;
  public final RecyclerView searchResultRecyclerView;
  public final TextView searchTitle;
  public final RecyclerView suggestionRecyclerView;
  public final TextView tvJobCategoryErrorText;
  public final TextView tvJobLocationErrorText;
  public final TextView tvLocationIn;

  /**
   * Array positions must match the ids array in bind. For example, v[2] is emptyGroup because
   * R.id.emptyGroup is third there. Reordering one list without the other binds the wrong view or
   * throws ClassCastException.
   */
  private ActivitySearchJobsBinding(ConstraintLayout rootView, View[] v) {
    this.rootView = rootView;
    // btnSearch, categorySearchBox and locationSearchBox stay plain View, so these entries need no
    // cast.
    btnSearch = v[0];
    categorySearchBox = v[1];
    emptyGroup = (Group) v[2];
    errorGroup = (Group) v[3];
    etJobCategorySearch = (EditText) v[4];
    etJobLocationSearch = (EditText) v[5];
    ivBack = (ImageView) v[6];
    ivJobCategoryClear = (ImageView) v[7];
    ivJobLocationClear = (ImageView) v[8];
    loadingGroup = (Group) v[9];
    locationSearchBox = v[10];
    searchResultRecyclerView = (RecyclerView) v[11];
    searchTitle = (TextView) v[12];
    suggestionRecyclerView = (RecyclerView) v[13];
    tvJobCategoryErrorText = (TextView) v[14];
    tvJobLocationErrorText = (TextView) v[15];
    tvLocationIn = (TextView) v[16];
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchJobsBinding inflate(LayoutInflater inflater) {
    // With a null parent the view is not attached.
    return inflate(inflater, null, false);
  }

  public static ActivitySearchJobsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the right view. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchJobsBinding bind(View rootView) {
    int[] ids = {R.id.btnSearch, R.id.categorySearchBox, R.id.emptyGroup, R.id.errorGroup,
        R.id.etJobCategorySearch, R.id.etJobLocationSearch, R.id.ivBack, R.id.ivJobCategoryClear,
        R.id.ivJobLocationClear, R.id.loadingGroup, R.id.locationSearchBox,
        R.id.searchResultRecyclerView, R.id.searchTitle, R.id.suggestionRecyclerView,
        R.id.tvJobCategoryErrorText, R.id.tvJobLocationErrorText, R.id.tvLocationIn};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches the descendants of rootView for the id.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Resolves the missing id to its resource name so the exception names the absent view.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Assumes the layout root is a ConstraintLayout. Any other root type throws
    // ClassCastException.
    return new ActivitySearchJobsBinding((ConstraintLayout) rootView, views);
  }
}
