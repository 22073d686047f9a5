/*
 * Sets a bitmap as a chip's close icon, wrapped in a BitmapDrawable built with the chip's
 * resources for density; each call creates a new drawable.
 */
package app.form.selection

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.chip.Chip

private object ChipCloseIconSetter : (Chip, Bitmap) -> Unit {
    override fun invoke(chip: Chip, bitmap: Bitmap) {
        setChipCloseIcon(chip, bitmap)
    }

    private fun setChipCloseIcon(chip: Chip, bitmap: Bitmap) {
        chip.closeIcon = BitmapDrawable(chip.resources, bitmap)
    }
}
