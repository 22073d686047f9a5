/*
 * Binds the LayoutIds.chip_group_section layout, a LinearLayout root holding a chip group, a title
 * and a subtitle. inflate creates the view and hands it to bind. bind resolves the children in a
 * fixed order and throws on the first id that has no view. The root is also exposed as the public
 * section field.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import resources.LayoutIds;
import resources.ViewIds;

public final class ChipGroupSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView subtitle;

  private ChipGroupSectionBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chips,
      @NonNull TextView title, @NonNull LinearLayout section, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.chips = chips;
    this.title = title;
    this.section = section;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipGroupSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chip_group_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order chips, title, subtitle. If the chips and title are found but the
    // subtitle is not, id is ViewIds.hint at the break, and the exception names that resource.
    missingId: {
      id = ViewIds.section_chips;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = ViewIds.section_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // section is the root cast to LinearLayout, the same object that getRoot returns. It is not
      // searched for by id, so it cannot cause the missing-view exception.
      LinearLayout section = (LinearLayout) rootView;

      // The subtitle field is filled from the view with id ViewIds.hint.
      id = ViewIds.hint;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ChipGroupSectionBinding((LinearLayout) rootView, chips, title, section, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
