package app.helpers;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class Layouts {
    public static final int balloon_content = R.layout.balloon_content;
    public static final int community_reason = R.layout.community_reason;
    public static final int item_skill = R.layout.item_skill;
    public static final int job_tag_text = R.layout.job_tag_text;
    public static final int job_tag_with_icon = R.layout.job_tag_with_icon;
    public static final int zoom_image_container = R.layout.zoom_image_container;

    private Layouts() {
    }
}
