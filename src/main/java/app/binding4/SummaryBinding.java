/*
 * Binds the LayoutIds.summary layout. bind finds two Barriers, an inner ConstraintLayout, an
 * ImageView and five TextViews by id, and wraps them with the ConstraintLayout root in an instance
 * with final fields. The nine lookups run in a fixed order, and the first null one ends in a
 * NullPointerException naming its id. inflate creates the tree and passes the root through the
 * same bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.summary}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are looked up like any other view, so each must be present under its id or bind
   * throws.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView valueText;

  private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier topBarrier,
      @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull TextView valueText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topBarrier = topBarrier;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only. attachToParent true adds the root
    // afterwards and needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A break from any check lands on the error path below, with id still set to the id that
    // returned null.
    missingId: {
      id = ViewIds.summaryTopBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = ViewIds.summaryBottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // contentLayout is looked up by ViewIds.summaryContainer rather than taken from the root.
      id = ViewIds.summaryContainer;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // ViewIds.iconImage is the same id CardItemBinding2 binds as its iconView.
      id = ViewIds.iconImage;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.summaryTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.summarySubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.summaryCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.summaryValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.summaryFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow lookup order, which differs from field order. The cast expects a
      // ConstraintLayout root.
      return new SummaryBinding((ConstraintLayout) rootView, topBarrier, bottomBarrier,
          contentLayout, iconView, titleText, subtitleText, captionText, valueText, footerText);
    }
    // For example, if the barriers, container, icon and title are found but
    // ViewIds.summarySubtitle is absent, id holds summarySubtitle and caption, value and footer
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
