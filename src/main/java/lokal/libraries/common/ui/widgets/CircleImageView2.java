package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The round avatar image of the profile and avatar-button rows.
 */
public class CircleImageView2 extends CircleImageView {

    public CircleImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
