/*
 * Builds a tooltip Balloon from the balloon_content layout and the balloon_background colour with
 * fixed settings. Each call returns a new instance bound to the given context, and the caller
 * shows and dismisses it.
 */
package app.setup

import android.content.Context
import androidx.core.content.ContextCompat
import app.helpers.Colors
import app.helpers.Layouts
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

internal class BalloonFactory {

    internal companion object {
        fun createBalloon(context: Context): Balloon {
            return Balloon.Builder(context)
                .setLayout(Layouts.balloon_content)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.START)
                .setArrowPosition(0.5f)
                .setCornerRadius(8f)
                .setBackgroundColor(ContextCompat.getColor(context, Colors.balloon_background))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .build()

        }
    }
}
