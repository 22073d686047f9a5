/*
 * Handles the result of a share request for a job card in PromotedJobsFragment. On success it logs
 * a share analytics event built from the classified and the fragment's category, then schedules a
 * ShareCountUpdater two seconds later to refresh the card's share count. Errors and failures are
 * only logged.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.os.Bundle;
import android.os.Handler;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

import app.analytics2.AnalyticsEventBuilder;
import app.navigation.Logger;
import callbacks.ResultCallback;

class ShareCountCallback implements ResultCallback<String> {

    final PromotedJobsFragment fragment;

    final Classified classified;

    /**
     * Filled from the constructor's position argument; it is both the row refreshed later and the
     * position reported to analytics.
     */
    final int adapterPosition;

    /**
     * Picks the share channel in the event and which counter the updater bumps.
     */
    final boolean fromWhatsApp;

    /**
     * Filled from item_position; handed on to the updater's state, not used to find the row.
     */
    final int position;

    ShareCountCallback(PromotedJobsFragment fragment,
            Classified classified,
            int position,
            boolean fromWhatsApp,
            int item_position) {

        this.fragment = fragment;
        this.classified = classified;
        this.adapterPosition = position;
        this.fromWhatsApp = fromWhatsApp;
        this.position = item_position;
    }

    @Override
    public void onSuccess(String result) {
        Logger.debug("debug_newsapp : ClassifiedFragment", "onSuccess: updateShare for article");

        PromotedJobsFragment fragment = this.fragment;

        // View type 1008 is a classified without media
        Bundle bundle = new AnalyticsEventBuilder()
                .setContentId(String.valueOf(classified.getId()))
                .setPosition(String.valueOf(adapterPosition))
                .setCardType("job_card")
                .setCategoryId(String.valueOf(fragment.category.getId()))
                .setCategoryName(fragment.category.getName())
                .setShareChannel((fromWhatsApp) ? "whatsapp" : "social")
                .setMediaType((classified.getType() == 1008) ? "no_media" : "image")
                .build();

        // Reads the fragment's category and analytics fields, so both must be set by the time a
        // success response arrives.
        fragment.analytics.logEvent("share", bundle);

        // The no-argument Handler binds to the calling thread's Looper, so onSuccess must run on a
        // thread that has one; the 2000 ms delay defers the row refresh.
        new Handler().postDelayed(new ShareCountUpdater(this), 2000);
    }

    @Override
    public void onError(String error) {
        Logger.debug("debug_newsapp : ClassifiedFragment", "onError : " + error);
    }

    @Override
    public void onFailure(String error) {
        Logger.debug("debug_newsapp : ClassifiedFragment", "onFailure : " + error);
    }
}
