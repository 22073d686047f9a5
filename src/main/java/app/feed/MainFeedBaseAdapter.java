/*
 * Keeps one ordered list behind every RecyclerView position and hands view creation, binding and
 * attach calls to an AdapterDelegatesManager keyed by view type. Bottom pages pass through
 * insertNudgeBanners before they are appended, while a top add splices new items just after the
 * post section. Ads come from two queues, the direct Ad list and the AdMob list. insertAllAds
 * places them at slots computed from firstAdPosition, adFrequency and the shared cursor
 * adInsertPosition, and it stops at a slot past promotedJobsIndex or at or beside an existing ad.
 * setAdPositions must first be given positive values, or no ad is placed.
 */
package app.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import logging.DebugLogger;
import app.media.DebugLog;
import app.models.FeedItem;
import lokal.libraries.common.api.datamodels.posts.Post;

import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner;
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.PrefUtils;

/**
 * Adapter for the main feed. The item list holds the posts (the first getPostListSize() entries
 * also live in postList) followed by loaded feed items, with ads, nudge banners and promoted jobs
 * interleaved among them. Every list mutation is paired with a notify call, except in
 * removeRange and setItems.
 */
public class MainFeedBaseAdapter extends RecyclerView.Adapter {
    protected final static String TAG = "debug_app : " + MainFeedBaseAdapter.class.getSimpleName();
    private List<FeedItem> items;
    /**
     * Queue of direct ads; each one is popped from the front as a slot is filled.
     */
    private LinkedList<FeedItem> adsList;
    private List<FeedItem> nudgeBanners;
    /**
     * Every AdMob ad or spacer placed so far; setAdMobAds uses it to drop ads that were already
     * shown.
     */
    private List<FeedItem> insertedAds;
    /**
     * Queue of AdMob ads waiting for a slot. setAdMobAds rebuilds it and insertion pops from the
     * front.
     */
    private LinkedList<FeedItem> adMobAds;
    private List<FeedItem> postList;

    /**
     * Last element of the most recent bottom page or replaceAll list, taken before nudge banners
     * are spliced in.
     */
    public FeedItem lastItem;
    /**
     * -1 until promoted jobs are placed. After that it holds their next slot, and no ad is placed
     * at a position beyond it.
     */
    public int promotedJobsIndex = -1;

    /**
     * Both values change only through setAdPositions. While either one is zero or negative,
     * computeNextAdPosition returns -1 and no ad is placed.
     */
    private int firstAdPosition = -1;
    public int adFrequency = -1;
    /**
     * Index of the last placed ad or spacer, or -1 so that the next ad goes to firstAdPosition.
     */
    public volatile int adInsertPosition = -1;

    /**
     * Largest main-list index computed for a spliced nudge banner; a banner slot must exceed it to
     * be used.
     */
    public volatile int lastNudgePosition = -1;

    /**
     * Starts at -1 and rises by one for each AdMob ad or spacer recorded, so after three
     * placements it reads 2.
     */
    private int insertedAdCount = -1;

    /**
     * Set while an insertion loop runs, so a nested call returns without placing anything.
     */
    public volatile boolean isInsertingAds = false;

    protected AdapterDelegatesManager<List<FeedItem>> viewTypeDelegate = new AdapterDelegatesManager<>();

    private int getHeaderOffset() {
        return 1;
    }

    // Compute the next logical insertion index
    private int computeNextAdPosition() {
        if (firstAdPosition <= 0 || adFrequency <= 0) return -1;
        // With firstAdPosition 3 and adFrequency 5 the slots are 3, 9 and 15. Each step adds the
        // frequency plus the header offset, which leaves five other items between ads.
        return (adInsertPosition == -1) ? firstAdPosition : adInsertPosition + adFrequency + getHeaderOffset();
    }

    /**
     * The list is copied, so later changes to the argument do not reach the adapter.
     */
    protected void setItems(List<? extends FeedItem> items) {
        this.items = new ArrayList<>(items);
    }

    public void setFeaturedData(FeaturedData featuredData) {
        DebugLog.log(TAG, "setFeaturedData() called with: featuredData = [" + featuredData + "]");
        // Featured data is kept at index 0 of both the item list and the post list. It either
        // replaces an existing one or shifts every item down by one.
        if (featuredData == null || featuredData.getResults().isEmpty()) return;
        if (getItemList().isEmpty()) {
            getPostListItems().add(featuredData);
            getItemList().add(featuredData);
        } else if (hasFeaturedData()) {
            DebugLog.log(TAG, "setFeaturedData() called with: empty ");
            getPostListItems().set(0, featuredData);
            getItemList().set(0, featuredData);
        } else {
            DebugLog.log(TAG, "setFeaturedData() called with: empty ");
            getPostListItems().add(0, featuredData);
            getItemList().add(0, featuredData);
        }
        notifyItemInserted(0);
        // insertAllAds then places any queued ads, starting from the current cursor.
        insertAllAds();
    }

    public void setHeaderBanner(HeaderBanner headerBanner) {
        if (headerBanner == null) return;

        // Every existing HeaderBanner is dropped before the new one goes to index 0. The banner is
        // not added to the post list, so it counts among the non-post items.
        Iterator<FeedItem> iterator = getItemList().iterator();
        int position = 0;
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item instanceof HeaderBanner) {
                iterator.remove();
                notifyItemRemoved(position);
            }
            position++;
        }

        getItemList().add(0, headerBanner);
        notifyItemInserted(0);
    }

    public void insertPromotedJobs(Context context, PromotedJobsData promotedJobsData) {
        // A stored value of -1 turns the feature off; any other value is the spacing between
        // copies.
        int frequency = PrefUtils.getInt(context, "promoted_jobs_in_list_index", -1);
        if (frequency == -1) return;
        if (context == null || promotedJobsData == null || promotedJobsData.getPromotedJobs() == null
                || promotedJobsData.getPromotedJobs().isEmpty() || getItemList().isEmpty()) return;

        if (promotedJobsIndex == -1) {
            promotedJobsIndex = 0;
        }

        // The same data object is inserted every frequency positions, and each insert lengthens
        // the list. With index 0, frequency 4 and ten items, copies land at 0, 4, 8 and 12, and
        // promotedJobsIndex ends at 16 for the next call.
        for (int i = promotedJobsIndex; i < getItemList().size(); i += frequency) {
            promotedJobsIndex = i;
            getItemList().add(i, promotedJobsData);
            notifyItemInserted(i);
        }
        promotedJobsIndex += frequency;
        insertAllAds();
    }

    public void setAdPositions(Integer firstPost, Integer frequency) {
        // A null in either argument leaves both settings as they were.
        if (firstPost != null && frequency != null) {
            firstAdPosition = firstPost;
            adFrequency = frequency;
        }
    }

    /**
     * An identity comparison decides whether the post is new. A new post is appended to the post
     * list and moved in the item list to the slot just after the earlier posts; with three posts,
     * for example, it goes to index 3 wherever it was found.
     */
    public void moveItem(Post newItem, int oldIndex) {
        if (newItem == null || !isNewItem(newItem)) return;
        getPostListItems().add(newItem);
        int newIndex = getPostListItems().size() - 1;
        oldIndex = indexOfItem(newItem, oldIndex);
        if (newIndex != oldIndex) {
            if (oldIndex > -1) getItemList().remove(oldIndex);
            getItemList().add(newIndex, newItem);
            if (oldIndex > -1) notifyItemRemoved(oldIndex);
            notifyItemInserted(newIndex);
        }
    }

    private boolean isNewItem(Post data) {
        for (FeedItem item : getPostListItems()) {
            if (data == item) return false;
        }
        return true;
    }

    private int indexOfItem(Post data, int suspect) {
        // The caller's guess is checked first, then the whole list is scanned by identity; -1
        // means the post is not in the list.
        if (suspect >= 0 && suspect < getItemCount() && getItemList().get(suspect) == data) {
            return suspect;
        } else {
            for (int i = 0; i < getItemList().size(); i++) {
                if (data == getItemList().get(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void addItems(List<? extends FeedItem> newPostList, final boolean top) {
        DebugLog.log(TAG, "add: " + top);
        if (newPostList == null || newPostList.isEmpty()) return;

        // A copy is used because nudge banners, or for top adds the existing items, are spliced
        // into it.
        List<FeedItem> tempList = new ArrayList<>(newPostList);
        final int oldSize = getItemList().size();
        int insertSize = newPostList.size();

        if (top) {
            final int postSize = getPostListSize();
            // Ads are removed first so the post section can be cut out by index alone.
            removeAds();
            if (postSize > 0) {
                List<FeedItem> existingPosts = getItemsRange(0, postSize);
                if (existingPosts != null) {
                    // The rebuilt order is the existing posts, then the new items, then everything
                    // that followed the posts. The new items are not added to the post list.
                    List<FeedItem> allPosts = new ArrayList<>(existingPosts);
                    removeRange(0, postSize);
                    allPosts.addAll(newPostList);
                    allPosts.addAll(getItemList());
                    tempList.clear();
                    tempList.addAll(allPosts);
                } else {
                    // Reached only when the post list is longer than the item list. The post list
                    // is dropped and the new items go to the front.
                    getPostListItems().clear();
                    tempList.addAll(getItemList());
                }
            } else {
                tempList.addAll(getItemList());
            }
            getItemList().clear();
            setItems(tempList);
        } else {
            DebugLog.log(TAG, "add() called with: newPostList = [" + newPostList + "], isTop = [" + top + "]");
            lastItem = newPostList.get(newPostList.size() - 1);
            // Only bottom adds receive nudge banners, and the notified count includes them.
            List<FeedItem> processedList = addNudgeBanners(tempList);
            insertSize = processedList.size();
            getItemList().addAll(processedList);
        }
        int postSize = getPostListSize();
        // Top adds insert after the posts; bottom adds append after the old items.
        final int startPos = top ? postSize : oldSize;
        notifyItemRangeInserted(startPos, insertSize);
    }

    public void replaceAll(List<? extends FeedItem> newList) {
        DebugLog.log(TAG, "addAll() called with: newList = [" + newList + "]");
        // clearAll keeps the post section, so the new list is appended after it and only that
        // range is notified.
        clearAll();
        if (newList != null && !newList.isEmpty()) {
            List<FeedItem> tempList = new ArrayList<>(newList);
            lastItem = newList.get(newList.size() - 1);
            List<FeedItem> processedList = addNudgeBanners(tempList);
            getItemList().addAll(processedList);
            int postSize = getPostListSize();
            notifyItemRangeInserted(postSize, getItemCount() - postSize);
        }
        // Runs even for an empty list, placing queued ads among whatever items remain.
        insertAllAds();
    }

    private List<FeedItem> addNudgeBanners(List<FeedItem> newPostList) {
        return (newPostList == null || newPostList.isEmpty()) ? newPostList : insertNudgeBanners(newPostList);
    }

    private List<FeedItem> insertNudgeBanners(List<FeedItem> newPostList) {
        if (newPostList == null || newPostList.isEmpty()) return newPostList;
        final int newPostListSize = newPostList.size();
        for (FeedItem item : getNudgeBanners()) {
            if (item instanceof ServiceNudgeBanner) {
                ServiceNudgeBanner nudgeBanner = (ServiceNudgeBanner) item;
                if (nudgeBanner.getBannerPosition() != null && !nudgeBanner.getBannerPosition().isEmpty()) {
                    for (int position : nudgeBanner.getBannerPosition()) {
                        // index estimates where the slot lands in the main list once the page is
                        // appended. With 20 items and position 5 it is 24, which becomes
                        // lastNudgePosition, so later slots must compute higher.
                        int index = getItemCount() - 1 + position;
                        // Positions below 2 and any at or past the original page size are skipped.
                        // The size is taken before splicing, so the inserts do not widen the
                        // range.
                        if (index > lastNudgePosition && position > 1 && position < newPostListSize) {
                            lastNudgePosition = index;
                            // The same banner object can be spliced in at several positions, and
                            // each insert shifts the page items after it.
                            newPostList.add(position, item);
                        }
                    }
                }
            }
        }
        return newPostList;
    }

    private FeaturedData getFeaturedData() {
        // Only index 0 is checked, so featured data counts as present only while it is the first
        // item.
        if (getItemList().isEmpty()) return null;
        FeedItem item = getItemList().get(0);
        return (item instanceof FeaturedData) ? (FeaturedData) item : null;
    }

    private boolean hasFeaturedData() {
        return getFeaturedData() != null;
    }

    public FeedItem getItem(int i) {
        return getItemList().get(i);
    }

    public List<FeedItem> getItemsRange(int start, int end) {
        // end is exclusive. For example, (0, 3) returns the first three items, and an end past the
        // item count returns null.
        int size = getItemCount();
        if (start >= 0 && end <= size) {
            List<FeedItem> table = new ArrayList<>();
            for (int i = start; i < end; i++) table.add(getItem(i));
            return table;
        }
        return null;
    }

    public void removeAt(int position) {
        DebugLog.log(TAG, "remove() called with: position = [" + position + "]");
        // Only the item list changes here; unlike removeItem, the post list is left as it is.
        if (position >= 0 && position < getItemList().size()) {
            getItemList().remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Each removed ad is reported, and the next ad is placed from firstAdPosition again.
     */
    public void removeAds() {
        Iterator<FeedItem> iterator = getItemList().iterator();
        int position = 0;
        while (iterator.hasNext()) {
            FeedItem item = iterator.next();
            if (item instanceof AdMobNativeAd || item instanceof Ad) {
                iterator.remove();
                notifyItemRemoved(position);
            } else {
                // The index advances only for kept items. After a removal the next item slides
                // into the same index, so each notification matches the list at that moment.
                position++;
            }
        }
        adInsertPosition = -1;
    }

    public void clearAll() {
        DebugLog.log(TAG, "removeAll() called");
        resetNudgeIndex();
        // The size is captured before clearing so the removal range covers the old tail.
        final int size = getItemCount();
        final int postListSize = getPostListItems().size();
        // The first post-count items are kept. If the item list is shorter than the post list, the
        // post list is cleared and nothing is kept.
        if (postListSize > 0) {
            List<FeedItem> items = getItemsRange(0, postListSize);
            getItemList().clear();
            if (items != null) {
                getItemList().addAll(items);
            } else {
                getPostListItems().clear();
            }
        } else {
            getItemList().clear();
        }
        // Promoted jobs and nudge positions start over, but ad state and the placed-ad records are
        // not reset.
        promotedJobsIndex = -1;
        // The removed range starts after the retained posts and covers the rest of the previous
        // size.
        notifyItemRangeRemoved(getPostListSize(), size - getPostListSize());
    }

    public void removeTopBanner() {
        // Removes the first item only when its type is 1048.
        if (!getItemList().isEmpty() && getItemList().get(0).getType() == 1048) {
            getItemList().remove(0);
            notifyItemChanged(0);
        }
    }

    public void removeRange(int start, int end) {
        DebugLog.log(TAG, "remove() called with: start = [" + start + "] end = [" + end + "]");
        if (start < end && start >= 0 && end <= getItemCount()) {
            // Index start is removed repeatedly because each removal shifts the rest down; (2, 5)
            // removes the three items first found at 2, 3 and 4.
            for (int i = start; i < end; i++) {
                getItemList().remove(start);
            }
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Posts sit at the front, so the same index removes the matching post and keeps both
            // lists aligned.
            if (getPostListItems().size() > position) {
                getPostListItems().remove(position);
            }
            getItemList().remove(position);
            notifyItemRemoved(position);
        }
    }

    private void replaceAds(List<Ad> ads) {
        DebugLog.log(TAG, "setAds: ");
        // The queue is replaced, not extended; null or empty input leaves it empty.
        getAds().clear();
        if (ads != null && ads.size() > 0) {
            DebugLog.log(TAG, "setAds: " + ads.size());
            getAds().addAll(ads);
        }
    }

    /**
     * Resets the cursor, the count and both AdMob lists, but leaves the direct ad queue and any
     * ads already in the item list.
     */
    public void resetAdState() {
        adInsertPosition = -1;
        insertedAdCount = -1;
        getInsertedAdsList().clear();
        getAdMobAdsList().clear();
    }

    public void resetPromotedJobsIndex() {
        promotedJobsIndex = -1;
    }

    public void resetNudgeIndex() {
        lastNudgePosition = -1;
    }

    public int getInsertedAdCount() {
        return insertedAdCount;
    }

    private LinkedList<FeedItem> getAds() {
        if (adsList == null) adsList = new LinkedList<>();
        return adsList;
    }

    public List<FeedItem> getInsertedAdsList() {
        if (insertedAds == null) insertedAds = new ArrayList<>();
        return insertedAds;
    }

    public LinkedList<FeedItem> getAdMobAdsList() {
        if (adMobAds == null) adMobAds = new LinkedList<>();
        return adMobAds;
    }

    private List<FeedItem> getNudgeBanners() {
        if (nudgeBanners == null) nudgeBanners = new ArrayList<>();
        return nudgeBanners;
    }

    public void setAds(List<Ad> ads) {
        replaceAds(ads);
    }

    public void setAdMobAds(List<AdMobNativeAd> ads, boolean insert) {
        DebugLog.log(TAG, "setAdMobAds: " + ads);
        if (ads != null && ads.size() > 0) {
            // The first ad's label decides the ordering for the whole batch.
            String label = ads.get(0).getLabel();
            // Drop ads that have already been inserted
            List<AdMobNativeAd> deduplicatedAds = AdUtilsKt.excludeDisplayedAds(getInsertedAdsList(), ads);
            // Queued ads that filterAdsByType returns for the opposite label are kept. New ads
            // labelled ad_manager_ads go ahead of them, and ads with any other label go behind
            // them.
            List<AdMobNativeAd> currentAdsOfSameProvider = AdUtilsKt.filterAdsByType(Objects.equals(label, "ad_manager_ads") ? "ad_mob_ads" : "ad_manager_ads", getAdMobAdsList());
            getAdMobAdsList().clear();
            if (Objects.equals(label, "ad_manager_ads")) {
                getAdMobAdsList().addAll(deduplicatedAds);
                getAdMobAdsList().addAll(currentAdsOfSameProvider);
            } else {
                getAdMobAdsList().addAll(currentAdsOfSameProvider);
                getAdMobAdsList().addAll(deduplicatedAds);
            }
            // With insert false the queue is only refilled and waits for the next insertAllAds.
            if (insert) insertAllAds();
        } else {
            // A null or empty batch clears the queue.
            getAdMobAdsList().clear();
        }
    }

    private boolean isInsertableAd(FeedItem item) {
        // An item is insertable only if a delegate other than the fallback is registered for its
        // type. Any other item is popped and dropped unless it is a spacer.
        return item != null && viewTypeDelegate.getDelegateForViewType(item.getType()) != viewTypeDelegate.getFallbackDelegate();
    }

    private boolean isAdAt(int position) {
        if (position >= 0 && position < getItemList().size()) {
            FeedItem item = getItemList().get(position);
            // Items of view type 2 or 3 count as ads for spacing. This check reads getViewType,
            // not getType.
            return item != null && (item.getViewType() == 2
                    || item.getViewType() == 3);
        }
        return false;
    }

    private boolean tryPlaceAdAt(int position) {
        // Slots outside the list are refused, including one equal to the item count, so an ad is
        // never appended at the very end.
        if (position < 0 || position >= getItemCount()) return false;

        // An ad at the slot or next to it moves the cursor onto that ad and refuses the slot. The
        // loop then stops, and the next call computes from there: slot 9 with an ad at 10 moves
        // the cursor to 10, so with frequency 5 the next try is 16.
        if (isAdAt(position)) {
            adInsertPosition = position;
            return false;
        }
        if (isAdAt(position + 1)) {
            adInsertPosition = position + 1;
            return false;
        }
        if (isAdAt(position - 1)) {
            adInsertPosition = position - 1;
            return false;
        }
        return true;
    }

    // Items of this type only advance the insertion position
    private boolean isSpacer(FeedItem item) {
        return item != null && item.getType() == -1;
    }

    private int getPostListSize() {
        return getPostListItems().size();
    }

    public int indexOfSpecialItem() {
        // Returns the first post-list index whose type is 1028, or -1.
        for (int i = 0; i < getPostListItems().size(); i++) {
            if (getPostListItems().get(i).getType() == 1028) return i;
        }
        return -1;
    }

    private void insertAdsToVisiblePostList(LinkedList<FeedItem> ads, boolean addToInsertedList) {
        // Needs at least two items and no loop already running; otherwise nothing is placed.
        if (getItemCount() > 1 && !isInsertingAds) {
            isInsertingAds = true;
            final int maxIterations = ads.size() + 200; // Safety cap to prevent infinite loop
            int iteration = 0;
            while (!ads.isEmpty()) {
                if (iteration > maxIterations) {
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("MainFeedBaseAdapter: Infinite loop in insertAdsToVisiblePostList method"));
                    break;
                }
                iteration++;
                int position = computeNextAdPosition();
                // The loop ends at the first slot that lies past promotedJobsIndex or that
                // tryPlaceAdAt refuses, and the remaining ads stay queued.
                if ((promotedJobsIndex != -1 && position > promotedJobsIndex) || !tryPlaceAdAt(position))
                    break;
                // The ad is popped before its kind is checked, so an item that is neither
                // insertable nor a spacer is discarded without moving the cursor.
                FeedItem adItem = ads.pop();
                if (isInsertableAd(adItem)) {
                    getItemList().add(position, adItem);
                    adInsertPosition = position;
                    notifyItemInserted(adInsertPosition);
                    if (addToInsertedList) {
                        getInsertedAdsList().add(adItem);
                        insertedAdCount++;
                    }
                } else if (isSpacer(adItem)) {
                    // A spacer fills its slot only logically: the cursor moves but the item list
                    // is unchanged.
                    adInsertPosition = position;
                    if (addToInsertedList) {
                        getInsertedAdsList().add(adItem);
                        insertedAdCount++;
                    }
                }
            }
            isInsertingAds = false;
        }

        DebugLogger.logInfo("isAdInsertionInProgress"+ isInsertingAds);
    }

    public void insertAllAds() {
        // Nothing is placed while the list holds only posts. Both calls share the cursor, so
        // direct ads go first and take the earlier slots; only AdMob placements are recorded and
        // counted.
        if (getNonPostCount() <= 0) return;
        insertAdsToVisiblePostList(getAds(), false);
        insertAdsToVisiblePostList(getAdMobAdsList(), true);
    }

    public AdapterDelegatesManager<List<FeedItem>> getDelegate() {
        if (viewTypeDelegate == null) viewTypeDelegate = new AdapterDelegatesManager<>();
        return viewTypeDelegate;
    }

    public List<FeedItem> getItemList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public List<FeedItem> getPostListItems() {
        if (postList == null) {
            postList = new ArrayList<>();
        }
        return postList;
    }

    @Override
    public int getItemCount() {
        return getItemList().size();
    }

    public int getNonPostCount() {
        // Counts the items after the post section; for example, 12 items with 5 posts gives 7.
        return getItemCount() - getPostListSize();
    }

    @Override
    public int getItemViewType(int position) {
        // View types, binding and holder creation all come from the delegate manager, which
        // receives the full item list and the position.
        return viewTypeDelegate.getItemViewType(getItemList(), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewTypeDelegate.onBindViewHolder(getItemList(), position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        viewTypeDelegate.onBindViewHolder(getItemList(), position, holder, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypeDelegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        viewTypeDelegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        viewTypeDelegate.onViewDetachedFromWindow(holder);
    }

    public int getAdInsertPosition() {
        return adInsertPosition;
    }
}
