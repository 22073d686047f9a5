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
import com.skydoves.balloon.Balloon

internal class BalloonFactory {

    internal companion object {
        fun createBalloon(context: Context): Balloon {
            return Balloon.Builder(context)
                .d1(Layouts.balloon_content)
                .T0(10)
                .P0(ae.a_2.START)
                .R0(0.5f)
                .Z0(8f)
                .V0(ContextCompat.getColor(context, Colors.balloon_background))
                .X0(ae.m_2.FADE)
                .build()

        }
    }
}
