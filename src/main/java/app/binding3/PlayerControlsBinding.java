/*
 * Wraps a media player control overlay whose RelativeLayout root holds a back button, play, pause
 * and fullscreen buttons, replay controls, a share area, a time bar with position and duration
 * texts, and their container layouts. Only bind is offered, so callers pass a tree inflated
 * elsewhere. bind looks up fifteen child ids in a fixed order and throws on the first one missing.
 * The root itself also fills playerContainer, so that field and getRoot return the same object.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import get.lokal.localjobs.R;

public final class PlayerControlsBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root must be a RelativeLayout, because bind casts it both for this
   * field and for playerContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * The root itself, assigned in bind without a lookup, so no id can be missing for it.
   */
  @NonNull
  public final RelativeLayout playerContainer;

  /**
   * Holds the duration text. Like the other exo_ fields, it is bound from an id of the same name
   * in the app's R class.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFullscreen;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * A Media3 DefaultTimeBar. The element with id exo_progress must be of that class, or the typed
   * assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final RelativeLayout playOptionsContainer;

  @NonNull
  public final RelativeLayout playPauseContainer;

  @NonNull
  public final TextView replay;

  @NonNull
  public final ImageButton replayButton;

  @NonNull
  public final RelativeLayout replayContainer;

  /**
   * Typed as a RelativeLayout even though the name suggests a button. The layout element with id
   * share_button must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout shareButton;

  @NonNull
  public final LinearLayout timebarContainer;

  @NonNull
  public final ImageButton whatsApp;

  private PlayerControlsBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull RelativeLayout playerContainer, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFullscreen, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull RelativeLayout playOptionsContainer,
      @NonNull RelativeLayout playPauseContainer, @NonNull TextView replay,
      @NonNull ImageButton replayButton, @NonNull RelativeLayout replayContainer,
      @NonNull RelativeLayout shareButton, @NonNull LinearLayout timebarContainer,
      @NonNull ImageButton whatsApp) {
    this.rootView = rootView;
    this.back = back;
    this.playerContainer = playerContainer;
    this.exoDuration = exoDuration;
    this.exoFullscreen = exoFullscreen;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.playOptionsContainer = playOptionsContainer;
    this.playPauseContainer = playPauseContainer;
    this.replay = replay;
    this.replayButton = replayButton;
    this.replayContainer = replayContainer;
    this.shareButton = shareButton;
    this.timebarContainer = timebarContainer;
    this.whatsApp = whatsApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated tree, because this class offers no inflate method.
   */
  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Taking the root here needs no id. If the root is not a RelativeLayout, the cast throws
      // ClassCastException before exo_duration is checked.
      RelativeLayout playerContainer = (RelativeLayout) rootView;

      id = R.id.exo_duration;
      // Every lookup below casts to its declared type. An element with the right id but the wrong
      // class fails with ClassCastException at that lookup.
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen;
      ImageButton exoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.playOptionsContainer;
      RelativeLayout playOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (playOptionsContainer == null) {
        break missingId;
      }

      id = R.id.playPause_container;
      RelativeLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.replay;
      TextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.replay_button;
      ImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.replay_container;
      RelativeLayout replayContainer = ViewBindings.findChildViewById(rootView, id);
      if (replayContainer == null) {
        break missingId;
      }

      id = R.id.share_button;
      RelativeLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.timebar_container;
      LinearLayout timebarContainer = ViewBindings.findChildViewById(rootView, id);
      if (timebarContainer == null) {
        break missingId;
      }

      id = R.id.whatsApp;
      ImageButton whatsApp = ViewBindings.findChildViewById(rootView, id);
      if (whatsApp == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. There are many same-typed values, five
      // ImageButtons and four RelativeLayouts besides the root, so a swap compiles and silently
      // binds the wrong control.
      return new PlayerControlsBinding((RelativeLayout) rootView, back, playerContainer,
          exoDuration, exoFullscreen, exoPause, exoPlay, exoPosition, exoProgress,
          playOptionsContainer, playPauseContainer, replay, replayButton, replayContainer,
          shareButton, timebarContainer, whatsApp);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if exo_play is
    // absent, the message names exo_play and exo_position is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
