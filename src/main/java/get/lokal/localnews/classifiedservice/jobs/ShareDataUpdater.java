/*
 * Refreshes one job card's share counter from the classified's current WhatsApp or other share
 * total, plus one, by notifying the adapter row with a state payload.
 */
package get.lokal.localnews.classifiedservice.jobs;

import app.ads.loading.SubPositionStateWithPosition;

class ShareDataUpdater implements Runnable {

    final ShareDataCallback callback;

    ShareDataUpdater(ShareDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ShareDataCallback callback = this.callback;

        int shareCount;
        // fromWhatsApp picks getShares(); any other channel picks getFbShares().
        if(callback.fromWhatsApp) {
            shareCount = callback.classified.getShares();
        } else {
            shareCount = callback.classified.getFbShares();
        }

        // The pre-increment counts the share just made, so 9 becomes 10. Unlike ShareCountUpdater,
        // this state carries no item position.
        SubPositionStateWithPosition state = new SubPositionStateWithPosition(callback.fromWhatsApp, ++shareCount);

        callback.fragment.getAdapter().notifyItemChanged(callback.adapterPosition, state);
    }
}
