/*
 * Turns raw touch events into interaction records. Each MotionEvent goes to one lazily built
 * GestureDetector, and the gestures it recognises come back through the inner callback b. There
 * they are wrapped as Interaction.Touch models and passed to onInteraction on the inherited a.
 * Both a overloads share the detector held in c, so whichever overload runs first fixes the
 * context it is built with.
 */
package com.cyvazo.sdk.interaction

import android.view.MotionEvent
import android.view.View
import com.cyvazo.sdk.common.utils.ViewPath
import com.cyvazo.sdk.interactions.Interactions
import com.cyvazo.sdk.interactions.gesture.GestureDetector
import com.cyvazo.sdk.interactions.model.Interaction
import com.cyvazo.sdk.interactions.model.LegacyData

internal class m_2(
        listener: Interactions.b_2
) : c_2(
        listener
) {

    /**
     * One callback instance, created with the tracker and handed to the detector when the detector
     * is built.
     */
    private val b: a_2 =
            a_2()

    /**
     * Null until the first event reaches either a overload. After that, the same instance serves
     * every event, even events from a different root view, whose context is then never used.
     */
    private var c: GestureDetector? = null

    /**
     * Forwards the event with null as the only other argument, and builds no ViewPath or
     * LegacyData for it.
     */
    override fun a(rootView: View, event: MotionEvent) {
        // The detector is created on the first event and reused afterwards.
        val emitter =
                c ?: GestureDetector(
                        rootView.context,
                        b
                ).also { c = it }

        emitter.a(event, null)
    }

    /**
     * A ViewPath is built only when a hit view exists, so a miss sends a null path. LegacyData.a
     * still runs with the root view and the possibly null hit view, and all three values go to the
     * detector together.
     */
    override fun a(rootView: View, hitView: View?, event: MotionEvent) {
        val emitter =
                c ?: GestureDetector(
                        rootView.context,
                        b
                ).also { c = it }

        val viewPath = hitView?.let { view ->
            ViewPath.create(view)
        }

        val legacyData =
                LegacyData.a(
                        rootView,
                        hitView
                )

        emitter.a(
                event,
                viewPath,
                legacyData
        )
    }

    inner class a_2 : GestureDetector.Callback {

        /**
         * Tap and RageTap are the only gestures forwarded with legacyData as a second
         * onInteraction argument. Here the int type is first passed through g_2.a.
         */
        override fun a(msTimestamp: Long, type: Int, hitViewPath: String?, legacyData: LegacyData) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Gesture.Tap(
                            h_2.a(),
                            msTimestamp,
                            g_2.a(
                                    type
                            ),
                            hitViewPath
                    ),
                    legacyData
            )
        }

        /**
         * DoubleTap carries the ids of the pointers involved instead of a converted type, and it
         * sends no legacy data.
         */
        override fun a(msTimestamp: Long, pointerIds: IntArray, hitViewPath: String?) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Gesture.DoubleTap(
                            h_2.a(),
                            msTimestamp,
                            pointerIds,
                            hitViewPath
                    )
            )
        }

        override fun a(msTimestamp: Long, type: Int, hitViewPath: String?) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Gesture.LongPress(
                            h_2.a++,
                            msTimestamp,
                            g_2.a(
                                    type
                            ),
                            hitViewPath
                    )
            )
        }

        /**
         * Rotation passes the centre, the angle and the isUp flag through unchanged. Pinch below
         * does the same with a span in place of the angle.
         */
        override fun a(msTimestamp: Long, pointerIds: IntArray, hitViewPath: String?, centerX: Int, centerY: Int, rotation: Float, isUp: Boolean) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Gesture.Rotation(
                            h_2.a(),
                            msTimestamp,
                            pointerIds,
                            hitViewPath,
                            centerX,
                            centerY,
                            rotation,
                            isUp
                    )
            )
        }

        override fun a(msTimestamp: Long, pointerIds: IntArray, hitViewPath: String?, centerX: Int, centerY: Int, span: Int, isUp: Boolean) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Gesture.Pinch(
                            h_2.a(),
                            msTimestamp,
                            pointerIds,
                            hitViewPath,
                            centerX,
                            centerY,
                            span,
                            isUp
                    )
            )
        }

        override fun a(msTimestamp: Long, pointerIds: IntArray, hitViewPath: String?, legacyData: LegacyData) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Gesture.RageTap(
                            h_2.a(),
                            msTimestamp,
                            pointerIds,
                            hitViewPath
                    ),
                    legacyData
            )
        }

        /**
         * One pointer per call: its id, position, down state and primary flag are passed as given,
         * while the detector's PointerType goes through e_2.a.
         */
        override fun a(msTimestamp: Long, pointerId: Int, x: Int, y: Int, type: GestureDetector.Callback.PointerType, isDown: Boolean, hitViewPath: String?, isPrimary: Boolean) {
            this@m_2.a.onInteraction(
                    Interaction.Touch.Pointer(
                            h_2.a(),
                            msTimestamp,
                            pointerId,
                            x,
                            y,
                            e_2.a(type),
                            isDown,
                            hitViewPath,
                            isPrimary
                    )
            )
        }
    }
}
