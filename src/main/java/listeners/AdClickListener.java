package listeners;

import lokal.libraries.common.api.datamodels.ads.Ad;

/** Tap on an ad card (categoryOthers: the card itself rather than its button). */
public interface AdClickListener {
    void onAdClick(int pageViews, Ad ad, boolean categoryOthers);
}
