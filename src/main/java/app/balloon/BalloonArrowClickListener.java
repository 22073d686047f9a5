/*
 * Click listener that, on every click, calls Balloon.b with null, the balloon given at
 * construction and the clicked view.
 */
package app.balloon;

import android.view.View;

import com.skydoves.balloon.Balloon;

public final class BalloonArrowClickListener implements View.OnClickListener {
   public final Balloon balloon;

   public BalloonArrowClickListener(ClickSource resource, Balloon area) {
      this.balloon = area;
   }

   @Override
   public final void onClick(View area) {
      Balloon.b(null, this.balloon, area);
   }
}
