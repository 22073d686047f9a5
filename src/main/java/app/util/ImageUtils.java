package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable look-ups for views that set images in code.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The drawable with this resource id, or null when it cannot be loaded. */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
