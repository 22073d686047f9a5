/*
 * Shows a paged list of promoted job classifieds loaded through JobsPromotedListViewModel. Status
 * updates switch the screen among shimmer, list, bottom progress bar and an empty or error
 * container, and data updates replace or append items and advance the page counter. A scroll
 * listener marks impressions and requests the next page once the last visible row is within seven
 * of the end; impressions and card taps are batched only when jobs batching is active. Card
 * callbacks log analytics and start apply, report, call, share or download flows. They park their
 * arguments in pending fields while storage permission or login is requested, so the result
 * handlers can replay them.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import bundles.AnalyticsBundles;
import app.analytics2.AnalyticsEventBuilder;
import analytics.AnalyticsEventsTracker;
import callbacks.ResultCallback;
import app.network2.LokalApiRepository;
import batching.BatchManager;
import profile.screenshot.ClassifiedActionHelper;
import app.navigation.ClassifiedShareUtils;
import app.navigation.IntentFactory;
import app.navigation.Logger;
import app.navigation.ProfileVersionResolver;
import app.navigation.ShareHelper;
import app.media.IntentUtils;
import app.media.ImageFileSaver;
import app.media.NetworkStateUtils;
import app.media.NetworkUtils;
import app.ads.ConnectionStatusView;
import connectivity.ConnectivityReceiver;
import decoration.SpacingItemDecoration2;
import app.feed.events.ClassifiedActionListener;
import feedactions.FeedEventListener;
import app.feed.MainFeedBaseAdapter;
import get.lokal.localjobs.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.Pair;
import batching.ImpressionConfig;
import batching.ImpressionTracker;
import app.ads.loading.ApplyObject;
import app.ads.loading.SizedSubPositionState;
import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateBuilder;
import app.ads.loading.SubPositionStateWithPosition;
import liststate.ListStateListener;
import app.hilt.fragments.LanguageSwitchHostDialog;
import app.feed.events.ToggleListener;
import app.jobseeker.SeekerPreferenceManager;
import app.analytics4.SeekerPreferenceStatus;
import dialogs.ShareDialogFragment;

import java.util.ArrayList;
import java.util.List;

import lokal.feature.jobs.viewmodel.JobsPromotedListViewModel;
import lokal.libraries.common.api.architecture.ApiCallStatus;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData;
import lokal.libraries.common.api.datamodels.posts.Tag;
import lokal.libraries.common.batchman.CustomTagData;
import lokal.libraries.common.batchman.batchingcore.batch.SizeBatch;
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager;
import lokal.libraries.media3videoplayer.widget.PlayableItemsRecyclerView;
import javax.inject.Inject;

public class PromotedJobsFragment extends HiltPromotedJobsFragment implements ListStateListener, SwipeRefreshLayout.OnRefreshListener, ClassifiedActionListener, View.OnClickListener, ShareDialogFragment.ShareDialogListener, FeedEventListener {

    /**
     * Log tag passed to Logger.debug throughout the fragment and its inner classes.
     */
    private static final String TAG = "debug_newsapp : ClassifiedFragment";
    /**
     * Analytics source set in onCreate; getAnalytics also uses it when it has to build its own
     * tracker.
     */
    private final String screenSource =  "sponsored_jobs";
    // region =========== View Variables ==============
    View rootView;
    /**
     * View references are assigned in onCreateView from the layout named by getLayoutId; they stay
     * null if the base class returns no view.
     */
    SwipeRefreshLayout swipeRefresh;
    PlayableItemsRecyclerView recyclerView;
    ProgressBar progressBar;
    ShimmerFrameLayout shimmerView;
    ImageButton scrollTopButton;
    View emptyContainer;
    TextView headerText;
    Button emptyButton;
    ImageView picView;
    ImageView animatedPicView;
    View buttonContainer;
    Button openJobsFeedButton;
    /**
     * Injected tracker. Only logErrorScreen goes through getAnalytics, which builds a fallback
     * when this is null; other methods use the field directly.
     */
    @Inject
    AnalyticsEventsTracker analytics;
    // endregion
    private final PaginationState pagination;
    // region =========== Private Variables ==============
    private boolean loading = false;
    /**
     * Last error kind shown in the header. hideErrorAnimation restores the header from it. It
     * starts as NO_CONNECTION and changes only on ERROR or FAILURE statuses.
     */
    private ConnectionStatusView.ConnectionState connectionState = ConnectionStatusView.ConnectionState.NO_CONNECTION;
    /**
     * Created lazily by getAdapter and kept across view recreation, so items stay until a first
     * page replaces them.
     */
    private JobsAdapter adapter;
    /**
     * Created in setupRecyclerView. appendClassifieds calls into it after layout, so the recycler
     * view must be set up before the first data arrives.
     */
    private PageScrollListener scrollListener;
    /**
     * Index from onClassifiedChatClicked that refreshItemAt forwards in the ApplyObject payload.
     * It starts at -1 and keeps its last value for later apply taps.
     */
    private int lastIndex = -1;
    /**
     * Holds the result of ProfileVersionResolver.isJobsBatchingActive from initTrackers. When
     * false, no trackers are created and logImpression and logTapCard return at once.
     */
    private boolean networkAvailable = false;
    /**
     * Set when a video share should follow its download. DownloadReceiver starts the share on
     * state 6 and clears the flag on states 4, 5 and 6. The permission result for request code 2
     * passes it on as skipAnimation.
     */
    private boolean pendingShare;
    /**
     * Channel saved with the pending action. True selects whatsapp in analytics and "wa" in
     * share-count updates, and it picks share type 1 instead of 2 when an action is replayed.
     */
    private boolean pendingMessaging;

    /**
     * Main-looper handler created on first use by getHandler.
     */
    private Handler handler;
    // Single instance so that a pending hide can be removed again
    private final Runnable hideErrorRunnable = this::hideErrorAnimation;
    /**
     * Cached background of animatedPicView, read by getErrorAnimation on first use.
     */
    private AnimationDrawable errorAnimation;
    /**
     * Position, item and view are saved before a storage permission request so
     * onRequestPermissionsResult can replay the action. pendingPosition also addresses the row
     * updated during video downloads, and it is set to -1 after a download-triggered share.
     */
    private int pendingPosition;
    private Classified pendingClassified;
    private View pendingView;
    /**
     * Last tapped item, kept so onLoginResult can reopen the report flow after the login dialog
     * closes.
     */
    private int selectedPosition;
    private Classified selectedClassified;
    /**
     * Tells apart the two flows that use permission request code 3: true for
     * onClassifiedMenuClicked, false for onClassifiedReplied.
     */
    private boolean pendingPermissionShare;
    /**
     * Both receivers are created in onCreate and registered only between onResume and onPause.
     */
    private ConnectivityReceiver connectivityReceiver;
    private DownloadReceiver downloadReceiver;
    // endregion

    private JobsPromotedListViewModel viewModel;
    /**
     * Built by initTrackers and initTapTracker only when jobs batching is active. Impressions and
     * taps use separate batches and separate trackers.
     */
    private BatchManager<CustomTagData, SizeBatch<CustomTagData>> impressionBatch;
    private BatchManager<CustomTagData, SizeBatch<CustomTagData>> tapBatch;
    private ImpressionTracker impressionTracker;
    private ImpressionTracker tapTracker;

    /**
     * Pagination starts at page 1; requestFirstPage sets it to 1 again before every full reload.
     */
    public PromotedJobsFragment() {
        pagination = new PaginationState();
    }

    @Inject
    ClassifiedActionHelper actionHandler;

    /**
     * Read from the "category_extra" argument. getCategory replaces null with an empty Category,
     * and setupViewModel calls it early, so later direct reads of this field see a non-null value.
     */
    Category category;
    /**
     * Value of the "source" argument, forwarded to applyToJob and to tap-card tracking.
     */
    private String pageSource;

    /**
     * Arguments are read later in onCreateView through readCategoryArgument, so the bundle is
     * expected to carry "category_extra" and optionally "source".
     */
    public static PromotedJobsFragment newInstance(Bundle bundle) {
        PromotedJobsFragment fragment = new PromotedJobsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs in onCreateView, before onViewCreated builds the view model with getCategory. Without
     * arguments, both fields keep their previous values.
     */
    private void readCategoryArgument() {
        // Read the classified category argument
        Bundle args = getArguments();
        if (args != null) {
            category = args.getParcelable("category_extra");
            pageSource = args.getString("source");
        }
    }

    /**
     * Logs a tap on a card through the tap tracker, creating the tracker on first use. Nothing is
     * logged when batching is inactive. Any exception, including one from a tracker that could not
     * be built without a context, is recorded in Crashlytics instead of being thrown.
     */
    private void logTapCard(int postId, String source) {
        try {
            if(!networkAvailable) return;

            if (tapTracker == null)
                initTapTracker();

            tapTracker.logTaggedEvent(postId, "tapCard", "promoted_jobs_listing", source);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds the tap batch and tracker once and reuses both while they are non-null. With no
     * context it returns, and the tracker stays null.
     */
    private void initTapTracker() {
        if(getContext() == null) return;

        if (tapBatch == null)
            tapBatch = new BatchManager<>(new ImpressionConfig(), null);

        if (tapTracker == null) {
            tapTracker = new ImpressionTracker(getContext(), tapBatch, "jobs", "tapCard");
            // Each tracker is initialized before batching starts, and both steps happen once per
            // tracker instance.
            tapTracker.initialize();
            tapTracker.startBatching();
        }
    }

    /**
     * Called from setupViews, so the batching flag is read again each time a view is created. Only
     * when the flag is true does it create the impression tracker and then the tap tracker.
     */
    private void initTrackers() {
        networkAvailable = ProfileVersionResolver.isJobsBatchingActive(getContext());
        if(!networkAvailable) return;

        if (impressionBatch == null)
            impressionBatch = new BatchManager<>(new ImpressionConfig(), null);
        if (impressionTracker == null) {
            impressionTracker = new ImpressionTracker(getContext(), impressionBatch, "jobs");
            impressionTracker.initialize();
            impressionTracker.startBatching();
        }

        initTapTracker();
    }

    /**
     * Maps the status half of the view model's pair onto the screen. The second half is read as an
     * error message only for ERROR and FAILURE. The adapter's item count decides whether an error
     * replaces the list or leaves it showing.
     */
    private void handleState(Pair result) {
        switch ((ApiCallStatus) result.getFirst()) {
            case SUCCESS:
            case LOCAL:
                // Set
                loading = false;
                // Cancels any pending delayed hide and posts an immediate one, so a success right
                // after a no-internet screen restores the normal empty view.
                resetErrorState();
                buttonContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmer();

                progressBar.setVisibility(View.GONE);

                // Stops the pull-to-refresh spinner only if one is running.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                break;
            case LOADING:
                emptyContainer.setVisibility(View.GONE);
                // The open-jobs button row is hidden while nothing has been loaded yet.
                int count = adapter.getItemCount();

                if(count <= 0)
                    buttonContainer.setVisibility(View.GONE);
                else buttonContainer.setVisibility(View.VISIBLE);

                // With items already shown, only the bottom progress bar appears, and not while
                // the swipe spinner is visible. Otherwise the list is hidden and the shimmer runs.
                // Example: 0 items gives the shimmer; 12 items with a visible list gives the
                // progress bar.
                if (adapter.getItemCount() > 0 && recyclerView.getVisibility() != View.GONE) {
                    progressBar.setVisibility(swipeRefresh.isRefreshing() ? View.GONE : View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    shimmerView.setVisibility(View.VISIBLE);
                    shimmerView.startShimmer();
                }
                break;
            // Unlike ERROR and FAILURE, no internet leaves the page counter untouched, so paging
            // can continue after a later request succeeds.
            case NO_INTERNET:
                // Set
                loading = false;

                // Check if anything in adapter or not
                if (adapter.getItemCount() <= 0) {
                    // The empty screen shows the animated error for 20 seconds. connectionState is
                    // not updated here, so afterwards the header shows the last stored state.
                    ConnectionStatusView.setState(headerText, ConnectionStatusView.ConnectionState.NO_CONNECTION);
                    showErrorAnimation();
                    buttonContainer.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);

                    recyclerView.setVisibility(View.GONE);
                }
                else {
                    buttonContainer.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);

                    recyclerView.setVisibility(View.VISIBLE);
                }

                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmer();

                progressBar.setVisibility(View.GONE);

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }


                break;
            case ERROR:
            case FAILURE:
                // Set
                loading = false;
                // Setting the page to endPage stops PageScrollListener from requesting more pages
                // until requestFirstPage sets it back to 1 through refresh, retry or auto reload.
                pagination.page = pagination.endPage;
                resetErrorState();
                // ERROR and FAILURE store different states and analytics reasons. The stored state
                // is what hideErrorAnimation later puts back into the header.
                if (result.getFirst() == ApiCallStatus.ERROR) {
                    connectionState = ConnectionStatusView.ConnectionState.ERROR;
                    ConnectionStatusView.setState(headerText, connectionState);
                    logErrorScreen("error", "success", (String) result.getSecond());
                } else {
                    connectionState = ConnectionStatusView.ConnectionState.SLOW_CONNECTION;
                    ConnectionStatusView.setState(headerText, connectionState);
                    logErrorScreen("slow_connection", "failure", (String) result.getSecond());
                }

                // Check if anything in adapter or not
                if (adapter.getItemCount() <= 0) {
                    // With an empty list, the header is forced to the ERROR state whichever branch
                    // ran above.
                    ConnectionStatusView.setState(headerText, ConnectionStatusView.ConnectionState.ERROR);
                    buttonContainer.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);

                    recyclerView.setVisibility(View.GONE);
                }
                else {
                    buttonContainer.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);

                    recyclerView.setVisibility(View.VISIBLE);
                }

                shimmerView.setVisibility(View.GONE);
                shimmerView.stopShimmer();

                progressBar.setVisibility(View.GONE);

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                break;
        }
    }

    /**
     * Appends only when the current status is SUCCESS, so data that arrives with a LOCAL status is
     * not added here.
     */
    private void handleDataUpdate(ClassifiedData data) {
        // Make sure we have data and success status
        if (viewModel.getStatusPair().getValue() != null &&
                ((Pair) viewModel.getStatusPair().getValue()).getFirst() == ApiCallStatus.SUCCESS &&
                data != null) {
            // Append data if we have
            appendClassifieds(data.getClassifieds());
        }
    }

    /**
     * pagination.page is the number of the page just requested. Page 1 replaces the adapter
     * content, later pages append, and the counter then moves on by one. An empty or null page
     * sets the counter to endPage, which ends paging. Example: after page 1 returns items the
     * counter is 2, and the next scroll request loads page 2.
     */
    private void appendClassifieds(List<Classified> classifieds) {
        // Check for empty list
        if (classifieds == null || classifieds.isEmpty())
            pagination.page = pagination.endPage;
        else {
            // Check if its first page
            if (pagination.page == 1)
                getAdapter().replaceAll(classifieds); // Replace all
            else
                getAdapter().addItems(classifieds, false); // Append

            // Increment page count
            pagination.page++;
        }

        // Set loading status
        loading = false;

        // Now wait for recycler view to layout on edge
        final ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        // Impressions are marked only after the next layout pass, so the new rows have positions
        // by then. The listener removes itself on its first call, so it fires once per append.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Remove listener
                            ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
                            if (viewTreeObserver.isAlive())
                                viewTreeObserver.
                                        removeOnGlobalLayoutListener(this);

                            // Now start marking impressions
                            scrollListener.markImpression2();
                        }
                    });
        }
    }

    /**
     * Bound to the main looper so the error-animation runnables run on the UI thread.
     */
    private Handler getHandler() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());

        return handler;
    }

    /**
     * Casts the animated image's background to AnimationDrawable and caches the result for later
     * start and stop calls.
     */
    public AnimationDrawable getErrorAnimation() {
        // Check if no animation
        if (errorAnimation == null) {
            errorAnimation = (AnimationDrawable) animatedPicView.getBackground();
        }
        return errorAnimation;
    }

    /**
     * Shows the animated error in place of the static picture, hides the retry button, then
     * schedules hideErrorRunnable after 20 seconds. resetErrorState can cancel that hide or bring
     * it forward.
     */
    private void showErrorAnimation() {
        // Check context for null
        if (getContext() == null)
            return;

        // Log analytics for the error screen
        analytics.logScreenView("error_animation_screen", null);

        headerText.setText(getContext().getResources().getString(R.string.animated_error_screen_header_text));

        // Finally, start the error animation
        getErrorAnimation().start();
        animatedPicView.setVisibility(View.VISIBLE);

        picView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        emptyButton.setVisibility(Button.INVISIBLE);

        // Post a runnable to close it
        getHandler().postDelayed(hideErrorRunnable, 20000L);
    }

    /**
     * Reverses showErrorAnimation and puts the header back to the stored connectionState. It runs
     * after the 20-second delay or when resetErrorState posts it.
     */
    private void hideErrorAnimation() {
        // Stop and reset error animation
        getErrorAnimation().stop();
        animatedPicView.setVisibility(View.GONE);
        picView.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(Button.VISIBLE);

        // Set header text back to normal
        ConnectionStatusView.setState(headerText, connectionState);
    }

    /**
     * Removing first keeps the delayed hide from showErrorAnimation from running a second time
     * after this immediate one.
     */
    private void resetErrorState() {
        getHandler().removeCallbacks(hideErrorRunnable);
        getHandler().post(hideErrorRunnable);
    }

    /**
     * Observers use the view lifecycle owner, so they stop with the view and are registered again
     * for each new view.
     */
    private void observeViewModel() {
        viewModel.getStatusPair().observe(getViewLifecycleOwner(), this::handleState);
        viewModel.getClassifiedData().observe(getViewLifecycleOwner(), this::handleDataUpdate);
    }

    /**
     * Starts a full reload; the result replaces all items because appendClassifieds checks for
     * page 1.
     */
    private void requestFirstPage() {
        pagination.page = 1;
        requestPage(pagination.page);
    }

    /**
     * Reloads automatically when the screen becomes visible while the empty or error container is
     * showing, and logs a content_auto_reload system event.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Refresh on returning back to active if stuff is
        // empty
        if (isVisibleToUser && emptyContainer.getVisibility() == View.VISIBLE) {
            analytics.logSystemEvent("content_auto_reload", null);
            requestFirstPage();
        }
    }

    /**
     * Hooks for the base class. This screen supplies its adapter and recycler view but no
     * classified service and no post tag.
     */
    @Override
    protected MainFeedBaseAdapter getFeedAdapter() {
        return getAdapter();
    }

    @Override
    protected ClassifiedService getClassifiedService() {
        return null;
    }

    @Override
    public Tag getPostTag() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Logs an impression for a post id. It is skipped when batching is inactive or the impression
     * tracker was never created.
     */
    @Override
    protected void logImpression(int postId) {
        if (!networkAvailable)
            return;

        ImpressionTracker tracker = impressionTracker;
        if (tracker != null) {
            tracker.logEvent(postId, "impression", "promoted_jobs_listing");
        }
    }

    /**
     * Order matters. The views get their listeners and trackers first, then the recycler view gets
     * its adapter and scroll listener. Only then does setupViewModel request the first page, whose
     * callbacks use all of them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionHandler.attachToFragment(this);

        setupViews();
        setupRecyclerView();
        setupViewModel();
        // Triggers a job profile status refresh only if seeker preferences have not been fetched
        // yet.
        if(SeekerPreferenceManager.INSTANCE.getFetchStatus() == SeekerPreferenceStatus.NOT_FETCHED_YET)
            viewModel.getJobProfileStatusFeature().refresh(false);
    }

    /**
     * Routes the scroll-to-top, retry and open-jobs-feed buttons to onClick and pull-to-refresh to
     * onRefresh.
     */
    protected void setupViews() {
        scrollTopButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        emptyButton.setOnClickListener(this);
        openJobsFeedButton.setOnClickListener(this);

        initTrackers();
    }

    /**
     * Uses the shared adapter with stable ids, which DownloadReceiver relies on when it looks up
     * view holders by item id.
     */
    protected void setupRecyclerView() {
        if (getContext() == null)
            return;

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(5);

        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        recyclerView.setLifecycleOwner(getViewLifecycleOwner());

        // Add decoration
        SpacingItemDecoration2 gapItemDecoration = new SpacingItemDecoration2(getContext(), R.dimen.gap_between_posts, R.dimen.dp_0);
        // The spacing decoration is added only when the list has none, so repeated setup does not
        // double the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(gapItemDecoration);
        }

        // Setup scroll listener
        scrollListener = new PageScrollListener();
        // Each new view gets its own listener instance, which appendClassifieds reaches through
        // the scrollListener field.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jobs_promoted_list;
    }

    /**
     * Sets loading before the request so the scroll listener does not ask for the same page again
     * while it is in flight. The status and data handlers clear the flag.
     */
    protected void requestPage(int page) {
        loading = true;
        viewModel.loadPage(page);
    }

    /**
     * Scoped to this fragment, so the view model outlives view recreation. The category is set
     * before the observers attach and the first page is requested.
     */
    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(JobsPromotedListViewModel.class);
        viewModel.setCategory(getCategory());
        observeViewModel();
        requestFirstPage();
    }

    /**
     * List-state callback left empty for this screen.
     */
    @Override
    public void onItemsUpdated() {

    }

    // =================== Fragment Life Cycle =====================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the analytics source so events logged by this screen carry "sponsored_jobs".
        super.onCreate(savedInstanceState);

        // Create broadcast receivers
        downloadReceiver = new DownloadReceiver();
        connectivityReceiver = new ConnectivityReceiver(this);

        // Set source
        analytics.setSource(screenSource);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the views
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Logger.debug(TAG, "onCreateView : ");

        // Do view lookups if we have non nill view

        if (view != null) {
            // Looks up every view from the inflated layout. handleState and the click handlers use
            // these views without null checks.
            rootView = view.findViewById(R.id.root_view);
            swipeRefresh = view.findViewById(R.id.refresh);
            recyclerView = view.findViewById(R.id.classified_list);
            progressBar = view.findViewById(R.id.main_progress_bar);
            shimmerView = view.findViewById(R.id.shimmer_view_container);
            scrollTopButton = view.findViewById(R.id.scroll_top);
            emptyContainer = view.findViewById(R.id.empty_container);
            headerText = view.findViewById(R.id.header);
            emptyButton = view.findViewById(R.id.empty_button_click);
            picView = view.findViewById(R.id.pic);
            animatedPicView = view.findViewById(R.id.animated_pic);
            buttonContainer = view.findViewById(R.id.btnContainer);
            openJobsFeedButton = view.findViewById(R.id.btnOpenJobsFeed);
        }

        // Set the background color for recycler view
        if (recyclerView != null && NetworkStateUtils.isCustomApplyTextEnabled(getContext())) {
            // Gives the list a gray background when the custom apply text setting is enabled for
            // this context.
            recyclerView.setBackgroundColor(ContextCompat.getColor(recyclerView.getContext(), R.color.disabled_background_50));
        }

        // Read argument we have set
        readCategoryArgument();

        // Return view
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the page counter and loading flag so the next view's first request starts clean.
        // The adapter and its items stay.
        loading = false;
        pagination.page = 1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register connectivity receiver
        if (getContext() != null) {
            // Connectivity changes arrive through the system CONNECTIVITY_ACTION broadcast.
            // Download progress arrives through a local broadcast, and only intents whose action
            // matches this filter exactly are delivered.
            getContext().registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // Register download receiver
        LocalBroadcastManager.getInstance(getContext()).registerReceiver
                (downloadReceiver, new IntentFilter("get.lokal.localnews.DonwloadService"));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister receivers
        if (getContext() != null) {
            // Unregisters the receivers registered in onResume. The calls must stay paired,
            // because Context.unregisterReceiver throws for a receiver that is not registered.
            getContext().unregisterReceiver(connectivityReceiver);
        }

        LocalBroadcastManager.getInstance(getContext()).
                unregisterReceiver(downloadReceiver);
    }

    /**
     * Replays the action that asked for storage permission. Code 3 came from a share tap, and code
     * 2 from onClassifiedStatusChanged. Denied or empty results do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check if we got any permission result
        if (grantResults.length == 0)
            return;

        if (requestCode == 3) {
            // Check for grant results
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // If need to hit the share
                if (pendingPermissionShare) {
                    pendingPermissionShare = false;
                    // Replays the menu share with the saved arguments; the share type is rebuilt
                    // from pendingMessaging as 1 or 2.
                    if (pendingClassified != null) {
                        // Trigger share operation again
                        onClassifiedMenuClicked(pendingPosition, pendingView, pendingClassified, pendingMessaging, pendingMessaging ? 1 : 2);
                    }
                } else if (pendingClassified != null) {

                    // Else just trigger the share of the article again
                    onClassifiedReplied(pendingPosition, -1, pendingView, pendingClassified, pendingMessaging, pendingMessaging ? 1 : 2);
                }
            }
        } else if (requestCode == 2) {
            // Check for grant results
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The comment counter is not saved, so -1 is passed, and pendingShare supplies the
                // skipAnimation flag.
                onClassifiedStatusChanged(pendingPosition, -1, pendingClassified, pendingShare, pendingMessaging, pendingMessaging ? 1 : 2);
            }
        }
    }

    /**
     * Only the report flow uses login. It reruns onClassifiedViewClicked with the stored item and
     * a null view, whatever the value of isLoggedIn.
     */
    @Override
    public void onLoginResult(boolean isLoggedIn, String source) {
        switch (source) {
            case "report_jobs_cta":
                onClassifiedViewClicked(selectedPosition, selectedClassified, null);
                break;

        }
    }

    /**
     * Neither the toggle callback nor the connectivity callback changes this screen.
     */
    @Override
    public void onVisibilityToggled(boolean enabled) {
    }

    @Override
    public void onConnectionChanged(boolean enabled) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results without data are ignored, including cancelled ones.
        if (intent == null) return;
        // Code 1 is the job description screen and code 3 the video screen, both started by
        // onClassifiedImageClicked. Both report share counts back for the row at the returned
        // position.
        switch (requestCode) {
            case 1:
                // This will reach only if share is done
                if (resultCode == Activity.RESULT_OK && intent.hasExtra("position")) {
                    int position = intent.getIntExtra("position", -1);
                    boolean isShare = intent.getBooleanExtra("is_share", false);
                    boolean isShareFacebook = intent.getBooleanExtra("is_share_facebook", false);
                    if (isShare) {
                        // The is_share count is sent with true as the first payload argument, and
                        // the facebook count with false. A missing count arrives as -1.
                        int shareCount = intent.getIntExtra("share_count", -1);
                        getAdapter().notifyItemChanged(position, new SubPositionStateWithPosition(true,
                                shareCount));
                    }
                    if (isShareFacebook) {
                        int shareCount = intent.getIntExtra("share_count_facebook", -1);
                        getAdapter().notifyItemChanged(position, new SubPositionStateWithPosition(false,
                                shareCount));
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK && intent.hasExtra("position")) {
                    int position = intent.getIntExtra("position", -1);
                    boolean isShare = intent.getBooleanExtra("is_share", false);
                    boolean isShareFacebook = intent.getBooleanExtra("is_share_facebook", false);
                    boolean isDownloaded = intent.getBooleanExtra("is_downloaded", false);
                    // This will reach only if share is done
                    if (isShare) {
                        int shareCount = intent.getIntExtra("share_count", -1);
                        getAdapter().notifyItemChanged(position, new SubPositionStateWithPosition(true,
                                shareCount));
                    }
                    // A finished download refreshes the whole row without a payload.
                    if (isDownloaded) {
                        getAdapter().notifyItemChanged(position);
                    }
                    if (isShareFacebook) {
                        int shareCount = intent.getIntExtra("share_count_facebook", -1);
                        getAdapter().notifyItemChanged(position, new SubPositionStateWithPosition(false,
                                shareCount));
                    }
                }
                break;
        }
    }

    /**
     * Never returns null: an empty Category is created and stored when no argument supplied one.
     */
    @Override
    public Category getCategory() {
        if (category == null)
            category = new Category();
        return category;
    }

    /**
     * Built once with the activity present at that moment and this fragment as its action
     * listener. Stable ids let DownloadReceiver find rows by item id.
     */
    @Override
    protected JobsAdapter getAdapter() {
        if (adapter == null) {
            adapter = new JobsAdapter(getActivity(),
                    new ArrayList<>(), this);
            adapter.setHasStableIds(true);
        }
        return adapter;
    }

    @Override
    protected AnalyticsEventsTracker getAnalytics() {
        if (analytics == null)
            analytics = new AnalyticsEventsTracker(screenSource);
        return analytics;
    }

    /**
     * Returns false when the first row is already fully visible. With more than six items it jumps
     * to position 3 first, so the smooth scroll covers only a few rows. For example, from position
     * 40 it snaps to 3 and then animates to 0.
     */
    public boolean scrollToTop() {
        // Check current visible position and to top if required
        if (getLinearLayoutManager().findFirstCompletelyVisibleItemPosition() == 0)
            return false;

        // Check number of items
        if (getAdapter().getItemCount() > 6) {
            // Jump close to the top first
            recyclerView.scrollToPosition(3);

            // Now scroll to top
            recyclerView.smoothScrollToPosition(0);
        } else {
            // Scroll to top smoothly
            recyclerView.smoothScrollToPosition(0);
        }
        return true;
    }

    private LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Adds the login dialog to the child fragment manager unless one with the same tag is already
     * present. Its login callback goes to onLoginResult with the given source, and a skip is
     * ignored.
     */
    private void showLoginDialog(String title, String source) {
        FragmentManager fm = getChildFragmentManager();
        if (null == fm.findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName())) {
            LanguageSwitchHostDialog confirmationDialog = LanguageSwitchHostDialog.newInstance(new ToggleListener() {
                @Override
                public void onVisibilityChanged(boolean loggedIn) {
                    onLoginResult(loggedIn, source);
                }

                @Override
                public void onEnabledChanged(boolean skipped) {
                }
            }, title, source);
            fm.beginTransaction().add(confirmationDialog, LanguageSwitchHostDialog.class.getSimpleName()).commit();
        }
    }

    /**
     * Opens the share dialog in the parent fragment manager with this fragment as target. It
     * carries the item, the messaging flag and the SHARE_VIDEO category, and the tag check stops a
     * second dialog from stacking.
     */
    private void showShareDialog(Classified classified, boolean isMessaging) {
        FragmentManager fm = getFragmentManager();
        if(fm == null) return;
        if (null == fm.findFragmentByTag(ShareDialogFragment.class.getSimpleName())) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("classified_extra", classified);
            bundle.putBoolean("is_messaging", isMessaging);
            bundle.putSerializable("category_extra", ShareDialogFragment.ShareCategory.SHARE_VIDEO);
            ShareDialogFragment shareDialog = ShareDialogFragment.newInstance(bundle);
            shareDialog.setTargetFragment(this, 0);
            shareDialog.show(fm, ShareDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Returns kotlin.Unit so it can serve as the callback lambda given to applyToJob. It refreshes
     * the row with an ApplyObject carrying lastIndex.
     */
    private kotlin.Unit refreshItemAt(int position) {
        ApplyObject applyObject = new ApplyObject(true, lastIndex);
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position, applyObject);
        }
        return null;
    }

    /**
     * Remembers the item and position, then hands the apply flow to the action helper, which
     * receives refreshItemAt for this position as its callback.
     */
    @Override
    public void onClassifiedClicked(int position, Classified classified) {
        if(classified == null) return;

        selectedClassified = classified;
        selectedPosition = position;
        actionHandler.applyToJob(classified, position, null, category, "job_listing_screen", pageSource, 0, () -> refreshItemAt(position));
    }

    /**
     * Logs the feedback tap, then opens the job report directly for signed-in users or asks for
     * login first. onLoginResult replays the stored selection.
     */
    @Override
    public void onClassifiedViewClicked(int position, Classified classified, View view) {
        selectedClassified = classified;
        selectedPosition = position;

        Bundle bundle = new AnalyticsEventBuilder()
                .setPostId(classified != null ? String.valueOf(classified.getId()) : null)
                .setCardType("job_card")
                .setCategoryName(category != null ? category.getName(): null)
                .setCategoryNameEng(category != null ? category.getEnglishName(): null)
                .build();

        analytics.logButtonTap("tap_feedback", bundle);
        if (!Logger.isAuthenticated(getContext())) {
            showLoginDialog(getResources().getString(R.string.job_report_login_title), "report_jobs_cta");
        } else {
        IntentFactory.openJobReport(getContext(), classified);
        }
    }

    /**
     * The open-jobs-feed button finishes the host activity, the retry button reloads from page 1,
     * and the scroll-top button scrolls the list up.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOpenJobsFeed) {
            if (getActivity() != null) {
                analytics.logButtonTap("tap_recommended_jobs", null);
                getActivity().finish();
            }
        } else if (id == R.id.empty_button_click) {
            analytics.logButtonTap("tap_retry", null);
            requestFirstPage();
        } else if (id == R.id.scroll_top) {
            scrollToTop();
        }
    }

    /**
     * Logs the pull with category names and reloads from page 1. handleState stops the spinner
     * when the request settles.
     */
    @Override
    public void onRefresh() {
        // Just set first page to be requested and wait for network
        // state
        Bundle bundle = AnalyticsBundles.withCategory(
                new Bundle(),
                getCategory() == null ? null : getCategory().getName(),
                getCategory() == null ? null : getCategory().getEnglishName()
        );
        analytics.logButtonTap("pull_to_refresh", bundle);
        requestFirstPage();
    }

    /**
     * Without storage permission, the arguments are parked, pendingPermissionShare is set, and
     * permission is requested with code 3. Otherwise the info card is shared, and the server share
     * count is updated only when connectivity is available.
     */
    @Override
    public void onClassifiedMenuClicked(int position, View itemView, Classified classified, boolean isMessaging, int shareType) {

        Bundle bundle = buildAnalyticsBundle(classified, isMessaging, position, "job_info_card", null);
        analytics.logButtonTap("tap_share", bundle);

        // Check if we have to get write permission here
        // and only then if we have, we will be able to save the resource for share
        if (!Logger.hasStoragePermissions(getContext())) {
            pendingPermissionShare = true;
            pendingPosition = position;
            pendingClassified = classified;
            pendingView = itemView;
            pendingMessaging = isMessaging;
            Logger.requestStoragePermissionFragment(this, rootView.getRootView(), 3);
            return;
        }

        // Share the link only
        ShareHelper.shareInfoCard(getActivity(), classified, itemView, isMessaging, "home_screen");

        // Return if no internet
        if (!NetworkUtils.checkConnectivity(getContext(), rootView.getRootView(), true))
            return;
        shareClassified(classified, isMessaging, position, "job_info_card", null);
    }

    /**
     * Reads the item id and the category names directly. The card and media types are passed
     * through, and the channel is whatsapp for messaging and social otherwise.
     */
    final Bundle buildAnalyticsBundle(Classified classified, boolean isMessaging, int position, String ctPostShare, String ctSelectedMedium) {
        return new AnalyticsEventBuilder()
                .setPostId(String.valueOf(classified.getId()))
                .setPosition(String.valueOf(position))
                .setCardType(ctPostShare)
                .setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName())
                .setChannel(isMessaging ? "whatsapp" : "social")
                .setMediaType(ctSelectedMedium)
                .build();
    }

    /**
     * Sends "wa" or "fb" to the share counter. ShareDataCallback receives the outcome along with
     * the details needed for analytics and the row update.
     */
    private void shareClassified(Classified classified, boolean isMessaging, int position, String ctPostShare, String ctSelectedMedium) {
        LokalApiRepository.getInstance()
                .updateClassifiedsShares(classified.getId(), isMessaging ? "wa" : "fb",
                        new ShareDataCallback(PromotedJobsFragment.this,
                                classified,
                                isMessaging,
                                position,
                                ctPostShare,
                                ctSelectedMedium
                        ));
    }

    /**
     * Follows the same permission, share, then count-update order as onClassifiedMenuClicked, but
     * leaves pendingPermissionShare false so the permission result replays this method. The media
     * type is no_media for type 1008 and image for any other type.
     */
    @Override
    public void onClassifiedReplied(int position, int commentCounter, View itemView, Classified classified, boolean isMessaging, int shareType) {
        Logger.debug(TAG, "shareArticle: shareCount " + classified.getShares());

        Bundle bundle = new AnalyticsEventBuilder()
                .setPostId(String.valueOf(classified.getId()))
                .setPosition(String.valueOf(position))
                .setCardType("job_card")
                .setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName())
                .setChannel(isMessaging ? "whatsapp" : "social")
                .setMediaType(classified.getType() == 1008 ? "no_media" : "image")
                .build();

        analytics.logButtonTap("tap_share", bundle);

        // Check if we have to get write permission here
        // and only then if we have, we will be able to save the resource for share
        if (!Logger.hasStoragePermissions(getContext())) {
            pendingPosition = position;
            pendingClassified = classified;
            pendingView = itemView;
            pendingMessaging = isMessaging;
            Logger.requestStoragePermissionFragment(this, rootView.getRootView(), 3);
            return;
        }
        Intent intent = ClassifiedShareUtils.shareArticle(getActivity(), classified, itemView, isMessaging, "home_screen");
        // A null share intent starts no activity, but the share count update still goes ahead when
        // online.
        if (intent != null) startActivity(intent);

        // Return if no internet
        if (!NetworkUtils.checkConnectivity(getContext(), rootView.getRootView(), true))
            return;

        LokalApiRepository.getInstance().updateClassifiedsShares(classified.getId(), isMessaging ? "wa" : "fb",
                new ShareCountCallback(this, classified, position, isMessaging, commentCounter));
    }

    /**
     * Updates the server share count and, separately, starts the share intent at once. The row
     * position is captured from pendingPosition now because DownloadReceiver sets it to -1 right
     * after calling this method.
     */
    private void shareVideo(Classified classified, boolean useDownloadedPath, boolean isMessaging) {
        Logger.debug(TAG, "shareVideo: isMessaging " + isMessaging);
        final int sharePosition = pendingPosition;

        LokalApiRepository.getInstance().updateClassifiedsShares(classified.getId(), isMessaging ? "wa" : "fb", new ResultCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // On success it logs a share event tagged video_share or link_share. After 500 ms
                // it notifies the row with the count raised by one, so 4 stored shares show as 5.
                Bundle analyticsBundle =
                        AnalyticsBundles.withMediaType(AnalyticsBundles.withShareType(AnalyticsBundles.withChannel(AnalyticsBundles.withCategory(AnalyticsBundles.withPostDetails(null, String.valueOf(sharePosition), "job_card", String.valueOf(classified.getId())), category.getName(), category.getEnglishName()), isMessaging ? "whatsapp" : "social"), useDownloadedPath ? "video_share" : "link_share"), "video");
                analytics.logEvent( "share", analyticsBundle);
                Logger.debug(TAG, "onSuccess: for video");
                Handler handler = new Handler();
                handler.postDelayed(() -> notifyShareCountChanged(isMessaging, classified), 500L);
            }

            private void notifyShareCountChanged(boolean isMessaging, Classified classified) {
                int shares = isMessaging ? classified.getShares() : classified.getFbShares();

                final SubPositionStateWithPosition
                        positionPayload = new SubPositionStateWithPosition(isMessaging, shares+1, -1);

                getAdapter().notifyItemChanged(sharePosition, positionPayload);
            }

            @Override
            public void onError(String errorMessage) {
                Logger.debug(TAG, "shareVideo error = " + errorMessage);
            }

            @Override
            public void onFailure(String action) {
                Logger.debug(TAG, "shareVideo, onFailure : " + action);
            }
        });
        // The downloaded file is used only when useDownloadedPath is true and the first video's
        // file is on disk. Otherwise null is passed, and the video is shared without a local file.
        if (getActivity() != null)
            startActivity(ClassifiedShareUtils.shareVideo(getActivity(), classified, useDownloadedPath &&
                    ImageFileSaver.isFileDownloaded(getActivity(), classified.getVideos().get(0).getVideoUrl()) ? ImageFileSaver.getDownloadedVideo(getActivity(), classified.getVideos().get(0).getVideoUrl()) : null, isMessaging));
    }

    /**
     * Handles a choice from the share dialog. Option 0 shares the video file and downloads it
     * first when it is absent, option 1 shares the link, and other values do nothing.
     */
    @Override
    public void onShareSelected(Classified classified, int shareOption, boolean isMessaging) {
        if (classified == null) return;

        Bundle bundle = AnalyticsBundles.withChannel(
                AnalyticsBundles.withMediaType(AnalyticsBundles.withCategory(AnalyticsBundles.withPostDetails(null, String.valueOf(shareOption), "job_card",
                        String.valueOf(classified.getId())), getCategory().getName(), getCategory().getEnglishName()), "video"),
                isMessaging ? "whatsapp" : "social");

        if (shareOption == 0) {
            // Share the video itself
            Bundle shareBundle = AnalyticsBundles.withShareType(bundle, "video_share");
            analytics.logButtonTap("tap_share", shareBundle);
            // When the file is missing, the download starts. pendingShare, set by
            // onClassifiedStatusChanged before the dialog opened, then makes DownloadReceiver
            // start the share at state 6.
            if (ImageFileSaver.isFileDownloaded(getActivity(), classified.getVideos().get(0).getVideoUrl())) {
                shareVideo(classified, true, isMessaging);
            } else {
                // Download first, the share starts once the download is done
                Logger.showToast(getContext(), getString(R.string.share_downloading));
                IntentFactory.startDownloadService(getContext(), classified, getCategory().getName(), true);
                final SizedSubPositionState positionPayload =
                        new SubPositionStateBuilder()
                                .withColumnCount(2)
                                .build();
                // Redraws the row saved in pendingPosition with a payload whose column count is 2,
                // the same value onClassifiedStatusChanged sends when a download starts.
                getAdapter().notifyItemChanged(pendingPosition, positionPayload);
            }
        } else if (shareOption == 1) {
            // Share the link only
            Bundle shareBundle = AnalyticsBundles.withShareType(bundle, "link_share");
            analytics.logButtonTap("tap_share", shareBundle);
            shareVideo(classified, false, isMessaging);
        }
    }

    /**
     * Logs a tap_call event and dials the given phone number; without a context it does nothing.
     */
    @Override
    public void onClassifiedShareClicked(int position, Classified classified, String phoneNumber) {
        if (getContext() == null) return;

        Bundle bundle = new AnalyticsEventBuilder()
                .setPostId(String.valueOf(classified.getId()))
                .setItemPosition(String.valueOf(position))
                .setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName())
                .build();
        analytics.logButtonTap("tap_call", bundle);
        IntentUtils.dialPhone(getContext(), phoneNumber);
    }

    /**
     * Opens a detail screen chosen by item type. Types 1008 and 1009 open the job description with
     * request code 1, and 1010 opens the video screen with code 3. Other types open nothing and
     * log with a null bundle. Tap tracking and the card or view-more tap are logged for every
     * non-null item.
     */
    @Override
    public void onClassifiedImageClicked(int position, int share, Classified classified, int commentCounter, boolean isCard) {
        Logger.debug(TAG, "onClickOpenDescriptionPage : " + classified);

        if(classified == null) return;

        Bundle analyticsBundle = null;
        analyticsBundle = new AnalyticsEventBuilder()
                .setPostId(String.valueOf(classified.getId()))
                .setPosition(String.valueOf(position))
                .setCardType("job_card")
                .setCategoryName(category.getName())
                .setCategoryNameEng(category.getEnglishName())
                .build();

        // This local shadows the field with the never-null getCategory value for the intents; the
        // analytics bundle above reads the field.
        Category category = getCategory();
        switch (classified.getType()) {
            case 1008:
                analyticsBundle = AnalyticsBundles.withMediaType(analyticsBundle, "no_media");
                startActivityForResult(IntentFactory.createJobDescriptionIntent(
                        getContext(), classified, category, position, false),
                        1);
                break;

            case 1009:
                analyticsBundle = AnalyticsBundles.withMediaType(analyticsBundle, "image");
                startActivityForResult(IntentFactory.createJobDescriptionIntent(
                        getContext(), classified, category, position, false),
                        1);
                break;

            case 1010:
                analyticsBundle = AnalyticsBundles.withMediaType(analyticsBundle, "video");
                startActivityForResult(IntentFactory.createJobVideoIntent(
                        getContext(), classified, category, position,
                        false), 3);
                break;

            default:
                analyticsBundle = null;
                break;
        }

        logTapCard(classified.getId(), pageSource);
        analytics.logButtonTap(
                isCard ? "tap_card" : "tap_view_more",
                analyticsBundle);
    }

    /**
     * Cancels the item's download through IntentFactory.
     */
    @Override
    public void onClassifiedDeleted(int position, Classified classified) {
        Logger.debug(TAG, "onClickStopDownload : " + classified);
        IntentFactory.stopDownload(getContext(), classified);
    }

    @Override
    public void onDismissed() {
        // Do nothing
    }

    /**
     * Saves the index for the ApplyObject payload, then runs the same apply flow as a card click.
     */
    @Override
    public void onClassifiedChatClicked(int position, int index, Classified classified) {
        lastIndex = index;
        onClassifiedClicked(position, classified);
    }

    /**
     * Has three outcomes. Without storage permission, the call is parked for request code 2. With
     * skipAnimation, the share dialog opens and pendingShare is set so a later download triggers
     * the share. Otherwise the video download starts and the row is notified. If offline, nothing
     * happens after the permission check.
     */
    @Override
    public void onClassifiedStatusChanged(int position, int commentCounter, Classified classified, boolean skipAnimation, boolean isMessaging, int shareType) {

        if (!Logger.hasStoragePermissions(getContext())) {
            pendingPosition = position;
            pendingClassified = classified;
            pendingShare = skipAnimation;
            pendingMessaging = isMessaging;
            Logger.requestStoragePermissionFragment(this, rootView.getRootView(), 2);
            return;
        }

        if (!NetworkUtils.checkConnectivity(getContext(),  rootView.getRootView(), true))
            return;

        if(skipAnimation) {
            pendingPosition = position;
            pendingClassified = classified;
            pendingShare = true;
            pendingMessaging = isMessaging;
            showShareDialog(classified, isMessaging);
            return;
        }

        Bundle analyticsBundle =
                AnalyticsBundles.withMediaType(AnalyticsBundles.withCategory(AnalyticsBundles.withPostDetails(null, String.valueOf(position), "job_card",
                        String.valueOf(classified.getId())), category.getName(), category.getEnglishName()),
                        "video");
        analytics.logButtonTap("tap_download", analyticsBundle);

        // Start download
        Logger.showToast(getContext(), getString(R.string.share_downloading));
        // The last argument is always false here, because the true case returned above.
        IntentFactory.startDownloadService(getContext(), classified, getCategory().getName(), skipAnimation);

        // Notify and reset
        final SizedSubPositionState positionPayload =
                new SubPositionStateBuilder()
                        .withColumnCount(2)
                        .withRowCount(pendingPosition)
                        .build();
        // The payload carries column count 2 and pendingPosition as its row count, while the
        // notified row is the given position.
        getAdapter().notifyItemChanged(position, positionPayload);
    }

    /**
     * Logs viewed_screen_error with the reason, status and message, and adds the category names
     * only when a category is set.
     */
    protected void logErrorScreen(String reason, String status, String message) {
        Logger.debug(TAG, "logErrorScreenAnalytics : status " + status);
        Bundle bundle = AnalyticsBundles.withErrorDetails(null, reason, status, message);
        Bundle categoryBundle = category != null
                ? AnalyticsBundles.withCategory(bundle, category.getName(), category.getEnglishName())
                : bundle;
        getAnalytics().logScreenView("viewed_screen_error", categoryBundle);
    }


    /**
     * Drives paging and impression marking from scroll events and shows or hides the scroll-to-top
     * button.
     */
    private class PageScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Work happens only when scrolling settles, so impressions and page requests are not
            // triggered on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Mark impression
                markImpressions();

                // Check if we are loading something or not
                if (loading)
                    return;

                // firstVisiblePosition receives the item count, not a position. The next page is
                // requested when the count is at most threshold plus the last visible index.
                // Example: with 20 items and last visible index 13, 20 ≤ 20, so the page loads; at
                // index 12, 20 > 19, so it waits.
                int firstVisiblePosition = getLinearLayoutManager().getItemCount();
                int lastVisiblePosition = getLinearLayoutManager().findLastVisibleItemPosition();

                // Check if anything left to load
                if (pagination.page < pagination.endPage) {
                    // Load the next page once the end is within the threshold
                    if (firstVisiblePosition > pagination.threshold + lastVisiblePosition)
                        return;

                    // Else request next set on page
                    requestPage(pagination.page);
                }
            }
        }

        /**
         * The button appears once the first fully visible row index is 3 or more. NO_POSITION
         * (-1), returned when no row is fully visible, keeps it hidden.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Show the scroll to top button once scrolled down
            scrollTopButton.setVisibility(getLinearLayoutManager().findFirstCompletelyVisibleItemPosition() < 3 ?
                    View.GONE : View.VISIBLE);

            // Simple call to super method
            super.onScrolled(recyclerView, dx, dy);
        }

        /*
         * Marks impressions once layout is done
         */
        void markImpression2() {
            // Runs once after each append's layout pass, so rows shown without any scroll still
            // get impressions.
            Logger.debug(TAG,  "markImpression() called");
            markImpressions();
        }
    }

    /**
     * page holds the next page to request. Setting page to endPage ends paging, and threshold is
     * the number of remaining rows that triggers a fetch.
     */
    private static class PaginationState {
        private final int threshold = 7;
        private final int endPage = Integer.MAX_VALUE - 1000;
        private int page = 1;
    }

    /**
     * Receives download updates from the local broadcast registered in onResume and redraws the
     * matching row with a payload whose column count is the download state.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "onReceive : ");
            int state = intent.getIntExtra("state", -1);
            int postId = intent.getIntExtra("post_id", -1);
            Classified classified = intent.getParcelableExtra("classified_extra");
            int cardType = intent.getIntExtra("card_type", -1);
            Ad ad = intent.getParcelableExtra("ad_extra");

            // Get basic payload for notification
            final SubPositionState payload =
                    new SubPositionStateBuilder()
                            .withColumnCount(state)
                            .build();
            // States 4 and 5 cancel any queued share, and state 3 adds the progress value. State 6
            // starts the queued share if one was requested, then clears the pending fields.
            if(state == 5 || state == 4)
                pendingShare = false;

            if (state == 3) {
                payload.setSubPosition(intent.getIntExtra("progress", -1));
            } else if(state == 6 && pendingShare) {
                Logger.debug(TAG, "onReceive: starting the share after download");
                if(classified != null) shareVideo(classified, true, pendingMessaging);
                pendingShare = false;
                pendingMessaging = false;
                pendingPosition = -1;
            }

            RecyclerView.ViewHolder viewHolder = null;
            // Rows of card type 1003 use postId * 1003 as their stable id, and other rows use the
            // post id itself; for post 12 that is 12036 or 12. Rows that are not currently laid
            // out get no update.
            if (cardType == 1003) {
                viewHolder = recyclerView.findViewHolderForItemId(postId * 1003);
            } else {
                viewHolder = recyclerView.findViewHolderForItemId(postId);
            }

            if (viewHolder != null) {
                Logger.debug(TAG, "onReceive : ");

                // Send for update
                getAdapter().notifyItemChanged(viewHolder.getLayoutPosition(), payload);
            }
        }
    }
}
