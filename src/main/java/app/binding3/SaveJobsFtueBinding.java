/*
 * Holds typed references to a save-jobs info card rooted in a ConstraintLayout that is also
 * exposed as saveJobContainer. Both inflate overloads end in bind, which looks up the button,
 * description, icon and title by id in order. If a lookup fails, the sequence stops and a
 * NullPointerException names the missing resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SaveJobsFtueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView okButton;

  /**
   * The same object as the root; bind assigns it by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout saveJobContainer;

  @NonNull
  public final TextView saveJobDesc;

  @NonNull
  public final ImageView saveJobIcon;

  @NonNull
  public final TextView saveJobTitle;

  private SaveJobsFtueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView okButton,
      @NonNull ConstraintLayout saveJobContainer, @NonNull TextView saveJobDesc,
      @NonNull ImageView saveJobIcon, @NonNull TextView saveJobTitle) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.saveJobContainer = saveJobContainer;
    this.saveJobDesc = saveJobDesc;
    this.saveJobIcon = saveJobIcon;
    this.saveJobTitle = saveJobTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveJobsFtueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveJobsFtueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_view_save_jobs_ftue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveJobsFtueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The layout id okBtn is bound to the field okButton.
      id = R.id.okBtn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // A direct cast of the root, so a root of another type throws ClassCastException instead of
      // the missing-view exception below.
      ConstraintLayout saveJobContainer = (ConstraintLayout) rootView;

      id = R.id.saveJobDesc;
      TextView saveJobDesc = ViewBindings.findChildViewById(rootView, id);
      if (saveJobDesc == null) {
        break missingId;
      }

      id = R.id.saveJobIcon;
      ImageView saveJobIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveJobIcon == null) {
        break missingId;
      }

      id = R.id.saveJobTitle;
      TextView saveJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (saveJobTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is passed as both rootView and
      // saveJobContainer.
      return new SaveJobsFtueBinding((ConstraintLayout) rootView, okButton, saveJobContainer,
          saveJobDesc, saveJobIcon, saveJobTitle);
    }
    // For example, if the icon is missing, id is R.id.saveJobIcon and that resource's full name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
