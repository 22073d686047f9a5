/*
 * Splices queued ad items, nudge banners and promoted-job items into a feed list that subclasses
 * supply through getItems. Ads wait in two queues filled by setAds and setAdMobAds. insertAds
 * places queued ads into a fresh page of posts before it is shown, while refreshAds and
 * insertAdsInto add them to the live list and notify the RecyclerView. Every path reads and
 * advances firstAdPosition, adInterval and lastAdPosition, so the first two must be set before any
 * ad appears. insertPromotedJobs shifts lastAdPosition and caps later ad indexes through
 * promotedJobsLimit.
 */
package app.feed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.media.DebugLog;
import app.models.FeedItem;
import logging.DebugLogger;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner;
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.PrefUtils;

abstract public class AdListableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Source of the ServiceNudgeBanner items that insertNudgeBanners copies into each new page;
     * getVisiblePosts creates it lazily.
     */
    private List<FeedItem> visiblePosts;
    /**
     * Incremented once for each insertAds call that passes its guard.
     */
    public int insertCount = 0;
    /**
     * Ads from setAds, consumed front first by insertAds and refreshAds.
     */
    private LinkedList<FeedItem> adQueue;
    /**
     * Native ads ordered by setAdMobAds; refreshAds drains them into the live list.
     */
    private LinkedList<FeedItem> adMobQueue;
    /**
     * Ads placed so far, plus placeholders that took a slot; setAdMobAds uses it to drop ads
     * already shown.
     */
    private List<FeedItem> insertedAds;
    /**
     * -1 means no cap; otherwise insertAdsInto stops once the next ad index passes it.
     */
    private int promotedJobsLimit = -1;
    /**
     * When true, insertAds reduces the usable size by getHeaderSize during its bounds check.
     */
    private boolean hasHeaderOffset = false;

    protected AdListableAdapter() {
    }

    private int getHeaderSize(){
        return 1;
    }

    /**
     * Extra step added to the interval so the ad's own slot is not counted as a post; with
     * lastAdPosition 5 and adInterval 4 the next ad goes to 10.
     */
    private int getAdOffset(){
        return 1;
    }

    /**
     * Index of the first ad; nextAdPosition returns -1 unless this and adInterval are both
     * positive.
     */
    public int firstAdPosition = -1;

    public int adInterval = -1;

    /**
     * Index of the latest ad or claimed slot, -1 before any; volatile because insertion and reads
     * can happen in different places.
     */
    public volatile int lastAdPosition = -1;

    /**
     * Starts at -1 and rises once for each ad that insertAdsInto records; reset puts it back to
     * -1.
     */
    private int adCount = -1;

    /**
     * Set for the length of an insertAdsInto run so a nested call returns without inserting.
     */
    public volatile boolean insertingAds = false;

    /**
     * With firstAdPosition 3 and adInterval 5 the sequence is 3, then 9, then 15.
     */
    public int nextAdPosition() {
        if (firstAdPosition > 0 &&
                adInterval > 0) {
            if (lastAdPosition == -1) {
                return firstAdPosition;
            } else {
                return lastAdPosition + adInterval + getAdOffset();
            }
        } else return -1;
    }

    /**
     * Each banner in the visible posts is added at every listed 1-based position greater than 1
     * and below the size taken before any insertion, so position 4 lands at index 3. Because
     * postSize is captured once, the banners added here do not widen the allowed range.
     */
    private List<FeedItem> insertNudgeBanners(List<FeedItem> posts) {
        if (posts != null && !posts.isEmpty()) {
            int postSize = posts.size();
            for (FeedItem item : getVisiblePosts()) {
                if (item instanceof ServiceNudgeBanner) {
                    ServiceNudgeBanner serviceNudgeBanner = (ServiceNudgeBanner) item;
                    if (serviceNudgeBanner.getBannerPosition() != null
                            && !serviceNudgeBanner.getBannerPosition().isEmpty()) {
                        for (int bannerPosition : serviceNudgeBanner.getBannerPosition()) {
                            if (bannerPosition > 1 && bannerPosition < postSize) {
                                posts.add(bannerPosition - 1, item);
                            }
                        }
                    }
                }
            }
        }
        return posts;
    }

    /**
     * View types 2 and 3 count as ads; an index outside the list gives false.
     */
    private boolean isAdAt(int position) {
        FeedItem item = position >= 0 && position < getItems().size() ? getItems().get(position) : null;
        return item != null && (item.getViewType() == 2 || item.getViewType() == 3);
    }

    /**
     * Returns true only when the target and both neighbours are free of ads. If an ad sits at or
     * beside the target, lastAdPosition jumps to that ad and the next nextAdPosition call moves
     * past it. For example, target 9 with an ad at 10 sets lastAdPosition to 10. An out-of-range
     * index returns false without touching lastAdPosition.
     */
    private boolean findAdSlot(int adPosition) {
        if (adPosition >= 0 && adPosition < getItemCount()) {
            if (isAdAt(adPosition)) {
                lastAdPosition = adPosition;
                return false;
            } else if (isAdAt(adPosition + 1)) {
                lastAdPosition = adPosition + 1;
                return false;
            } else if (isAdAt(adPosition - 1)) {
                lastAdPosition = adPosition - 1;
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Live list that insertAdsInto and insertPromotedJobs mutate in place.
     */
    protected abstract List<FeedItem> getItems();

    /**
     * Subclass filter; an ad it rejects has already been popped and leaves the queue.
     */
    public abstract boolean canInsertAd(FeedItem item);

    @Override
    public abstract int getItemCount();

    /**
     * Type -1 marks a placeholder ad.
     */
    private boolean isPlaceholder(FeedItem item) {
        return item != null && item.getType() == -1;
    }

    public int getAdCount() {
        return adCount;
    }

    public LinkedList<FeedItem> getAdMobQueue() {
        if (adMobQueue == null) {
            adMobQueue = new LinkedList<>();
        }
        return this.adMobQueue;
    }

    public LinkedList<FeedItem> getAdQueue() {
        if (adQueue == null) {
            adQueue = new LinkedList<>();
        }
        return adQueue;
    }

    public List<FeedItem> getInsertedAds() {
        if (insertedAds == null) {
            insertedAds = new ArrayList<>();
        }
        return insertedAds;
    }

    public int getLastAdPosition() {
        return lastAdPosition;
    }

    /**
     * Runs only while no ad has been placed yet. It adds ads from firstAdPosition onward in
     * interval steps against the size measured before the loop. For example, with first 2,
     * interval 3 and size 10, ads go to 2 and 6, and 10 ends the loop. Whatever item ends the loop
     * has already been popped.
     */
    public List<FeedItem> insertAds(List<FeedItem> posts) {
        if (posts != null && !posts.isEmpty() &&
                firstAdPosition != -1 && adInterval != -1) {

            // Banners go in first so that ad positions are counted with the banners in place.
            posts = insertNudgeBanners(posts);
            int size = posts.size();
            insertCount++;
            if (lastAdPosition == -1) {
                while (!getAdQueue().isEmpty()) {
                    int pos = lastAdPosition == -1 ? firstAdPosition : lastAdPosition + adInterval + getAdOffset();
                    if (hasHeaderOffset) size -= getHeaderSize();
                    FeedItem item = getAdQueue().pop();
                    if (pos >= 0 && pos < size) {
                        if (canInsertAd(item)) {
                            posts.add(pos, item);
                            getInsertedAds().add(item);
                            lastAdPosition = pos;
                        } else break;
                    } else break;
                }
            }
        }
        return posts;
    }

    public List<FeedItem> getVisiblePosts(){
        if (visiblePosts == null) {
            visiblePosts = new ArrayList<>();
        }
        return visiblePosts;
    }

    /**
     * The plain queue is drained first, then the native queue; only native insertions are recorded
     * in insertedAds and adCount.
     */
    public void refreshAds() {
        insertAdsInto(getAdQueue(), false);
        insertAdsInto(getAdMobQueue(), true);
    }

    /**
     * Each pass asks nextAdPosition for an index. If findAdSlot reports it free, one ad is popped
     * and inserted. If an ad was found nearby, lastAdPosition has moved and the loop retries. If
     * the index is out of range, the loop ends. The loop is bounded at the queue size plus 200
     * passes, after which a Crashlytics exception is recorded.
     */
    public void insertAdsInto(LinkedList<FeedItem> adQueue, boolean mapInsertedAds) {
        if (getItemCount() > 1 && !insertingAds) {
            insertingAds = true;
            int osmr = 0;
            int maxLoopCount = adQueue.size() + 200;
            while (!adQueue.isEmpty()) {
                if (osmr > maxLoopCount) {
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("AdListableAdapter: Infinite loop in insertAdsToVisiblePostList method"));
                    break;
                } else {
                    osmr++;
                }
                int adIndex = nextAdPosition();
                // Keeps ads from going past the next promoted-jobs slot.
                if (promotedJobsLimit != -1 &&
                        adIndex > promotedJobsLimit) {
                    break;
                }
                boolean findFreeResult = findAdSlot(adIndex);
                if (findFreeResult) {
                    FeedItem ad = adQueue.pop();
                    // An ad that is rejected and is not a placeholder is dropped, and the slot
                    // stays free for the next pass.
                    if (canInsertAd(ad)) {
                        getItems().add(adIndex, ad);
                        lastAdPosition = adIndex;
                        notifyItemInserted(lastAdPosition);
                        if (mapInsertedAds) {
                            getInsertedAds().add(ad);
                            adCount++;
                        }
                    } else {
                        if (isPlaceholder(ad)) { // a placeholder is not inserted but still takes the slot
                            lastAdPosition = adIndex;
                            if (mapInsertedAds) {
                                getInsertedAds().add(ad);
                                adCount++;
                            }
                        }
                    }
                } else if (adIndex < 0 || adIndex >= getItemCount()) {
                    break; // stop inserting ads
                }
            }
            // Cleared so that later refreshes can run.
            insertingAds = false;
        }
        DebugLogger.log("isAdInsertionInProgress" +  insertingAds);
    }

    /**
     * Placement restarts at firstAdPosition on the next insertion; the queues and insertedAds are
     * kept.
     */
    public void reset() {
        lastAdPosition = -1;
        adCount = -1;
        lastAdPosition = -1;
    }

    /**
     * Replaces the plain queue; a null or empty list leaves it empty.
     */
    public void setAds(List<Ad> ads) {
        DebugLog.log("debug_lokal : AdListableAdapter", "setAds: ");
        getAdQueue().clear();
        if (ads != null && ads.size() > 0) {
            DebugLog.log("debug_lokal : AdListableAdapter", "setAds: " + ads.size());
            getAdQueue().addAll(ads);
        }
    }

    /**
     * The label of the first ad sets the batch kind. Ads already in insertedAds are dropped, and
     * queued ads carrying the other label are kept. An "ad_manager_ads" batch is queued ahead of
     * the retained ads, and any other batch goes after them. A null or empty list clears the
     * queue.
     */
    public void setAdMobAds(List<AdMobNativeAd> ads, boolean mapInsertedAds) {
        DebugLog.log("debug_lokal : AdListableAdapter", "setAdMobAds: ");

        boolean isAdManagerAdsFirst;
        if (ads != null && ads.size() > 0) {
            String adsLabel = ads.get(0).getLabel();
            // exclude duplicates
            List<AdMobNativeAd> freshAds = AdUtilsKt.excludeDisplayedAds(getInsertedAds(), ads);

            // retain old ads from the other "label" except the current one in the run
            List<AdMobNativeAd> retainedAds =
                    AdUtilsKt.filterAdsByType(Objects.equals(adsLabel, "ad_manager_ads")
                            ? "ad_mob_ads" : "ad_manager_ads", getAdMobQueue());

            getAdMobQueue().clear();
            if (Objects.equals(adsLabel, "ad_manager_ads")) {
                isAdManagerAdsFirst = true;
            } else {
                isAdManagerAdsFirst = false;
            }
            if (isAdManagerAdsFirst) {
                getAdMobQueue().addAll(freshAds);
                getAdMobQueue().addAll(retainedAds);
            } else {
                getAdMobQueue().addAll(retainedAds);
                getAdMobQueue().addAll(freshAds);
            }

            // Insertion into the live list happens only on request, and it drains both queues.
            if (mapInsertedAds) {
                refreshAds();
            }
        } else {
            getAdMobQueue().clear();
        }
    }

    /**
     * The spacing comes from preferences, and -1 disables this method. The same data object is
     * inserted every promotedJobsIndex items starting at promotedJobsLimit. For example, with
     * index 10 and 25 items, it goes in at 10 (the list grows to 26) and then at 20 (27). Offset
     * 30 stops the loop, and the limit moves from 20 to 30.
     */
    public void insertPromotedJobs(final Context context, PromotedJobsData promotedJobsData) {
        int promotedJobsIndex = PrefUtils.getInt(context,
                "promoted_jobs_in_list_index", -1);

         if (promotedJobsIndex != -1
                 && promotedJobsData != null
                 && promotedJobsData.getPromotedJobs() != null
                 && !promotedJobsData.getPromotedJobs().isEmpty()

                 && !getItems().isEmpty()
                 && context != null
         ) {
             if (promotedJobsLimit == -1) {
                 promotedJobsLimit = promotedJobsIndex;
             }
             for (int offset = promotedJobsLimit; offset < getItems().size(); offset
                 += promotedJobsIndex) {
                 // An insertion at or before the last ad shifts that ad down by one, so its index
                 // is bumped to match.
                 if (lastAdPosition >= offset) {
                     lastAdPosition++;
                 }

                 promotedJobsLimit = offset;
                 getItems().add(offset, promotedJobsData);
                 notifyItemInserted(offset);
            }
            // Moves the limit to the next future slot, so a later call resumes there and ads past
            // it wait.
            if (promotedJobsLimit < getItems().size()) {
                promotedJobsLimit += promotedJobsIndex;
            }
            this.refreshAds();
        }
    }
}
