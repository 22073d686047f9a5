/*
 * Refreshes one job card's share counter. It picks the WhatsApp or the other share total from the
 * classified, adds one, and sends the result as a payload with notifyItemChanged for the stored
 * adapter position.
 */
package get.lokal.localnews.classifiedservice.jobs;

import lokal.libraries.common.api.datamodels.classifieds.Classified;

import app.ads.loading.SubPositionStateWithPosition;

class ShareCountUpdater implements Runnable {

    final ShareCountCallback callback;

    ShareCountUpdater(ShareCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ShareCountCallback callback = this.callback;
        Classified classified = callback.classified;

        // Example: with fromWhatsApp true and getShares() returning 4, the count is 5; otherwise
        // it is getFbShares() plus 1.
        int shareCount = (callback.fromWhatsApp ? classified.getShares() :
                classified.getFbShares()) + 1;

        SubPositionStateWithPosition state = new SubPositionStateWithPosition(callback.fromWhatsApp,
                shareCount, callback.position);

        // The state object is the change payload, and adapterPosition names the row it applies to.
        callback.fragment.getAdapter().notifyItemChanged(callback.adapterPosition, state);
    }
}
