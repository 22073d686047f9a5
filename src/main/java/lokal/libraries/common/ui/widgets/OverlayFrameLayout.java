/*
 * A FrameLayout that inflates Layouts.overlay_layout into itself when constructed and keeps
 * references to three child views found by id. It also holds a listener and a timeout, which the
 * setters replace. getIndex returns 0 for every instance.
 */
package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Ids;
import res.Layouts;

final class OverlayFrameLayout extends FrameLayout {


  /**
   * Defaults to 200 * 10 = 2000 milliseconds. setTimeoutMillis replaces it with any value,
   * including zero or a negative one, without checking it.
   */
  private long timeoutMillis = 200 * 10;
  private long lastShownTime = -1;
  private OverlayListener listener;
  final View primaryView;
  final View secondaryView;
  final View tertiaryView;

  public int getIndex() {
    return 0;
  }


  public OverlayFrameLayout(@NonNull Context context) {
    this(context, null);
  }

  public OverlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors chain here, so each instance inflates the overlay layout exactly
   * once before the three views are looked up. findViewById returns null for any id that the
   * inflated layout lacks.
   */
  public OverlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(Layouts.overlay_layout, this);
    primaryView = findViewById(Ids.primary_view);
    secondaryView = findViewById(Ids.secondary_view);
    tertiaryView = findViewById(Ids.tertiary_view);
  }

  public void setListener(OverlayListener listener) {
    this.listener = listener;
  }

  public void setTimeoutMillis(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
  }

  interface OverlayListener {

  }
}
