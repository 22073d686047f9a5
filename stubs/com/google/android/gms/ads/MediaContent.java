// Stand-in for the Google Mobile Ads SDK (not served): records what it is given and never has an ad to show.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
