/*
 * Shows a loaded bitmap in an image view as a rounded drawable, with the corner radius read in
 * pixels from a dimension resource.
 */
package app.form.selection

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import res.DimenRes
import lokal.libraries.design.views.LokalImageView

private object ImageIconSetter : (LokalImageView, Bitmap) -> Unit {
    override fun invoke(imageView: LokalImageView, bitmap: Bitmap) {
        setIconBitmap(imageView, bitmap)
    }

    private fun setIconBitmap(imageView: LokalImageView, bitmap: Bitmap) {
        // The radius is set inside apply before the drawable is attached, so the view never shows
        // square corners, and each call builds a new drawable.
        RoundedBitmapDrawableFactory.create(imageView.resources, bitmap).apply {
            cornerRadius = imageView.resources.getDimension(DimenRes.cornerRadius)
            imageView.setImageDrawable(this)
        }
    }
}
