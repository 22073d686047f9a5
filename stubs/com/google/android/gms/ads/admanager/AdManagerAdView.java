// Stand-in for the Google Mobile Ads SDK (not served): records what it is given and never has an ad to show.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view: nothing is ever loaded into it. */
public final class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
