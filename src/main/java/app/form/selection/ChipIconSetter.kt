/*
 * Sets a bitmap as a chip's leading icon, wrapped in a BitmapDrawable built with the chip's
 * resources so its density comes from them.
 */
package app.form.selection

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.chip.Chip

private object ChipIconSetter : (Chip, Bitmap) -> Unit {
    override fun invoke(chip: Chip, bitmap: Bitmap) {
        setChipIcon(chip, bitmap)
    }

    private fun setChipIcon(chip: Chip, bitmap: Bitmap) {
        chip.chipIcon = BitmapDrawable(chip.resources, bitmap)
    }
}
