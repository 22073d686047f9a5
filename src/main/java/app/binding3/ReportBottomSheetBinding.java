/*
 * Binds a report bottom sheet. inflate builds fragment_report_bottom_sheet and passes it to bind,
 * which looks up nine children under the ConstraintLayout root in a fixed order: back button,
 * barrier, container, divider, done button, scroll view, list, title and description. The root
 * itself is stored twice, as the private root and as contentLayout. The lookups stop at the first
 * id that is absent, and the NullPointerException names that id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

import lokal.libraries.design.views.LokalButton;

public final class ReportBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Barrier barrier;

  /**
   * A ConstraintLayout child found under the id container; it is a separate view from the root
   * held in contentLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so any view class under the divider id binds with no cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LokalButton doneButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Found under the id recyclerViewEmptySupport and cast to RecyclerView, so the view there must
   * be a RecyclerView or a subclass of it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private ReportBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton,
      @NonNull Barrier barrier, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull LokalButton doneButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView title, @NonNull TextView description) {
    this.root = root;
    this.backButton = backButton;
    this.barrier = barrier;
    this.container = container;
    this.divider = divider;
    this.doneButton = doneButton;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.title = title;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // This lookup has no cast, so it can fail only when the id is absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done;
      LokalButton doneButton = (LokalButton) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerViewEmptySupport;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is taken between lookups without assigning id, so a miss on the title that
      // follows still reports the title's id.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This id comes from another package's R class, so the layout's title view must carry that
      // exact resource id.
      id = com.facebook.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ReportBottomSheetBinding((ConstraintLayout) rootView, backButton, barrier,
          container, divider, doneButton, nestedScrollView, recyclerView, contentLayout, title,
          description);
    }
    // When every view up to recyclerViewEmptySupport is found but tvDesc is missing, id holds
    // R.id.tvDesc and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
