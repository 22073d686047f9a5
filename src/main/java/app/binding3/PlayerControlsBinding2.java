/*
 * Binds player controls from a RelativeLayout root that is already inflated, looking up the pause,
 * play and mute ImageButtons in that order. No inflate method is declared here, so the caller
 * inflates the layout and then calls bind. The root is kept both privately for getRoot and as the
 * public rootLayout, and the first button id that is absent is reported in a NullPointerException.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class PlayerControlsBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton muteButton;

  private PlayerControlsBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageButton pauseButton,
      @NonNull ImageButton playButton, @NonNull ImageButton muteButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.muteButton = muteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding2 bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Casting the root before the lookups means a root of the wrong type fails with
      // ClassCastException before any button is searched for.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      id = R.id.exo_pause;
      ImageButton pauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageButton muteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      return new PlayerControlsBinding2((RelativeLayout) rootView, rootLayout, pauseButton,
          playButton, muteButton);
    }
    // When exo_pause and exo_play are present but mute is absent, id holds R.id.mute and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
