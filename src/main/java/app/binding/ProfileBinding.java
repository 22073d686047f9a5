/*
 * Binds a ConstraintLayout profile block with an image and three text views for title, subtitle
 * and detail. The inflate overloads inflate Layouts.profile detached, attach it when asked, then
 * call bind(), which looks up the four children by id in order. bind() either returns a binding
 * with every field set or throws a NullPointerException naming the first missing view, so the
 * fields can be used without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import lokal.libraries.design.views.LokalImageView;
import lokal.libraries.design.views.LokalTextView;
import res.Ids;
import res.Layouts;

/**
 * @noinspection ALL
 */
public final class ProfileBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LokalImageView imageView;

  @NonNull
  public final LokalTextView titleView;

  @NonNull
  public final LokalTextView subtitleView;

  @NonNull
  public final LokalTextView detailView;

  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LokalImageView imageView,
      @NonNull LokalTextView titleView, @NonNull LokalTextView subtitleView,
      @NonNull LokalTextView detailView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; whichever assignment ran last before the break is the id shown in
    // the error.
    int id;
    missingId: {
      id = Ids.profileImage;
      LokalImageView imageView = (LokalImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.profileTitle;
      LokalTextView titleView = (LokalTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.profileSubtitle;
      LokalTextView subtitleView = (LokalTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = Ids.profileDetail;
      LokalTextView detailView = (LokalTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      return new ProfileBinding((ConstraintLayout) rootView, imageView, titleView, subtitleView,
          detailView);
    }
    // Example: if the image and title are present but the subtitle is absent, the block exits
    // after the third lookup and id equals Ids.profileSubtitle. The detail lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, while attachment waits for
    // addView so bind() always receives the detached root.
    View root = inflater.inflate(Layouts.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
