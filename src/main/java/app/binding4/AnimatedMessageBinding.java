/*
 * Binds the LayoutIds.animatedMessage layout. inflate creates the tree and calls bind, which looks
 * up a LottieAnimationView and two LokalTextViews by id in a fixed order. It builds an instance
 * only when every lookup succeeds. The first missing view stops the search and is reported through
 * a NullPointerException carrying its resource name. getRoot hands back the ConstraintLayout the
 * lookups ran against.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import lokal.libraries.design.views.LokalTextView;

import so.LayoutIds;
import so.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for {@code LayoutIds.animatedMessage}.
 * <p>This class holds references to the views defined in the layout and allows
 * direct access to them.
 */
public final class AnimatedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LokalTextView subtitleText;

  @NonNull
  public final LokalTextView titleText;

  private AnimatedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LokalTextView subtitleText,
      @NonNull LokalTextView titleText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. A true attachToParent then adds the
    // root by hand, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.animatedMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedMessageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // subtitleText is bound to ViewIds.headlineText, the same id ProgressPanelBinding uses for
      // its titleText.
      id = ViewIds.headlineText;
      LokalTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.messageTitle;
      LokalTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AnimatedMessageBinding((ConstraintLayout) rootView, animationView, subtitleText,
          titleText);
    }
    // Reached only by a break, so id is the last one assigned. If the animation and headline views
    // exist but ViewIds.messageTitle does not, that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
