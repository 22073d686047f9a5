/*
 * Popup dismiss listener that, on each dismiss, calls Balloon.d with the balloon given at
 * construction and null.
 */
package app.balloon;

import android.widget.PopupWindow;

import com.skydoves.balloon.Balloon;

public final class BalloonDismissListener implements PopupWindow.OnDismissListener {
   public final Balloon balloon;

   public BalloonDismissListener(Balloon property, SheetComponent model) {
      this.balloon = property;
   }

   @Override
   public final void onDismiss() {
      Balloon.d(this.balloon, null);
   }
}
