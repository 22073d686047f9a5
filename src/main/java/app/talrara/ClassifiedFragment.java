/*
 * Shows one category's feed of classified and job cards with a filter chip row, a search header,
 * featured posts, promoted jobs, in-feed ads, share and download actions, and an optional
 * after-call feedback sheet. JobsViewModel and the shared activity-scoped view models publish
 * LiveData, and observers registered in initViewModels route each result through appendJobs into
 * the PostListAdapter. appendJobs also advances retryState.page, and FeedScrollListener asks for
 * the next page near the end of the list. Setup runs in a fixed order: onAttach, onCreateView
 * (arguments, ad eligibility), then onViewCreated (listeners, view models, recycler, chip row).
 * Fields such as selectedPosition, selectedClassified, shareToMessaging and the pending* flags
 * carry one user action across a permission request, a login dialog or a download broadcast, so
 * each retry path reads values an earlier handler stored.
 */
package app.talrara;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.AdEventsKt;

import analytics.AnalyticsEventsTracker;

import bundles.AnalyticsBundles;

import app.ads2.AdMobHelper;

import batching.BatchManager;

import app.media.PermissionHelper;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.skydoves.balloon.Balloon;

import app.binding4.TextViewBinding;
import app.binding4.IconTextRowBinding;

import connectivity.ConnectivityReceiver;

import csat.CsatBottomSheet;

import app.tracking2.DebounceTrackingBus;

import app.ui.decor.OffsetDividerDecoration;
import app.ui.decoration.SpacingItemDecoration;
import decoration.SpacingItemDecoration2;

import app.ads.ConnectionStatusView;

import batching.ImpressionConfig;
import batching.ImpressionTracker;

import app.analytics2.AnalyticsEventBuilder;

import app.ads.loading.ActionEvent;
import app.feed.events.CreativeEvent;
import app.feed.events.DebouncedClickListener;
import liststate.ListStateListener;
import feedactions.FeedEventListener;
import app.feed.events.FeedEvent;
import app.feed.events.OnRefreshFragment;

import filters.CategoryFilter;
import app.feed.events.MasterListener;

import app.feed.MainFeedBaseAdapter;

import app.hilt.fragment.AfterCallFeedbackBottomSheet;

import app.analytics4.ArticleAdType;
import app.analytics4.AdsPlacementType;
import app.analytics4.InterstitialEligibility;
import feedconfig.JobEventNames;
import app.analytics4.PremiumStatus;
import app.analytics4.SeekerPreferenceStatus;

import app.events.FeaturedPostClickEvent;
import feedevents.TagClickEvent;

import app.models.FeedItem;

import jobprofile.viewmodel.JobProfileRefreshFeature;

import adapters.DebouncedFilterAdapter;
import adapters.FilterAdapter;

import app.component.JobFiltersDialogFragment;

import app.premium.FilterBundleFactoryKt;

import get.lokal.localjobs.R;
import get.lokal.localnews.activities.classifieds.JobCallFeedbackDialog;
import get.lokal.localnews.helpers.AdvertiserCsatHelper;

import app.navigation.ShareHelper;
import app.navigation.ProfileVersionResolver;
import app.navigation.CategoryProvider;
import app.navigation.IntentFactory;
import app.navigation.ServiceNudgeHelper;
import app.navigation.ClassifiedShareUtils;
import app.helpers.DeviceMetadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import profile.screenshot.ClassifiedActionHelper;

import app.binding3.ClassifiedFragmentBinding;
import jobbinding.TooltipBinding;

import lokal.feature.jobs.datamodels.AdvertiserCsatResponse;
import jobevents.JobPreferenceUpdateNotifier;
import app.search.FilterItem;
import app.search.FilterSection;

import app.posts.adapter.PostListAdapter;

import kotlin.Pair;
import kotlin.Unit;

import app.navigation.Logger;

import app.hilt.fragments.LanguageSwitchHostDialog;
import app.feed.events.ToggleListener;

import lokal.feature.jobs.datamodels.filters.Filter;
import lokal.feature.jobs.datamodels.filters.JobFeedSearchAndFiltersDataModel;
import lokal.feature.jobs.datamodels.filters.SelectedLocation;
import lokal.feature.jobs.ui.activity.JalveNiaV2Activity;
import lokal.feature.jobs.ui.activity.SearchJobsActivity;
import lokal.feature.jobs.viewmodel.JobsViewModel;
import lokal.feature.jobs.viewmodel.SavedJobsViewModel;
import lokal.libraries.common.api.architecture.ApiCallStatus;
import lokal.libraries.common.api.architecture.AppExecutors;
import lokal.libraries.common.api.architecture.Resource;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.ads.AdData;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.ads.Creative;
import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.categories.CategoryConfig;
import lokal.libraries.common.api.datamodels.categories.CategoryFeedArticleV3;
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.featured.FeaturedPost;
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner;
import lokal.libraries.common.api.datamodels.jobs.JobFilterNoMatchFound;
import lokal.libraries.common.api.datamodels.posts.ServiceNudge;
import lokal.libraries.common.api.datamodels.posts.Tag;
import lokal.libraries.common.api.datamodels.posts.Video;
import lokal.libraries.common.batchman.CustomTagData;
import lokal.libraries.common.batchman.batchingcore.batch.SizeTimeBatch;
import lokal.libraries.common.helper.admanager.CategoryAdManagerUtil;
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager;
import lokal.libraries.common.utils.AdConfigUtils;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.CsatUtilsKt;
import app.ads.loading.AdFlagsHolder;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.viewmodel.ScreenStateViewModel;
import lokal.libraries.common.viewmodel.SingleClickViewModel;
import lokal.libraries.media3videoplayer.widget.PlayableItemsRecyclerView;

import callbacks.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adloading.AdManagerEvent;
import app.ads.loading.FeedEventPayload;
import app.ads.loading.ApplyObject;
import payloads.CsatCounter;
import app.ads.loading.SizedSubPositionState;
import app.ads.loading.SubPositionStateBuilder;
import app.ads.loading.BookmarkObject;
import app.ads.loading.SubPositionStateWithPosition;

import app.jobseeker.SeekerPreferenceManager;

import jobs.seeker.ui.JobSeekerPreferenceStatusOldData;

import app.jobs3.ABTestHelper;

import app.network2.LokalApiRepository;
import app.network2.AdsRetrofitClient;
import app.network2.ClassifiedFeedbackRepository;

import dialogs.ShareDialogFragment;

import spacing.HorizontalSpacingDecoration;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import recommendation.ads.RecommendationAdManager;

import utils.FeedUtils;
import app.media.IntentUtils;
import app.media.NetworkStateUtils;
import app.media.NetworkUtils;
import app.media.ImageFileSaver;
import app.media.DebugLog;
import javax.inject.Inject;

/**
 * Passes itself to PostListAdapter as both listener arguments in getFeedAdapter, so every card
 * callback below lands in this fragment and may run before or after the view exists depending on
 * the adapter.
 */
public class ClassifiedFragment extends HiltNestedFragment implements MasterListener, SwipeRefreshLayout.OnRefreshListener,
        FeedEventListener, View.OnClickListener, ShareDialogFragment.ShareDialogListener, ListStateListener {
    /**
     * Host activity cast in onAttach; receives onFilterSelected for tag type 3 and is handed to
     * featured-post clicks.
     */
    private CategoryFilter hostCallback;
    /**
     * Batch manager behind listingTracker; created only when setupTrackers finds jobs batching
     * active.
     */
    private BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>> jobsBatch;
    /**
     * Registered only in onAttach when searchEnabled is true; its results arrive in
     * onFiltersResult. It stays null otherwise.
     */
    private ActivityResultLauncher<Intent> filtersLauncher;
    /**
     * Batch manager behind tapCardTracker; created lazily by setupTapCardTracker and reused
     * afterwards.
     */
    private BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>> tapCardBatch;
    /**
     * Registered with filtersLauncher in onAttach when search is enabled; both the job-search and
     * location-search screens return through it to onSearchResult.
     */
    private ActivityResultLauncher<Intent> searchLauncher;
    /**
     * Logs "impression" events from logImpression; null while batch tracking is off.
     */
    private ImpressionTracker listingTracker;
    /**
     * Logs "tapCard" events from trackTapCard, which creates it on demand if a tap arrives before
     * setup.
     */
    private ImpressionTracker tapCardTracker;
    /**
     * Read from the arguments; when false the scroll-to-top button stays hidden no matter how far
     * the list scrolls.
     */
    private boolean scrollToTopEnabled;
    /**
     * Shows the advertiser CSAT dialog; created once in initViewModels and added as a lifecycle
     * observer at that time.
     */
    private AdvertiserCsatHelper advertiserCsatHelper;
    /**
     * Comes from the "category_extra" argument. getCategory() replaces a null value with an empty
     * Category, but many handlers read this field directly and call getName on it.
     */
    Category category;
    /**
     * Tag the feed is filtered by; non-null blocks featured loading and the level-2 filter fetch,
     * and onTagEvent replaces it.
     */
    Tag selectedTag;
    /**
     * Last job card acted on; kept so share, report and permission retries can re-run the same
     * action later.
     */
    private Classified selectedClassified;
    private String label;
    private String source;
    /**
     * Set after the first non-empty first page and never cleared, so scheduleNudge runs at most
     * once per fragment instance.
     */
    private boolean firstPageHandled;
    private String uri;
    /**
     * Adapter position the pending share or download updates; the download receiver sets it to -1
     * after it starts a share.
     */
    private int selectedPosition;
    /**
     * True while a video share waits for its download; the download receiver starts the share on
     * state 6 and clears the flag on states 4 and 5.
     */
    private boolean pendingVideoShare;
    /**
     * Performance trace started in onCreateView; appendJobs stops it after a non-empty page and
     * onDestroyView stops it again.
     */
    Trace feedLoadTrace;
    /**
     * View rendered into the shared image; stored before a permission request so the retry can
     * share the same card.
     */
    private View shareView;
    /**
     * Share channel for the pending action: true sends "wa" to the server and "whatsapp" to
     * analytics, false sends "fb" and "social".
     */
    private boolean shareToMessaging;
    /**
     * Marks that permission code 3 was requested for an ad image share, so the grant re-enters
     * onAdViewClicked.
     */
    private boolean pendingAdImageShare;
    /**
     * Marks that permission code 2 was requested for an ad video share, so the grant re-enters
     * onAdLoaded.
     */
    private boolean pendingAdVideoShare;
    /**
     * Ad whose share is pending; read back after a storage permission grant.
     */
    private Ad selectedAd;
    /**
     * Listens for local download broadcasts; registered in onResume and unregistered in onPause.
     */
    private DownloadReceiver downloadReceiver;
    /**
     * Reports connectivity through onConnectionChanged; registered and unregistered with the
     * download receiver.
     */
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Marks that the info-card share in onClassifiedMenuClicked waits on permission code 3.
     */
    private boolean pendingInfoCardShare;
    /**
     * Checked first when permission code 3 is granted; when set, the grant re-runs
     * onClassifiedReplied with job source 0.
     */
    private boolean pendingVideoCardShare;
    /**
     * Main-looper handler created lazily by mainHandler(); it owns the posts of hideErrorTask.
     */
    private Handler handler;
    /**
     * A single Runnable instance, so removeCallbacks in scheduleEmptyCheck can cancel the delayed
     * copy that showErrorAnimation posted.
     */
    private final Runnable hideErrorTask = () -> hideErrorAnimation();
    /**
     * Rotates search hints; showSearchHeader cancels the old timer before starting a new one, and
     * onDestroyView cancels and clears it.
     */
    private CountDownTimer hintTimer;
    /**
     * Cached frame animation from the empty view's background; cleared in onDestroyView because it
     * belongs to the old view.
     */
    private AnimationDrawable errorAnimation;
    /**
     * Only created for layout variants other than 3; onFeaturedLoaded enables it when featured
     * posts arrive.
     */
    private SpacingItemDecoration postGapDecoration;
    ClassifiedFragmentBinding binding;
    /**
     * Debounces TagClickEvent posts by 500 ms before onTagEvent runs; closed and cleared in
     * onDestroyView and recreated in onCreateView.
     */
    private DebounceTrackingBus<TagClickEvent> featuredLoader;
    /**
     * Activity-scoped state about FTUE overlays and nested tabs; stays null when no activity was
     * available in initViewModels.
     */
    private ScreenStateViewModel screenStateViewModel;
    /**
     * Fragment-scoped view model that owns paging, filters, search and the feed LiveData this
     * fragment renders.
     */
    private JobsViewModel jobsViewModel;
    /**
     * Activity-scoped JobsViewModel, used for profile status, the refresh trigger and the
     * filter-enabled flag shared with other screens.
     */
    private JobsViewModel sharedJobsViewModel;
    /**
     * Fragment-scoped click stream handed to both filter adapters; observed by onFilterEvent.
     */
    private SingleClickViewModel clickViewModel;
    /**
     * Injected repository used to report classified shares; the count shown on the card changes
     * only after its success callback.
     */
    @Inject
    LokalApiRepository classifiedRepository;
    /**
     * Activity-scoped click streams carrying creative clicks, refresh events and apply actions
     * from other views.
     */
    private SingleClickViewModel sharedClickViewModel;
    /**
     * Injected client for featured posts and ad-card shares; cleared in onDestroyView and disposed
     * in onDestroy.
     */
    @Inject
    AdsRetrofitClient feedRepository;
    /**
     * Activity-scoped saved-jobs model; a true loading state refreshes this feed.
     */
    private SavedJobsViewModel savedJobsViewModel;
    /**
     * Injected repository that this fragment only clears on view destruction and disposes on
     * destroy.
     */
    @Inject
    ClassifiedFeedbackRepository jobsRepository;
    /**
     * Loads and caches AdMob ads for this category's feed placement; created in initViewModels, so
     * ad calls before that are skipped.
     */
    private CategoryAdManagerUtil categoryAdManager;
    /**
     * Injected tracker; getAnalytics() falls back to the singleton if injection has not filled it.
     */
    @Inject
    AnalyticsEventsTracker analytics;
    /**
     * Tooltip balloon that is only dismissed here, before a filters showcase appears and when the
     * jobs tab is hidden.
     */
    private Balloon balloon;
    @Inject
    AdMobHelper configProvider;
    /**
     * Source passed to the job-preference edit screen opened from onLoginResult.
     */
    private String aboutMeSource;
    @Inject
    RecommendationAdManager userRepository;
    /**
     * Showcase pointing at the filter chip row; dismissFiltersShowcase clears it on tab change.
     */
    MaterialShowcaseView filtersShowcase;
    /**
     * Runs apply-by-call, save and WhatsApp chat actions; attached to this fragment at the start
     * of onViewCreated.
     */
    @Inject
    ClassifiedActionHelper jobActionHandler;
    /**
     * Decides whether in-feed category ads are enabled; rebuilt by maybeLoadAds and lazily by
     * getCategoryAdsHelper.
     */
    private InterstitialEligibility categoryAdsHelper;
    /**
     * Remote configuration that supplies the search-and-filter switch in onAttach and the
     * after-call feedback flow key.
     */
    @Inject
    ABTestHelper remoteConfig;
    @Inject
    PermissionHelper callSettings;
    /**
     * Built lazily by getFeedAdapter(); a few paths read this field directly and rely on that
     * getter having run first.
     */
    private PostListAdapter feedAdapter;
    /**
     * Job from the last apply tap; profile-status observers retry the apply with it and onStart
     * shows feedback for it.
     */
    private Classified pendingApplyClassified;
    /**
     * Chip adapter used when search is off; it receives the sorted filter list from the
     * filter-data observer.
     */
    private DebouncedFilterAdapter filterAdapter;
    /**
     * Chip adapter used when search is on; it is fed by onListData.
     */
    private FilterAdapter searchFilterAdapter;
    /**
     * Kept so appendJobs' one-shot layout callback can ask it to mark impressions.
     */
    private FeedScrollListener scrollListener;
    /**
     * Host activity cast in onAttach; receives scroll notifications forwarded from the
     * RecyclerView.
     */
    private AbsListView.OnScrollListener hostScrollListener;
    /**
     * True from loadJobsPage until a result or error arrives; the scroll listener requests no
     * further page while it is set.
     */
    private boolean isLoading = false;
    /**
     * Copied from the jobs batching switch in setupTrackers; impression and tap-card logging
     * return early when false.
     */
    private boolean batchTrackingEnabled = false;
    /**
     * Whether a search query and location currently drive the feed; filter results and
     * filter-state changes check it before refreshing.
     */
    private boolean isSearchApplied = false;
    /**
     * True only when the job-seeker preference status response had HTTP code 200; reported with
     * search removal.
     */
    private boolean hasProfile = false;
    /**
     * 0 before any visibility hint, 1 when visible and 2 when hidden, as set in
     * setUserVisibleHint.
     */
    private int visibilityState = 0;
    /**
     * Adapter position paired with selectedPosition for share and download payloads.
     */
    private int adapterPosition = -1;
    /**
     * Header state that hideErrorAnimation restores after the animated no-connection screen ends.
     */
    private ConnectionStatusView.ConnectionState errorState = ConnectionStatusView.ConnectionState.NO_CONNECTION;
    private final String screenName = "home_screen";
    private final int shareUpdateDelay = 500;
    /**
     * Set from InterstitialEligibility in maybeLoadAds; every AdMob load and insert path checks
     * it.
     */
    private boolean categoryAdsEnabled = false;
    /**
     * Set when the apply callback updates a card; onStart shows the after-call feedback and clears
     * it.
     */
    private boolean callInitiated = false;
    private boolean useDisabledBackground = false;
    /**
     * Position paired with pendingApplyClassified for apply retries; -1 until the first apply tap.
     */
    private int pendingApplyPosition = -1;
    /**
     * Set by a chat click and sent in the ApplyObject payload when the card is refreshed after
     * applying.
     */
    private int callSourcePosition = -1;
    private String reportQuestion = "";
    /**
     * TRUE when the filter screen is opened from the filter icon and FALSE from a chip; sent as
     * "entry_source".
     */
    private Boolean filterEntryFromButton = Boolean.FALSE;
    /**
     * Replaced by the network-state layout mode in onViewCreated before setupDividers reads it; 3
     * selects divider plus spacing decorations.
     */
    private int feedLayoutVariant = 3;
    /**
     * Holds the next page number; the value 2147482647 blocks scroll paging until refreshFeed sets
     * it back to 1.
     */
    private final RetryState retryState = new RetryState();
    /**
     * Read from remote config during attach; it selects the chip adapter, the search-related
     * observers and whether the result launchers exist.
     */
    private boolean searchEnabled = false;
    /**
     * Next search-hint suffix to show; it wraps to 0 after the last suffix and is not reset when
     * the header is rebuilt.
     */
    private int hintIndex = 0;

    /**
     * Configures the horizontal chip row: with search on it hands off to setupTapCardRecycler,
     * otherwise it hides the search header pieces and installs the debounced filter adapter.
     */
    private void setupShimmerRecycler() {
        if (searchEnabled) {
            setupTapCardRecycler();
            return;
        }
        binding.searchAndFilters.container.setVisibility(View.GONE);
        binding.searchAndFilters.imageRight.setVisibility(View.GONE);
        binding.searchAndFilters.subtitleText.setVisibility(View.GONE);
        binding.searchAndFilters.recyclerView.setHasFixedSize(true);
        // The adapter is kept across view recreation, so its items survive and only the
        // RecyclerView is rebound.
        if (filterAdapter == null) {
            filterAdapter = new DebouncedFilterAdapter(getContext(), new ArrayList<>(), clickViewModel);
        }
        binding.searchAndFilters.recyclerView.setAdapter(filterAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.searchAndFilters.recyclerView.setLayoutManager(manager);
        // Adding the spacing decoration only when none exists keeps repeated setup from doubling
        // the gaps between chips.
        if (binding.searchAndFilters.recyclerView.getItemDecorationCount() == 0) {
            HorizontalSpacingDecoration itemDecoration = new HorizontalSpacingDecoration(getContext(), R.dimen.dp_4, R.dimen.dp_16);
            binding.searchAndFilters.recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Lazily creates the tap-card batch and tracker once; initialize runs before startBatching.
     * Without a context nothing is created and trackTapCard will meet a null tracker.
     */
    private void setupTapCardTracker() {
        if (getContext() == null) {
            return;
        }
        if (tapCardBatch == null) {
            tapCardBatch = new BatchManager<>(new ImpressionConfig(), null);
        }
        if (tapCardTracker == null) {
            tapCardTracker = new ImpressionTracker(getContext(), tapCardBatch, "jobs", "tapCard");
            tapCardTracker.initialize();
            tapCardTracker.startBatching();
        }
    }

    /**
     * Moves the profile screen log onto the disk IO executor so onResume does not make the
     * analytics call on the main thread.
     */
    private void logProfileViewAsync() {
        AppExecutors.INSTANCE.getDiskIO().execute(() -> logProfileView());
    }

    /**
     * Logs a header tap on the home screen with the fixed "jobs" category name.
     */
    private void logJobsHeaderTap(String eventName) {
        Bundle bundle = new AnalyticsEventBuilder().setScreenName("viewed_screen_home").setCategoryNameEng("jobs").build();
        analytics.trackClick(eventName, bundle);
    }

    /**
     * Reports an FTUE as visible when the screen-state model is missing, so tooltip code treats
     * the screen as busy and stays quiet.
     */
    private boolean isFtueVisible() {
        ScreenStateViewModel screenState = this.screenStateViewModel;
        if (screenState != null) {
            return screenState.isAnyFtueVisibleInActivity();
        }
        return true;
    }

    /**
     * Logs "location_change" with the location title and id before the location search opens.
     */
    private void logLocationChange(String locationTitle, int locationId) {
        Bundle bundle = new AnalyticsEventBuilder().setScreenName("viewed_screen_home").setCategoryNameEng("jobs")
                .setLocationId(locationId).putString("current_location", locationTitle).build();
        analytics.trackClick("location_change", bundle);
    }

    /**
     * Matches the category id against the lokal_services_id resource, unlike isJobsTab, which uses
     * jobs_id. For this category loadJobsPage does nothing, maybeRefreshJobs requests classifieds
     * and appendJobs always replaces the list.
     */
    private boolean isJobsCategory() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        Category current = category;
        return current != null
                && current.getId() == getContext().getResources().getInteger(R.integer.lokal_services_id);
    }

    /**
     * A null filter still logs the event, with null name and id.
     */
    private void logFilterTap(Filter filter) {
        String filterName;
        String filterId;
        if (filter != null) {
            filterName = filter.getTitle();
            filterId = String.valueOf(filter.getId());
        } else {
            filterName = null;
            filterId = null;
        }
        Bundle bundle = new AnalyticsEventBuilder().setScreenName("viewed_screen_home").setCategoryNameEng("jobs")
                .putString("filter_name", filterName).putString("filter_id", filterId).build();
        analytics.trackClick("tap_specific_filter", bundle);
    }

    /**
     * Returns false without the screen-state model; in an activity without nested fragments it
     * returns true; otherwise only a visible tab (state 1) counts.
     */
    private boolean isNestedTabActive() {
        ScreenStateViewModel screenState = this.screenStateViewModel;
        if (screenState != null) {
            if (screenState.isActivityContainsNestedFragments()) {
                return visibilityState == 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Logs the applied-filters screen with a bundle built from the selected items grouped by
     * section; does nothing before the view model exists.
     */
    private void logAppliedFilters() {
        if (jobsViewModel == null) {
            return;
        }
        Bundle bundle = new AnalyticsEventBuilder().setProperties(FilterBundleFactoryKt.createFilterBundle(jobsViewModel.getSelectedItemsByGroup()))
                .setCategoryNameEng("jobs").setSource(source).build();
        analytics.trackScreenView("viewed_screen_applied_filters", bundle);
    }

    /**
     * True only when the category id equals the jobs_id resource; false without a context or
     * category.
     */
    private Boolean isJobsTab() {
        Category current;
        boolean jobsTab;
        if (getContext() != null && (current = category) != null
                && current.getId() == getContext().getResources().getInteger(R.integer.jobs_id)) {
            jobsTab = true;
        } else {
            jobsTab = false;
        }
        return jobsTab;
    }

    /**
     * Only the services category asks the view model for classifieds here; other categories load
     * through loadJobsPage.
     */
    private void maybeRefreshJobs() {
        if (isJobsCategory()) {
            jobsViewModel.requestClassifieds();
        }
    }

    /**
     * Apply callback from jobActionHandler: it sets callInitiated so onStart can show after-call
     * feedback, then redraws the card with an ApplyObject carrying callSourcePosition.
     */
    private Unit notifyItemChangedWithFlag(int position) {
        callInitiated = true;
        ApplyObject payload = new ApplyObject(true, callSourcePosition);
        if (getFeedAdapter() != null) {
            getFeedAdapter().notifyItemChanged(position, payload);
        }
        return null;
    }

    /**
     * The level-2 filter data is fetched only for category id 2 with no tag selected, the same
     * condition the filter-status observer uses to show the chip row.
     */
    private void maybeLoadJobsLevel2() {
        Category current = category;
        if (current != null && current.getId() == 2 && selectedTag == null) {
            jobsViewModel.fetchFilterData();
        }
    }

    /**
     * Opens job search through searchLauncher; the current location id travels as "category_id"
     * and the query as "category_name", and onSearchResult reads the same keys back.
     */
    private void openJobSearch(View view) {
        logJobsHeaderTap("tap_job_search");
        Intent intent = new Intent(getContext(), SearchJobsActivity.class);
        intent.setAction(SearchJobsActivity.Companion.getViewAction());
        intent.putExtra("search_entry_source", "search");
        intent.putExtra("category_id", jobsViewModel.getLocationId());
        intent.putExtra("category_name", jobsViewModel.getSearchQuery());
        // Passes the whole selected location so the search screen can open on it.
        intent.putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA",
                jobsViewModel.getSelectedLocationLiveData().getValue());
        searchLauncher.launch(intent);
    }

    /**
     * Only category 2 shows the filters showcase; any exception from dismiss is swallowed, and the
     * field is cleared so a second call does nothing.
     */
    private void dismissFiltersShowcase() {
        Category current = category;
        if (current != null && current.getId() == 2) {
            try {
                MaterialShowcaseView showcase = this.filtersShowcase;
                if (showcase != null) {
                    showcase.dismiss();
                    this.filtersShowcase = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the filter screen from the filter icon with the current selections; results return to
     * onFiltersResult.
     */
    private void openFilters(View view) {
        logJobsHeaderTap("tap_filter");
        filterEntryFromButton = Boolean.TRUE;
        Intent intent = new Intent(getContext(), JalveNiaV2Activity.class);
        intent.putExtra("entry_source", filterEntryFromButton);
        intent.setAction("com.android.local.JalveNiaV2Activity.action.VIEW");
        // The selected-filters map is sent as a Serializable, and onFiltersResult expects a
        // HashMap back under the same key.
        intent.putExtra("filters", (Serializable) jobsViewModel.getSelectedFiltersLiveData().getValue());
        // Search counts as applied only when both a location id and a selected location exist.
        intent.putExtra("is_search_applied",
                jobsViewModel.getLocationId() != null && jobsViewModel.getSelectedLocationLiveData().getValue() != null);
        filtersLauncher.launch(intent);
    }

    /**
     * Reads the batching switch first; when off, both trackers stay null and the logging paths
     * return early on the flag.
     */
    private void setupTrackers() {
        batchTrackingEnabled = ProfileVersionResolver.isJobsBatchingActive(getContext());
        if (!batchTrackingEnabled) {
            return;
        }
        // listingTracker guards creation, so a recreated view keeps the existing batch and
        // tracker.
        if (listingTracker == null) {
            jobsBatch = new BatchManager<>(new ImpressionConfig(), null);
            listingTracker = new ImpressionTracker(getContext(), jobsBatch, "jobs");
            listingTracker.initialize();
            listingTracker.startBatching();
        }
        setupTapCardTracker();
    }

    /**
     * Opens the search screen in location mode. With no location id or query it sends -1 and "All
     * jobs". The selected location must be set, because its title and id are logged.
     */
    private void openLocationSearch(View view) {
        Intent intent = new Intent(getContext(), SearchJobsActivity.class);
        intent.setAction(SearchJobsActivity.Companion.getViewAction());
        intent.putExtra("search_entry_source", "location");
        intent.putExtra("category_id",
                jobsViewModel.getLocationId() != null ? jobsViewModel.getLocationId().intValue() : -1);
        intent.putExtra("category_name",
                jobsViewModel.getSearchQuery() != null ? jobsViewModel.getSearchQuery() : "All jobs");
        SelectedLocation location = jobsViewModel.getSelectedLocationLiveData().getValue();
        intent.putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", location);
        logLocationChange(location.getTitle(), location.getId());
        searchLauncher.launch(intent);
    }

    /**
     * Jobs-tab only: requests the header banner and the promoted jobs together; their observers
     * merge them into the list later.
     */
    private void maybeLoadJobsConfig() {
        if (isJobsTab()) {
            jobsViewModel.requestHeaderBanner();
            jobsViewModel.loadPromotedJobs();
        }
    }

    /**
     * Clears the search: logs the removal with the current query and location, empties filters,
     * location id and query, restores the hint switcher and the server header, then reloads page
     * 1.
     */
    private void resetLocation(View view) {
        logSearchRemoved(jobsViewModel.getSearchQuery(),
                jobsViewModel.getSelectedLocationLiveData().getValue().getTitle());
        jobsViewModel.setSelectedFilters(new HashMap<>());
        jobsViewModel.setLocationId(null);
        jobsViewModel.setSearchQuery(null);
        binding.searchAndFilters.textSwitcher.setVisibility(View.VISIBLE);
        // The header is rebuilt only when the last search-and-filter response carries data;
        // otherwise the old title stays.
        if (jobsViewModel.getSearchJobData().getValue() != null
                && ((Resource) jobsViewModel.getSearchJobData().getValue()).getData() != null) {
            showSearchHeader((JobFeedSearchAndFiltersDataModel) ((Resource) jobsViewModel.getSearchJobData().getValue()).getData());
        }
        binding.searchAndFilters.imageClose.setVisibility(View.GONE);
        refreshFeed();
    }

    /**
     * Standard factory: the bundle carries category_extra, tag_data, label_extra, uri,
     * is_scroll_to_top_active and source, which readArguments reads later.
     */
    public static ClassifiedFragment newInstance(Bundle args) {
        ClassifiedFragment fragment = new ClassifiedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void logProfileView() {
        analytics.trackScreen("viewed_screen_home_profile");
    }

    /**
     * Ties the advertiser CSAT LiveData to the view lifecycle, so the dialog cannot be requested
     * after the view is gone.
     */
    private void observeCsatState() {
        jobsViewModel.getAdvertiserCsat().observe(getViewLifecycleOwner(), csatState -> showCsatIfNeeded(csatState));
    }

    /**
     * Shows the dialog only when eligibility is explicitly true and the URL is non-empty; a null
     * eligibility is treated like false.
     */
    private void showCsatIfNeeded(AdvertiserCsatResponse csatState) {
        if (csatState != null && advertiserCsatHelper != null && csatState.isEligible() != null && csatState.isEligible()
                && csatState.getUrl() != null && !csatState.getUrl().isEmpty()) {
            advertiserCsatHelper.showCsatDialog(getChildFragmentManager(), csatState.getUrl(), "jobs_listing_screen");
        }
    }

    /**
     * Routes every ad-manager event to onCategoryAdLoaded, which filters by event name.
     */
    private void observeCategoryAds() {
        categoryAdManager.setAdLoadedListener(event -> onCategoryAdLoaded(event));
    }

    /**
     * Accepts only the "category_ad_manager_ad_loaded" event, compared without case, when category
     * ads are enabled. It applies the in-feed start position and interval before passing the ads.
     * The second argument is false while pull-to-refresh is showing. Exceptions are swallowed.
     */
    private Unit onCategoryAdLoaded(AdManagerEvent event) {
        try {
            if (event != null && getFeedAdapter() != null && "category_ad_manager_ad_loaded".equalsIgnoreCase(event.getEventName())
                    && categoryAdsEnabled && getFeedAdapter() != null && event.getAds() != null) {
                Category current = category;
                if (current != null && AdUtilsKt.hasAdsList(current)) {
                    getFeedAdapter().setAdPositions(category.getFeedAdsConfig().getInFeed().getAdStartPosition(),
                            category.getFeedAdsConfig().getInFeed().getAdInterval());
                    getFeedAdapter().setAdMobAds((List) event.getAds(), !binding.refresh.isRefreshing());
                }
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

    /**
     * The fragment's own click stream carries chip actions; the activity-scoped streams carry
     * creative clicks, refresh events and apply or promoted-job actions.
     */
    private void observeSingleClicks() {
        clickViewModel.getClickActionEventStream().observe(getViewLifecycleOwner(), action -> onFilterEvent(action));
        sharedClickViewModel.getLokalEventStream().observe(getViewLifecycleOwner(), event -> onLokalEvent(event));
        sharedClickViewModel.getClickActionEventStream().observe(getViewLifecycleOwner(), action -> onClickEvent(action));
    }

    /**
     * Dispatches chip actions: "action_open_filter_v2_screen" opens the full filter screen focused
     * on the tapped filter, and "action_lv1_filter_click" opens the filter bottom sheet.
     */
    private void onFilterEvent(ActionEvent action) {
        if (action == null || action.getAction() == null) return;
        switch (action.getAction()) {
            case "action_open_filter_v2_screen":
                Filter filter = null;
                if (action.getData() != null && action.getData() instanceof Filter) {
                    filter = (Filter) action.getData();
                    logFilterTap(filter);
                }
                // Marks this entry as coming from a chip rather than the icon; the value is sent
                // as "entry_source".
                filterEntryFromButton = Boolean.FALSE;
                Intent intent = new Intent(getContext(), JalveNiaV2Activity.class);
                intent.putExtra("entry_source", filterEntryFromButton);
                intent.setAction("com.android.local.JalveNiaV2Activity.action.VIEW");
                intent.putExtra("filters", (Serializable) jobsViewModel.getSelectedFiltersLiveData().getValue());
                intent.putExtra("is_search_applied",
                        jobsViewModel.getLocationId() != null && jobsViewModel.getSelectedLocationLiveData().getValue() != null);
                if (filter != null) {
                    intent.putExtra("filter_name", filter.getTitle());
                    intent.putExtra("filter_id", filter.getId());
                }
                // The whole Filter object travels as "focused_filter_id", alongside its title and
                // id as separate extras.
                Object payload = action.getData();
                if (payload instanceof Filter) {
                    intent.putExtra("focused_filter_id", (Filter) payload);
                }
                filtersLauncher.launch(intent);
                break;
            case "action_lv1_filter_click":
                if (action.getData() != null && action.getData() instanceof FilterItem) {
                    showFiltersSheet(action.getPosition(), (FilterItem) action.getData());
                }
                break;
        }
    }

    /**
     * The first two observers only log; the filter-status and filter-data observers control the
     * chip row, and the applied-filters event reloads the feed.
     */
    private void observeJobsViewModel() {
        jobsViewModel.getSectionStatus().observe(getViewLifecycleOwner(), new Observer<ApiCallStatus>() {
            @Override
            public void onChanged(ApiCallStatus status) {
                Logger.debug("debug_app : ClassifiedFragment", "Level2 response ");
            }
        });
        jobsViewModel.getSectionData().observe(getViewLifecycleOwner(), new Observer<FilterSection>() {
            @Override
            public void onChanged(FilterSection response) {
                Logger.debug("debug_app : ClassifiedFragment", "Level2 response ");
            }
        });
        // The chip row appears on SUCCESS or LOCAL only for category 2 without a tag, which also
        // starts the tooltip check; every other status hides it.
        jobsViewModel.getFilterStatus().observe(getViewLifecycleOwner(), new Observer<ApiCallStatus>() {
            @Override
            public void onChanged(ApiCallStatus status) {
                switch (status) {
                    case SUCCESS:
                    case LOCAL:
                        if (category != null && category.getId() == 2 && selectedTag == null) {
                            binding.searchAndFilters.recyclerView.setVisibility(View.VISIBLE);
                            maybeShowFiltersTooltip();
                            break;
                        }
                        binding.searchAndFilters.recyclerView.setVisibility(View.GONE);
                        break;
                    case IDLE:
                    case LOADING:
                    case ERROR:
                    case NO_INTERNET:
                    case FAILURE:
                        binding.searchAndFilters.recyclerView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Sorts and shows the chip list, but only while the filter status is SUCCESS or LOCAL.
        jobsViewModel.getFilterData().observe(getViewLifecycleOwner(), new Observer<FilterSection>() {
            // Filters with a selection count come first; the rest keep their configured order.
            private int compareFilters(FilterItem first, FilterItem second) {
                // Example: counts 2 and 0 give 0 - 2 = -2, so the selected filter sorts first; two
                // unselected filters with sort orders 3 and 1 give 3 - 1 = 2, so the order-1
                // filter comes first.
                if (first.getSelectedItemsCount() <= 0 && second.getSelectedItemsCount() <= 0) {
                    return sortWeight(first) - sortWeight(second);
                }
                return second.getSelectedItemsCount() - first.getSelectedItemsCount();
            }

            @Override
            public void onChanged(FilterSection response) {
                // Status is read at the moment data changes, so data that arrives while the status
                // is LOADING or ERROR is ignored until the next emission.
                ApiCallStatus status = jobsViewModel.getFilterStatus().getValue();
                if ((status == ApiCallStatus.SUCCESS || status == ApiCallStatus.LOCAL) && response != null
                        && response.getFilters() != null) {
                    // Sorting a copy keeps the view model's list in server order.
                    List<FilterItem> list = new ArrayList<>(response.getFilters());
                    Collections.sort(list, (first, second) -> compareFilters(first, second));
                    if (!list.isEmpty()) {
                        binding.searchAndFilters.recyclerView.setVisibility(View.VISIBLE);
                        binding.searchAndFilters.recyclerView.smoothScrollToPosition(0);
                    } else {
                        binding.searchAndFilters.recyclerView.setVisibility(View.GONE);
                    }
                    // With search on, the chips come from searchFilterAdapter through onListData,
                    // so this sorted list only decides whether the row is visible.
                    if (!searchEnabled) {
                        filterAdapter.updateItems(list);
                    }
                }
            }
        });
        // After filters are applied the list scrolls up and shows the spinner. Saved promoted-job
        // items are restored if present; otherwise featured content reloads. Then page 1 reloads
        // and the applied filters are logged.
        jobsViewModel.getFiltersAppliedEvent().observe(getViewLifecycleOwner(), new Observer<Unit>() {
            @Override
            public void onChanged(Unit unit) {
                scrollToTop();
                binding.refresh.setRefreshing(true);
                if (jobsViewModel.hasPromotedJobs()) {
                    getFeedAdapter().restoreItems(getFeedAdapter().getSavedItems());
                } else {
                    jobsViewModel.setHasPromotedJobs(false);
                    loadFeatured();
                }
                refreshFeed();
                logAppliedFilters();
            }
        });
    }

    /**
     * A creative click opens its custom link when one exists; an OnRefreshFragment event of type
     * "SEARCH" reloads featured content and page 1.
     */
    private void onLokalEvent(FeedEvent event) {
        if (event instanceof CreativeEvent.OnCreativeClicked) {
            Creative creative = ((CreativeEvent.OnCreativeClicked) event).getCreative();
            if (creative != null && creative.getCustomLink() != null) {
                IntentFactory.openUri(getContext(), creative.getCustomLink());
            }
        }
        if (event instanceof OnRefreshFragment && ((OnRefreshFragment) event).getFragmentType().equals("SEARCH")) {
            loadFeatured();
            refreshFeed();
        }
    }

    /**
     * Tab changes dismiss the filters showcase, job-preference updates reload the jobs tab, and
     * the profile refresh trigger reloads page 1.
     */
    private void observeScreenState() {
        ScreenStateViewModel screenState = this.screenStateViewModel;
        if (screenState != null) {
            screenState.isTabChanged().observe(getViewLifecycleOwner(), new Observer<Unit>() {
                @Override
                public void onChanged(Unit unit) {
                    dismissFiltersShowcase();
                }
            });
        }
        // Each update value triggers a full reload, but only on the jobs tab; exceptions are
        // reported to Crashlytics and do not propagate.
        JobPreferenceUpdateNotifier.INSTANCE.getUpdates().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long status) {
                try {
                    if (status != null && jobsViewModel != null && isJobsTab()) {
                        reloadAll();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        sharedJobsViewModel.getFeatureManager().get(JobProfileRefreshFeature.class).getRefreshTrigger()
                .observe(getViewLifecycleOwner(), unit -> onRefreshEvent(unit));
    }

    /**
     * Apply-by-call actions go to onClassifiedClicked and promoted-job taps to
     * onSponsoredJobClicked; data that is not a Classified is ignored.
     */
    private void onClickEvent(ActionEvent action) {
        if (action == null || action.getAction() == null) return;
        if ("action_apply_job_call".equals(action.getAction())) {
            if (action.getData() != null && action.getData() instanceof Classified) {
                onClassifiedClicked(action.getPosition(), (Classified) action.getData());
            }
        } else if ("action_open_promoted_jobs".equals(action.getAction())) {
            if (action.getData() != null && action.getData() instanceof Classified) {
                onSponsoredJobClicked(action.getPosition(), (Classified) action.getData());
            }
        }
    }

    /**
     * Any CSAT trigger emission goes to showCsatSheet, which checks the tab and visibility.
     */
    private void observeCsatSheet() {
        jobsViewModel.getCsatTrigger().observe(getViewLifecycleOwner(), event -> showCsatSheet(event));
    }

    private void onRefreshEvent(Unit unit) {
        refreshFeed();
    }

    /**
     * The status pair drives the loading and error views; each data observer appends only when
     * that same status is SUCCESS, so the view model must publish the status before the data.
     */
    private void observeJobsState() {
        jobsViewModel.getErrorMessages().observe(getViewLifecycleOwner(), state -> renderJobsState(state));
        jobsViewModel.getClassifieds().observe(getViewLifecycleOwner(), jobs -> onSavedListChanged(jobs));
        jobsViewModel.getClassifiedData().observe(getViewLifecycleOwner(), data -> onFeedData(data));
        jobsViewModel.getClassifiedWithAd().observe(getViewLifecycleOwner(), result -> onAdsData(result));
        jobsViewModel.getHeaderBannerSource().observe(getViewLifecycleOwner(), resource -> onHeaderBanner(resource));
        jobsViewModel.getPromotedJobs().observe(getViewLifecycleOwner(), data -> onPromotedJobs(data));
        sharedJobsViewModel.getJobProfileStatusFeature().getSkillStatus().observe(getViewLifecycleOwner(), result -> onJobProfileStatus(result));
        sharedJobsViewModel.getJobProfileStatusFeature().getPreferenceStatus().observe(getViewLifecycleOwner(), result -> onProfileCompletion(result));
    }

    /**
     * Shown only on the jobs tab while not hidden. It marks a CSAT as pending, then shows the
     * sheet unless one with the same tag is already visible.
     */
    private void showCsatSheet(Boolean event) {
        if (event != null && isJobsTab() && visibilityState != 2) {
            CsatCounter.INSTANCE.setPending(true);
            Bundle args = new Bundle();
            args.putString("classified_uri", ClassifiedFeedbackRepository.csatType1Url);
            args.putBoolean("from_activity", false);
            args.putString("source", "jobs_listing_screen");
            args.putInt("source_bottom_sheet", 71);
            Fragment existingFragment = getChildFragmentManager().findFragmentByTag("CsatFragment");
            if (existingFragment == null || !existingFragment.isVisible()) {
                CsatBottomSheet.newInstance(args, null).show(getChildFragmentManager(), "CsatFragment");
            }
        }
    }

    /**
     * Acts only when isButton is true; isButtonClick chooses between the "button" and
     * "featured_post" card labels. onFeaturedPostClicked always passes false for it.
     */
    private void handleFeaturedClick(int position, FeaturedPost featuredPost, boolean isButton, boolean isButtonClick) {
        Logger.log("debug_app : ClassifiedFragment", "onClickFeaturedItem : btnClick: " + isButtonClick);
        if (isButton) {
            Bundle bundle = new AnalyticsEventBuilder()
                    .setPosition(String.valueOf(position))
                    .setCategoryName(category.getName())
                    .setCategoryNameEng(category.getEnglishName())
                    .setTypeCard(isButtonClick ? "button" : "featured_post")
                    .setPostId(String.valueOf(featuredPost.getId()))
                    .setSource(source)
                    .build();
            analytics.trackEvent("tap_featured_news", label, bundle);
            CategoryProvider.handleFeaturedPostClick(getActivity(), featuredPost, hostCallback);
        }
    }

    /**
     * State is a (status, message) pair; each branch sets the empty view, list, shimmer, progress
     * bar and refresh spinner together so no stale indicator is left behind.
     */
    private void renderJobsState(Pair state) {
        switch ((ApiCallStatus) state.getFirst()) {
            case SUCCESS:
            case LOCAL:
                isLoading = false;
                // Posting hideErrorTask restores the static empty view if the animated
                // no-connection view was showing.
                scheduleEmptyCheck();
                binding.emptyContainer.getRoot().setVisibility(View.GONE);
                binding.classifiedList.setVisibility(View.VISIBLE);
                binding.shimmerContainer.setVisibility(View.GONE);
                binding.shimmerContainer.stopShimmer();
                binding.mainProgressBar.setVisibility(View.GONE);
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.setRefreshing(false);
                }
                break;
            case LOADING:
                binding.emptyContainer.getRoot().setVisibility(View.GONE);
                // With items already on screen only the small progress bar appears, and even that
                // stays hidden while the pull-to-refresh spinner shows; an empty list gets the
                // shimmer.
                if (feedAdapter.getItemCount() > 0 && binding.classifiedList.getVisibility() != View.GONE) {
                    binding.mainProgressBar.setVisibility(binding.refresh.isRefreshing() ? View.GONE : View.VISIBLE);
                    break;
                }
                binding.classifiedList.setVisibility(View.GONE);
                binding.shimmerContainer.setVisibility(View.VISIBLE);
                binding.shimmerContainer.startShimmer();
                break;
            case ERROR:
            case FAILURE:
                isLoading = false;
                // Setting the page to the last-page value stops scroll paging after an error until
                // refreshFeed sets it back to 1.
                retryState.page = 2147482647;
                scheduleEmptyCheck();
                // ERROR maps to the ERROR header and "error"/"success" analytics keys; FAILURE
                // maps to SLOW_CONNECTION and "slow_connection"/"failure".
                if (state.getFirst() == ApiCallStatus.ERROR) {
                    errorState = ConnectionStatusView.ConnectionState.ERROR;
                    ConnectionStatusView.setState(binding.emptyContainer.header, errorState);
                    logErrorScreen("error", "success", (String) state.getSecond());
                } else {
                    errorState = ConnectionStatusView.ConnectionState.SLOW_CONNECTION;
                    ConnectionStatusView.setState(binding.emptyContainer.header, errorState);
                    logErrorScreen("slow_connection", "failure", (String) state.getSecond());
                }
                // With no items the empty container is set to ERROR, but the hideErrorTask posted
                // above runs after this method returns and sets the header to errorState.
                if (feedAdapter.getItemCount() <= 0) {
                    ConnectionStatusView.setState(binding.emptyContainer.header, ConnectionStatusView.ConnectionState.ERROR);
                    binding.emptyContainer.getRoot().setVisibility(View.VISIBLE);
                    binding.classifiedList.setVisibility(View.GONE);
                } else {
                    binding.emptyContainer.getRoot().setVisibility(View.GONE);
                    binding.classifiedList.setVisibility(View.VISIBLE);
                }
                binding.shimmerContainer.setVisibility(View.GONE);
                binding.shimmerContainer.stopShimmer();
                binding.mainProgressBar.setVisibility(View.GONE);
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.setRefreshing(false);
                }
                break;
            // No-internet keeps the current page number, so scrolling can retry; with an empty
            // list it starts the animated error, which hides itself after 20 seconds.
            case NO_INTERNET:
                isLoading = false;
                if (feedAdapter.getItemCount() <= 0) {
                    ConnectionStatusView.setState(binding.emptyContainer.header, ConnectionStatusView.ConnectionState.NO_CONNECTION);
                    showErrorAnimation();
                    binding.emptyContainer.getRoot().setVisibility(View.VISIBLE);
                    binding.classifiedList.setVisibility(View.GONE);
                } else {
                    binding.emptyContainer.getRoot().setVisibility(View.GONE);
                    binding.classifiedList.setVisibility(View.VISIBLE);
                }
                binding.shimmerContainer.setVisibility(View.GONE);
                binding.shimmerContainer.stopShimmer();
                binding.mainProgressBar.setVisibility(View.GONE);
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends only when the last status was SUCCESS; passing false means an empty list here never
     * shows the no-match card.
     */
    private void onSavedListChanged(List jobs) {
        if (jobsViewModel.getErrorMessages().getValue() != null
                && ((Pair) jobsViewModel.getErrorMessages().getValue()).getFirst() == ApiCallStatus.SUCCESS && jobs != null) {
            appendJobs(jobs, false);
        }
    }

    /**
     * Logs the chip tap, shows the filter bottom sheet unless one is already visible, then tells
     * the view model which section to open. Any Throwable is reported to Crashlytics.
     */
    private void showFiltersSheet(int position, FilterItem filter) {
        try {
            Bundle bundle = new AnalyticsEventBuilder()
                    .setPositionCard(String.valueOf(position))
                    .setCategoryNameEng("jobs")
                    .setFilter(filter != null ? filter.getName() : "")
                    .setSource(source)
                    .build();
            analytics.trackClick("tap_filter", bundle);
            DialogFragment bottomSheet = JobFiltersDialogFragment.newInstance();
            Fragment existingFragment = getChildFragmentManager().findFragmentByTag("JobsFiltersBottomSheetFragment");
            if (existingFragment == null || !existingFragment.isVisible()) {
                bottomSheet.show(getChildFragmentManager(), "JobsFiltersBottomSheetFragment");
            }
            if (filter != null) {
                JobsViewModel viewModel = jobsViewModel;
                if (viewModel != null) {
                    viewModel.selectSectionFilter(filter);
                }
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The no-match card may appear only when the chip row is visible, which is why its visibility
     * is passed on.
     */
    private void onFeedData(ClassifiedData jobsModel) {
        if (jobsViewModel.getErrorMessages().getValue() != null
                && ((Pair) jobsViewModel.getErrorMessages().getValue()).getFirst() == ApiCallStatus.SUCCESS && jobsModel != null) {
            appendJobs(jobsModel.getClassifieds(), binding.searchAndFilters.recyclerView.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Debounced tag tap: updates the tag block, picks the tapped tag if the index is in range,
     * keeps it as selectedTag only when active (otherwise clears it), and reloads page 1.
     */
    private void onTagEvent(TagClickEvent tagEvent) {
        if (tagEvent == null) {
            return;
        }
        int position = tagEvent.getPosition();
        int tagPosition = tagEvent.getTagPosition();
        FeedItem data = tagEvent.getTagBlock();
        Logger.debug("debug_app : ClassifiedFragment", String.valueOf(position));
        getFeedAdapter().updateTagBlock(data, position);
        Tag tag;
        if (data != null && data.getTags() != null && tagPosition >= 0 && tagPosition < data.getTags().size()) {
            tag = data.getTags().get(tagPosition);
        } else {
            tag = null;
        }
        if (tag == null) {
            return;
        }
        selectedTag = tag.isActive() ? tag : null;
        binding.refresh.setRefreshing(true);
        refreshFeed();
    }

    /**
     * The result pair is (classifieds, ad data). Ads are kept only when classifieds are non-empty.
     * An empty or missing list also clears the location id. The adapter's ad state is reset before
     * the new ads go in.
     */
    private void onAdsData(Pair result) {
        if (jobsViewModel.getErrorMessages().getValue() != null
                && ((Pair) jobsViewModel.getErrorMessages().getValue()).getFirst() == ApiCallStatus.SUCCESS && result != null) {
            ClassifiedData data = (ClassifiedData) result.getFirst();
            AdData adData;
            if (data != null && data.getClassifieds() != null && !data.getClassifieds().isEmpty()) {
                adData = (AdData) result.getSecond();
            } else {
                adData = null;
            }
            getFeedAdapter().resetAdState();
            getFeedAdapter().setAds(adData == null ? new ArrayList<>() : adData.getResults());
            // Example: a search that returns no classifieds sets the ads to an empty list and
            // drops the location id, so the next load is not limited to that location.
            if (data == null || data.getClassifieds() == null || data.getClassifieds().isEmpty()) {
                jobsViewModel.setLocationId(null);
            }
            if (data != null) {
                appendJobs(data.getClassifieds(), binding.searchAndFilters.recyclerView.getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Scrolls up and shows the spinner, resets the view model, reloads the jobs-tab banner and
     * promoted jobs, then reloads page 1.
     */
    private void reloadAll() {
        scrollToTop();
        binding.refresh.setRefreshing(true);
        jobsViewModel.resetState();
        maybeLoadJobsConfig();
        refreshFeed();
    }

    private void onHeaderBanner(Resource resource) {
        // A row inserted above the first card keeps that card in place, so a list at its top scrolls up to show it.
        boolean atTop = layoutManager().findFirstVisibleItemPosition() <= 0;
        // The first visible position is read before the banner is inserted; afterwards the
        // position has shifted.
        getFeedAdapter().setHeaderBanner((HeaderBanner) resource.getData());
        if (atTop) {
            binding.classifiedList.scrollToPosition(0);
        }
    }

    /**
     * Resets paging to page 1, drops cached category ads and clears all items and ads before new
     * requests, so results replace the old list instead of appending to it.
     */
    private void refreshFeed() {
        JobsViewModel viewModel = jobsViewModel;
        if (viewModel != null) {
            viewModel.resetPaging();
            if (searchEnabled) {
                // With search on, the search flag is taken again from the view model so filter
                // handling matches its current state.
                isSearchApplied = jobsViewModel.isSearchActive();
            }
        }
        retryState.page = 1;
        refreshCategoryAds();
        getFeedAdapter().clearAll();
        getFeedAdapter().removeAds();
        maybeLoadJobsLevel2();
        refreshFilters();
        maybeRefreshJobs();
        // Page 1 is requested only after the adapter is cleared, so appendJobs sees page 1 and
        // replaces the list.
        loadJobsPage(retryState.page);
        loadAdMobAds();
    }

    /**
     * Impressions are counted only when this tab is the active one.
     */
    private void maybeShowFtue() {
        if (isNestedTabActive()) {
            markImpressions();
        }
    }

    /**
     * Promoted jobs are inserted only if the list already has items and none were inserted yet.
     * Otherwise appendJobs inserts them with the next page. The header banner is re-applied and
     * section headers rebuilt.
     */
    private void onPromotedJobs(PromotedJobsData data) {
        if (data != null && data.getPromotedJobs() != null && !data.getPromotedJobs().isEmpty()) {
            jobsViewModel.setHasPromotedJobs(true);
            boolean atTop = layoutManager().findFirstVisibleItemPosition() <= 0;
            if (getFeedAdapter().getItemCount() > 0 && getFeedAdapter().promotedJobsIndex == -1) {
                getFeedAdapter().insertPromotedJobs(getContext(), data);
            }
            Resource<HeaderBanner> resource = (Resource) jobsViewModel.getHeaderBannerSource().getValue();
            if (resource != null) {
                getFeedAdapter().setHeaderBanner(resource.getData());
            }
            if (atTop) {
                binding.classifiedList.scrollToPosition(0);
            }
            // The 250 ms delay lets the inserted row lay out before impressions are marked.
            new Handler(Looper.getMainLooper()).postDelayed(() -> maybeShowFtue(), 250L);
            updateSectionHeaders(getFeedAdapter().getItemList());
        }
    }

    /**
     * Removing first keeps at most one pending copy, and it also cancels the 20-second delayed
     * hide that showErrorAnimation posted.
     */
    private void scheduleEmptyCheck() {
        mainHandler().removeCallbacks(hideErrorTask);
        mainHandler().post(hideErrorTask);
    }

    private void onJobProfileStatus(Pair event) {
        if ((event.getFirst() == ApiCallStatus.ERROR || event.getFirst() == ApiCallStatus.FAILURE) && (Boolean) event.getSecond()) {
            // Status could not be fetched: treat the profile as filled for this apply attempt only.
            SeekerPreferenceManager tracker = SeekerPreferenceManager.INSTANCE;
            tracker.setFetchStatus(SeekerPreferenceStatus.FULLY_FILLED);
            // The retry uses the last stored job, which may be null. onClassifiedClicked returns early
            // in that case.
            onClassifiedClicked(pendingApplyPosition, pendingApplyClassified);
            // Resetting to NOT_FETCHED_YET makes the next apply attempt ask for the profile status
            // again.
            tracker.setFetchStatus(SeekerPreferenceStatus.NOT_FETCHED_YET);
        }
    }

    /**
     * Stores the fetched fill status and form page number; when the second value is true the
     * pending apply runs again with the stored job and position.
     */
    private void onProfileCompletion(Pair profileCompletion) {
        if (profileCompletion != null && profileCompletion.getFirst() != null) {
            SeekerPreferenceManager tracker = SeekerPreferenceManager.INSTANCE;
            tracker.setFetchStatus(Logger.toFillStatus(((JobSeekerPreferenceStatusOldData) profileCompletion.getFirst()).getStatus()));
            tracker.setCount(((JobSeekerPreferenceStatusOldData) profileCompletion.getFirst()).getFormPageNumber());
            if ((Boolean) profileCompletion.getSecond()) {
                onClassifiedClicked(pendingApplyPosition, pendingApplyClassified);
            }
        }
    }

    /**
     * Called when the filters showcase appears, so other tooltips in the activity see an FTUE as
     * visible.
     */
    final void markFtueVisible() {
        ScreenStateViewModel screenState = this.screenStateViewModel;
        if (screenState != null) {
            screenState.setAnyFtueVisibleInActivity(true);
        }
    }

    private void scrollFiltersToStart() {
        binding.searchAndFilters.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Removes every decoration first, because this can run again on a recreated view and
     * decorations would otherwise stack.
     */
    private void setupDividers() {
        while (binding.classifiedList.getItemDecorationCount() > 0) {
            binding.classifiedList.removeItemDecorationAt(0);
        }
        if (feedLayoutVariant == 3) {
            List typesToExclude = Arrays.asList(new Integer[]{1028, 1009, 1008, 1010});
            OffsetDividerDecoration divider = new OffsetDividerDecoration(requireContext(), R.drawable.job_listing_divider_v3,
                    R.dimen.dp_0);
            SpacingItemDecoration2 spacingItemDecoration = new SpacingItemDecoration2(requireContext(), R.dimen.dp_16,
                    R.dimen.dp_0, true, true);
            binding.classifiedList.addItemDecoration(divider);
            binding.classifiedList.addItemDecoration(spacingItemDecoration);
        } else {
            // Kept in a field so onFeaturedLoaded can enable the gaps once featured posts arrive.
            postGapDecoration = new SpacingItemDecoration(requireContext(), R.dimen.gap_between_posts);
            binding.classifiedList.addItemDecoration(postGapDecoration);
        }
    }

    /**
     * On RESULT_OK, takes the "filters" HashMap, or an empty map with the plain filter icon when
     * missing. The search stays applied only if a search was active and both location values still
     * exist, in which case page 1 is requested at once.
     */
    private void onFiltersResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            Serializable serializableExtra;
            HashMap filtersMap;
            if (intent != null && (serializableExtra = intent.getSerializableExtra("filters")) instanceof HashMap) {
                filtersMap = (HashMap) serializableExtra;
            } else {
                filtersMap = null;
            }
            if (filtersMap == null) {
                filtersMap = new HashMap<>();
                binding.searchAndFilters.imageRight.setImageResource(R.drawable.ic_filter_with_background);
            }
            jobsViewModel.setSelectedFilters(filtersMap);
            if (isSearchApplied && jobsViewModel.getSelectedLocationLiveData().getValue() != null
                    && jobsViewModel.getLocationId() != null) {
                isSearchApplied = true;
                retryState.page = 1;
                jobsViewModel.setClassifiedPage(retryState.page);
            } else {
                isSearchApplied = false;
            }
            // The one-second delay lets the chips rebind before the row scrolls back to the first
            // chip.
            binding.searchAndFilters.recyclerView.postDelayed(() -> scrollFiltersToStart(), 1000L);
        }
    }

    /**
     * Splits the title after the second space. Example: "Jobs in Pune city" has spaces at 4 and 7,
     * so the split is 8, the head is "Jobs in " and the tail "Pune city". With one space the split
     * is 0 and the whole title is the tail.
     */
    private void splitLocationTitle(SelectedLocation location) {
        String title = location.getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Everything up to the second space stays plain; the rest is highlighted.
        int splitPosition = title.indexOf(' ', title.indexOf(' ') + 1) + 1;
        String txtHead = title.substring(0, splitPosition);
        String txtTail = title.substring(splitPosition);
        // Only the tail is saved as the selected location's title; showLocationSpan adds the head
        // back in front of whatever title the LiveData holds.
        SelectedLocation location1 = new SelectedLocation(location.getId(), location.getLocationType(), txtTail);
        jobsViewModel.restoreOrSaveLocation(location1);
        jobsViewModel.getSelectedLocationLiveData().observe(getViewLifecycleOwner(), selected -> showLocationSpan(txtHead, selected));
    }

    /**
     * No-op unless batching is on; creates the tracker if setup has not yet, and reports any
     * exception to Crashlytics.
     */
    private void trackTapCard(int jobId, String source) {
        try {
            if (!batchTrackingEnabled) {
                return;
            }
            if (tapCardTracker == null) {
                setupTapCardTracker();
            }
            tapCardTracker.logTaggedEvent(jobId, "tapCard", "job_listing_screen", source);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void resetFilterScroll() {
        binding.searchAndFilters.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Gives the category an empty config if it has none and a default V3 ad config if that is
     * missing, so ad loading has something to read; exceptions are swallowed.
     */
    private void ensureCategoryConfig() {
        try {
            Category current = category;
            if (current == null) {
                return;
            }
            if (current.getCategoryConfig() == null) {
                category.setCategoryConfig(new CategoryConfig());
            }
            CategoryFeedArticleV3 defaultAdConfig = AdUtilsKt.loadCategoryOthersArticle();
            if (defaultAdConfig != null && category.getCategoryConfig().getAdsConfigV3() == null) {
                category.getCategoryConfig().setAdsConfigV3(defaultAdConfig);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs the animated error screen, swaps the static image for the frame animation, hides the
     * retry button, and schedules hideErrorTask after 20 000 ms to bring them back.
     */
    private void showErrorAnimation() {
        if (getContext() == null) {
            return;
        }
        analytics.trackScreenView("error_animation_screen", null);
        binding.emptyContainer.header.setText(getContext().getResources().getString(R.string.animated_error_screen_header_text));
        loadingAnimation().start();
        binding.emptyContainer.animatedPic.setVisibility(View.VISIBLE);
        binding.emptyContainer.pic.setVisibility(View.GONE);
        binding.emptyContainer.emptyButtonClick.setVisibility(View.INVISIBLE);
        mainHandler().postDelayed(hideErrorTask, 20000L);
    }

    /**
     * Applies a search result: the id, query and location go into the view model, the title
     * becomes "query in location", filters are cleared and the returned classifieds replace the
     * list from page 1.
     */
    private void onSearchResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                // -2 marks a missing id: a result without "category_id" gives -2, which becomes
                // null, while an explicit -1 stays -1.
                Integer categoryId = intent.getIntExtra("category_id", -2);
                Integer searchCategoryId = categoryId.intValue() == -2 ? null : categoryId;
                jobsViewModel.setLocationId(searchCategoryId);
                jobsViewModel.setSearchQuery(intent.getStringExtra("category_name"));
                jobsViewModel.saveSelectedLocation(IntentCompat.getParcelableExtra(intent,
                        "com.android.localnews.localnews.LOCATION_DATA_EXTRA", SelectedLocation.class));
                if (!TextUtils.isEmpty(jobsViewModel.getSearchQuery())
                        && !TextUtils.isEmpty(jobsViewModel.getSelectedLocationLiveData().getValue().getTitle())) {
                    String searchTitle = jobsViewModel.getSearchQuery() + " in "
                            + jobsViewModel.getSelectedLocationLiveData().getValue().getTitle();
                    binding.searchAndFilters.titleText.setText(searchTitle);
                    binding.searchAndFilters.textSwitcher.setVisibility(View.INVISIBLE);
                }
                binding.searchAndFilters.imageClose.setVisibility(View.VISIBLE);
                isSearchApplied = true;
                jobsViewModel.setSelectedFilters(new HashMap<>());
                binding.searchAndFilters.recyclerView.postDelayed(() -> resetFilterScroll(), 1000L);
                List classifieds = intent.getParcelableArrayListExtra("classified_extra");
                retryState.page = 1;
                // If the first returned item is a no-match marker, page 1 is also requested from
                // the server, and the marker list is still appended below.
                if (classifieds != null && classifieds.size() > 0 && classifieds.get(0) instanceof JobFilterNoMatchFound) {
                    loadJobsPage(1);
                }
                appendJobs(classifieds, binding.searchAndFilters.recyclerView.getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Delegates the apply to jobActionHandler; when the handler calls back,
     * notifyItemChangedWithFlag redraws the card and arms the after-call feedback.
     */
    private void applyByCall(int position, Classified classified) {
        jobActionHandler.applyToJob(classified, position, selectedTag, category, "job_listing_screen", source, 0,
                () -> notifyItemChangedWithFlag(position));
    }

    private Unit onCallConfirmed(int position, Classified classified) {
        applyByCall(position, classified);
        return null;
    }

    /**
     * Search-mode chip row: hides the search root until showSearchHeader receives data, installs
     * the plain filter adapter, and adds spacing only once and only with a context.
     */
    private void setupTapCardRecycler() {
        binding.searchAndFilters.getRoot().setVisibility(View.GONE);
        binding.searchAndFilters.recyclerView.setHasFixedSize(true);
        if (searchFilterAdapter == null) {
            searchFilterAdapter = new FilterAdapter(clickViewModel);
        }
        binding.searchAndFilters.recyclerView.setAdapter(searchFilterAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.searchAndFilters.recyclerView.setLayoutManager(manager);
        if (binding.searchAndFilters.recyclerView.getItemDecorationCount() == 0 && getContext() != null) {
            HorizontalSpacingDecoration itemDecoration = new HorizontalSpacingDecoration(getContext(), R.dimen.dp_4, R.dimen.dp_8);
            binding.searchAndFilters.recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Redraws the card at the position with a Boolean payload after a save toggle completes.
     */
    private Unit refreshSaveState(int position) {
        getFeedAdapter().notifyItemChanged(position, Boolean.TRUE);
        return null;
    }

    /**
     * Builds the search header from server data: the location line, the title prefix, and a text
     * switcher whose suffix changes every two seconds.
     */
    private void showSearchHeader(JobFeedSearchAndFiltersDataModel data) {
        if (data.getSelectedLocation() != null && !TextUtils.isEmpty(data.getSelectedLocation().getTitle())) {
            splitLocationTitle(data.getSelectedLocation());
        }
        if (data.getSearchText() != null && !TextUtils.isEmpty(data.getSearchText().getPrefix())) {
            binding.searchAndFilters.titleText.setText(data.getSearchText().getPrefix());
        }
        binding.searchAndFilters.getRoot().setVisibility(View.VISIBLE);
        binding.searchAndFilters.textSwitcher.removeAllViews();
        binding.searchAndFilters.textSwitcher.setFactory(() -> makeSwitcherView());
        // Rotates through the search hints every two seconds.
        if (hintTimer != null) {
            hintTimer.cancel();
        }
        // Long.MAX_VALUE means the timer never finishes on its own; it runs until cancelled here
        // or in onDestroyView.
        hintTimer = new CountDownTimer(Long.MAX_VALUE, 2000L) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer can tick after the binding is gone, so it stops acting when binding is
                // null.
                if (binding == null) {
                    return;
                }
                if (data.getSearchText() != null && data.getSearchText().getSuffix() != null
                        && !TextUtils.isEmpty((CharSequence) data.getSearchText().getSuffix().get(hintIndex))) {
                    binding.searchAndFilters.textSwitcher.setText(" " + data.getSearchText().getSuffix().get(hintIndex));
                    // Example with three suffixes: the index goes 0, 1, 2 and then wraps to 0 on
                    // the next tick.
                    if (hintIndex == data.getSearchText().getSuffix().size() - 1) {
                        hintIndex = 0;
                    } else {
                        hintIndex++;
                    }
                }
            }
        }.start();
    }

    /**
     * Valid only after setupFeedRecycler has installed the layout manager.
     */
    private LinearLayoutManager layoutManager() {
        return (LinearLayoutManager) binding.classifiedList.getLayoutManager();
    }

    /**
     * Central place where page results enter the adapter. Page 1, and every page for the services
     * category, replaces the list; later pages append. Afterwards it re-inserts promoted jobs and
     * the header banner, rebuilds section headers and advances the page.
     */
    private void appendJobs(List<Classified> jobs, boolean isEmptyScreenVisible) {
        if (jobs != null && !jobs.isEmpty()) {
            // Example: page 1 replaces the list and becomes 2, so the next scroll load passes page
            // 2 here and appends.
            if (!isJobsCategory() && retryState.page != 1) {
                getFeedAdapter().addItems(jobs, false);
            } else {
                getFeedAdapter().replaceAll(jobs);
                getFeedAdapter().setHighlightedPosition(FeedUtils.findFtuePosition(jobs));
                // Once the favourite FTUE was shown, the list scrolls to item 2 and redraws it
                // after 400 ms so the highlight is visible.
                if (PrefUtils.getBoolean(getContext(), "is_job_favourite_ftue_shown", false)) {
                    binding.classifiedList.smoothScrollToPosition(2);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFeedAdapter().notifyItemChanged(2);
                        }
                    }, 400L);
                }
            }
            getFeedAdapter().insertPromotedJobs(getContext(), jobsViewModel.getPromotedJobs().getValue());
            Resource<HeaderBanner> resource = (Resource) jobsViewModel.getHeaderBannerSource().getValue();
            if (resource != null) {
                getFeedAdapter().setHeaderBanner(resource.getData());
            }
            updateSectionHeaders(getFeedAdapter().getItemList());
            // The nudge is scheduled once per fragment instance, on the first non-empty page 1.
            if (retryState.page == 1 && !firstPageHandled) {
                firstPageHandled = true;
                scheduleNudge(category);
            }
            // Only non-empty pages advance the counter, so an empty page cannot skip a page
            // number.
            retryState.page++;
            Trace trace = feedLoadTrace;
            if (trace != null) {
                trace.stop();
            }
        } else {
            // An empty first page with chips visible gets a single no-match card of type 997
            // carrying the empty-screen text.
            if (retryState.page == 1 && isEmptyScreenVisible) {
                ArrayList emptyList = new ArrayList<>();
                emptyList.add(new BaseClassified(getString(R.string.jobs_filters_empty_screen_text), 997));
                getFeedAdapter().replaceAll(emptyList);
            }
            // No more pages to load.
            retryState.page = 2147482647;
        }
        isLoading = false;
        // Impressions need laid-out views, so marking waits for the next global layout and the
        // listener removes itself after one run.
        ViewTreeObserver feedObserver = binding.classifiedList.getViewTreeObserver();
        if (feedObserver.isAlive()) {
            feedObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver observer = binding.classifiedList.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(this);
                    }
                    scrollListener.d();
                }
            });
        }
    }

    /**
     * No-op completion callback for the WhatsApp chat action.
     */
    private static Unit nullTask() {
        return null;
    }

    /**
     * Reports the ad share to the server, bumping the count 500 ms after success. It shares the
     * downloaded video only when withThumbnail is true and the file exists; otherwise it passes
     * null.
     */
    private void shareAdVideo(Ad ad, boolean withThumbnail, boolean isShareToMessaging) {
        feedRepository.shareAdCard(ad.getId(), isShareToMessaging ? "wa" : "fb", new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.log("debug_app : ClassifiedFragment", "shareAdCardVideo: onSuccess: updateShare in AdVideo card");
                scheduleAdShareUpdate(selectedPosition, isShareToMessaging, ad);
            }

            @Override
            public void onError(String message) {
                Logger.log("debug_app : ClassifiedFragment", "shareAdCardVideo: onError: " + message);
            }

            @Override
            public void onFailure(String error) {
                Logger.log("debug_app : ClassifiedFragment", "shareAdCardVideo: onFailure: " + error);
            }
        });
        String videoPath = ad.getUrl();
        ShareHelper.shareVideo(getActivity(), ad,
                withThumbnail && ImageFileSaver.isFileDownloaded(getContext(), videoPath) ? ImageFileSaver.getDownloadedVideo(getActivity(), videoPath) : null,
                isShareToMessaging, "home_screen");
    }

    /**
     * Ignored on the jobs tab. When featured posts exist it enables post gaps, shows them at the
     * top and redraws item 0 with the visibility hint. AdMob ads load afterwards either way,
     * including after a failed fetch.
     */
    private void onFeaturedLoaded(FeaturedData featureData) {
        if (isJobsTab()) {
            return;
        }
        Logger.log("debug_app : ClassifiedFragment", "featured result size = "
                + (featureData != null && featureData.getResults() != null ? (Object) Integer.valueOf(featureData.getResults().size()) : "null"));
        if (featureData != null && featureData.getResults() != null && featureData.getResults().size() > 0) {
            if (postGapDecoration != null) {
                postGapDecoration.setEnabled(true);
            }
            feedAdapter.setFeaturedData(featureData);
            binding.classifiedList.smoothScrollToPosition(0);
            feedAdapter.notifyItemChanged(0, Boolean.valueOf(getUserVisibleHint()));
        }
        loadAdMobAds();
    }

    /**
     * Example: head "Jobs in " (length 8) plus title "Pune city" makes the span range 8 to 17,
     * coloured and bold, leaving the head plain.
     */
    private void showLocationSpan(String txtHead, SelectedLocation location) {
        SpannableString spannableString = new SpannableString(txtHead + location.getTitle());
        int endTail = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(binding.searchAndFilters.subtitleText.getContext(),
                R.color.secondary_dark_600)), txtHead.length(), endTail, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), txtHead.length(), endTail, 0);
        binding.searchAndFilters.subtitleText.setText(spannableString, TextView.BufferType.SPANNABLE);
        binding.searchAndFilters.subtitleText.setVisibility(View.VISIBLE);
    }

    /**
     * Reports a job video share and starts the share intent. The position is copied now because
     * the download receiver may reset selectedPosition to -1 before the delayed count update runs.
     */
    private void shareVideo(Classified classified, boolean withVideo, boolean isMessaging) {
        Logger.log("debug_app : ClassifiedFragment", "shareVideo: isMessaging " + isMessaging);
        int sharedPosition = selectedPosition;
        classifiedRepository.updateClassifiedsShares(classified.getId(), isMessaging ? "wa" : "fb", new ResultCallback<String>() {
            private void notifyShareCount(boolean toMessaging, Classified shared) {
                // Example: a card with 10 WhatsApp shares gets a payload count of 11, after the
                // 500 ms delay set in onSuccess.
                int count = toMessaging ? shared.getShares() : shared.getFbShares();
                SubPositionStateWithPosition payload = new SubPositionStateWithPosition(toMessaging, ++count, adapterPosition);
                getFeedAdapter().notifyItemChanged(sharedPosition, payload);
            }

            @Override
            public void onSuccess(String data) {
                Bundle bundle = AnalyticsBundles.withMediaType(AnalyticsBundles.withShareType(AnalyticsBundles.withShareTarget(
                        AnalyticsBundles.withCategory(AnalyticsBundles.forCard(null, String.valueOf(selectedPosition),
                                "job_card", String.valueOf(classified.getId())), category.getName(), category.getEnglishName()),
                        isMessaging ? "whatsapp" : "social"), withVideo ? "video_share" : "link_share"), "video");
                bundle.putString("source", source);
                analytics.trackShare("share", bundle);
                Logger.log("debug_app : ClassifiedFragment", "onSuccess: for video");
                new Handler().postDelayed(() -> notifyShareCount(isMessaging, classified), 500L);
            }

            @Override
            public void onError(String message) {
                Logger.log("debug_app : ClassifiedFragment", "shareVideo error = " + message);
            }

            @Override
            public void onFailure(String error) {
                Logger.log("debug_app : ClassifiedFragment", "shareVideo, onFailure : " + error);
            }
        });
        // The share uses the first video's downloaded file when withVideo is true and the file
        // exists, and null otherwise.
        if (getActivity() != null) {
            startActivity(ClassifiedShareUtils.shareVideo(getActivity(), selectedClassified,
                    withVideo && ImageFileSaver.isFileDownloaded(getActivity(), classified.getVideos().get(0).getUrl())
                            ? ImageFileSaver.getDownloadedVideo(getActivity(), classified.getVideos().get(0).getUrl()) : null,
                    isMessaging));
        }
    }

    private void onRefreshRequested(Unit unit) {
        reloadAll();
    }

    /**
     * True only when the reopen flag is set, this is the first app session and the stored interest
     * code equals "jobs" ignoring case.
     */
    private boolean shouldReopenPreviousScreen() {
        if (getContext() != null
                && PrefUtils.getBoolean(getContext(), "user_interest_reopen_previous_visited_screen")) {
            int sessionCount = PrefUtils.getInt(getContext(), "app_session_count");
            if (sessionCount == 1 && PrefUtils.getString(getContext(), "user_interest_code", "")
                    .equalsIgnoreCase("jobs")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns early with a tag selected. The jobs tab loads banner and promoted jobs instead of
     * featured posts. Other categories with an id other than -1 fetch featured posts, and errors
     * pass null so onFeaturedLoaded still loads AdMob ads.
     */
    private void loadFeatured() {
        if (selectedTag != null) {
            return;
        }
        if (isJobsTab()) {
            maybeLoadJobsConfig();
            return;
        }
        Category current = category;
        if (current != null && current.getId() != -1) {
            feedRepository.fetchFeaturedPost(String.valueOf(category.getId()), new ResultCallback<FeaturedData>() {
                @Override
                public void onSuccess(FeaturedData data) {
                    Logger.log("debug_app : ClassifiedFragment", " downloadFeaturedData :onSuccess: " + data);
                    onFeaturedLoaded(data);
                }

                @Override
                public void onError(String message) {
                    Logger.log("debug_app : ClassifiedFragment", " downloadFeaturedData :onError: " + message);
                    onFeaturedLoaded(null);
                }

                @Override
                public void onFailure(String error) {
                    Logger.log("debug_app : ClassifiedFragment", " downloadFeaturedData :onFailure: " + error);
                    onFeaturedLoaded(null);
                }
            });
        }
    }

    /**
     * Inflated fresh for each text switcher child, with the switcher as parent for layout params
     * but not attached.
     */
    private View makeSwitcherView() {
        return TextViewBinding.inflate(LayoutInflater.from(getContext()), binding.searchAndFilters.textSwitcher, false).getRoot();
    }

    /**
     * Runs only for a real job after a call. The remote key picks the flow:
     * "enable_after_call_feedback" shows the dialog, "is_after_call_feedback_new_flow_active"
     * shows the bottom sheet, and any other key or null shows nothing.
     */
    private void showAfterCallFeedback(Classified classified) {
        if (classified != null && callInitiated) {
            String feedbackFlow = remoteConfig.getAfterCallFeedbackKey();
            if (feedbackFlow == null) {
                return;
            }
            if (!feedbackFlow.equals("enable_after_call_feedback")) {
                if (feedbackFlow.equals("is_after_call_feedback_new_flow_active")) {
                    new Bundle().putParcelable("classified_extra", classified);
                    // A sheet already visible under the same tag is not shown twice.
                    Fragment existingFragment = getChildFragmentManager().findFragmentByTag(AfterCallFeedbackBottomSheet.getTAG());
                    if (existingFragment == null || !existingFragment.isVisible()) {
                        AfterCallFeedbackBottomSheet.newInstance(classified, "job_listing_screen")
                                .show(getChildFragmentManager(), AfterCallFeedbackBottomSheet.getTAG());
                    }
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("classified_extra", classified);
                JobCallFeedbackDialog feedbackDialog = new JobCallFeedbackDialog();
                Fragment existingFragment = getChildFragmentManager().findFragmentByTag("ClassifiedJobFeedbackAc");
                if (existingFragment == null || !existingFragment.isVisible()) {
                    feedbackDialog.setArguments(bundle);
                    feedbackDialog.show(getChildFragmentManager(), "ClassifiedJobFeedbackAc");
                }
            }
        }
    }

    /**
     * Undoes showErrorAnimation and puts back the header for the last error state, which
     * renderJobsState may have set after the animation started.
     */
    private void hideErrorAnimation() {
        loadingAnimation().stop();
        binding.emptyContainer.animatedPic.setVisibility(View.GONE);
        binding.emptyContainer.pic.setVisibility(View.VISIBLE);
        binding.emptyContainer.emptyButtonClick.setVisibility(View.VISIBLE);
        ConnectionStatusView.setState(binding.emptyContainer.header, errorState);
    }

    private static void dismissTooltip(MaterialShowcaseView tooltip, View view) {
        tooltip.dismiss();
    }

    /**
     * Shows a custom toast view with a green check icon and the message from the given string
     * resource; nothing happens without a context.
     */
    private void showNoAdsToast(int messageRes) {
        if (getContext() == null) {
            return;
        }
        IconTextRowBinding toastBinding = IconTextRowBinding.inflate(LayoutInflater.from(getContext()));
        toastBinding.iconImage.setImageResource(R.drawable.ic_accept_round_green);
        toastBinding.iconImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.green_base_500));
        String message = toastBinding.labelText.getResources().getString(messageRes);
        toastBinding.labelText.setText(message);
        DebugLog.showViewToast(getContext(), message, toastBinding.getRoot());
    }

    private void logError(Throwable t) {
        Logger.error(t);
    }

    /**
     * Shows the chips tooltip only when the screen-state model exists, no FTUE is visible and, in
     * nested activities, this tab is visible. An open balloon is dismissed first; any Throwable
     * goes to Crashlytics.
     */
    private void showFiltersTooltip() {
        try {
            ScreenStateViewModel screenState = this.screenStateViewModel;
            boolean canShow;
            if (screenState != null) {
                if (screenState.isActivityContainsNestedFragments()) {
                    if (visibilityState != 1) {
                        canShow = false;
                    } else {
                        canShow = !this.screenStateViewModel.isAnyFtueVisibleInActivity();
                    }
                } else {
                    canShow = !this.screenStateViewModel.isAnyFtueVisibleInActivity();
                }
            } else {
                canShow = false;
            }
            if (!canShow || !isAdded()) {
                return;
            }
            Balloon currentBalloon = this.balloon;
            if (currentBalloon != null && currentBalloon.isShowing()) {
                this.balloon.dismiss();
            }
            FragmentActivity activity = getActivity();
            CoordinatorLayout coordinator = binding.coordinator;
            View filterList = binding.searchAndFilters.recyclerView;
            filtersShowcase = Logger.createFtue(activity, coordinator, filterList, filterList.getId(),
                    getResources().getString(R.string.job_filters_block_tooltip_text), true,
                    uk.co.deanwild.materialshowcaseview.ShowcaseTooltip.Position.CENTER, new FiltersShowcaseListener(), true, false);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void onJobsTabVisible() {
    }

    /**
     * Lazily builds the ad eligibility helper, using -1 and no config when the category is
     * missing.
     */
    private InterstitialEligibility getCategoryAdsHelper() {
        if (categoryAdsHelper == null) {
            Category current = category;
            categoryAdsHelper = new InterstitialEligibility(getContext(), AdsPlacementType.CATEGORY_FEED, current != null ? current.getId() : -1,
                    ArticleAdType.FEED, current != null ? current.getCategoryConfig() : null);
        }
        return categoryAdsHelper;
    }

    /**
     * Reloads page 1 whenever the saved-jobs model reports a true loading state.
     */
    private void onSavedStateChanged(Boolean changed) {
        if (changed) {
            refreshFeed();
        }
    }

    /**
     * Shows at most one login dialog, found by its class name tag. Its visibility callback passes
     * the action source to onLoginResult so the blocked action can resume.
     */
    private void showCategoryDialog(String title, String source) {
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName()) == null) {
            LanguageSwitchHostDialog dialog = LanguageSwitchHostDialog.newInstance(new ToggleListener() {
                @Override
                public void onVisibilityChanged(boolean visibility) {
                    onLoginResult(visibility, source);
                }

                @Override
                public void onEnabledChanged(boolean newState) {
                }
            }, title, source);
            fm.beginTransaction().add(dialog, LanguageSwitchHostDialog.class.getSimpleName()).commit();
        }
    }

    private void onFeedSearchData(Resource resource) {
        if (resource.getData() != null) {
            showSearchHeader((JobFeedSearchAndFiltersDataModel) resource.getData());
        }
    }

    /**
     * Builds an FTUE with a custom tooltip view; its close button dismisses only that tooltip.
     */
    private void showTooltip(View anchor, View target, int anchorId) {
        if (getContext() != null && getActivity() != null) {
            TooltipBinding tooltipBinding = TooltipBinding.inflate(LayoutInflater.from(getContext()));
            MaterialShowcaseView tooltip = Logger.buildFtue(getActivity(), anchor, target, anchorId, tooltipBinding.getRoot(), "", true,
                    uk.co.deanwild.materialshowcaseview.ShowcaseTooltip.Position.CENTER, null, true, false, -1);
            tooltipBinding.close.setOnClickListener(view -> dismissTooltip(tooltip, view));
        }
    }

    /**
     * Search-mode chips come straight from the filters resource; a null list leaves the current
     * chips.
     */
    private void onListData(Resource resource) {
        List list = (List) resource.getData();
        if (list != null) {
            searchFilterAdapter.submitFilters(list);
        }
    }

    /**
     * Uses the parent fragment manager and sets this fragment as the target so the share choice
     * can return to onShareSelected; a second dialog with the same tag is not shown.
     */
    private void showShareDialog(Classified classified, boolean isMessaging) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && fragmentManager.findFragmentByTag(ShareDialogFragment.class.getSimpleName()) == null) {
            Bundle args = new Bundle();
            args.putParcelable("classified_extra", classified);
            args.putBoolean("is_messaging", isMessaging);
            args.putSerializable("category_extra", ShareDialogFragment.ShareCategory.SHARE_VIDEO);
            ShareDialogFragment dialog = ShareDialogFragment.newInstance(args);
            dialog.setTargetFragment(this, 0);
            dialog.show(fragmentManager, ShareDialogFragment.class.getSimpleName());
        }
    }

    private Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Switches the filter icon between the blue and plain versions. Without an active search or
     * location it reloads page 1, and when filters are applied it shows the confirmation toast.
     */
    private void onFilterAppliedChanged(Boolean applied) {
        binding.searchAndFilters.imageRight.setImageResource(applied.booleanValue() ? R.drawable.ic_filter_with_blue_background
                : R.drawable.ic_filter_with_background);
        if (!isSearchApplied && jobsViewModel.getLocationId() == null) {
            refreshFeed();
        }
        if (applied) {
            showNoAdsToast(R.string.applied_filters_cta_toast);
        }
    }

    /**
     * Waits one second so the chip row is laid out before the tooltip measures it; skipped when
     * detached, an FTUE is showing or the row is hidden.
     */
    private void maybeShowFiltersTooltip() {
        if (isAdded() && !isFtueVisible()) {
            View filterList = binding.searchAndFilters.recyclerView;
            if (filterList != null && filterList.getVisibility() == View.VISIBLE) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> showFiltersTooltip(), 1000L);
            }
        }
    }

    /**
     * Missing arguments leave every field at its default; the category config is completed
     * afterwards in either case.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            category = (Category) arguments.getParcelable("category_extra");
            selectedTag = (Tag) arguments.getParcelable("tag_data");
            label = arguments.getString("label_extra", "home_screen");
            uri = arguments.getString("uri", "");
            scrollToTopEnabled = arguments.getBoolean("is_scroll_to_top_active", false);
            source = arguments.getString("source");
        }
        ensureCategoryConfig();
    }

    private void onStatusData(Resource resource) {
        hasProfile = resource.getStatusCode() == 200;
    }

    private void openAboutMe() {
        if (getContext() == null) {
            return;
        }
        IntentFactory.openJobPreferenceEdit(getContext(), aboutMeSource, Boolean.FALSE);
    }

    /**
     * Filters without a sort order weigh 0 and so come before any positive order.
     */
    private int sortWeight(FilterItem filter) {
        return filter.getSortOrder() != null ? filter.getSortOrder().intValue() : 0;
    }

    /**
     * Example: an ad with 5 Facebook shares and share false gets a payload with 6.
     */
    private void updateAdShareCount(boolean share, Ad ad, int adapterPos) {
        int shareCount = share ? ad.getShares() : ad.getFbShares();
        SubPositionStateWithPosition payload = new SubPositionStateWithPosition(share, ++shareCount);
        getFeedAdapter().notifyItemChanged(adapterPos, payload);
    }

    /**
     * Activity-scoped models are shared with sibling screens, fragment-scoped ones belong to this
     * feed. It must run after the view exists because observers use the view lifecycle. The view
     * model is configured and reset before observers attach and before the first loads.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            screenStateViewModel = new ViewModelProvider(getActivity()).get(ScreenStateViewModel.class);
            sharedClickViewModel = new ViewModelProvider(getActivity()).get(SingleClickViewModel.class);
            sharedJobsViewModel = new ViewModelProvider(getActivity()).get(JobsViewModel.class);
            savedJobsViewModel = new ViewModelProvider(getActivity()).get(SavedJobsViewModel.class);
        }
        jobsViewModel = new ViewModelProvider(this).get(JobsViewModel.class);
        clickViewModel = new ViewModelProvider(this).get(SingleClickViewModel.class);
        categoryAdManager = new CategoryAdManagerUtil(getActivity());
        jobsViewModel.setCategory(getCategory());
        jobsViewModel.setTrackingSource(uri);
        jobsViewModel.setTag(getPostTag());
        jobsViewModel.resetState();
        // Search-related observers attach only in search mode, and only then is the search header
        // requested.
        if (searchEnabled) {
            jobsViewModel.requestJobFeedSearch();
            jobsViewModel.getSearchJobData().observe(getViewLifecycleOwner(), resource -> onFeedSearchData(resource));
            jobsViewModel.getFilters().observe(getViewLifecycleOwner(), resource -> onListData(resource));
            jobsViewModel.getHasSelectedFilters().observe(getViewLifecycleOwner(), applied -> onFilterAppliedChanged(applied));
            jobsViewModel.getJobSeekerPreferenceStatus().observe(getViewLifecycleOwner(), resource -> onStatusData(resource));
        }
        savedJobsViewModel.getLoadingState().observe(getViewLifecycleOwner(), changed -> onSavedStateChanged(changed));
        observeScreenState();
        observeJobsViewModel();
        observeJobsState();
        observeSingleClicks();
        observeCategoryAds();
        observeCsatSheet();
        observeCsatState();
        // The helper is created and added as a lifecycle observer only once per fragment instance.
        if (advertiserCsatHelper == null) {
            advertiserCsatHelper = new AdvertiserCsatHelper("ClassifiedFragment", getChildFragmentManager());
            getLifecycle().addObserver(advertiserCsatHelper);
        }
        // Featured content and the first page load last, after every observer is in place.
        jobsViewModel.requestAdvertiserCsat();
        loadFeatured();
        refreshFeed();
    }

    /**
     * Tag taps are debounced by 500 ms; errors from the bus go to logError.
     */
    private void initFeaturedLoader() {
        if (featuredLoader == null) {
            featuredLoader = new DebounceTrackingBus<>(event -> onTagEvent(event), error -> logError(error), 500);
        }
    }

    /**
     * Cards whose status equals the RENEW ordinal are logged with the renew card type, all others
     * with the default.
     */
    private Bundle buildCardBundle(Classified classified, String source) {
        String cardType = classified.getStatus() == PremiumStatus.RENEW.ordinal() ? JobEventNames.CARD_TYPE_RENEW : JobEventNames.CARD_TYPE_DEFAULT;
        return new AnalyticsEventBuilder().setTypeCard(cardType).setSource(source).build();
    }

    private void refreshFilters() {
        jobsViewModel.requestFilterData();
    }

    /**
     * Closes the debouncer so a pending tag event cannot reach onTagEvent after the view is gone.
     */
    private void cancelFeaturedLoader() {
        DebounceTrackingBus<TagClickEvent> loader = featuredLoader;
        if (loader != null) {
            loader.close();
            featuredLoader = null;
        }
    }

    /**
     * Shared share-event bundle; tag name and id are null when no tag is selected.
     */
    final Bundle buildShareBundle(Classified classified, boolean isMessaging, int position, String cardType, String mediaType) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setClassifiedId(String.valueOf(classified.getId()))
                .setPosition(String.valueOf(position)).setCardType(cardType).setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName()).setShareChannel(isMessaging ? "whatsapp" : "social").setMediaType(mediaType);
        Tag tag = selectedTag;
        AnalyticsEventBuilder tagBuilder = builder.setTagName(tag != null ? tag.getName() : null);
        Tag tag1 = selectedTag;
        return tagBuilder.setTagIdClassified(tag1 != null ? String.valueOf(tag1.getId()) : null).build();
    }

    /**
     * Requests an ad only when category ads are enabled and the manager exists. A missing V3
     * config is filled with the default before one retry. The count of ads already inserted goes
     * with the request, and exceptions are swallowed.
     */
    private void loadAdMobAds() {
        Logger.log("debug_app : ClassifiedFragment", "loadAdMobAdsInCategory : ");
        try {
            if (categoryAdsEnabled && categoryAdManager != null) {
                Category current = category;
                if (current != null) {
                    if (current.getCategoryConfig() != null && category.getCategoryConfig().getAdsConfigV3() != null) {
                        categoryAdManager.loadAdForPlacement(category, ArticleAdType.FEED, getFeedAdapter().getInsertedAdCount());
                    } else {
                        ensureCategoryConfig();
                        if (category.getCategoryConfig().getAdsConfigV3() != null) {
                            categoryAdManager.loadAdForPlacement(category, ArticleAdType.FEED, getFeedAdapter().getInsertedAdCount());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The 500 ms delay lets the share sheet return before the card's count is redrawn.
     */
    private void scheduleAdShareUpdate(int adapterPos, boolean share, Ad ad) {
        new Handler().postDelayed(() -> updateAdShareCount(share, ad, adapterPos), 500L);
    }

    /**
     * Builds the card-tap bundle with both the card position and the adapter position; category
     * fields are null without a category.
     */
    private Bundle buildFilterBundle(int position, int adapterPos, String cardType, Category category, String action) {
        return new AnalyticsEventBuilder().setPosition(String.valueOf(adapterPos)).setCardType(cardType)
                .setPositionCard(String.valueOf(position)).setAction(action)
                .setCategoryName(category != null ? category.getName() : null)
                .setCategoryNameEng(category != null ? category.getEnglishName() : null).build();
    }

    private void trackAdVideoTap(int position, Ad ad, String cardType) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setPosition(String.valueOf(position)).setTypeCard(cardType)
                .setPostId(String.valueOf(ad.getId())).setCategoryName(category.getName()).setCategoryNameEng(category.getEnglishName());
        Tag tag = selectedTag;
        Bundle bundle = builder.setTagName(tag != null ? tag.getName() : null).setSource(source).build();
        analytics.trackClick("tap_ad_card_video", bundle);
    }

    /**
     * Reports an info-card share; only the analytics event depends on success, and no card count
     * is updated here.
     */
    private void updateClassifiedShare(Classified classified, boolean isMessaging, int position, String cardType, String mediaType) {
        classifiedRepository.updateClassifiedsShares(classified.getId(), isMessaging ? "wa" : "fb", new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Bundle bundle = buildShareBundle(classified, isMessaging, position, cardType, mediaType);
                bundle.putString("source", source);
                analytics.trackShare("share", bundle);
            }

            @Override
            public void onError(String message) {
                Logger.log("debug_app : ClassifiedFragment", "shareInfoCard : onError: " + message);
            }

            @Override
            public void onFailure(String error) {
                Logger.log("debug_app : ClassifiedFragment", "shareInfoCard : onFailure: " + error);
            }
        });
    }

    /**
     * Removes any old section header, then inserts one where FeedUtils finds the boundary; a
     * boundary at 0 adds none.
     */
    private void updateSectionHeaders(List<FeedItem> data) {
        if (getFeedAdapter().isSectionHeaderEnabled()) {
            feedAdapter.removeSectionHeaders();
            int sectionPos = FeedUtils.findSectionHeaderPosition(data);
            if (sectionPos != 0) {
                getFeedAdapter().addSectionHeader(sectionPos, 0);
            }
        }
    }

    private void trackAdShare(int position, Ad ad, boolean isShareWhatsapp, String cardType) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setPosition(String.valueOf(position)).setCardType(cardType)
                .setPostId(String.valueOf(ad.getId())).setCategoryName(category.getName()).setCategoryNameEng(category.getEnglishName());
        Tag tag = selectedTag;
        Bundle bundle = builder.setTagName(tag != null ? tag.getName() : null)
                .setShareChannel(isShareWhatsapp ? "whatsapp" : "social").setSource(source).build();
        analytics.trackClick("tap_share", bundle);
    }

    /**
     * Rebuilt on each call with the current category config, so categoryAdsEnabled follows the
     * latest arguments.
     */
    private void maybeLoadAds() {
        if (getContext() != null && category != null) {
            categoryAdsHelper = new InterstitialEligibility(getContext(), AdsPlacementType.CATEGORY_FEED, category.getId(),
                    ArticleAdType.FEED, category.getCategoryConfig());
            categoryAdsEnabled = categoryAdsHelper.isEnabled();
        }
    }

    private void logSearchRemoved(String searchCategory, String searchLocation) {
        Bundle bundle = new AnalyticsEventBuilder().putString("search_category", searchCategory)
                .putString("search_location", searchLocation)
                .putString("has_profile", String.valueOf(hasProfile)).build();
        analytics.trackClick("search_removed", bundle);
    }

    /**
     * Resumes the action that needed login: "profile" opens the preference editor, and
     * "report_jobs_cta" re-runs the report flow for the stored card.
     */
    @Override
    public void onLoginResult(boolean isLoggedIn, String action) {
        if (isLoggedIn && action != null && !TextUtils.isEmpty(action)) {
            if (!action.equals("profile")) {
                if (action.equals("report_jobs_cta")) {
                    onClassifiedViewClicked(selectedPosition, selectedClassified, null);
                }
            } else {
                openAboutMe();
            }
        }
    }

    /**
     * Error screen event enriched with category and tag names when present.
     */
    protected void logErrorScreen(String errorKey, String status, String message) {
        Logger.log("debug_app : ClassifiedFragment", "logErrorScreenAnalytics : status " + status);
        Bundle bundle = AnalyticsBundles.forError(null, errorKey, status, message);
        Category current = category;
        Bundle categoryBundle = current != null ? AnalyticsBundles.withCategory(bundle, current.getName(), category.getEnglishName()) : bundle;
        Tag tag = selectedTag;
        Bundle tagBundle = AnalyticsBundles.withTagName(categoryBundle, tag != null ? tag.getName() : null);
        getAnalytics().trackScreenView("viewed_screen_error", tagBundle);
    }

    /**
     * Video card download-or-share. Without storage permission it stores the request and asks with
     * code 2, and onRequestPermissionsResult calls back here. Offline it stops. A share opens the
     * share dialog; otherwise the video downloads and the card is redrawn.
     */
    @Override
    public void onClassifiedStatusChanged(int position, int adapterPos, Classified classified, boolean isShare, boolean isMessaging, int jobSource) {
        if (!Logger.hasStoragePermissions(getContext())) {
            selectedPosition = position;
            adapterPosition = adapterPos;
            selectedClassified = classified;
            pendingVideoShare = isShare;
            shareToMessaging = isMessaging;
            Logger.requestStoragePermissionFragment(this, binding.coordinator.getRootView(), 2);
            return;
        }
        if (!NetworkUtils.checkConnectivity(getContext(), binding.coordinator.getRootView(), true)) {
            return;
        }
        if (isShare) {
            selectedPosition = position;
            adapterPosition = adapterPos;
            selectedClassified = classified;
            pendingVideoShare = true;
            shareToMessaging = isMessaging;
            showShareDialog(classified, isMessaging);
        } else {
            Bundle bundle = AnalyticsBundles.withCategory(AnalyticsBundles.forCard(null, String.valueOf(position), "job_card",
                    String.valueOf(classified.getId())), category.getName(), category.getEnglishName());
            Tag tag = selectedTag;
            Bundle tagNameBundle = AnalyticsBundles.withTagName(bundle, tag != null ? tag.getName() : null);
            Tag tag1 = selectedTag;
            Bundle mediaBundle = AnalyticsBundles.withMediaType(AnalyticsBundles.withTagId(tagNameBundle,
                    tag1 != null ? String.valueOf(tag1.getId()) : null), "video");
            mediaBundle.putString("source", source);
            analytics.trackClick("tap_download", mediaBundle);
            Logger.showToast(getContext(), getString(R.string.share_downloading));
            IntentFactory.startDownloadService(getContext(), classified, getCategory().getName(), isShare);
            // The download payload's column count is the same field the download receiver fills
            // with the broadcast state, and the row carries the adapter position.
            SizedSubPositionState payload = new SubPositionStateBuilder().withColumnCount(2).withRowCount(adapterPos).build();
            getFeedAdapter().notifyItemChanged(position, payload);
        }
    }

    /**
     * Logs the nudge tap with item and service details and opens the service nudge; a null nudge
     * or item does nothing.
     */
    @Override
    public void onServiceNudgeClicked(int jobPostPosition, ServiceNudge serviceNudge, FeedItem feedItem, int inspectionType) {
        if (serviceNudge != null && feedItem != null) {
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setPosition(String.valueOf(jobPostPosition))
                    .setCardType(String.valueOf(feedItem.getType()))
                    .setItemId(String.valueOf(feedItem.getId()))
                    .putString("selected_service_id", String.valueOf(serviceNudge.getId()))
                    .setServiceName(serviceNudge.getServiceName());
            Category current = category;
            AnalyticsEventBuilder categoryBuilder = builder.setCategoryName(current != null ? current.getName() : null);
            Category current1 = category;
            Bundle bundle = categoryBuilder.setCategoryNameEng(current1 != null ? current1.getEnglishName() : null).build();
            getScreenTracker().trackClick("tap_service_nudge_button", bundle);
            ServiceNudgeHelper.openServiceNudge(getContext(), serviceNudge);
        }
    }

    /**
     * Tag tap on a tag block: logs it, then dispatches by tag type. Only the upper index bound is
     * checked before the tag is read.
     */
    @Override
    public void onAdSlotChanged(int position, int tagPosition, FeedItem data) {
        if (tagPosition >= data.getTags().size()) {
            return;
        }
        int id = data.getTags().get(tagPosition).getId();
        int tagType = data.getTags().get(tagPosition).getType();
        String tagName = data.getTags().get(tagPosition).getName();
        Bundle bundle = new AnalyticsEventBuilder()
                .setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName())
                .setTagPosition(String.valueOf(tagPosition))
                .setTagName(tagName)
                .setTagIdClassified(String.valueOf(id))
                .setPosition(String.valueOf(position))
                .setCardType("tag_block_job")
                .setTagType(tagType)
                .setSource(source)
                .build();
        analytics.trackClick("tap_tag", bundle);
        switch (tagType) {
            // Type 0 only redraws the block, types 1, 2 and 4 open the tag, type 3 reports the id
            // to the host and shows the title, and 1001 goes through the debouncer to onTagEvent.
            case 0:
                feedAdapter.notifyItemChanged(position, Boolean.TRUE);
                break;
            case 1:
            case 2:
            case 4:
                IntentFactory.showTag(getContext(), data.getTags().get(tagPosition));
                break;
            case 3: {
                CategoryFilter callBack = hostCallback;
                if (callBack != null) {
                    callBack.onFilterSelected(id);
                }
                Logger.showToast(getContext(), data.getTags().get(tagPosition).getTitle());
            }
            break;
            case 1001: {
                DebounceTrackingBus<TagClickEvent> loader = featuredLoader;
                if (loader != null) {
                    loader.post(new TagClickEvent(data, tagPosition, position));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stores the card, logs "selected" or "deselected", and saves through jobActionHandler, whose
     * callback redraws the card.
     */
    @Override
    public void onClassifiedFavoriteChanged(int position, Classified classified, boolean isSaved) {
        selectedClassified = classified;
        selectedPosition = position;
        String tapType = isSaved ? "selected" : "deselected";
        Bundle data = new AnalyticsEventBuilder()
                .setStatus(tapType)
                .setClassifiedId(String.valueOf(classified.getId()))
                .setSource(source)
                .build();
        analytics.trackClick("tap_save_icon", data);
        jobActionHandler.saveJobPost(classified, position, isSaved, () -> refreshSaveState(position));
    }

    /**
     * Must run before setupFeedRecycler in onViewCreated, since it reads useDisabledBackground,
     * which the recycler setup uses. Header clicks are debounced.
     */
    protected void setupListeners() {
        binding.scrollTop.setOnClickListener(this);
        binding.refresh.setOnRefreshListener(this);
        binding.refresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this);
        useDisabledBackground = NetworkStateUtils.isCustomApplyTextEnabled(getContext());
        binding.searchAndFilters.container.setOnClickListener(new DebouncedClickListener(view -> openJobSearch(view)));
        binding.searchAndFilters.imageRight.setOnClickListener(new DebouncedClickListener(view -> openFilters(view)));
        binding.searchAndFilters.subtitleText.setOnClickListener(new DebouncedClickListener(view -> openLocationSearch(view)));
        binding.searchAndFilters.imageClose.setOnClickListener(new DebouncedClickListener(view -> resetLocation(view)));
        setupTrackers();
    }

    /**
     * Logs one card impression with the renew or default card type.
     */
    @Override
    public void onClassifiedViewed(Classified classified) {
        analytics.trackEvent(JobEventNames.JOB_CARD_IMPRESSION, buildCardBundle(classified, source));
    }

    /**
     * Info-card share. The tap is logged first, so a retry after the permission grant logs it
     * again. The share starts before the connectivity check, and only the server count update
     * needs a connection.
     */
    @Override
    public void onClassifiedMenuClicked(int position, View view, Classified classified, boolean isMessaging, int jobSource) {
        Bundle bundle = buildShareBundle(classified, isMessaging, position, "job_info_card", null);
        bundle.putString("source", source);
        analytics.trackClick("tap_share", bundle);
        if (!Logger.hasStoragePermissions(getContext())) {
            pendingInfoCardShare = true;
            selectedPosition = position;
            selectedClassified = classified;
            shareView = view;
            shareToMessaging = isMessaging;
            Logger.requestStoragePermissionFragment(this, binding.coordinator.getRootView(), 3);
            return;
        }
        ShareHelper.shareInfoCard(getActivity(), classified, view, isMessaging, "home_screen");
        if (!NetworkUtils.checkConnectivity(getContext(), binding.coordinator.getRootView(), true)) {
            return;
        }
        updateClassifiedShare(classified, isMessaging, position, "job_info_card", null);
    }

    /**
     * Opens the job detail screen for the tapped card and logs the tap. Type 1008 logs "no_media",
     * 1009 logs "image" (both request code 1), and 1010 logs "video" with request code 3; other
     * types open nothing.
     */
    @Override
    public void onClassifiedImageClicked(int position, int adapterPos, Classified classified, int cdpSourceIndex, boolean isFromCardBtnClick) {
        Logger.log("debug_app : ClassifiedFragment", "onClassifiedImageClicked : " + classified);
        if (classified == null) {
            return;
        }
        String cardPosition = String.valueOf(position);
        String jobId = String.valueOf(classified.getId());
        Bundle bundle = null;
        Bundle cardBundle = AnalyticsBundles.forCard(null, cardPosition, "job_card", jobId);
        Tag tag = selectedTag;
        Bundle tagNameBundle = AnalyticsBundles.withTagName(cardBundle, tag != null ? tag.getName() : null);
        Tag tag1 = selectedTag;
        Bundle categoryBundle = AnalyticsBundles.withCategory(AnalyticsBundles.withTagId(tagNameBundle,
                tag1 != null ? String.valueOf(tag1.getId()) : null), category.getName(), category.getEnglishName());
        Category feedCategory = getCategory();
        // The services category opens details under the default category rather than its own.
        Category detailCategory = isJobsCategory() ? CategoryProvider.getDefaultCategory(getContext()) : feedCategory;
        selectedClassified = classified;
        selectedPosition = position;
        switch (classified.getType()) {
            case 1008:
                bundle = AnalyticsBundles.withMediaType(categoryBundle, "no_media");
                startActivityForResult(IntentFactory.createJobDescriptionIntentWithSource(getContext(), classified, detailCategory, position, isJobsCategory(), source), 1);
                break;
            case 1009:
                bundle = AnalyticsBundles.withMediaType(categoryBundle, "image");
                startActivityForResult(IntentFactory.createJobDescriptionIntentWithSource(getContext(), classified, detailCategory, position, isJobsCategory(), source), 1);
                break;
            case 1010:
                bundle = AnalyticsBundles.withMediaType(categoryBundle, "video");
                startActivityForResult(IntentFactory.createJobVideoIntent(getContext(), classified, detailCategory, position, isJobsCategory()), 3);
                break;
            default:
                break;
        }
        // For the services category the media bundle is replaced by a card bundle with a fixed
        // "jobs" category and card type 1012.
        if (isJobsCategory()) {
            Category jobsCategory = new Category();
            jobsCategory.setName("jobs");
            jobsCategory.setEnglishName("jobs");
            bundle = buildFilterBundle(position, adapterPos, String.valueOf(1012), jobsCategory, null);
        }
        if (bundle != null) {
            bundle.putString("source", source);
        }
        trackTapCard(classified.getId(), source);
        // The button-versus-card flag picks "tap_card" or "tap_view_more" as the event name.
        analytics.trackClick(isFromCardBtnClick ? "tap_card" : "tap_view_more", bundle);
    }

    /**
     * Ad video share: stores the ad and channel before the permission check, so a code 2 grant can
     * call this again; shares at once if the file is downloaded, else starts a download and
     * redraws the card.
     */
    @Override
    public void onAdLoaded(int position, Ad ad, boolean isMessaging) {
        selectedPosition = position;
        selectedAd = ad;
        shareToMessaging = isMessaging;
        pendingVideoShare = true;
        if (!Logger.hasStoragePermissions(getContext())) {
            pendingAdVideoShare = true;
            Logger.requestStoragePermissionFragment(this, binding.coordinator.getRootView(), 2);
            return;
        }
        if (!NetworkUtils.checkConnectivity(getContext(), binding.coordinator.getRootView(), true)) {
            return;
        }
        trackAdShare(position, ad, isMessaging, "ad_card_video");
        if (ImageFileSaver.isFileDownloaded(getActivity(), ad.getUrl())) {
            shareAdVideo(ad, true, isMessaging);
        } else {
            Logger.showToast(getContext(), getString(R.string.share_downloading));
            Context context = getContext();
            Tag tag = selectedTag;
            IntentFactory.startDownloadServiceWithCardType(context, ad, tag != null ? tag.getName() : category.getName(), true, ad.getType());
            SizedSubPositionState payload = new SubPositionStateBuilder().withColumnCount(2).build();
            getFeedAdapter().notifyItemChanged(selectedPosition, payload);
        }
    }

    public void onFeedRefreshed() {
    }

    /**
     * Analytics receive the position plus one; a null ad or empty URL does nothing.
     */
    @Override
    public void onAdCustomFormatClicked(int positionFromStart, int positionInChunk, NativeCustomFormatAd customFormatAd, String clickUrl) {
        if (customFormatAd != null && clickUrl != null && !clickUrl.isEmpty()) {
            Bundle bundle = AnalyticsBundles.forCustomFormatAd(positionFromStart + 1, customFormatAd);
            if (bundle != null) {
                getScreenTracker().trackClick("tap_banner", bundle);
            }
            CategoryProvider.openExternalAdUrl(getContext(), customFormatAd, clickUrl);
        }
    }

    @Override
    public void onClassifiedCallClicked(int position, Classified classified) {
    }

    /**
     * Records which source position started the chat before taking the same path as an apply tap.
     */
    @Override
    public void onClassifiedChatClicked(int position, int sourcePosition, Classified classified) {
        this.callSourcePosition = sourcePosition;
        onClassifiedClicked(position, classified);
    }

    /**
     * Option 0 shares the video (downloading first if needed) and option 1 shares a link; other
     * options do nothing.
     */
    @Override
    public void onShareSelected(Classified classified, int shareOption, boolean isMessaging) {
        if (classified == null) {
            return;
        }
        Bundle bundle = AnalyticsBundles.withCategory(AnalyticsBundles.forCard(null, String.valueOf(shareOption), "job_card",
                String.valueOf(classified.getId())), getCategory().getName(), getCategory().getEnglishName());
        Tag tag = selectedTag;
        Bundle tagNameBundle = AnalyticsBundles.withTagName(bundle, tag != null ? tag.getName() : null);
        Tag tag1 = selectedTag;
        Bundle shareBundle = AnalyticsBundles.withShareTarget(AnalyticsBundles.withMediaType(AnalyticsBundles.withTagId(tagNameBundle,
                tag1 != null ? String.valueOf(tag1.getId()) : null), "video"), isMessaging ? "whatsapp" : "social");
        if (shareOption != 0) {
            if (shareOption == 1) {
                Bundle linkBundle = AnalyticsBundles.withShareType(shareBundle, "link_share");
                linkBundle.putString("source", source);
                analytics.trackClick("tap_share", linkBundle);
                shareVideo(classified, false, isMessaging);
            }
        } else {
            Bundle videoBundle = AnalyticsBundles.withShareType(shareBundle, "video_share");
            videoBundle.putString("source", source);
            analytics.trackClick("tap_share", videoBundle);
            // When the file is missing the download starts and pendingVideoShare, set before the
            // dialog opened, lets the receiver finish the share.
            if (ImageFileSaver.isFileDownloaded(getActivity(), classified.getVideos().get(0).getUrl())) {
                shareVideo(classified, true, isMessaging);
            } else {
                Logger.showToast(getContext(), getString(R.string.share_downloading));
                IntentFactory.startDownloadService(getContext(), classified, getCategory().getName(), true);
                SizedSubPositionState payload = new SubPositionStateBuilder().withColumnCount(2).withRowCount(adapterPosition).build();
                getFeedAdapter().notifyItemChanged(selectedPosition, payload);
            }
        }
    }

    @Override
    protected MainFeedBaseAdapter getAdapter() {
        return getFeedAdapter();
    }

    /**
     * Pull-to-refresh logs the gesture with category names, then reloads featured content and page
     * 1.
     */
    @Override
    public void onRefresh() {
        Bundle bundle = AnalyticsBundles.withCategory(new Bundle(), getCategory() == null ? null : getCategory().getName(),
                getCategory() != null ? getCategory().getEnglishName() : null);
        analytics.trackClick("pull_to_refresh", bundle);
        loadFeatured();
        refreshFeed();
    }

    @Override
    public void onNudgesLoaded(int jobPostPosition, List<ServiceNudge> serviceNudges) {
        loadNudgeStatus(jobPostPosition, serviceNudges);
    }

    /**
     * On reconnection with the empty container showing, the feed reloads automatically without the
     * refresh spinner.
     */
    @Override
    protected void setConnected(boolean connected) {
        super.setConnected(connected);
        if (connected && binding.emptyContainer.getRoot().getVisibility() == View.VISIBLE) {
            analytics.trackEvent("content_auto_reload", null);
            reloadForLocationChange(false);
        }
    }

    /**
     * Logs a sponsored card view only while this tab is active.
     */
    @Override
    public void onClassifiedSelected(int position, Classified classified) {
        if (isNestedTabActive()) {
            Bundle bundle = new AnalyticsEventBuilder().setClassifiedId(classified != null ? String.valueOf(classified.getId()) : "")
                    .setPositionCard(String.valueOf(position))
                    .setSource(source)
                    .build();
            analytics.trackScreenView("viewed_sponsored_job_card", bundle);
        }
    }

    /**
     * Opens a promoted job with card position -1. Types 1008 and 1009 use request code 1 and 1010
     * uses code 3, matching onActivityResult.
     */
    public void onSponsoredJobClicked(int position, Classified classified) {
        Bundle bundle = new AnalyticsEventBuilder().setClassifiedId(classified != null ? String.valueOf(classified.getId()) : "")
                .setPositionCard(String.valueOf(position)).setSource(source).build();
        analytics.trackClick("tap_sponsored_job_card", bundle);
        selectedClassified = classified;
        selectedPosition = position;
        switch (classified.getType()) {
            case 1008:
            case 1009:
                startActivityForResult(IntentFactory.createJobDescriptionIntentWithSource(getContext(), classified, category, -1, isJobsCategory(), source), 1);
                break;
            case 1010:
                startActivityForResult(IntentFactory.createJobVideoIntent(getContext(), classified, category, -1, isJobsCategory()), 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdCustomFormatLoaded(int appPos, NativeCustomFormatAd customFormatAd) {
        Bundle bundle = AnalyticsBundles.forCustomFormatAd(appPos, customFormatAd);
        if (bundle != null) {
            getScreenTracker().trackClick("card_impression", bundle);
        }
    }

    /**
     * Logs "tap_call" and opens the dialer with the number; the tel number is not logged.
     */
    @Override
    public void onClassifiedShareClicked(int position, Classified classified, String telNumber) {
        Logger.log("debug_app : ClassifiedFragment", "onClassifiedShareClicked: ");
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setClassifiedId(String.valueOf(classified.getId()))
                .setPositionCard(String.valueOf(position)).setCategoryName(category.getName()).setCategoryNameEng(category.getEnglishName());
        Tag tag = selectedTag;
        AnalyticsEventBuilder tagBuilder = builder.setTagName(tag != null ? tag.getName() : null);
        Tag tag1 = selectedTag;
        Bundle bundle = tagBuilder.setTagIdClassified(tag1 != null ? String.valueOf(tag1.getId()) : null).setSource(source).build();
        analytics.trackClick("tap_call", bundle);
        IntentUtils.dialPhone(getContext(), telNumber);
    }

    /**
     * The spinner shows only when asked; page 1 reloads before featured content.
     */
    public void reloadForLocationChange(boolean showRefreshing) {
        Logger.log("debug_app : ClassifiedFragment", "reloadForLocationChange() called");
        SwipeRefreshLayout swipeRefresh = binding.refresh;
        if (swipeRefresh != null && showRefreshing) {
            swipeRefresh.setRefreshing(true);
        }
        refreshFeed();
        loadFeatured();
    }

    @Override
    public void onClassifiedClicked(int position, Classified classified) {
        // A null job returns before the pending fields change, so an earlier stored apply is kept.
        if (classified == null) {
            return;
        }
        this.pendingApplyClassified = classified;
        this.pendingApplyPosition = position;
        // The job and position are stored before the confirm dialog, so a profile-status result
        // can retry this apply.
        // The call confirm (login prompt, call permission) runs inside jobActionHandler.applyToJob.
        onCallConfirmed(position, classified);
    }

    @Override
    public void onSlideChanged(View anchor, View target, int anchorId) {
        if (anchor != null && target != null) {
            showTooltip(anchor, target, anchorId);
        }
    }

    /**
     * Report flow: logs the tap, opens the report screen when the "is_auth" preference is set, and
     * otherwise asks for login with the "report_jobs_cta" action that onLoginResult re-runs.
     */
    @Override
    public void onClassifiedViewClicked(int position, Classified classified, View view) {
        selectedPosition = position;
        selectedClassified = classified;
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                .setClassifiedId(classified != null ? String.valueOf(classified.getId()) : null).setCardType("job_card");
        Category current = category;
        AnalyticsEventBuilder categoryBuilder = builder.setCategoryName(current != null ? current.getName() : null);
        Category current1 = category;
        Bundle bundle = categoryBuilder.setCategoryNameEng(current1 != null ? current1.getEnglishName() : null).setSource(source).build();
        analytics.trackClick("tap_feedback", bundle);
        if (getContext() == null) {
            return;
        }
        if (!PrefUtils.getBoolean(getContext(), "is_auth", false)) {
            showCategoryDialog(getResources().getString(R.string.job_report_login_title), "report_jobs_cta");
        } else {
            IntentFactory.openJobReport(getContext(), classified);
        }
    }

    /**
     * Returns false when already at the top. With more than 6 items it first jumps to position 3
     * and then smooth-scrolls, so the animation covers only three rows.
     */
    public boolean scrollToTop() {
        if (layoutManager().findFirstVisibleItemPosition() == 0) {
            return false;
        }
        if (getFeedAdapter().getItemCount() > 6) {
            binding.classifiedList.scrollToPosition(3);
            binding.classifiedList.smoothScrollToPosition(0);
        } else {
            binding.classifiedList.smoothScrollToPosition(0);
        }
        return true;
    }

    /**
     * Skipped without batching; a null tracker also skips.
     */
    @Override
    protected void logImpression(int jobId) {
        if (!batchTrackingEnabled) {
            return;
        }
        ImpressionTracker tracker = listingTracker;
        if (tracker != null) {
            tracker.logEvent(jobId, "impression", "jobs_listing");
        }
    }

    @Override
    public void onItemsUpdated() {
    }

    /**
     * "See all" on promoted jobs opens the full promoted list for this category.
     */
    @Override
    public void onPositionChanged(int position) {
        if (getContext() != null && category != null) {
            analytics.trackClick("tap_sponsored_job_see_all", null);
            IntentFactory.openPromotedJobs(getContext(), category, source);
        }
    }

    @Override
    protected AnalyticsEventsTracker getAnalytics() {
        if (analytics == null) {
            analytics = AnalyticsEventsTracker.getInstance();
        }
        return analytics;
    }

    @Override
    public void onClassifiedDeleted(int position, Classified classified) {
        Logger.log("debug_app : ClassifiedFragment", "onClassifiedDeleted : " + classified);
        IntentFactory.stopDownload(getContext(), classified);
    }

    /**
     * Creates and stores an empty Category on first call, so callers never get null from here.
     */
    @Override
    public Category getCategory() {
        if (category == null) {
            category = new Category();
        }
        return category;
    }

    /**
     * WhatsApp apply: logs two events only when the card has a WhatsApp link, but starts the chat
     * either way.
     */
    @Override
    public void onClassifiedEdited(int position, Classified classified) {
        if (classified == null) {
            return;
        }
        if (classified.getContactPreferences() != null && classified.getContactPreferences().getWhatsappLink() != null) {
            Bundle bundle = new AnalyticsEventBuilder()
                    .setClassifiedId(String.valueOf(classified.getId()))
                    .setCategoryNameEng("jobs")
                    .setSource(source)
                    .build();
            analytics.trackClick("tap_whatsapp_chat_cta", bundle);
            AnalyticsEventsTracker tracker = analytics;
            tracker.trackEventWithCategory("job_apply_wa", "tap", tracker.getTrackingCategory(), bundle);
        }
        jobActionHandler.whatsAppChat(classified, position, source, () -> nullTask());
    }

    /**
     * Logs a horizontal nudge scroll with card type 23.
     */
    @Override
    public void onNudgeActionClicked(int position, FeedItem data, int itemPosition, int adapterPos, boolean isCoachMark) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setPosition(String.valueOf(position))
                .setCardType(String.valueOf(23)).setItemId(String.valueOf(data.getId()));
        Category current = category;
        AnalyticsEventBuilder categoryBuilder = builder.setCategoryName(current != null ? current.getName() : null);
        Category current1 = category;
        Bundle bundle = categoryBuilder.setCategoryNameEng(current1 != null ? current1.getEnglishName() : null)
                .setScrollPosition(String.valueOf(adapterPos)).setFlag(isCoachMark).build();
        getScreenTracker().trackScroll("horizontal_scroll", bundle);
    }

    /**
     * Wires the refresh trigger to a full reload, sets the adapter, ad positions, decorations and
     * layout manager, disables autoplay and stores the scroll listener that appendJobs uses.
     */
    protected void setupFeedRecycler() {
        jobsViewModel.getFeatureManager().get(JobProfileRefreshFeature.class).getRefreshTrigger()
                .observe(getViewLifecycleOwner(), unit -> onRefreshRequested(unit));
        binding.classifiedList.setHasFixedSize(true);
        // A small view cache of 5 keeps recently scrolled cards from rebinding.
        binding.classifiedList.setItemViewCacheSize(5);
        binding.classifiedList.setAdapter(getFeedAdapter());
        // Ad positions come from the in-feed config only when category ads are enabled and the
        // category has an ads list.
        if (categoryAdsEnabled && AdUtilsKt.hasAdsList(category)) {
            getFeedAdapter().setAdPositions(category.getFeedAdsConfig().getInFeed().getAdStartPosition(),
                    category.getFeedAdsConfig().getInFeed().getAdInterval());
        }
        setupDividers();
        binding.classifiedList.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        binding.classifiedList.setLifecycleOwner(getViewLifecycleOwner());
        binding.classifiedList.setAutoplayEnabled(false);
        scrollListener = new FeedScrollListener();
        binding.classifiedList.addOnScrollListener(scrollListener);
        if (useDisabledBackground) {
            binding.classifiedList.setBackgroundColor(getResources().getColor(R.color.disabled_background_50));
        }
    }

    /**
     * Image card share: logs the tap, asks for storage permission with code 3 if needed, shares
     * the card rendered into shareLayout, then reports the share and bumps the count on success.
     */
    @Override
    public void onClassifiedReplied(int cardPosition, int adapterPosition, View view, Classified classified, boolean share, int jobSource) {
        Logger.log("debug_app : ClassifiedFragment", "shareArticle: shareCount " + classified.getShares());
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setClassifiedId(String.valueOf(classified.getId()))
                .setPosition(String.valueOf(cardPosition)).setCardType("job_card").setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName()).setShareChannel(share ? "whatsapp" : "social");
        Tag tag = selectedTag;
        AnalyticsEventBuilder tagBuilder = builder.setTagName(tag != null ? tag.getName() : null);
        Tag tag1 = selectedTag;
        Bundle bundle = tagBuilder.setTagIdClassified(tag1 != null ? String.valueOf(tag1.getId()) : null)
                .setMediaType(classified.getType() == 1008 ? "no_media" : "image").setSource(source).build();
        analytics.trackClick("tap_share", bundle);
        if (!Logger.hasStoragePermissions(getContext())) {
            selectedPosition = cardPosition;
            this.adapterPosition = adapterPosition;
            selectedClassified = classified;
            shareView = view;
            shareToMessaging = share;
            Logger.requestStoragePermissionFragment(this, binding.coordinator.getRootView(), 3);
            return;
        }
        Intent shareIntent = ClassifiedShareUtils.shareArticle(getActivity(), classified,
                DeviceMetadata.bindShareLayout(binding.shareLayout, view, classified), share, "home_screen");
        if (shareIntent != null) {
            startActivity(shareIntent);
        }
        if (!NetworkUtils.checkConnectivity(getContext(), binding.coordinator.getRootView(), true)) {
            return;
        }
        classifiedRepository.updateClassifiedsShares(classified.getId(), share ? "wa" : "fb", new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int shareCount = share ? classified.getShares() : classified.getFbShares();
                // Example: 3 WhatsApp shares becomes 4 in the payload, drawn at the card position.
                SubPositionStateWithPosition payload = new SubPositionStateWithPosition(share, ++shareCount, adapterPosition);
                getFeedAdapter().notifyItemChanged(cardPosition, payload);
            }

            @Override
            public void onError(String data) {
                Logger.log("debug_app : ClassifiedFragment", "shareArticle : onError: " + data);
            }

            @Override
            public void onFailure(String data) {
                Logger.log("debug_app : ClassifiedFragment", "shareArticle : onFailure: " + data);
            }
        });
    }

    @Override
    protected ClassifiedService getClassifiedService() {
        return null;
    }

    /**
     * Runs on the main thread through EventBus while registered between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAutoplayEvents(FeedEventPayload payload) {
        FeedEventPayload.FeedEvent type = payload.getEvent();
        switch (type) {
            case CATEGORY_ADMOB_ADS_LOADED:
                if (categoryAdsEnabled && getFeedAdapter() != null && payload.getAds() != null) {
                    getFeedAdapter().setAdMobAds(payload.getAds(), true);
                }
                break;
            // Remembers whether autoplay was on before a full-screen ad and turns it off;
            // dismissing the ad restores that remembered value.
            case DISPLAYING_AD: {
                PlayableItemsRecyclerView feedList = binding.classifiedList;
                if (feedList != null) {
                    feedList.setVideoAutoplayActiveBeforeLastPlayerTransition(feedList.isAutoplayEnabled());
                    binding.classifiedList.setAutoplayEnabled(false);
                }
                break;
            }
            case DISMISSING_AD: {
                PlayableItemsRecyclerView feedList = binding.classifiedList;
                if (feedList != null) {
                    feedList.setAutoplayEnabled(feedList.wasAutoplayActiveBeforeLastPlayerTransition());
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classified;
    }

    /**
     * Ad-free users keep their cache untouched; otherwise the cached feed ad for this category is
     * dropped so the next load fetches a new one.
     */
    public void refreshCategoryAds() {
        if (categoryAdManager != null && !AdConfigUtils.isAdFreeUser()) {
            categoryAdManager.removeCachedAdForPlacement(category, ArticleAdType.FEED);
        }
    }

    @Override
    public void onNudgeCategorySelected(int position, FeedItem data, int itemPosition, Category category) {
    }

    /**
     * Logs the web-view ad button tap with the action name and then handles the deep link action;
     * a null ad or action does nothing.
     */
    @Override
    public void onAdRequestFailed(int position, Ad ad, ActionEvent action) {
        if (ad != null && action != null) {
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder()
                    .setPosition(String.valueOf(position))
                    .setCardType(String.valueOf(ad.getType()))
                    .setPostId(String.valueOf(ad.getId()))
                    .setAdSource(String.valueOf(AdUtilsKt.getAdCreativeType(ad)))
                    .setCategoryName(category.getName())
                    .setCategoryNameEng(category.getEnglishName());
            Tag tag = selectedTag;
            Bundle bundle = builder.setTagName(tag != null ? tag.getName() : null).setAction(action.getAction()).build();
            getScreenTracker().trackClick("tap_webview_ad_button", bundle);
            CategoryProvider.handleDeepLinkAction(getContext(), action);
        }
    }

    /**
     * Renew tap: logs it and opens the card's custom link.
     */
    @Override
    public void onClassifiedSaved(Classified classified) {
        analytics.trackClick(JobEventNames.JOB_CARD_RENEW_TAP, buildCardBundle(classified, source));
        IntentFactory.openUri(getContext(), classified.getCustomLink());
    }

    @Override
    public Tag getPostTag() {
        return selectedTag;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return binding.classifiedList;
    }

    /**
     * Does nothing for the services category, whose list comes from requestClassifieds. Otherwise
     * it sets isLoading, and page 1 of a home feed goes through setClassifiedDataPage while other
     * pages use setClassifiedPage.
     */
    protected void loadJobsPage(int page) {
        if (isJobsCategory()) {
            return;
        }
        isLoading = true;
        if (page == 1 && getCategory().isHomeFeed()) {
            jobsViewModel.setClassifiedDataPage(page);
            return;
        }
        jobsViewModel.setClassifiedPage(page);
    }

    @Override
    public void onFeaturedPostClicked(int position, FeaturedPost featuredPost, boolean shouldOpen) {
        handleFeaturedClick(position, featuredPost, shouldOpen, false);
    }

    /**
     * Request code 3 (video detail) updates the card at the returned position; request code 1 (job
     * detail) updates the card at selectedPosition, which was stored when the card opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("position")) {
                int position = data.getIntExtra("position", -1);
                boolean isWhatsAppShared = data.getBooleanExtra("is_share", false);
                boolean isFacebookShared = data.getBooleanExtra("is_share_facebook", false);
                boolean isDownloaded = data.getBooleanExtra("is_downloaded", false);
                if (isWhatsAppShared) {
                    int newShareCount = data.getIntExtra("share_count", -1);
                    SubPositionStateWithPosition payload = new SubPositionStateWithPosition(true, newShareCount);
                    getFeedAdapter().notifyItemChanged(position, payload);
                }
                // A downloaded video redraws the whole card without a payload.
                if (isDownloaded) {
                    getFeedAdapter().notifyItemChanged(position);
                }
                if (isFacebookShared) {
                    int newShareCount = data.getIntExtra("share_count_facebook", -1);
                    SubPositionStateWithPosition payload = new SubPositionStateWithPosition(false, newShareCount);
                    getFeedAdapter().notifyItemChanged(position, payload);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("position")) {
            data.getIntExtra("position", -1);
            boolean isWhatsAppShared = data.getBooleanExtra("is_share", false);
            boolean isFacebookShared = data.getBooleanExtra("is_share_facebook", false);
            boolean isSaveChanged = data.getBooleanExtra("is_job_save_extra", false);
            if (isWhatsAppShared) {
                int newShareCount = data.getIntExtra("share_count", -1);
                SubPositionStateWithPosition payload = new SubPositionStateWithPosition(true, newShareCount);
                getFeedAdapter().notifyItemChanged(selectedPosition, payload);
            }
            if (isFacebookShared) {
                int newShareCount = data.getIntExtra("share_count_facebook", -1);
                SubPositionStateWithPosition payload = new SubPositionStateWithPosition(false, newShareCount);
                getFeedAdapter().notifyItemChanged(selectedPosition, payload);
            }
            // The detail screen's save state reaches the card as a BookmarkObject payload.
            if (isSaveChanged) {
                boolean isSaved = data.getBooleanExtra("job_save_state", false);
                BookmarkObject payload = new BookmarkObject(isSaved);
                getFeedAdapter().notifyItemChanged(selectedPosition, payload);
            }
        }
    }

    /**
     * Result launchers are registered here because registerForActivityResult must be called before
     * the fragment is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement both CategoryFilter and AbsListView.OnScrollListener.
            // Otherwise attach fails with the host named in the message.
            hostCallback = (CategoryFilter) context;
            hostScrollListener = (AbsListView.OnScrollListener) context;
            searchEnabled = remoteConfig.isSearchAndFilterActive();
            if (searchEnabled) {
                filtersLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onFiltersResult(result));
                searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSearchResult(result));
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " ClassCastException: " + e.getMessage());
        }
    }

    /**
     * The retry button reloads without the spinner and posts EMPTY_BUTTON_CLICK for other
     * listeners; the other handled id scrolls the list to the top.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.empty_button_click) {
            if (id == R.id.scroll_top) {
                scrollToTop();
            }
        } else {
            analytics.trackClick("tap_retry", null);
            reloadForLocationChange(false);
            EventBus.getDefault().post(new FeedEventPayload(FeedEventPayload.FeedEvent.EMPTY_BUTTON_CLICK));
        }
    }

    /**
     * Receivers are created once per fragment and registered only while resumed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadReceiver = new DownloadReceiver();
        connectivityReceiver = new ConnectivityReceiver(this);
        analytics.setScreen("home_screen");
    }

    /**
     * The trace starts before inflation so it covers view creation and the first page.
     * readArguments must run before maybeLoadAds, which reads the category.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        feedLoadTrace = FirebasePerformance.getInstance().newTrace("classified_feed_load");
        feedLoadTrace.start();
        binding = ClassifiedFragmentBinding.inflate(inflater, container, false);
        Logger.log("debug_app : ClassifiedFragment", "onCreateView : ");
        readArguments();
        maybeLoadAds();
        initFeaturedLoader();
        return binding.getRoot();
    }

    /**
     * Drops the cached feed ad and disposes both repositories when the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshCategoryAds();
        AdsRetrofitClient feedRepo = feedRepository;
        if (feedRepo != null) {
            feedRepo.dispose();
        }
        ClassifiedFeedbackRepository jobsRepo = jobsRepository;
        if (jobsRepo != null) {
            jobsRepo.dispose();
        }
    }

    /**
     * Resets paging and loading so a recreated view starts from page 1, clears repository work,
     * closes the debouncer and hint timer, and drops the old view's animation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoading = false;
        retryState.page = 1;
        AdsRetrofitClient feedRepo = feedRepository;
        if (feedRepo != null) {
            feedRepo.clear();
        }
        ClassifiedFeedbackRepository jobsRepo = jobsRepository;
        if (jobsRepo != null) {
            jobsRepo.clear();
        }
        cancelFeaturedLoader();
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        errorAnimation = null;
        Trace trace = feedLoadTrace;
        if (trace != null) {
            trace.stop();
        }
    }

    /**
     * Featured clicks posted on EventBus take the same path as adapter callbacks, with both flags
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeaturedItemClicked(FeaturedPostClickEvent event) {
        handleFeaturedClick(event.getPosition(), event.getFeaturedPost(), event.isClassified(), event.isActionClick());
    }

    /**
     * Undoes the three registrations made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (getContext() != null) {
            getContext().unregisterReceiver(connectivityReceiver);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
    }

    /**
     * Re-runs the stored action once storage permission is granted; empty results, such as a
     * cancelled request, do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        // Request code 3 is for image and card shares, and 2 is for video download and share,
        // matching the codes passed to requestStoragePermission.
        if (requestCode == 3) {
            // Pending flags are checked in order (video card, ad image, info card), and each is
            // cleared before its retry; with none set the image card share runs again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingVideoCardShare) {
                    pendingVideoCardShare = false;
                    Classified classified = selectedClassified;
                    if (classified != null) {
                        onClassifiedReplied(selectedPosition, adapterPosition, shareView, classified, shareToMessaging, 0);
                    }
                } else if (pendingAdImageShare) {
                    pendingAdImageShare = false;
                    Ad ad = selectedAd;
                    if (ad != null) {
                        onAdViewClicked(selectedPosition, ad, shareView, shareToMessaging);
                    }
                } else if (pendingInfoCardShare) {
                    pendingInfoCardShare = false;
                    Classified classified = selectedClassified;
                    if (classified != null) {
                        boolean isMessaging = shareToMessaging;
                        onClassifiedMenuClicked(selectedPosition, shareView, classified, isMessaging, isMessaging ? 1 : 2);
                    }
                } else {
                    Classified classified = selectedClassified;
                    if (classified != null) {
                        boolean isMessaging = shareToMessaging;
                        onClassifiedReplied(selectedPosition, adapterPosition, shareView, classified, isMessaging, isMessaging ? 1 : 2);
                    }
                }
            }
        } else if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Code 2 retries an ad video share first; otherwise the job video share or download
            // runs again with the stored values.
            if (pendingAdVideoShare) {
                pendingAdVideoShare = false;
                Ad ad = selectedAd;
                if (ad != null) {
                    onAdLoaded(selectedPosition, ad, shareToMessaging);
                }
            } else {
                boolean isMessaging = shareToMessaging;
                onClassifiedStatusChanged(selectedPosition, adapterPosition, selectedClassified, pendingVideoShare, isMessaging,
                        isMessaging ? 1 : 2);
            }
        }
    }

    /**
     * Registers EventBus, the connectivity receiver and the local download receiver, and logs the
     * profile view in the background once the preference form is filled.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (getContext() != null) {
            getContext().registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver,
                new IntentFilter("get.lokal.localnews.DonwloadService"));
        if (isJobsTab()) {
            ScreenStateViewModel screenState = this.screenStateViewModel;
            if (screenState != null && !screenState.isActivityContainsNestedFragments()) {
                onJobsTabVisible();
            }
        }
        if (PrefUtils.getBoolean(requireContext(), "job_preference_form_filled")) {
            logProfileViewAsync();
        }
    }

    /**
     * After the user returns from a call started on the jobs tab, the after-call feedback shows
     * once and the flag is cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isJobsTab() && visibilityState != 2 && callInitiated) {
            showAfterCallFeedback(pendingApplyClassified);
            callInitiated = false;
        }
    }

    /**
     * Order matters: the layout mode is read before setupDividers, setupListeners before
     * setupFeedRecycler, and initViewModels before the recycler because jobsViewModel must exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jobActionHandler.attachToFragment(this);
        feedLayoutVariant = NetworkStateUtils.getLayoutMode(requireContext());
        setupListeners();
        initViewModels();
        setupFeedRecycler();
        setupShimmerRecycler();
        // Each jobs-tab view creation counts one more ad load attempt before the CSAT eligibility
        // check.
        if (isJobsTab() && visibilityState != 2 && jobsViewModel != null) {
            AdFlagsHolder counter = AdFlagsHolder.INSTANCE;
            counter.setLoadAttempts(counter.getLoadAttempts() + 1);
            CsatUtilsKt.showCsatIfEligible(jobsViewModel.getCsatTrigger(), getContext());
        }
        // The job profile status is fetched only once per process state, while it is still
        // NOT_FETCHED_YET.
        if (SeekerPreferenceManager.INSTANCE.getFetchStatus() == SeekerPreferenceStatus.NOT_FETCHED_YET) {
            sharedJobsViewModel.getJobProfileStatusFeature().refresh(false);
        }
        // First-session users interested in jobs get their interest code removed and a return deep
        // link stored.
        if (shouldReopenPreviousScreen()) {
            PrefUtils.remove(getContext(), "user_interest_code");
            PrefUtils.putString(getContext(), "previous_visited_screen_deeplink",
                    "appscheme://jobs.example/share/classifieds_category/2");
        }
    }

    @Override
    public void onNativeAdReady(AdMobNativeAd ad) {
    }

    @Override
    public void onAdClicked(int position, Ad ad, String cardType) {
        trackAdVideoTap(position, ad, cardType);
    }

    /**
     * Builds the adapter once with the activity-scoped feature manager; stable ids are required
     * for findViewHolderForItemId in the download receiver.
     */
    @Override
    protected PostListAdapter getFeedAdapter() {
        if (feedAdapter == null) {
            feedAdapter = new PostListAdapter(requireActivity(), new ArrayList(), this, this,
                    new ViewModelProvider(requireActivity()).get(JobsViewModel.class).getFeatureManager());
            feedAdapter.setHasStableIds(true);
        }
        return feedAdapter;
    }

    /**
     * The empty view's background is cast to an AnimationDrawable and cached until the view is
     * destroyed.
     */
    public AnimationDrawable loadingAnimation() {
        if (errorAnimation == null) {
            errorAnimation = (AnimationDrawable) binding.emptyContainer.animatedPic.getBackground();
        }
        return errorAnimation;
    }

    /**
     * Logs a horizontal nudge scroll with card type 20.
     */
    @Override
    public void onNudgeDismissed(int position, FeedItem data, int scrollPosition, boolean isCoachMark) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder().setPosition(String.valueOf(position))
                .setCardType(String.valueOf(20)).setItemId(String.valueOf(data.getId()));
        Category current = category;
        AnalyticsEventBuilder categoryBuilder = builder.setCategoryName(current != null ? current.getName() : null);
        Category current1 = category;
        Bundle bundle = categoryBuilder.setCategoryNameEng(current1 != null ? current1.getEnglishName() : null)
                .setScrollPosition(String.valueOf(scrollPosition)).setFlag(isCoachMark).build();
        getScreenTracker().trackScroll("horizontal_scroll", bundle);
    }

    /**
     * Maps visibility to state 1 or 2 and retries the chips tooltip. Hiding the jobs tab dismisses
     * an open balloon; showing it counts an ad load attempt and checks CSAT eligibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log("debug_app : ClassifiedFragment", "setUserVisibleHint()" + isVisibleToUser);
        visibilityState = isVisibleToUser ? 1 : 2;
        maybeShowFiltersTooltip();
        if (!isVisibleToUser) {
            Balloon currentBalloon = this.balloon;
            if (currentBalloon != null && currentBalloon.isShowing() && isJobsTab()) {
                this.balloon.dismiss();
            }
        }
        if (isVisibleToUser && isJobsTab() && jobsViewModel != null) {
            AdFlagsHolder counter = AdFlagsHolder.INSTANCE;
            counter.setLoadAttempts(counter.getLoadAttempts() + 1);
            onJobsTabVisible();
            CsatUtilsKt.showCsatIfEligible(jobsViewModel.getCsatTrigger(), getContext());
        }
    }

    /**
     * Handles an ad card tap despite its name: logs "tap_banner" with card or button, records the
     * sourced click event, then opens the ad.
     */
    @Override
    public void onAdImpression(int position, Ad ad, boolean isCardClicked) {
        Logger.log("debug_app : ClassifiedFragment",
                "onAdImpression: position: " + position + ", isCardClicked:" + isCardClicked + ", " + ad);
        if (ad == null) {
            return;
        }
        Bundle bundle = AnalyticsBundles.withCategory(AnalyticsBundles.forAd(null, String.valueOf(position), String.valueOf(ad.getType()),
                String.valueOf(ad.getId()), String.valueOf(AdUtilsKt.getAdCreativeType(ad)), getScreenName()),
                category.getName(), category.getEnglishName());
        bundle.putString("type", isCardClicked ? "card" : "button");
        bundle.putString("source", source);
        analytics.trackClick("tap_banner", bundle);
        AdEventsKt.logSourcedEvent(getContext(), "ad_clicks", "scroll_feed", category.getEnglishName(), String.valueOf(ad.getId()),
                selectedPosition, "", -1, -1L, "api", "");
        CategoryProvider.handleAdClick(getContext(), ad, 2, category);
    }

    /**
     * Logs a featured post impression with its position and id; a null post is skipped.
     */
    @Override
    public void onFeaturedPostPositionChanged(int position, int subPosition, FeaturedPost featuredPost) {
        Logger.log("debug_app : ClassifiedFragment", "onFeaturedPostPositionChanged : position: " + position);
        if (featuredPost == null) {
            return;
        }
        Bundle bundle = new AnalyticsEventBuilder()
                .setPosition(String.valueOf(position))
                .setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName())
                .setPostId(String.valueOf(featuredPost.getId()))
                .setSource(source)
                .build();
        analytics.trackEvent("feature_post_impression", label, bundle);
    }

    @Override
    public void onVisibilityToggled(boolean enabled) {
    }

    /**
     * Ad image share. When permission is missing it stores the coordinator as the share view, not
     * the tapped view, and asks with code 3. Otherwise it reports the share, bumps the count after
     * success and shares the card.
     */
    @Override
    public void onAdViewClicked(int cardPosition, Ad ad, View view, boolean share) {
        if (!Logger.hasStoragePermissions(getContext())) {
            pendingAdImageShare = true;
            selectedPosition = cardPosition;
            selectedAd = ad;
            shareView = binding.coordinator;
            shareToMessaging = share;
            Logger.requestStoragePermissionFragment(this, shareView.getRootView(), 3);
            return;
        }
        trackAdShare(cardPosition, ad, share, "ad_card_image");
        feedRepository.shareAdCard(ad.getId(), share ? "wa" : "fb", new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.log("debug_app : ClassifiedFragment", "onAdViewClicked: onSuccess: updateShare in AdVideo card");
                scheduleAdShareUpdate(cardPosition, share, ad);
            }

            @Override
            public void onError(String message) {
                Logger.log("debug_app : ClassifiedFragment", "onAdViewClicked: onError: " + message);
            }

            @Override
            public void onFailure(String error) {
                Logger.log("debug_app : ClassifiedFragment", "onAdViewClicked: onFailure: " + error);
            }
        });
        ShareHelper.shareAdCard(getActivity(), ad, view, share, "home_screen");
    }

    /**
     * Connectivity changes from the receiver go through setConnected.
     */
    @Override
    public void onConnectionChanged(boolean playing) {
        setConnected(playing);
    }

    @Override
    public void onAdRemoved(int position, Ad ad) {
        IntentFactory.stopDownload(getContext(), ad);
    }

    /**
     * Paging state; the scroll listener compares against the same literals 7 and 2147482647 rather
     * than reading these fields.
     */
    private static class RetryState {
        private final int loadMoreThreshold;
        private final int lastPage;
        private int page;

        private RetryState() {
            loadMoreThreshold = 7;
            lastPage = 2147482647;
            page = 1;
        }
    }

    /**
     * Showing the filters showcase marks an FTUE visible so other tooltips wait; dismissal does
     * nothing here.
     */
    private class FiltersShowcaseListener implements IShowcaseListener {
        @Override
        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
            markFtueVisible();
        }

        @Override
        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        }
    }

    /**
     * Drives ad preloading, paging, impressions, the scroll-to-top button and the host's scroll
     * callbacks.
     */
    private class FeedScrollListener extends RecyclerView.OnScrollListener {
        private boolean scrollingUp = false;

        FeedScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                // While dragging, an ad loads when its insert point is within 5 rows of the last
                // visible row, at least 5 more items follow it and no ads are queued; queued ads
                // are inserted instead.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    int lastVisible = layoutManager().findLastVisibleItemPosition();
                    if (getFeedAdapter().getAdInsertPosition() <= lastVisible + 5
                            && getFeedAdapter().getItemList().size() > getFeedAdapter().getAdInsertPosition() + 5
                            && getFeedAdapter().getAdMobAdsList().isEmpty()) {
                        loadAdMobAds();
                    } else if (!getFeedAdapter().getAdMobAdsList().isEmpty()) {
                        getFeedAdapter().insertAllAds();
                    }
                }
            } else {
                // On idle it marks impressions, then pages unless a load is running.
                markImpressions();
                if (isLoading) {
                    return;
                }
                int itemCount = layoutManager().getItemCount();
                int lastVisible = layoutManager().findLastVisibleItemPosition();
                // Example: 20 items with the last visible at 13 gives 13 + 7 = 20, so 20 <= 20
                // loads the next page; at 12 it waits.
                if (retryState.page < 2147482647) {
                    lastVisible += 7;
                    if (itemCount <= lastVisible) {
                        loadJobsPage(retryState.page);
                    }
                }
                // The shared filter switch is enabled only when the list is scrolled exactly to
                // the top.
                sharedJobsViewModel.getFilterEnabled().setValue(recyclerView.computeVerticalScrollOffset() == 0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Forwards to the host's AbsListView listener with a null view: onScroll with zeros,
            // then state 1 for scrolling up and 0 otherwise.
            if (hostScrollListener != null) {
                hostScrollListener.onScroll(null, 0, 0, 0);
            }
            scrollingUp = dy < 0;
            if (hostScrollListener != null) {
                hostScrollListener.onScrollStateChanged(null, scrollingUp ? 1 : 0);
            }
            Logger.log("debug_app : ClassifiedFragment", String.valueOf(dy));
            int firstVisible = layoutManager().findFirstVisibleItemPosition();
            boolean pastThirdItem = firstVisible >= 3;
            if (firstVisible >= 5) {
                PrefUtils.getBoolean(requireContext(), "job_preference_form_filled");
            }
            // The button shows only when enabled by arguments and the first visible position is at
            // least 3.
            binding.scrollTop.setVisibility(!scrollToTopEnabled || !pastThirdItem ? View.GONE : View.VISIBLE);
            // Top's word lies on the button, so it shows (and takes a finger) only while the button does.
            binding.getRoot().findViewById(R.id.scroll_top_word).setVisibility(binding.scrollTop.getVisibility());
            super.onScrolled(recyclerView, dx, dy);
        }

        /**
         * Called by appendJobs' one-shot layout callback; it logs the call and marks impressions.
         */
        void d() {
            Logger.log("debug_app : ClassifiedFragment", "markImpression() called");
            markImpressions();
        }
    }

    /**
     * Updates the card for a download broadcast. State 3 carries progress, 4 and 5 drop a pending
     * share, and 6 starts the share when one is pending.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("debug_app : ClassifiedFragment", "onReceive : ");
            int state = intent.getIntExtra("state", -1);
            int postId = intent.getIntExtra("post_id", -1);
            Classified classified = (Classified) intent.getParcelableExtra("classified_extra");
            int cardType = intent.getIntExtra("card_type", -1);
            Ad ad = (Ad) intent.getParcelableExtra("ad_extra");
            // The broadcast state goes into the payload's column count and adapterPosition into
            // its row count.
            SizedSubPositionState downloadState = new SubPositionStateBuilder().withColumnCount(state).withRowCount(adapterPosition).build();
            if (state == 5 || state == 4) {
                pendingVideoShare = false;
            }
            if (state != 3) {
                // After the share starts, the channel resets to false and selectedPosition to -1
                // so a later broadcast cannot share again.
                if (state == 6 && pendingVideoShare) {
                    Logger.log("debug_app : ClassifiedFragment", "onReceive: starting the share after download");
                    if (classified != null) {
                        shareVideo(classified, true, shareToMessaging);
                    } else if (ad != null && cardType == 1003) {
                        shareAdVideo(ad, true, shareToMessaging);
                    }
                    pendingVideoShare = false;
                    shareToMessaging = false;
                    selectedPosition = -1;
                }
            } else {
                // Example: a progress extra of 40 with state 3 sets the payload's sub position to
                // 40; a missing extra gives -1.
                downloadState.setSubPosition(intent.getIntExtra("progress", -1));
            }
            RecyclerView.ViewHolder holder;
            // Ad cards use the post id scaled by their card type as item id.
            if (cardType == 1003) {
                // Example: an ad post with id 12 is looked up under item id 12036.
                holder = binding.classifiedList.findViewHolderForItemId(postId * 1003);
            } else {
                holder = binding.classifiedList.findViewHolderForItemId(postId);
            }
            // Cards scrolled off screen have no holder and get no update.
            if (holder != null) {
                Logger.log("debug_app : ClassifiedFragment", "onReceive : ");
                getFeedAdapter().notifyItemChanged(holder.getLayoutPosition(), downloadState);
            }
        }
    }
}
