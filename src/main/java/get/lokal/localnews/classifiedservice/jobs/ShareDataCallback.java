/*
 * Handles the result of a share request for a job card. On success it logs a share event whose
 * bundle the fragment builds from the classified, the channel, the position and the two extra
 * strings. Two seconds later it schedules a ShareDataUpdater to refresh the card's counter. Errors
 * and failures are only logged.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.os.Bundle;
import android.os.Handler;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

import app.navigation.Logger;
import callbacks.ResultCallback;

class ShareDataCallback implements ResultCallback<String> {

    final PromotedJobsFragment fragment;

    final Classified classified;

    final boolean fromWhatsApp;

    final int adapterPosition;

    /**
     * Passed unchanged as the fourth argument to the fragment's buildAnalyticsBundle.
     */
    final String firstString;

    /**
     * Passed unchanged as the fifth argument to buildAnalyticsBundle.
     */
    final String secondString;

    ShareDataCallback(PromotedJobsFragment fragment,
            Classified classified,
            boolean fromWhatsApp,
            int adapterPosition,
            String firstString,
            String secondString) {

        this.fragment = fragment;
        this.classified = classified;
        this.fromWhatsApp = fromWhatsApp;
        this.adapterPosition = adapterPosition;
        this.firstString = firstString;
        this.secondString = secondString;
    }

    @Override
    public void onSuccess(String result) {
        Logger.debug("debug_newsapp : ClassifiedFragment", "onSuccess: updateShare for article");

        // The fragment decides the bundle's contents; this callback only supplies its stored
        // values.
        Bundle bundle = fragment.buildAnalyticsBundle(classified,
                fromWhatsApp,
                adapterPosition,
                firstString,
                secondString);

        fragment.analytics.logEvent("share", bundle);

        // The no-argument Handler uses the calling thread's Looper, so this must run on a thread
        // that has one; the refresh happens after 2000 ms.
        new Handler().postDelayed(new ShareDataUpdater(this), 2000);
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
