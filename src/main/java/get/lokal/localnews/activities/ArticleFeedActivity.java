/*
 * Runs a paged recommendation feed of classifieds in a RecyclerView, mixes ads into it and logs
 * impressions of cards and ads. onCreate builds the PageState, reads the list style and ad flag,
 * and creates two impression loggers. The subclass then calls setupRecyclerView, whose
 * FeedScrollListener calls downloadRecommendedData when the user nears the end. Every request
 * outcome ends in consumeApiData, which appends posts, advances currentPage and clears isLoading.
 * When scrolling stops, the visible range goes to both loggers, and logCardImpression then calls
 * logImpression for items more than 70% visible.
 */
package get.lokal.localnews.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.JobsAdapter;

import app.analytics4.AdsPlacementType;
import app.analytics4.ArticleAdType;
import app.analytics4.InterstitialEligibility;

import ads.AdEventsKt;

import app.analytics2.AnalyticsEventBuilder;

import app.media.NetworkStateUtils;

import callbacks.ResultCallback;

import app.ui.decor.OffsetDividerDecoration;
import ui.decoration.UniformSpacingDecoration;
import decoration.SpacingItemDecoration2;

import app.notification2.PostViewEvent;

import get.lokal.localjobs.R;
import get.lokal.localnews.datamodels.posts.AdsPostsWrapper;

import app.navigation.AnalyticsHelper;
import app.navigation.CategoryProvider;
import app.navigation.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lokal.libraries.common.api.architecture.ApiCallStatus;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.categories.CategoryConfig;
import lokal.libraries.common.api.datamodels.categories.CategoryFeedArticleV3;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.helper.admanager.CategoryAdManagerUtil;
import lokal.libraries.common.utils.AdUtilsKt;

import app.models.FeedItem;

import app.network2.AdsRetrofitClient;
import app.network2.LokalApiRepository;

import repository.NotificationRepository;

import ads.AdMediaConfig;
import recommendation.ads.RecommendationAdManager;

import app.tracking.ThrottleTrackingBus;

import analytics.AnalyticsEventsTracker;

public abstract class ArticleFeedActivity extends ArticleFeedBaseActivity {
    /**
     * Read from getFeedConfig in onCreate; it gates the first-page publish delay and loadAdMobAds.
     */
    protected boolean adsEnabled = false;

    public CategoryAdManagerUtil categoryAdManager;
    /**
     * In this class it is only read, together with the three flags below, by loadAdMobAds to
     * decide whether a fallback ad load may start.
     */
    public ApiCallStatus adLoadState;
    public boolean isFetchingPage;
    public boolean isFetchingAds;
    public boolean isFetchingFeed;
    /**
     * Created in onCreate; the fetch callbacks and the scroll listener read and write it, so it
     * must exist before the first fetch.
     */
    public PageState pageState;
    /**
     * Dereferenced without a null check when ad impressions and their bundles are built, so it
     * must be set before any ad can be logged.
     */
    public Category category;
    /**
     * Added to classified impression events only when it is non-empty.
     */
    public String source = "";
    /**
     * Its hasNoAds() result is one of the conditions for the first-page publish delay.
     */
    @Inject
    RecommendationAdManager analyticsLogger;
    @Inject
    AdMediaConfig remoteConfig;
    /**
     * Serves the combined first-page fetch and is disposed in onDestroy.
     */
    @Inject
    AdsRetrofitClient postsRepository;
    @Inject
    LokalApiRepository classifiedsRepository;
    /**
     * Stores a timestamped PostViewEvent for every logged impression.
     */
    @Inject
    NotificationRepository impressionTracker;

    private InterstitialEligibility feedConfig;

    /**
     * Style 3 selects divider and spacing decorations, and any other value selects card margins;
     * onCreate replaces the default.
     */
    private int listStyle = 3;

    /**
     * Set when a page request starts and cleared in consumeApiData on every outcome, so repeated
     * onScrolled calls send only one request at a time.
     */
    private boolean isLoading;

    /**
     * Created in onCreate, then stopped and nulled in onDestroy; checkVisibleImpressions tolerates
     * them being null.
     */
    private ThrottleTrackingBus adImpressionLogger;
    private ThrottleTrackingBus cardImpressionLogger;

    private void publishPosts(List<Classified> posts) {
        consumeApiData(posts);
    }

    /**
     * Combined first-page request. The ads reach the adapter before the posts are published, and a
     * null ad payload becomes an empty list. A null response body publishes null, which leaves the
     * page number unchanged. An empty result list sets endPage to 1 before the delayed publish
     * raises currentPage to 2, so the currentPage < endPage check in onScrolled fails and paging
     * stops.
     */
    private void fetchRecommendedPosts(int pageNumber) {
        postsRepository.fetchAdsAndClassifieds(pageNumber, getClassified().getId(), getCategoryKey(), getCategory() == null ? -1 : getCategory().getId(), new ResultCallback<AdsPostsWrapper>() {
            @Override
            public void onSuccess(AdsPostsWrapper wrapper) {
                Logger.logDebug("debug_feedapp : BaseActivity", "onSuccess: ");
                getAdapter().setAds((wrapper.getAdData() == null) ? new ArrayList<>() : wrapper.getAdData().getResults());
                deliverWithDelay((wrapper.getClassifiedDataResponse().body() != null) ? wrapper.getClassifiedDataResponse().body().getClassifieds() : null);
                if ((wrapper.getClassifiedDataResponse().body() != null) && wrapper.getClassifiedDataResponse().body().getClassifieds().isEmpty()) {
                    pageState.endPage = pageState.currentPage;
                }
            }

            @Override
            public void onError(String error) {
                Logger.logDebug("debug_feedapp : BaseActivity", "onError: " + error);
                // An error ends paging. onFailure below leaves endPage alone, so a later scroll
                // retries the same page.
                pageState.endPage = pageState.currentPage;
                consumeApiData(null);
            }

            @Override
            public void onFailure(String error) {
                Logger.logDebug("debug_feedapp : BaseActivity", "onFailure: " + error);
                consumeApiData(null);
            }
        });
    }

    /**
     * Classifieds-only request, used for later pages and for page 1 when combined fetching is off.
     */
    private void fetchClassifieds(int pageNumber) {
        classifiedsRepository.fetchRecommendedResults(pageNumber, getClassified().getId(), getCategoryKey(), new ResultCallback<ClassifiedData>() {
            @Override
            public void onSuccess(ClassifiedData data) {
                // Here the posts are consumed before endPage is set: an empty page 3 raises
                // currentPage to 4, then endPage becomes 4, and 4 < 4 stops further requests.
                consumeApiData(data.getClassifieds());
                if (data.getClassifieds().isEmpty()) {
                    pageState.endPage = pageState.currentPage;
                }
            }

            @Override
            public void onError(String error) {
                pageState.endPage = pageState.currentPage;
                consumeApiData(null);
            }

            @Override
            public void onFailure(String error) {
                consumeApiData(null);
            }
        });
    }

    // Impression type 2: regular cards
    private void logCardImpressions(ThrottleTrackingBus.VisibleState visibleState) {
        logCardImpression(visibleState, 2);
    }

    private void logCardImpressionError(Throwable throwable) {
        Logger.logDebug("debug_feedapp : BaseActivity", "logCardImpressionError: " + throwable.getMessage());
    }

    // Impression type 3: ads
    private void logAdImpressions(ThrottleTrackingBus.VisibleState visibleState) {
        logCardImpression(visibleState, 3);
    }

    /**
     * Hook called on every scroll frame, with true once the first visible position is 5 or more;
     * empty by default.
     */
    protected void onScrollDepthChanged(boolean isDeepScroll) {

    }

    /**
     * Publishes the first page after 1000 ms when all of these hold: ads are enabled, hasNoAds()
     * is true, the launch action is neither of the two job description actions, and the
     * AdMob-on-notification-open flag is on. Otherwise it publishes with no delay.
     */
    private void deliverWithDelay(List<Classified> posts) {
        //Prevent delay for job details
        boolean isJobDescriptionIntent = (getIntent().getAction() != null && (getIntent().getAction().equals("com.android.localjobs.jobvideodescription.action.VIEW") || getIntent().getAction().equals("com.android.localjobs.jobdescription.action.VIEW")));
        boolean hasAdsOnFeed = (adsEnabled && analyticsLogger.hasNoAds());
        long adLoadDelay = ((adsEnabled) && hasAdsOnFeed && (!isJobDescriptionIntent) && CategoryProvider.isAdMobOnNotificationOpenEnabled(this)) ? 1000 : 0;
        new Handler().postDelayed(() -> publishPosts(posts), adLoadDelay);
    }

    /**
     * Logs one impression for the item at index; an index outside the adapter's range is ignored.
     */
    private void logImpression(int index, FeedItem feedItem) {
        if (index < 0 || index >= getAdapter().getItemCount())
            return;
        int itemType = getAdapter().getItemViewType(index);

        // View types 4, 3 and 1 are not logged
        if (itemType == 4 || itemType == 3 || itemType == 1)
            return;

        // Without a feed item, the adapter's item id is used and the card type becomes -1.
        int itemId = feedItem == null ? (int) getAdapter().getItemId(index) : feedItem.getId();
        int clickedViewType = feedItem == null ? -1 : feedItem.getType();

        // Every item that passes the view-type filter, ad or classified, is stored as a post view.
        trackPostDetailOpen(itemId);

        FeedItem item = getAdapter().getFeedItem(index);
        String eventCategory = "card_impression";
        Bundle eventBundle = new Bundle();

        if (item instanceof Classified) {
            eventBundle = buildClassifiedBundle(clickedViewType, index, itemId);
            if (source != null && !source.isEmpty()) {
                eventBundle.putString("source", source);
            }
            onClassifiedImpression(itemId);
        }

        // Classified, Ad and AdMobNativeAd are checked in turn. An item of none of these types is
        // still logged as card_impression, carrying only the category fields.
        if (item instanceof Ad) {
            AnalyticsHelper.trackAdImpression((Ad) item);
            eventBundle = buildAdBundle(clickedViewType, index, itemId);
            eventCategory = "ad_impression";
            AdEventsKt.logSourcedEvent(
                    ArticleFeedActivity.this,
                    "ad_impression",
                    "article_feed",
                    category.getEnglishName(),
                    String.valueOf(itemId),
                    index,
                    "",
                    -1,
                    -1L,
                    "api",
                    ""
            );
        }

        // The expanded flag serves as a logged-once marker, so each AdMob ad yields at most one
        // impression event.
        if (item instanceof AdMobNativeAd) {
            final AdMobNativeAd adMobNativeAd = (AdMobNativeAd) item;
            if (adMobNativeAd.isExpanded()) {
                return;
            }
            adMobNativeAd.setExpanded(true);
            eventBundle = buildAdMobBundle(index, adMobNativeAd);
            eventCategory = "ad_impression";
        }

        // Category names, read through getCategory(), are merged into whichever bundle was chosen
        // above when a category is set.
        AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder()
                .putAll(eventBundle);
        if (getCategory() != null) {
            eventBuilder.setCategoryName(getCategory().getName())
                    .setCategoryNameEng(getCategory().getEnglishName());
        }
        Bundle finalBundle = eventBuilder.getBundle();

        getEventTracker().logEvent(eventCategory, finalBundle);
    }


    /**
     * The subclass calls this once getRecyclerView and getAdapter return their instances. The
     * scroll and impression code cast the layout manager to the LinearLayoutManager installed
     * here.
     */
    public void setupRecyclerView() {
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().setItemViewCacheSize(10);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        getRecyclerView().setLayoutManager(linearLayoutManager);
        //Add scroll listener
        getRecyclerView().addOnScrollListener(new FeedScrollListener());
        getRecyclerView().setAdapter(getAdapter());
        setupItemDecorations();
    }

    private void setupItemDecorations() {
        // Existing decorations are removed first, so calling setup again does not stack spacing.
        while (getRecyclerView().getItemDecorationCount() > 0) {
            getRecyclerView().removeItemDecorationAt(0);
        }
        if (listStyle == 3) {
            setupListViewItemDecorator();
        } else {
            setupCardViewItemDecorator();
        }
    }

    /**
     * List style: a divider plus 16dp vertical spacing on a white background.
     */
    private void setupListViewItemDecorator() {
        //Setup item decorator
        OffsetDividerDecoration dividerDecorator = new OffsetDividerDecoration(this, R.drawable.job_listing_divider_v3, R.dimen.dp_0);
        SpacingItemDecoration2 yMarginDecoration = new SpacingItemDecoration2(this, R.dimen.dp_16, R.dimen.dp_0, true, true);
        getRecyclerView().addItemDecoration(dividerDecorator);
        getRecyclerView().addItemDecoration(yMarginDecoration);
        getRecyclerView().setBackgroundColor(ContextCompat.getColor(getRecyclerView().getContext(), R.color.white));
    }

    private void setupCardViewItemDecorator() {
        UniformSpacingDecoration itemDecoration = new UniformSpacingDecoration(this, R.dimen.large_margin);
        getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first; the context-available listener registered by the base class, which performs
        // injection, fires during this call.
        super.onCreate(savedInstanceState);

        pageState = new PageState();
        listStyle = NetworkStateUtils.getListStyle(this);

        adsEnabled = (getFeedConfig().isAdsEnabled());
        categoryAdManager = new CategoryAdManagerUtil(this);
        createImpressionLoggers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a missing repository. releaseImpressionLoggers has no such guard and
        // relies on onCreate having created both loggers.
        if (postsRepository != null) {
            postsRepository.dispose();
        }
        releaseImpressionLoggers();
    }

    /**
     * Hook called at scroll idle, with true when the vertical scroll offset is 0; empty by
     * default.
     */
    protected void onScrolledToTop(boolean isScrolledToTop) {
    }

    /**
     * Sends the same first and last visible positions to both loggers; the catch covers loggers
     * already nulled by onDestroy.
     */
    protected void checkVisibleImpressions() {
        ThrottleTrackingBus.VisibleState visibleState = new ThrottleTrackingBus.VisibleState(
                getLinearLayoutManager().findFirstVisibleItemPosition(),
                getLinearLayoutManager().findLastVisibleItemPosition());
        try {
            adImpressionLogger.post(visibleState);
            cardImpressionLogger.post(visibleState);
        } catch(NullPointerException e1) {
            Logger.logDebug("debug_feedapp : BaseActivity", e1.getMessage());
        }
    }

    private LinearLayoutManager getLinearLayoutManager() {
        return ((LinearLayoutManager) getRecyclerView().getLayoutManager());
    }

    private void createImpressionLoggers() {
        // The null checks keep a second call from replacing live loggers. Ads report as type 3 and
        // cards as type 2, and both share one error handler.
        if (adImpressionLogger == null) {
            adImpressionLogger = new ThrottleTrackingBus(
                    this::logAdImpressions,
                    this::logCardImpressionError, 1000);
        }
        if (cardImpressionLogger == null) {
            cardImpressionLogger = new ThrottleTrackingBus(
                    this::logCardImpressions,
                    this::logCardImpressionError, 1000);
        }
    }

    private void releaseImpressionLoggers() {
        adImpressionLogger.stop();
        cardImpressionLogger.stop();
        adImpressionLogger = null;
        cardImpressionLogger = null;
    }

    /**
     * Returns paging to page 1 with no end page; the adapter contents and isLoading stay as they
     * are.
     */
    public void resetState() {
        Logger.logDebug("debug_feedapp : BaseActivity", "resetState: ");
        pageState.currentPage = 1;
        pageState.endPage = Integer.MAX_VALUE;
    }

    /**
     * Entry point for each page, called by onScrolled with pageState.currentPage; a null
     * classified means nothing is requested.
     */
    public void downloadRecommendedData(int pageNumber) {
        Logger.logDebug("debug_feedapp : BaseActivity", "downloadRecommendedData: pagenumber " + pageNumber);
        if (getClassified() == null) {
            return;
        }

        //During first load
        if (pageNumber == 1) {
            // Set before the isLoading check, so a repeated page-1 call still refreshes the main
            // classified.
            getAdapter().setMainClassified(getClassified());
        }

        if (isLoading) {
            return;
        }
        isLoading = true;

        getProgressBar().setVisibility(View.VISIBLE);

        // Only page 1 can take the combined ads fetch, and that path skips onFetchStarted.
        if ((pageNumber == 1) && getFeedConfig().shouldFetchWithAds()) {
            fetchRecommendedPosts(pageNumber);
            return;
        }
        onFetchStarted();
        fetchClassifieds(pageNumber);
    }

    protected void onFetchStarted() {

    }

    /**
     * Created on first use and reused afterwards.
     */
    protected InterstitialEligibility getFeedConfig() {
        if (feedConfig == null) {
            feedConfig = new InterstitialEligibility(this, ArticleAdType.ARTICLE_SCROLL, AdsPlacementType.RECOMMENDATION_FEED);
        }
        return feedConfig;
    }

    /**
     * Scans the visible range from bottom to top and logs items more than 70% visible. If an
     * item's bottom reaches the list's bottom, its visible share is listBottom minus itemTop;
     * otherwise it is itemBottom minus listTop. That value is multiplied by 100, divided by the
     * item height and capped at 100. Example: for a list at 200..1800, an item of height 400
     * visible at 1500..1800 gives 300*100/400 = 75 and is logged. An item clipped at the top to
     * 200..440 gives 60 and is skipped.
     */
    protected void logCardImpression(ThrottleTrackingBus.VisibleState visibleState, int viewType) {
        int firstPos = visibleState.getFirst();
        int lastPos = visibleState.getLast();

        Rect listRect = new Rect();
        getRecyclerView().getGlobalVisibleRect(listRect);
        for (int i = lastPos; i >= firstPos; --i) {
            Logger.logDebug("debug_feedapp : BaseActivity", "logCardImpression: type: " + viewType + ", ind: " + i);
            FeedItem feedItem = getAdapter().getFeedItem(i);
            if (feedItem != null) {
                // Type 3 skips card types 2 and 3, type 2 skips card type 1
                boolean skipForAds = viewType == 3
                        && ((feedItem.getLayoutType() == 2) || (feedItem.getLayoutType() == 3));
                boolean skipForRegular
                        = viewType == 2 && feedItem.getLayoutType() == 1;
                if (skipForAds) continue;
                if (skipForRegular) continue;

                Rect scrollBounds = new Rect();
                View viewItem = getLinearLayoutManager().findViewByPosition(i);
                // A position without a laid-out view ends the whole scan, not just this item.
                if (viewItem == null) {
                    return;
                }
                viewItem.getGlobalVisibleRect(scrollBounds);
                int listRectBottom = listRect.bottom;
                int scrollBoundsBottom = scrollBounds.bottom;
                int visibleViewSize;
                if (scrollBoundsBottom >= listRectBottom) {
                    visibleViewSize = (listRectBottom - scrollBounds.top) * 100 / viewItem.getHeight();
                } else {
                    visibleViewSize = (scrollBoundsBottom - listRect.top) * 100 / viewItem.getHeight();
                }
                visibleViewSize = visibleViewSize <= 100 ? visibleViewSize : 100;
                if (visibleViewSize > 70) {
                    logImpression(i, feedItem);
                    // For ads, only the lowest qualifying item is logged per pass.
                    if (viewType == 3) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Records the id with the current wall-clock time and writes a log line.
     */
    private void trackPostDetailOpen(int id) {
        PostViewEvent event = new PostViewEvent(id, System.currentTimeMillis());
        impressionTracker.savePostView(event);
        Logger.logMessage(this, "Details Post ID " + id);
    }

    protected void onPostsUpdated() {
    }

    protected void onClassifiedImpression(int classifiedId) {

    }

    public Category getCategory() {
        return category;
    }

    /**
     * Null stands for a failed request: nothing is appended and currentPage stays, so the next
     * scroll near the end asks for the same page. Any outcome hides the progress bar and clears
     * isLoading. Example: a successful page 2 with 10 posts appends them, calls onPostsUpdated and
     * sets currentPage to 3.
     */
    private void consumeApiData(List<Classified> posts) {
        Logger.logDebug("debug_feedapp : BaseActivity", "consumeApiData: posts " + (posts != null ? posts.size() : "are null"));
        if (posts != null) {
            getAdapter().addClassifieds(posts);
            onPostsUpdated();
            pageState.currentPage++;
            Logger.logDebug("debug_feedapp : BaseActivity", "current page = " + pageState.currentPage);
        }

        getProgressBar().setVisibility(View.GONE);
        isLoading = false;

    }

    /**
     * A null result stops downloadRecommendedData; the classified's id is sent with every page
     * request.
     */
    public abstract Classified getClassified();

    private Bundle buildAdMobBundle(int index, AdMobNativeAd adMobNativeAd) {
        return new AnalyticsEventBuilder()
                .setPositionCard(String.valueOf(index))
                .setCategoryNameEng(category.getEnglishName())
                .setAdUnit(adMobNativeAd.getPlacement())
                .setSource(adMobNativeAd.getLabel())
                .setLabel(getScreenName())
                .getBundle();
    }

    private Bundle buildAdBundle(int clickedViewType, int index, int itemId) {
        return new AnalyticsEventBuilder()
                .setPositionCard(String.valueOf(index))
                .setTypeCard(String.valueOf(clickedViewType))
                .setAdId(String.valueOf(itemId))
                .setSource("api")
                .setCategoryNameEng(category.getEnglishName())
                .setLabel(getScreenName())
                .getBundle();
    }

    /**
     * Carries no category; logImpression adds the category names afterwards.
     */
    private Bundle buildClassifiedBundle(int clickedViewType, int index, int itemId) {
        return new AnalyticsEventBuilder()
                .setClassifiedId(String.valueOf(itemId))
                .setPositionCard(String.valueOf(index))
                .setTypeCard(String.valueOf(clickedViewType))
                .getBundle();
    }

    /**
     * Requests an ad for the category's placement. If the category already has ad size config, the
     * load starts at once. Otherwise it is attempted only when no ad, feed or page fetch is
     * flagged, or adLoadState is ERROR or SUCCESS. In that case ensureCategoryConfig fills the
     * config first, and the load runs only if the config now exists. Any exception is discarded.
     */
    public void loadAdMobAds() {
        Logger.logDebug("debug_feedapp : BaseActivity", "loadAdMobAds : ");
        try {
            if (adsEnabled && getCategory() != null && categoryAdManager != null) {
                if(AdUtilsKt.hasAdSizesConfig(getCategory())) {
                    categoryAdManager.loadAdForPlacement(getCategory(), AdUtilsKt.getArticleAdType(false),
                            getAdapter().getAdCount());
                    return;
                }
                if (!(isFetchingAds || isFetchingFeed || isFetchingPage)
                    || ((adLoadState == ApiCallStatus.ERROR)
                        || (adLoadState == ApiCallStatus.SUCCESS))) {
                    if (!AdUtilsKt.hasAdSizesConfig(getCategory())) {
                        ensureCategoryConfig();
                        if (AdUtilsKt.hasAdSizesConfig(getCategory())) {
                            categoryAdManager.loadAdForPlacement(getCategory(), AdUtilsKt.getArticleAdType(false),
                                    getAdapter().getAdCount());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null category leaves everything untouched. Otherwise an empty CategoryConfig is created
     * when missing, and the ads config from loadCategoryOthersArticle is stored only when it is
     * non-null.
     */
    private void ensureCategoryConfig() {
        try {
            if (getCategory() == null) {
                return;
            }
            if (getCategory().getCategoryConfig() == null) {
                getCategory().setCategoryConfig(new CategoryConfig());
            }
            CategoryFeedArticleV3 adsConfig = AdUtilsKt.loadCategoryOthersArticle();
            if (adsConfig != null) {
                getCategory().getCategoryConfig().setAdsConfigV3(adsConfig);
            }
        }  catch (Exception e){
        }
    }

    /**
     * Collaborators supplied by the subclass. The scroll and impression code call these repeatedly
     * and expect the same RecyclerView that setupRecyclerView configured.
     */
    public abstract RecyclerView getRecyclerView();

    public abstract JobsAdapter getAdapter();

    public abstract String getCategoryKey();

    public abstract AnalyticsEventsTracker getEventTracker();

    public abstract ProgressBar getProgressBar();

    /**
     * currentPage is the next page to request and rises by one per consumed batch. endPage stays
     * at Integer.MAX_VALUE until an empty or errored page sets it to currentPage.
     * prefetchThreshold is how many items before the end a fetch starts.
     */
    public static class PageState {
        public final int firstPage = 1;
        public int currentPage = 1;
        public int endPage = Integer.MAX_VALUE;
        public int prefetchThreshold = 5;
    }

    private class FeedScrollListener extends RecyclerView.OnScrollListener {
        private final long idleDelayMs = 3000;
        private final Handler handler = new Handler();
        private final boolean isScrolling = false;
        private long lastScrollTime = Integer.MAX_VALUE;
        private int firstVisibleItem = -1;

        /**
         * At idle, this logs visible impressions, records the time and first visible position, and
         * reports whether the list is at the top.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    checkVisibleImpressions();
                    lastScrollTime = System.currentTimeMillis();
                    firstVisibleItem = getLinearLayoutManager().findFirstVisibleItemPosition();
                    Logger.logDebug("debug_feedapp : BaseActivity", "onScrollStateChanged: firstVisible item: " + firstVisibleItem);
                    onScrolledToTop(recyclerView.computeVerticalScrollOffset() == 0);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    int lastVisible = getLinearLayoutManager().findLastVisibleItemPosition();
                    // While dragging, the ad load is retried when the next ad slot is within 5 of
                    // the last visible position, more than 5 items exist past that slot, and no
                    // ads are pending. Example: with the next ad at 12, last visible at 8 and 20
                    // items, 12 <= 13 and 20 > 17, so it loads if nothing is pending.
                    if ((getAdapter().nextAdPosition() <= (lastVisible + 5))
                            && (getAdapter().getItems().size() > (getAdapter().nextAdPosition() + 5))
                            && getAdapter().getAdMobQueue().isEmpty()) {
                        //Re-attempt AdMob ad fetch
                        loadAdMobAds();
                    }
            }
        }

        /**
         * Runs on every scroll frame. Example: with 20 items and the last visible at 15, 20 <= 15
         * + 5, so page currentPage is requested; isLoading turns the repeat frames into no-ops
         * until that request ends.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int itemCount = getLinearLayoutManager().getItemCount();
            int lastItemPosition = getLinearLayoutManager().findLastVisibleItemPosition();
            int firstItemPosition = getLinearLayoutManager().findFirstVisibleItemPosition();
            if ((pageState.currentPage < pageState.endPage) && (itemCount <= (lastItemPosition + pageState.prefetchThreshold))) {
                downloadRecommendedData(pageState.currentPage);
            }
            boolean isDeepScroll = firstItemPosition >= 5;
            onScrollDepthChanged(isDeepScroll);
        }
    }
}
