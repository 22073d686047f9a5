/*
 * Binds the notification hub layout, whose root is a SwipeRefreshLayout. inflate builds
 * fragment_notification_hub and passes it to bind. bind looks up two progress bars and a
 * RecyclerView directly, plus three included views that it wraps with PicItemBinding,
 * RetryViewBinding and NudgeBinding. The root is stored twice, privately for getRoot and publicly
 * as swipeRefreshLayout. The first id that is absent ends binding with a NullPointerException
 * naming it.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class NotificationHubBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final PicItemBinding emptyState;

  @NonNull
  public final RetryViewBinding errorState;

  /**
   * Bound from the child whose id is nudge_container_root.
   */
  @NonNull
  public final NudgeBinding nudgeContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private NotificationHubBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar bottomProgressBar, @NonNull PicItemBinding emptyState,
      @NonNull RetryViewBinding errorState, @NonNull NudgeBinding nudgeContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.bottomProgressBar = bottomProgressBar;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.nudgeContainer = nudgeContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationHubBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.bottom_progress_bar;
      ProgressBar bottomProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Each nested bind runs right after its view is found, so an exception from it leaves every
      // later id unchecked.
      PicItemBinding binding_emptyState = PicItemBinding.bind(emptyState);

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      RetryViewBinding binding_errorState = RetryViewBinding.bind(errorState);

      id = R.id.nudge_container_root;
      View nudgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nudgeContainer == null) {
        break missingId;
      }
      NudgeBinding binding_nudgeContainer = NudgeBinding.bind(nudgeContainer);

      // The id comes from another package's R class, so the layout's progress_bar view must carry
      // that same resource id or the lookup returns null.
      id = com.facebook.R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is done here because the root is the swipe layout itself; the cast cannot miss,
      // but it throws ClassCastException if the root is of another type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new NotificationHubBinding((SwipeRefreshLayout) rootView, bottomProgressBar,
          binding_emptyState, binding_errorState, binding_nudgeContainer, progressBar, recyclerView,
          swipeRefreshLayout);
    }
    // If the three included views exist but progress_bar does not, id holds the other package's
    // progress_bar id, and getResourceName reports it under that package's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
