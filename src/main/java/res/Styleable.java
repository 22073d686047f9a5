package res;

import get.lokal.localjobs.R;

/** Resource ids (styleable) that the code in this package reads under these names. */
public final class Styleable {
    public static final int[] BottomBannerAdView = R.styleable.BottomBannerAdView;
    public static final int BottomBannerAdView_screenLabel = R.styleable.BottomBannerAdView_screenLabel;

    private Styleable() {
    }
}
