/*
 * Binds a LinearLayout progress row holding a determinate and an indeterminate ProgressBar, start
 * and end labels, primary and secondary labels, an action text and a separator. Only bind is
 * offered, so the caller passes in a root it has already inflated or owns. bind resolves eight
 * children by id and either returns a binding whose fields are all final or throws, naming the
 * first child missing. The root appears both in getRoot and in the public indicator field.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lokal.libraries.design.views.LokalTextView;

import so.ViewIds;

public final class ProgressStatusBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both progress bars are required and bound together; nothing in this class chooses which one is
   * shown.
   */
  @NonNull
  public final ProgressBar determinate;

  @NonNull
  public final ProgressBar indeterminate;

  /**
   * Same object as the root, which bind assigns by cast.
   */
  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final LokalTextView startLabel;

  @NonNull
  public final LokalTextView endLabel;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  /**
   * Declared as TextView, so any TextView subclass under status_action is accepted. The separator
   * under status_separator, by contrast, must be a LokalTextView or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView action;

  @NonNull
  public final LokalTextView separator;

  private ProgressStatusBinding2(@NonNull final LinearLayout rootView,
      @NonNull final ProgressBar determinate, @NonNull final ProgressBar indeterminate,
      @NonNull final LinearLayout indicator, @NonNull final LokalTextView startLabel,
      @NonNull final LokalTextView endLabel, @NonNull final TextView primaryLabel,
      @NonNull final TextView secondaryLabel, @NonNull final TextView action,
      @NonNull final LokalTextView separator) {
    this.rootView = rootView;
    this.determinate = determinate;
    this.indeterminate = indeterminate;
    this.indicator = indicator;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
    this.action = action;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout that contains all eight ids. The cast in the middle of the
   * lookups enforces the root type.
   */
  @NonNull
  public static ProgressStatusBinding2 bind(@NonNull final View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.determinate;
      final ProgressBar determinate = ViewBindings.findChildViewById(rootView, id);
      if (determinate == null) {
        break missingId;
      }

      id = ViewIds.indeterminate;
      final ProgressBar indeterminate = ViewBindings.findChildViewById(rootView, id);
      if (indeterminate == null) {
        break missingId;
      }

      // indicator is taken here by cast, after the two progress lookups and before the label
      // lookups. A wrong root type therefore fails before start_label is checked.
      final LinearLayout indicator = (LinearLayout) rootView;

      id = ViewIds.start_label;
      final LokalTextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = ViewIds.end_label;
      final LokalTextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = ViewIds.primary_label;
      final TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ViewIds.secondary_label;
      final TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      id = ViewIds.status_action;
      final TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = ViewIds.status_separator;
      final LokalTextView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ProgressStatusBinding2((LinearLayout) rootView, determinate, indeterminate, indicator, startLabel, endLabel, primaryLabel, secondaryLabel, action, separator);
    }
    // If only status_separator is absent, all seven earlier lookups succeed and id is
    // status_separator when the break lands here.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
