/*
 * Holds typed references to a profile-reason item rooted in a ConstraintLayout with a circular
 * photo and two texts. bind looks up the children by id in order and reuses the root itself as
 * profileReason. If a lookup fails, it throws a NullPointerException naming the missing resource.
 * There is no inflate method, so callers supply the view.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import get.lokal.localjobs.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final CircleImageView profilePhoto;

  /**
   * The same object as the root, exposed under a public name because rootView is private.
   */
  @NonNull
  public final ConstraintLayout profileReason;

  @NonNull
  public final TextView tvReason;

  private ProfileReasonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull CircleImageView profilePhoto, @NonNull ConstraintLayout profileReason,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.body = body;
    this.profilePhoto = profilePhoto;
    this.profileReason = profileReason;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // On a null lookup control breaks out with id holding that view's resource id.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      CircleImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // No lookup is made here; the root is cast directly, so a non-ConstraintLayout root fails
      // with ClassCastException rather than a missing-view error.
      ConstraintLayout profileReason = (ConstraintLayout) rootView;

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // The root appears twice, once as the private rootView and once as profileReason.
      return new ProfileReasonBinding((ConstraintLayout) rootView, body, profilePhoto,
          profileReason, tvReason);
    }
    // For example, a missing reason text leaves id at R.id.tv_reason and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
