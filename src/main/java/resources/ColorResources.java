/*
 * Despite the class name, only the first three fields are R.color ids; the other six are
 * R.drawable ids and must be resolved as drawables. image_placeholder equals
 * resources.DrawableRes.imagePlaceholder, since both are R.drawable.image_placeholder.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (color, drawable) that the code in this package reads under these names. */
public final class ColorResources {
    public static final int avatarBackground = R.color.avatar_background;
    public static final int errorText = R.color.error_text;
    public static final int helperText = R.color.helper_text;
    public static final int image_loading_placeholder = R.drawable.image_loading_placeholder;
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int image_placeholder_offline = R.drawable.image_placeholder_offline;
    public static final int overlay_placeholder = R.drawable.overlay_placeholder;
    public static final int textBlockBackground = R.drawable.text_block_background;
    public static final int verifiedTag = R.drawable.verified_tag;

    private ColorResources() {
    }
}
