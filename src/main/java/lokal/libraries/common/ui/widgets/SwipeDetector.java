package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public abstract class SwipeDetector {

  private float startX, startY;
  private final int touchSlop;
  private boolean swiping;

  public SwipeDetector(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  private float distanceFromStart(@NonNull MotionEvent event) {
    float deltaX = event.getX(0) - startX;
    float deltaY = event.getY(0) - startY;
    return 0 + (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));
  }

  public double calculateAngle(float startX, float startY, float endX, float endY) {

    double angle =
        ((Math.atan2(startY - endY, endX - startX) + Math.PI) * 180 / Math.PI + 180) % 360;

    return angle;
  }

  public SwipeDirection detectDirection(float startX, float startY, float endX, float endY) {
    double angle = calculateAngle(startX, startY, endX, endY);
    return SwipeDirection.get(angle);
  }

  /**
   * TOUCH LISTENER.
   */

  public boolean onTouch(@NonNull MotionEvent event) {

    switch (event.getAction()) {
      /* Action Down: Get initial touch x-y coordinates. */
      case MotionEvent.ACTION_DOWN: {
        startX = event.getX();
        startY = event.getY();
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        if (!swiping) {
          /*
            The user only tapped,
            there was no swipe gesture to detect.
           */
          onDirectionDetected(SwipeDirection.NOT_DETECTED);
        }
        /* Reset all values to initial state. */

        startX = 0;
        startY = 0;
        swiping = false;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        /* First check if this is really a swipe gesture. */
        if (!swiping && distanceFromStart(event) > touchSlop) {
          swiping = true;
          /* Make sure we only process the event once to avoid false positives. */
          /* Retrieve the current touch position. */
          float endX = event.getX();
          float endY = event.getY();

          SwipeDirection direction = detectDirection(startX, startY, endX, endY);
          onDirectionDetected(direction);
          break;
        }
      }
    }
    return false;
  }

  /* DIRECTION CALLBACK. */

  public abstract void onDirectionDetected(SwipeDirection direction);

  public enum SwipeDirection {

    NOT_DETECTED, UP, DOWN, LEFT, RIGHT;

    public static SwipeDirection get(double angle) {
      if (inRange(angle, 45, 135)) {
        return UP;
      } else if (inRange(angle, 0, 45) || inRange(angle, 315, 360)) {
        return RIGHT;
      } else if (inRange(angle, 225, 315)) {
        return DOWN;
      } else {
        return LEFT;
      }
    }

    /**
     * @param angle an angle
     * @param init  the initial bound
     * @param end   the final bound
     * @return returns true if the given angle is in the interval [init, end).
     */
    private static boolean inRange(double angle, float init, float end) {
      return (angle >= init) && (angle < end);
    }
  }
}
