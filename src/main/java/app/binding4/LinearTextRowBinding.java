/*
 * Binds a row layout rooted in a LinearLayoutCompat. bind requires two text views and two nested
 * linear layouts, resolved by id in a fixed order. inflate creates the layout and delegates to
 * bind, and the first missing id aborts with a NullPointerException naming it.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;

public final class LinearTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The two row containers are typed as LinearLayoutCompat, so views of another class under these
   * ids fail by cast.
   */
  @NonNull
  public final LinearLayoutCompat firstRow;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final LinearLayoutCompat secondRow;

  private LinearTextRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayoutCompat firstRow,
      @NonNull AppCompatTextView valueText, @NonNull LinearLayoutCompat secondRow) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstRow = firstRow;
    this.valueText = valueText;
    this.secondRow = secondRow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The parent is required here; the root is attached to it through addView only when
   * attachToParent is true.
   */
  @NonNull
  public static LinearTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.linear_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextRowBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, which becomes the reported id if the block is left
    // early.
    int id;
    missingId: {
      // Lookups go title, first row, value, second row; the first absent one stops the rest.
      id = res.ViewIds.row_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = res.ViewIds.first_row;
      LinearLayoutCompat firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = res.ViewIds.value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = res.ViewIds.second_row;
      LinearLayoutCompat secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only here, after every child has been found.
      return new LinearTextRowBinding((LinearLayoutCompat) rootView, titleText, firstRow,
          valueText, secondRow);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
