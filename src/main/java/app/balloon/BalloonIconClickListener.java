/*
 * Click listener that, on every click, passes null, the stored balloon and the clicked view to
 * Balloon.f.
 */
package app.balloon;

import android.view.View;

import com.skydoves.balloon.Balloon;

public final class BalloonIconClickListener implements View.OnClickListener {
   public final Balloon balloon;

   public BalloonIconClickListener(Pair container, Balloon model) {
      this.balloon = model;
   }

   @Override
   public final void onClick(View model) {
      Balloon.f(null, this.balloon, model);
   }
}
