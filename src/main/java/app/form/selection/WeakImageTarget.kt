/*
 * Receives a bitmap from a Glide load and passes it, along with the target view, to a supplied
 * icon setter.
 */
package app.form.selection

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

class WeakImageTarget(
    private val weakView: WeakReference<View>,
    private val setIcon: (View, Bitmap) -> Unit,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        bitmap: Bitmap,
        transition: Transition<in Bitmap>?,
    ) {
        // The view is held weakly, so a pending load does not keep it alive; if the view has
        // already been collected, the bitmap is simply dropped.
        weakView.get()?.let { view ->
            setIcon(view, bitmap)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // NOP
    }
}
