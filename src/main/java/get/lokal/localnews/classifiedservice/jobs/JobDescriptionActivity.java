/*
 * Shows one job listing and the actions around it: apply or call, WhatsApp chat, share, save,
 * report, plus recommended and promoted jobs in a list below. handleIntent decides where the job
 * comes from: either a parcelable in a custom action, used as is, or an id taken from the last
 * segment of a link or notification URI and fetched through the repository. consumeClassified or
 * the parcelable branch then fills shared fields (classified, category, position, source) that the
 * bind, share, analytics and back-navigation code all read. Origin flags set while the intent is
 * handled decide where onBackPressed goes. onCreate must set up the binding, traces and view
 * models before initScreen runs, or before the login screen's success callback runs it.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import profile.screenshot.ClassifiedActionHelper;
import adapters.JobsAdapter;
import org.greenrobot.eventbus.EventBus;
import ads.AdEventsKt;
import analytics.AnalyticsEventsTracker;
import app.auth.AuthStatus;
import batching.BatchManager;
import lokal.feature.jobs.datamodels.AdvertiserCsatResponse;
import app.binding3.JobDescriptionActivityBinding;
import logging.DebugLogger;
import app.helpers.DeviceMetadata;
import app.analytics2.AnalyticsEventBuilder;
import app.jobs3.ABTestHelper;
import experiments.FeedbackVariant;
import app.models.FeedItem;
import app.hilt.fragment.AfterCallFeedbackBottomSheet;
import app.ads.loading.ActionEvent;
import adloading.AdManagerEvent;
import app.ads.loading.FeedEventPayload;
import csat.JobFeeWarningBottomSheet;

import get.lokal.localjobs.R;
import get.lokal.localnews.activities.classifieds.JobCallFeedbackDialog;
import get.lokal.localnews.classifiedservice.viewmodels.CategoryViewModel;
import get.lokal.localnews.helpers.AdvertiserCsatHelper;
import get.lokal.localnews.workers.FirebaseTokenPatchWorker;

import batching.ImpressionConfig;
import batching.ImpressionTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listeners.AdClickListener;
import app.feed.events.ClassifiedCardListener;
import app.feed.events.ClassifiedActionListener;
import events.LoginResultListener;

import app.hilt.fragments.LoginFragment;
import app.hilt.fragments.LanguageSwitchHostDialog;

import lokal.feature.jobs.viewmodel.JobsViewModel;
import lokal.libraries.common.api.architecture.ApiCallStatus;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData;
import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.batchman.CustomTagData;
import lokal.libraries.common.batchman.batchingcore.batch.SizeTimeBatch;
import lokal.libraries.common.ui.widgets.StickyBottomBehavior;
import lokal.libraries.common.viewmodel.SingleClickViewModel;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.AdConfigUtils;
import lokal.libraries.common.utils.CsatUtilsKt;
import lokal.libraries.common.utils.PrefUtils;

import app.navigation.CategoryProvider;
import app.navigation.ClassifiedShareUtils;
import app.navigation.IntentFactory;
import app.navigation.Logger;
import app.navigation.ProfileVersionResolver;

import callbacks.ResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.media.PermissionHelper;
import app.analytics4.SeekerPreferenceStatus;
import jobs.seeker.ui.JobSeekerPreferenceStatusOldData;
import com.moengage.pushbase.MoEPushHelper;
import app.network2.LokalApiRepository;
import app.jobseeker.SeekerPreferenceManager;
import app.ads.ConnectionStatusView;
import bundles.AnalyticsBundles;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import app.media.ActiveTimeTracker;
import app.media.ImageFileSaver;
import app.media.IntentUtils;
import app.media.NetworkStateUtils;
import app.media.NetworkUtils;
import androidx.core.app.ActivityCompat;
import app.media.WorkerScheduler;
import app.feed.events.ToggleListener;

/**
 * Implements the listener interfaces through which the recommendation adapter, login fragments,
 * showcase views and ad views call back into this screen; category and source are inherited fields
 * that this class reads and overwrites.
 */
public class JobDescriptionActivity extends JobDescriptionInjectingActivity implements View.OnClickListener, IShowcaseListener, ClassifiedCardListener, ToggleListener, ClassifiedActionListener, AdClickListener, LoginResultListener {

    /**
     * Fixed values written into analytics bundles as error type, status or media type.
     */
    private static final String NO_CONNECTION = "no_connection";
    private static final String EVENT_STATUS_ERROR = "error";
    private static final String EVENT_STATUS_SUCCESS = "success";
    private static final String EVENT_STATUS_FAILURE = "failure";
    private static final String EVENT_MEDIA_TYPE_NO_MEDIA = "no_media";
    private static final String EVENT_MEDIA_TYPE_IMAGE = "image";

    /**
     * Tag passed to every Logger call and to AdvertiserCsatHelper.
     */
    private static final String DEBUG_TAG = "debug_app : JobDescriptionActivity";
    /**
     * Although it is injected, onCreate replaces it with a new instance and launches it; onResume
     * resumes it, and onPause either pauses it or, through logReadTime, stops it after logging the
     * elapsed seconds.
     */
    @Inject
    ActiveTimeTracker activeTimeTracker;

    @Inject
    AnalyticsEventsTracker analyticsTracker;

    /**
     * Runs showContentRunnable, either right away through scheduleContentReveal or 20 seconds
     * later through showErrorState; removeCallbacks cancels either, because both post the same
     * Runnable instance.
     */
    @Inject
    Handler handler;

    /**
     * Loads the job by id and reports views and shares to the server; also refreshes the push
     * token after login.
     */
    @Inject
    LokalApiRepository classifiedRepository;

    /**
     * Runs apply, save and WhatsApp chat; onCreate attaches it to this activity before anything
     * can call it.
     */
    @Inject
    ClassifiedActionHelper actionHelper;

    /**
     * Supplies the key that picks which after-call feedback UI showFeedbackSheet shows, if any.
     */
    @Inject
    ABTestHelper feedbackConfig;

    /**
     * Handed to DeviceMetadata.callWithPermission together with the apply block in
     * onClassifiedTapped.
     */
    @Inject
    PermissionHelper shareHelper;

    /**
     * The job on screen. It stays null until the intent parcelable or a fetch response arrives,
     * and it is replaced by image taps, menu opens, position-0 long clicks and onNewIntent, so the
     * share, report and back code act on the latest one.
     */
    private Classified classified;

    /**
     * Card view passed to the share layout builder; it stays null unless an image tap or a pending
     * share stored one.
     */
    private View cardView;
    /**
     * Position of the job in the calling list; -1 when the caller gave none or the job was fetched
     * by id, and onBackPressed only returns share or save results when it is not -1.
     */
    private int position;
    /**
     * Id parsed from the URI; it stays 0 on the parcelable path, and onConnectivityChanged
     * refetches only when it is above 0.
     */
    private int classifiedId;
    private boolean isOpenedFromMiniFeed;
    /**
     * Set when a share starts, so that the next onPause only pauses the active-time tracker
     * instead of logging a read-time event; onPause clears it again.
     */
    private boolean isSharing;

    /**
     * WhatsApp choice from the tap that triggered the storage permission request, reused when the
     * permission result arrives.
     */
    private boolean pendingShareWhatsApp;
    /**
     * Set only after the server accepts a share; onBackPressed reports these two flags and the
     * share counts to the caller.
     */
    private boolean isSharedWhatsApp;
    private boolean isSharedFacebook;
    /**
     * Origin flags that handleIntent sets on the URI path and onBackPressed reads to choose
     * between plain back and opening the jobs category.
     */
    private boolean isFromNotificationHub;
    private boolean isFromNotification;
    private boolean isFromLink;
    private boolean isFromInternalUri;
    /**
     * Holds the last SUCCESS or ERROR status from the category view model; any other status leaves
     * it unchanged.
     */
    private ApiCallStatus loadStatus;
    /**
     * True while the image zoom is open, so onPause does not log read time; onResume resets it.
     */
    private boolean isImagesOpened;
    /**
     * Set when a save toggle succeeds, which makes onBackPressed return the save state to the
     * caller.
     */
    private boolean isJobSaveChanged;
    private JobsAdapter jobsAdapter;
    /**
     * Taken lazily from the animated picture's background by getLoadingAnimation.
     */
    private AnimationDrawable loadingAnimation;

    private JobDescriptionActivityBinding binding;
    private JobsViewModel jobsViewModel;
    private CategoryViewModel categoryViewModel;
    private SingleClickViewModel singleClickViewModel;
    private PopupMenu optionsMenu;
    /**
     * Rebuilt by setupOptionsMenu on every bindViews call, so the report item's visibility follows
     * the job's applied state at that moment.
     */
    private PopupMenu overflowMenu;

    /**
     * Two separate batch pipelines: one for impressions of recommended jobs and one for card taps
     * tagged "tapCard". Both are created only when jobs batching is active.
     */
    private BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>> classifiedBatchManager;
    private BatchManager<CustomTagData, SizeTimeBatch<CustomTagData>> adBatchManager;
    private ImpressionTracker classifiedImpressionTracker;
    private ImpressionTracker cardImpressionTracker;
    private AdvertiserCsatHelper csatHelper;
    /**
     * loadTrace measures until the first content path finishes, on success, error or the
     * parcelable branch; sessionTrace runs from onCreate until onStop.
     */
    private Trace loadTrace, sessionTrace;

    /**
     * Outcome of the last fetch. showContent writes it into the empty-state header, so it must be
     * set before the reveal runs.
     */
    private ConnectionStatusView.ConnectionState connectionState = ConnectionStatusView.ConnectionState.NO_CONNECTION;
    /**
     * Set by the apply callback; onStart shows the feedback sheet once and clears it.
     */
    private boolean isAfterCallPending = false;
    /**
     * Assigned in initAdTracker from the batching flag; while false, trackTapCard and
     * onClassifiedImpression log nothing.
     */
    private boolean isTrackingEnabled = false;

    /**
     * Reaction layout inside the adapter's header item, handed over through
     * sendReactionLayoutView.
     */
    private View reactionLayoutView = null;

    /**
     * A single instance, so that removeCallbacks in scheduleContentReveal and onDestroy matches
     * every earlier post of it.
     */
    private final Runnable showContentRunnable = this::showContent;

    /**
     * Delegates apply to actionHelper with the "job_detail_screen" tag. Its completion block marks
     * after-call feedback as pending for the next onStart and runs updateCallButtonState(true),
     * which turns the bar into the done state for lead-based jobs that have no question banks.
     */
    private void logJobDetailEvent(Classified c) {
        actionHelper.applyToJob(c, position, null, category, "job_detail_screen", source, 0, () -> {
            isAfterCallPending = true;
            updateCallButtonState(true);
            return null;
        });
    }

    /**
     * Registers the LiveData observers, which deliver only while this activity's lifecycle allows
     * it. csatHelper is created and added as a lifecycle observer before requestAdvertiserCsat,
     * because showReportDialog ignores results while the helper is null.
     */
    private void observeViewModels() {
        jobsViewModel.getPromotedJobs().observe(this, promotedJobsData -> {
            logPromotedJobs(promotedJobsData);
        });
        singleClickViewModel.getClickActionEventStream().observe(this, this::handleActionEvent);

        // Both profile-status streams can restart the apply flow, after a failed skill fetch or a
        // completed preference flow.
        jobsViewModel.getJobProfileStatusFeature().getSkillStatus().observe(this, this::onAuthStateChanged);
        jobsViewModel.getJobProfileStatusFeature().getPreferenceStatus().observe(this, this::onProfileStatusChanged);
        jobsViewModel.getAdvertiserCsat().observe(this, this::showReportDialog);
        csatHelper = new AdvertiserCsatHelper(DEBUG_TAG, getSupportFragmentManager());
        getLifecycle().addObserver(csatHelper);
        jobsViewModel.requestAdvertiserCsat();
    }

    /**
     * Sets the listeners and the overflow menu on every call, even without a job, so back and
     * retry keep working in the empty state; the job-dependent part also sends a view count and
     * may start the impression trackers.
     */
    private void bindViews() {
        binding.reactionLayout.setVisibility(View.VISIBLE);
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this);
        binding.jobReaction.firstButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this::onShareClick);
        binding.jobReaction.secondButton.setOnClickListener(this);
        binding.backArrow.setOnClickListener(this);
        setupOptionsMenu();
        binding.moreOptions.setOnClickListener(this::onOverflowClick);

        // Without a job nothing else applies; fetchClassified calls this on the offline path with
        // classified still null.
        if (classified == null) return;
        updateViewCount();
        initAdTracker();

        binding.jobReaction.firstButton.setVisibility(View.VISIBLE);

        // apply button
        if (classified.getButtonText() != null && !classified.getButtonText().isEmpty()) {
            if (NetworkStateUtils.isCustomApplyTextEnabled(this)) {
                String hrContactLabel = NetworkStateUtils.getCustomApplyText(this);
                if (hrContactLabel == null || hrContactLabel.isEmpty()) {
                    hrContactLabel = getString(R.string.call_hr);
                }
                binding.jobReaction.firstButton.setIconResource(R.drawable.ic_call);
                binding.jobReaction.firstButton.setText(hrContactLabel);
            } else {
                binding.jobReaction.firstButton.setText(classified.getButtonText());
            }
        } else {
            binding.jobReaction.firstButton.setText(getString(R.string.apply));
            binding.jobReaction.firstButton.setIconGravity(MaterialButton.ICON_GRAVITY_END);
        }

        // Restores the applied state, so a job that was already applied shows the done button at
        // once when it qualifies.
        updateCallButtonState(classified.isApplied());

        // A status of -1 makes both buttons unclickable and gives the first one a different
        // background; the buttons stay visible.
        if (classified != null && classified.getStatus() == -1) {
            binding.jobReaction.firstButton.setClickable(false);
            binding.jobReaction.firstButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rr_bg_lynx_white_f_4, null));
            binding.jobReaction.secondButton.setClickable(false);
        }
        // The WhatsApp button shows only when the contact preference is exactly 1 and a WhatsApp
        // link exists; a missing preference or link hides it.
        if (classified != null &&
                classified.getContactPreferences() != null &&
                classified.getContactPreferences().getPreference() != null &&
                classified.getContactPreferences().getPreference() == 1 &&
                classified.getContactPreferences().getWhatsappLink() != null) {
            binding.jobReaction.secondButton.setVisibility(View.VISIBLE);
        } else {
            binding.jobReaction.secondButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shared end point of every fetch outcome: a job on success, null on error or failure. A job
     * sets category to the jobs category, loads the recommendations and logs the detail view
     * before the views are bound; null leaves only the empty container visible.
     */
    private void consumeClassified(Classified classified) {
        Logger.log(DEBUG_TAG, "consumeApiData: classified " + (classified != null ? classified.toString() : "is null"));
        binding.mainProgressBar.setVisibility(View.GONE);
        if (classified != null) {
            this.classified = classified;
            category = buildJobCategory();
            // A fetched job has no list position, so onBackPressed will not send share or save
            // results for it.
            position = -1;

            // When the feature is on and the launching URI has a "typeform" path segment, the
            // apply flow starts right after the job loads, with no tap needed.
            if(ProfileVersionResolver.isTypeformEnabled(this)){
                if (getIntent().getData() != null && getIntent().getData().getPathSegments() != null && getIntent().getData().getPathSegments().contains("typeform")) {
                    onClassifiedTapped(0, this.classified);
                }
            }

            setupRecyclerView();
            downloadRecommendedData(1);
            logJobDetailView();
        }
        bindViews();
        binding.recommendationList.setVisibility(classified != null ? View.VISIBLE : View.GONE);
        binding.emptyContainer.getRoot().setVisibility(classified == null ? View.VISIBLE : View.GONE);
        if (classified != null) {
            // Only a loaded job cancels the 20-second error reveal and runs showContent at once;
            // the null path keeps whatever reveal is already pending.
            scheduleContentReveal();
        }
    }

    /**
     * Offline, it logs a no-connection error, shows the animated error screen and the retry
     * container, hides the action bar and returns without a request. Online, it shows the progress
     * bar and sends the request; each callback routes through consumeClassified and stops
     * loadTrace.
     */
    private void fetchClassified(int classifiedId) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            logErrorView(NO_CONNECTION, EVENT_STATUS_FAILURE, null);
            binding.recommendationList.setVisibility(View.GONE);
            connectionState = ConnectionStatusView.ConnectionState.NO_CONNECTION;
            showErrorState();
            binding.emptyContainer.getRoot().setVisibility(View.VISIBLE);
            binding.jobReaction.getRoot().setVisibility(View.GONE);
            bindViews();
            return;
        }

        // The immediate reveal cancels any delayed one left from an earlier error screen before
        // the new request starts.
        binding.recommendationList.setVisibility(View.GONE);
        binding.mainProgressBar.setVisibility(View.VISIBLE);
        binding.emptyContainer.getRoot().setVisibility(View.GONE);
        scheduleContentReveal();

        classifiedRepository.fetchClassified(
                classifiedId, new ResultCallback<Classified>() {
                    @Override
                    public void onSuccess(Classified response) {
                        consumeClassified(response);
                        loadTrace.stop();
                    }

                    @Override
                    public void onError(String error) {
                        // A server error shows the ERROR header right away, without the animated
                        // error screen.
                        connectionState = ConnectionStatusView.ConnectionState.ERROR;
                        ConnectionStatusView.setState(binding.emptyContainer.header, connectionState);
                        consumeClassified(null);
                        logErrorView(EVENT_STATUS_ERROR, EVENT_STATUS_SUCCESS, error);
                        loadTrace.stop();
                    }

                    @Override
                    public void onFailure(String error) {
                        // The state is set before showErrorState, so the delayed showContent 20
                        // seconds later writes the slow-connection header.
                        connectionState = ConnectionStatusView.ConnectionState.SLOW_CONNECTION;
                        showErrorState();
                        consumeClassified(null);
                        logErrorView("slow_connection", EVENT_STATUS_FAILURE, error);
                        loadTrace.stop();
                    }
                });
    }

    /**
     * Ends the error animation: it stops the animation, swaps the animated picture for the static
     * one, shows the retry button and writes the header for connectionState. It runs both as an
     * immediate reveal and 20 seconds after showErrorState.
     */
    private void showContent() {
        getLoadingAnimation().stop();
        binding.emptyContainer.animatedPic.setVisibility(View.GONE);
        binding.emptyContainer.pic.setVisibility(View.VISIBLE);
        binding.emptyContainer.emptyButtonClick.setVisibility(View.VISIBLE);
        ConnectionStatusView.setState(binding.emptyContainer.header, connectionState);
    }

    /**
     * Goes straight to the superclass back handling, skipping the analytics and routing in
     * onBackPressed; the login listener uses it when login fails or is dismissed.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * Builds the fixed jobs category from integer and string resources and passes it through
     * CategoryProvider.attachCategoryShare; fetched jobs, the category view model and the jobs
     * view model all use it.
     */
    private Category buildJobCategory() {
        return CategoryProvider.attachCategoryShare(this, new Category(
                getResources().getInteger(R.integer.jobs_id),
                getResources().getString(R.string.jobs_id),
                getResources().getString(R.string.jobs_id_eng)
        ));
    }

    /**
     * Three cases. The custom VIEW action carries the job as a parcelable and binds it
     * synchronously. ACTION_VIEW and the two push actions carry a URI whose last segment is the
     * job id, fetched asynchronously. Any other action logs, stops loadTrace and finishes.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Logger.log(DEBUG_TAG, "handleIntent: " + action);
        Logger.logIntent(intent);
        source = intent.getStringExtra("source");

        if ("com.android.localjobs.jobdescription.action.VIEW".equals(action)) {
            classified = intent.getExtras().getParcelable("classified_extra");
            category = intent.getExtras().getParcelable("category_extra");
            position = intent.getIntExtra("position", -1);
            isOpenedFromMiniFeed = intent.getBooleanExtra("is_opened_from_mini_feed", false);
            // A missing parcelable sends the user to the jobs list and closes this screen.
            if (classified == null) {
                IntentFactory.openJobsForPostsView(this);
                finish();
                return;
            }
            Logger.log(DEBUG_TAG, "handleIntent: classified: " + classified);
            logJobDetailView();
            bindViews();
            setupRecyclerView();
            downloadRecommendedData(1);
            Logger.log(DEBUG_TAG, "handleIntent: action_view");
            // On this path nothing is fetched, so the load trace ends here.
            loadTrace.stop();
        } else if (Intent.ACTION_VIEW.equals(action) || "com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT".equals(action) || "com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT_STICKY".equals(action)) {
            Logger.log(DEBUG_TAG, "handleIntent: actin_view with uri" + action);
            // Both push actions always count as notifications; a plain ACTION_VIEW counts only
            // when DeviceMetadata recognises a notification launch.
            isFromNotification = !Intent.ACTION_VIEW.equals(action) || DeviceMetadata.isFromNotification(intent);
            boolean isOpenedFromAd = getIntent().getBooleanExtra("is_opened_from_ad", false);
            isFromNotificationHub = getIntent().getBooleanExtra("is_notification_hub_open", false);
            isFromInternalUri = getIntent().getBooleanExtra("is_internal_uri", false);
            Uri data = getIntent().getData();

            Logger.log(DEBUG_TAG, "handleIntent: isSourceNotificationHubOpened: " + isFromNotificationHub);

            // The push SDK click is logged only for pushes flagged notification_from_moe that did
            // not come from the notification hub, an ad or an internal URI.
            if (!isFromNotificationHub && !isOpenedFromAd && !isFromInternalUri && intent.getBooleanExtra("notification_from_moe", false)) {
                MoEPushHelper.getInstance().logNotificationClick(this, intent);
            }

            Logger.log(DEBUG_TAG, "handleIntent: uri " + data);
            // Without intent data, a "uri" string extra is used; such a launch does not set
            // isFromLink. With neither, the screen finishes, opening the jobs list first only for
            // notification launches.
            if (null == data) {
                String uri = getIntent().getStringExtra("uri");
                if (uri != null) {
                    Logger.log(DEBUG_TAG, "handleIntent: open through link inside: " + data);
                    data = Uri.parse(uri);
                } else {
                    if (isFromNotification) {
                        IntentFactory.openJobsForPostsView(this);
                    }
                    finish();
                    return;
                }
            } else if (!isFromNotificationHub && !isOpenedFromAd) {
                isFromLink = true;
            }
            // The id must be a whole number in the last path segment, for example "/job/123" gives
            // 123. An empty segment finishes the screen, opening the jobs list only for
            // notification or link launches; a non-numeric one always finishes and opens the list.
            String segment = data.getLastPathSegment();

            if (null == segment || segment.isEmpty()) {
                if (isFromNotification || isFromLink) {
                    IntentFactory.openJobsForPostsView(this);
                }
                finish();
                return;
            } else {
                try {
                    classifiedId = Integer.parseInt(segment);
                    categoryViewModel.onCategoryLoaded(buildJobCategory().getId(), null);
                } catch (NumberFormatException e) {
                    finish();
                    IntentFactory.openJobsForPostsView(this);
                    return;
                }
            }

            // A source from the intent wins; otherwise the fallback is "notification" first, then
            // "link", and it stays empty when neither flag is set.
            fetchClassified(classifiedId);
            if (source == null || source.isEmpty()) {
                if(isFromNotification) {
                    source = "notification";
                } else if(isFromLink) {
                    source = "link";
                }
            }

            // Launch analytics are skipped for hub, ad and internal-URI opens. A link logs
            // app_open with the link bundle and data URI; a push logs a notification event and an
            // app_open with channel, importance (-1 when missing) and the personalised flag.
            if (!isFromNotificationHub && !isOpenedFromAd && !isFromInternalUri) {
                if (Intent.ACTION_VIEW.equals(action)) {
                    Bundle bundle = AnalyticsBundles.createLinkBundle("link", segment, null);
                    bundle.putString("source", source);
                    analyticsTracker.logEvent("app_open", "app_open", AnalyticsBundles.addDataUri(bundle, data));
                }
                /* Log notification clicked event. */
                if ("com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT".equals(action) || "com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT_STICKY".equals(action)) {
                    // The sticky push action is labelled "sticky_notif"; the other push action is
                    // labelled "job_card".
                    String notificationType = "com.lokal.localjobs.PUSH_CLASSIFIED_CONTENT_STICKY".equals(action) ? "sticky_notif" : "job_card";
                    Bundle bundle = AnalyticsBundles.createCardBundle(null, null, notificationType, segment);
                    // String.valueOf turns a missing referrer into the text "null", which then
                    // becomes the session id.
                    String referrer = String.valueOf(ActivityCompat.getReferrer(this));
                    bundle = AnalyticsBundles.addSessionId(bundle, referrer);
                    analyticsTracker.logNotificationEvent("notification", action, bundle);

                    String channel = getIntent().getStringExtra("channel");
                    int importance = getIntent().getIntExtra("importance", -1);
                    boolean isPersonalized = getIntent().getBooleanExtra("is_personalized", false);

                    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
                    Bundle appOpenBundle = builder.setSource("notification")
                            .setSessionId(referrer)
                            .setChannel(channel)
                            .setImportance(importance)
                            .setPersonalized(isPersonalized)
                            .build();
                    analyticsTracker.logEvent("app_open", "app_open", appOpenBundle);
                }
            }
        } else {
            Logger.log(DEBUG_TAG, "unsupported action " + action);
            loadTrace.stop();
            finish();
        }
    }

    /**
     * Runs handleIntent first so that classified and category are set before the observers,
     * category observer and ad listener are attached. It is called from onCreate for logged-in
     * users, or from the login success callback.
     */
    private void initScreen() {
        binding.loginFrameLayout.setVisibility(View.GONE);
        handleIntent();
        observeViewModels();
        observeCategory();
        registerAdListener();

        // The seeker profile is refreshed only when its status has not been fetched yet in this
        // process.
        if (SeekerPreferenceManager.INSTANCE.getFetchStatus() == SeekerPreferenceStatus.NOT_FETCHED_YET) {
            jobsViewModel.getJobProfileStatusFeature().refresh(false);
        }

        // The custom apply-text flag also changes the screen background, besides the button label
        // in bindViews.
        if(NetworkStateUtils.isCustomApplyTextEnabled(this)) {
            binding.getRoot().setBackgroundColor(ContextCompat.getColor(this, R.color.disabled_background_50));
        }
    }

    /**
     * Lazy and idempotent: a second call reuses the existing batch manager and tracker, so
     * trackTapCard can call it safely before every log.
     */
    private void initCardTracker() {
        if (adBatchManager == null) {
            adBatchManager = new BatchManager<>(new ImpressionConfig(), null);
        }
        if (cardImpressionTracker == null) {
            cardImpressionTracker = new ImpressionTracker(this, adBatchManager, "jobs", "tapCard");
            cardImpressionTracker.initialize();
            cardImpressionTracker.startBatching();
        }
    }

    private void initAdTracker() {
        // The assignment updates isTrackingEnabled on every call; when batching is off, neither
        // tracker is built and the card tracker is not touched.
        if ((isTrackingEnabled = ProfileVersionResolver.isJobsBatchingActive(this)) == false) return;
        if (classifiedBatchManager == null) {
            classifiedBatchManager = new BatchManager<>(new ImpressionConfig(), null);
        }
        if (classifiedImpressionTracker == null) {
            classifiedImpressionTracker = new ImpressionTracker(this, classifiedBatchManager, "jobs");
            classifiedImpressionTracker.initialize();
            classifiedImpressionTracker.startBatching();
        }
        initCardTracker();
    }

    /**
     * False when category is null; otherwise compares its id with the services id resource. The
     * result is passed along when opening a promoted job.
     */
    private boolean isLokalServicesCategory() {
        return category != null && category.getId() == getResources().getInteger(R.integer.lokal_services_id);
    }

    private void updateLoadState(ApiCallStatus status) {
        if (status == ApiCallStatus.SUCCESS || status == ApiCallStatus.ERROR) {
            loadStatus = status;
        }
    }

    /**
     * A null category from the view model is ignored, so it never clears the jobs category already
     * set.
     */
    private void updateCategory(Category category) {
        if (category != null) {
            this.category = category;
        }
    }

    private void observeCategory() {
        categoryViewModel.getCategoryLiveData().observe(this, this::updateCategory);
        categoryViewModel.getStatus().observe(this, this::updateLoadState);
    }

    /**
     * Removing before posting leaves at most one pending run: it cancels the 20-second reveal from
     * showErrorState and runs showContent on the next message loop turn.
     */
    private void scheduleContentReveal() {
        handler.removeCallbacks(showContentRunnable);
        handler.post(showContentRunnable);
    }

    /**
     * Adds source only when it is non-empty, changes the given bundle and returns that same
     * bundle.
     */
    private Bundle addSourceToBundle(Bundle bundle) {
        if (source != null && !source.isEmpty()) {
            bundle.putString("source", source);
        }
        return bundle;
    }

    /**
     * Rebuilds the overflow menu anchored to the more-options view. The report item's title
     * follows the feedback experiment variant (a null or other variant keeps the menu's own
     * title), and the item shows only if the current job is already applied.
     */
    private void setupOptionsMenu() {
        overflowMenu = new PopupMenu(this, binding.moreOptions);
        overflowMenu.getMenuInflater().inflate(R.menu.job_options_menu, overflowMenu.getMenu());
        overflowMenu.setGravity(Gravity.TOP);

        overflowMenu.setForceShowIcon(true);
        overflowMenu.setOnMenuItemClickListener(this::onMenuItemSelected);

        MenuItem item = overflowMenu.getMenu().findItem(R.id.report);
        FeedbackVariant variant = NetworkStateUtils.getFeedbackVariant(this);
        if (variant != null) switch (variant) {
            case TEXT_VARIANT_REPORT:
                item.setTitle(R.string.report);
                break;
            case TEXT_VARIANT_COMPLAIN:
                item.setTitle(R.string.complain);
                break;
            default:
                break;
        }

        item.setVisible(classified != null && classified.isApplied());
    }

    /**
     * Shows after-call feedback only when a job exists, an apply set the pending flag and the
     * config key is not null. "enable_after_call_feedback" shows the older dialog and
     * "is_after_call_feedback_new_flow_active" shows the bottom sheet; any other key shows
     * nothing. Each is skipped while a visible copy with its tag already exists.
     */
    private void showFeedbackSheet(Classified c) {
        if (null == c) return;
        if (!isAfterCallPending) return;
        String flow = feedbackConfig.getAfterCallFeedbackKey();

        if (null == flow) return;

        switch (flow) {
            case "enable_after_call_feedback": {
                Bundle bundle = new Bundle();
                bundle.putParcelable("classified_extra", c);
                JobCallFeedbackDialog dialog = new JobCallFeedbackDialog();

                String tag = "ClassifiedJobFeedbackAc";
                Fragment existingDialog = getSupportFragmentManager().findFragmentByTag(tag);
                if (existingDialog == null || !existingDialog.isVisible()) {
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), tag);
                }
            }
            break;
            case "is_after_call_feedback_new_flow_active": {
                Bundle bundle = new Bundle();
                bundle.putParcelable("classified_extra", c);

                Fragment existingDialog = getSupportFragmentManager().findFragmentByTag(AfterCallFeedbackBottomSheet.getTAG());
                if (existingDialog == null || !existingDialog.isVisible()) {
                    AfterCallFeedbackBottomSheet.newInstance(c, "job_detail_screen").show(getSupportFragmentManager(), AfterCallFeedbackBottomSheet.getTAG());
                }
            }
            break;
        }
    }


    /**
     * Puts the login fragment into the login frame unless a visible one is already there. Success
     * schedules the token patch worker with 120 and 1200 seconds, refreshes the push token and
     * runs initScreen; failure or the enabled callback hides the frame and leaves through the
     * superclass back handling.
     */
    private void showLoginScreen() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag(LoginFragment.class.getSimpleName());

        if (existingFragment == null || !existingFragment.isVisible()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("shouldShowLanguageIcon", true);

            binding.loginFrameLayout.setVisibility(View.VISIBLE);
            LoginFragment loginFragment = LoginFragment.newInstance(new ToggleListener() {
                @Override
                public void onVisibilityChanged(boolean isSuccess) {
                    binding.loginFrameLayout.setVisibility(View.GONE);
                    if (isSuccess) {
                        WorkerScheduler.schedule(JobDescriptionActivity.this, FirebaseTokenPatchWorker.class, (int) TimeUnit.MINUTES.toSeconds(2),
                                (int) TimeUnit.MINUTES.toSeconds(20));
                        classifiedRepository.refreshFirebaseToken("home_screen");
                        initScreen();
                    } else {
                        superOnBackPressed();
                    }
                }

                @Override
                public void onEnabledChanged(boolean isGranted) {
                    binding.loginFrameLayout.setVisibility(View.GONE);
                    superOnBackPressed();
                }
            }, null, "jos_profile", bundle, null);

            // commitNow attaches the fragment synchronously, so resetLoginIfNeeded runs on an
            // added fragment.
            fragmentManager.beginTransaction()
                    .replace(R.id.loginFrameLayout, loginFragment, LoginFragment.class.getSimpleName())
                    .commitNow();

            loginFragment.resetLoginIfNeeded();
        }
    }

    /**
     * Adds the login dialog only when no fragment with its tag exists at all, visible or not.
     * commitAllowingStateLoss lets it be added even after the state has been saved. Its visibility
     * callback forwards the login outcome and the tag to onLoginResult.
     */
    private void showLoginPrompt(String title, String jobReportCtaTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName());

        if (existingFragment == null) {
            LanguageSwitchHostDialog loginFragment = LanguageSwitchHostDialog.newInstance(new ToggleListener() {
                @Override
                public void onVisibilityChanged(boolean loggedIn) {
                    onLoginResult(loggedIn, jobReportCtaTag);
                }

                @Override
                public void onEnabledChanged(boolean skipped) {
                }
            }, title, jobReportCtaTag);
            fragmentManager.beginTransaction()
                    .add(loginFragment, LanguageSwitchHostDialog.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The done state needs all of: a job, a finished call, a lead-based job and no question banks.
     * Then the first and second buttons hide, the third shows and the job is marked applied
     * locally; otherwise only the third button is hidden.
     */
    private void updateCallButtonState(boolean isCallDone){
        if (classified != null && isCallDone
                && classified.isLeadBased()
                && (classified.getQuestionBanks() == null || classified.getQuestionBanks().isEmpty())) {
            binding.jobReaction.firstButton.setVisibility(View.GONE);
            binding.jobReaction.thirdButton.setVisibility(View.VISIBLE);
            binding.jobReaction.secondButton.setVisibility(View.GONE);
            classified.setApplied(true);
        } else {
            binding.jobReaction.thirdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a single view count for the current job; all three outcomes are only logged and change
     * no UI.
     */
    private void updateViewCount() {
        if (classified == null) return;

        classifiedRepository.updateViews2(
                classified.getId(),
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.log(DEBUG_TAG, "updateNumViewsInServer onSuccess : " + response);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.log(DEBUG_TAG, "updateNumViewsInServer onError : " + error);
                    }

                    @Override
                    public void onFailure(String error) {
                        Logger.log(DEBUG_TAG, "updateNumViewsInServer onFailure : " + error);
                    }
                });
    }

    /**
     * Any exception from the tracker is reported to Crashlytics and swallowed, so tap handling
     * never fails because of tracking.
     */
    private void trackTapCard(int itemId, String events) {
        try {
            if (!isTrackingEnabled) return;
            if (cardImpressionTracker == null) {
                initCardTracker();
            }
            cardImpressionTracker.logTaggedEvent(itemId, "tapCard", "job_detail_screen", events);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Starts the animated error screen with the retry button INVISIBLE, which keeps its layout
     * space. After 20000 ms, 20 seconds, showContent stops the animation and reveals retry, unless
     * scheduleContentReveal or onDestroy removes it first.
     */
    private void showErrorState() {
        analyticsTracker.logViewEvent("error_animation_screen", null);
        binding.emptyContainer.header.setText(getResources().getString(R.string.animated_error_screen_header_text));
        getLoadingAnimation().start();
        binding.emptyContainer.animatedPic.setVisibility(View.VISIBLE);
        binding.emptyContainer.pic.setVisibility(View.GONE);
        binding.emptyContainer.emptyButtonClick.setVisibility(View.INVISIBLE);

        this.getHandler().postDelayed(showContentRunnable, 20000);
    }

    @Override
    public void onLoginResult(boolean isSuccess, String jobReportCtaTag) {
        if (isSuccess && jobReportCtaTag != null && !TextUtils.isEmpty(jobReportCtaTag)) {
            if (jobReportCtaTag.equals("report_jobs_cta")) {
                onClassifiedMenuOpened(0, classified, null);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recommendationList;
    }

    @Override
    public String getCategoryKey() {
        // A fixed key of "2" for this screen.
        return "2";
    }

    @Override
    public void onClassifiedReactionChanged(int position, Classified classified, boolean isScroll, boolean isFromActivity, int adIndex) {
    }

    @Override
    public void onAdSlotChanged(int actionCode, int position, FeedItem feedItem) {
    }

    /**
     * Removes the cached article ad for the current category, except for ad-free users; onDestroy
     * and onNewIntent call it before the job changes.
     */
    public void releaseDelegate() {
        if (categoryAdManager != null && !AdConfigUtils.isAdFreeUser()) {
            categoryAdManager.removeCachedAdForPlacement(category, AdUtilsKt.getArticleAdType(false));
        }
    }

    /**
     * On regaining connectivity, it refetches only while the empty or error container is visible
     * and a URI id exists, so a screen with content is left alone.
     */
    @Override
    protected void onConnectivityChanged(boolean isForeground) {
        super.onConnectivityChanged(isForeground);
        if (isForeground) {
            if (binding.emptyContainer.getRoot().getVisibility() == View.VISIBLE && classifiedId > 0) {
                analyticsTracker.logScreenEvent("content_auto_reload", null);
                fetchClassified(classifiedId);
            }
        }
    }

    /**
     * As recommendations start loading, the jobs view model is pointed at the jobs category and
     * asked for promoted jobs; onPostsUpdated inserts whatever promoted list the LiveData holds at
     * that moment.
     */
    @Override
    protected void onFetchStarted() {
        jobsViewModel.setCategory(buildJobCategory());
        jobsViewModel.loadPromotedJobs();
    }

    @Override
    protected void onPostsUpdated() {
        getAdapter().insertPromotedJobs(this, jobsViewModel.getPromotedJobs().getValue());
    }

    @Override
    public JobsAdapter getAdapter() {
        // Built lazily with the job current at first use; onNewIntent sets it to null so the next
        // call builds one for the new job.
        if (jobsAdapter == null) {
            jobsAdapter = new JobsAdapter(this, new ArrayList<>(), classified, analyticsTracker, this, this);
        }
        return jobsAdapter;
    }

    public AnimationDrawable getLoadingAnimation() {
        if (loadingAnimation == null) {
            // The animated picture's background must be an AnimationDrawable; the cast is done
            // once and cached.
            loadingAnimation = (AnimationDrawable) binding.emptyContainer.animatedPic.getBackground();
        }
        return loadingAnimation;
    }

    private static void logPromotedJobs(PromotedJobsData promotedJobsData) {
        DebugLogger.log("test");
    }

    /**
     * Dispatches single-click events by action name; missing actions, unknown names and data that
     * is not a Classified are ignored.
     */
    private void handleActionEvent(ActionEvent action) {
        if (action == null || action.getAction() == null) return;
        switch (action.getAction()) {
            case "action_apply_job_call":
                if (action.getData() != null && action.getData() instanceof Classified) {
                    onClassifiedTapped(action.getPosition(), (Classified) action.getData());
                }
                break;

            case "action_open_promoted_jobs":
                if (action.getData() != null && action.getData() instanceof Classified) {
                    openPromotedJob(action.getPosition(), (Classified) action.getData());
                }
                break;

            case "action_show_report_job_cta":
                if (action.getData() instanceof Classified) {
                    onClassifiedMenuOpened(action.getPosition(), (Classified) action.getData(), null);
                }
                break;
        }
    }

    /**
     * On an ERROR or FAILURE status with the flag set, apply is retried while the seeker fetch
     * status reads FULLY_FILLED. The status is restored to NOT_FETCHED_YET right after the call,
     * so any work that apply defers sees NOT_FETCHED_YET again.
     */
    private void onAuthStateChanged(Pair<ApiCallStatus, Boolean> authState) {
        if ((authState.getFirst() == ApiCallStatus.ERROR || authState.getFirst() == ApiCallStatus.FAILURE) && authState.getSecond()) {
            SeekerPreferenceManager.INSTANCE.setFetchStatus(SeekerPreferenceStatus.FULLY_FILLED);
            onClassifiedTapped(0, classified);
            SeekerPreferenceManager.INSTANCE.setFetchStatus(SeekerPreferenceStatus.NOT_FETCHED_YET);
        }
    }

    /**
     * Stores the converted fill status and form page count from each non-null update; a true
     * second value also restarts apply for the current job.
     */
    private void onProfileStatusChanged(Pair<JobSeekerPreferenceStatusOldData, Boolean> profileState) {
        if (profileState != null && profileState.getFirst() != null) {
            SeekerPreferenceManager.INSTANCE.setFetchStatus(Logger.toFillStatus(profileState.getFirst().getStatus()));
            SeekerPreferenceManager.INSTANCE.setCount(profileState.getFirst().getFormPageNumber());

            if (profileState.getSecond()) {
                onClassifiedTapped(0, classified);
            }
        }
    }

    /**
     * Shows the advertiser survey only when eligibility is TRUE (null counts as not eligible) and
     * the URL is non-empty.
     */
    private void showReportDialog(AdvertiserCsatResponse csatResult) {
        if (csatResult == null || csatHelper == null) {
            return;
        }

        if (csatResult.isEligible() != null && csatResult.isEligible()) {
            if (csatResult.getUrl() != null && !csatResult.getUrl().isEmpty()) {
                csatHelper.showCsatDialog(getSupportFragmentManager(), csatResult.getUrl(), "jobs_details_screen");
            }
        }
    }

    private void onShareClick(View v) {
        // Toolbar share uses position 0, any stored card view and the non-WhatsApp channel.
        onClassifiedCommentClicked(0, cardView, classified, false);
    }

    private void onOverflowClick(View v) {
        overflowMenu.show();
    }

    /**
     * Maps share, WhatsApp and report items to their flows; it returns true for every item, so the
     * click is always consumed.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            onClassifiedCommentClicked(0, cardView, classified, false);
        } else if (itemId == R.id.whatsapp) {
            onClassifiedCommentClicked(0, cardView, classified, true);
        } else if (itemId == R.id.report) {
            onClassifiedMenuOpened(-1, classified, binding.stripBannerAd);
        }
        return true;
    }

    /**
     * Logs the active seconds as job_article_close only when a job exists, but stops the tracker
     * in every case; onResume later resumes it.
     */
    private void logReadTime() {
        Logger.log(DEBUG_TAG, "logArticleReadTimeEvent: active time " + activeTimeTracker.getElapsedSeconds());

        if (classified != null) {
            Bundle bundle = AnalyticsBundles.createReadTimeBundle(String.valueOf(classified.getId()), String.valueOf(activeTimeTracker.getElapsedSeconds()));
            addSourceToBundle(bundle);
            analyticsTracker.logScreenEvent("job_article_close", bundle);
        }
        activeTimeTracker.stop();
    }

    private void logErrorView(String errorType, String status, String errorMessage) {
        Bundle bundle = AnalyticsBundles.createErrorBundle(null, errorType, status, errorMessage);

        addSourceToBundle(bundle);
        analyticsTracker.logViewEvent("viewed_screen_error", bundle);
    }

    /**
     * Reads classified without a null check; its only caller, onReactionsHidden, returns early
     * when it is null.
     */
    private void logTapInfo() {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        Bundle bundle = builder.setItemId(String.valueOf(classified.getId()))
                .setCategory("jobs")
                .setSource(source)
                .build();

        analyticsTracker.logTapEvent("tap_info", bundle);
    }

    /**
     * Needs non-null classified and category. Fetched jobs log position -1, and parcelable
     * launches log the caller's position.
     */
    private void logJobDetailView() {
        Bundle bundle = AnalyticsBundles.createCardBundle(null, String.valueOf(position), "job_card", String.valueOf(classified.getId()));
        bundle = AnalyticsBundles.addCategoryInfo(bundle, category.getName(), category.getEnglishName());
        addSourceToBundle(bundle);
        analyticsTracker.logViewEvent("viewed_screen_job_details", bundle);
    }

    /**
     * For "category_ad_manager_ad_loaded" events with ads and a category: when ads are enabled and
     * a banner config exists, the in-feed start position and interval are set first, then the ads
     * are handed to the adapter. Exceptions are swallowed, so ad placement never fails the screen.
     */
    private void registerAdListener() {
        categoryAdManager.setAdLoadedListener(new Function1<AdManagerEvent, Unit>() {
            @Override
            public Unit invoke(AdManagerEvent adLoadEvent) {
                try {
                    if (adLoadEvent != null && getAdapter() != null) {
                        if ("category_ad_manager_ad_loaded".equalsIgnoreCase(adLoadEvent.getEventName())) {
                            if (getAdapter() != null && adLoadEvent.getAds() != null) {
                                if (category != null) {
                                    if (adsEnabled && getAdapter() != null) {
                                        if (AdUtilsKt.hasBannerConfig(category)) {
                                            getAdapter().setAdPositions(category.getScrollAdsConfig().getInFeed().getAdStartPosition(),
                                                    category.getScrollAdsConfig().getInFeed().getAdInterval());
                                        }
                                    }
                                    getAdapter().setAdMobAds((List) adLoadEvent.getAds(), true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // failures while placing ads are ignored
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * While the sticky behavior reports true, the screen's own action bar shows only if the
     * adapter's reaction layout is not visible; false makes it INVISIBLE, keeping its space.
     */
    private void updateReactionLayout(View reactionLayoutView, boolean changed) {
        if (changed) {
            if (reactionLayoutView.findViewById(R.id.delegate_job_reaction_layout).getVisibility() != View.VISIBLE) {
                binding.jobReaction.getRoot().setVisibility(View.VISIBLE);
            }
        } else {
            binding.jobReaction.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delivered on the main thread. Both ad-loaded events pass ads only when ads are enabled and
     * the adapter already exists; a load failure unregisters this screen from the default bus, so
     * no later events arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusEvents(FeedEventPayload event) {
        switch (event.getEvent()) {
            case RECOMMENDATIONS_ADMOB_ADS_LOADED:
            case RECOMMENDATIONS_AD_MANAGER_ADS_LOADED:
                if (adsEnabled && jobsAdapter != null && event.getAds() != null) {
                    jobsAdapter.setAdMobAds(event.getAds(), true);
                }
                break;

            case RECOMMENDATION_AD_MANAGER_ADS_LOAD_FAILED:
                EventBus.getDefault().unregister(this);
                break;

            default:
                break;
        }
    }

    /**
     * The number string is parsed as a URI for ACTION_DIAL, so it must carry its own scheme such
     * as "tel:". Analytics and the chooser run only when some app can handle the intent.
     */
    @Override
    public void onTextChanged(String contactNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(contactNumber));

        if (intent.resolveActivity(getPackageManager()) != null) {
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            Bundle bundle = builder.setItemId(classified != null ? String.valueOf(classified.getId()) : "")
                    .setSource(source)
                    .build();
            analyticsTracker.logTapEvent("tap_call", bundle);
            startActivity(Intent.createChooser(intent, getString(R.string.select_an_app)));
        }
    }

    @Override
    public void onClassifiedSelected(int position, Classified item) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        Bundle bundle = builder.setItemId(item != null ? String.valueOf(item.getId()) : "")
                .setPosition(String.valueOf(position))
                .setSource(source)
                .build();
        analyticsTracker.logViewEvent("viewed_sponsored_job_card", bundle);
    }

    /**
     * See-all for promoted jobs opens with the current category and source, and does nothing while
     * category is null.
     */
    @Override
    public void onPositionChanged(int position) {
        Category category = this.category;
        if (category != null) {
            analyticsTracker.logTapEvent("tap_sponsored_job_see_all", null);
            IntentFactory.openPromotedJobs(this, category, source);
        }
    }

    /**
     * Logs the tap and the batched card event, then opens the job by type: 1008 and 1009 open the
     * description screen with request code 1, and 1010 opens the video screen with request code 3.
     * Other types are only logged.
     */
    public void openPromotedJob(int position, Classified classified) {
        Bundle bundle = new AnalyticsEventBuilder()
                .setPosition(String.valueOf(position))
                .build();

        addSourceToBundle(bundle);
        trackTapCard(classified.getId(), "promoted_jobs");
        analyticsTracker.logTapEvent("tap_sponsored_job_card", bundle);

        switch (classified.getType()) {
            case 1008:
            case 1009:
                startActivityForResult(
                        IntentFactory.createJobDescriptionIntentWithSource(
                                this, classified, this.category, -1, isLokalServicesCategory(), source),
                        1);
                break;

            case 1010:
                startActivityForResult(
                        IntentFactory.createJobVideoIntentWithSource(
                                this, classified, this.category, -1, isLokalServicesCategory(), source),
                        3);
                break;

            default:
                break;
        }
    }

    /**
     * Counts an impression only when batching is on and the tracker was built.
     */
    @Override
    protected void onClassifiedImpression(int classifiedId) {
        if (!isTrackingEnabled) return;
        if (classifiedImpressionTracker != null) {
            classifiedImpressionTracker.logEvent(classifiedId, "impression", "job_detail_screen");
        }
    }

    /**
     * Opens a recommended job and logs tap_card. Types 1009 and 1008 add the image or no-media
     * type and open the description screen with request code 1; other types open nothing and log
     * without a media type.
     */
    @Override
    public void onClassifiedReported(int position, Classified classified) {
        Bundle b;
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        b = builder.setItemId(String.valueOf(classified.getId()))
                .setItemPosition(String.valueOf(position))
                .setSourceScreen("bottom_job_card")
                .setCategoryName(category != null ? category.getName() : null)
                .setCategory(category != null ? category.getEnglishName() : null)
                .build();

        switch (classified.getType()) {
            case 1009:
                b = AnalyticsBundles.addMediaType(b, EVENT_MEDIA_TYPE_IMAGE);
                startActivityForResult(IntentFactory.createJobDescriptionIntentWithSource(
                        this, classified, getCategory(), -1, false, source), 1);
                break;
            case 1008:
                b = AnalyticsBundles.addMediaType(b, EVENT_MEDIA_TYPE_NO_MEDIA);
                startActivityForResult(IntentFactory.createJobDescriptionIntentWithSource(
                        this, classified, getCategory(), -1, false, source), 1);
                break;

            default:
                break;
        }
        b.putString("source", source);

        trackTapCard(classified.getId(), "recommended_jobs");

        analyticsTracker.logTapEvent("tap_card", b);
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
        Logger.log(DEBUG_TAG, "onShowcaseDisplayed() called with: showcaseView = [" + showcaseView + "]");
        Bundle bundle = AnalyticsBundles.createFtueBundle(null, "job_apply");
        addSourceToBundle(bundle);
        analyticsTracker.logViewEvent("viewed_screen_ftue", bundle);
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        Logger.log(DEBUG_TAG, "onShowcaseDismissed() called with: showcaseView = [" + showcaseView + "]");
        Bundle bundle = AnalyticsBundles.createFtueBundle(null, "job_apply");
        addSourceToBundle(bundle);
        analyticsTracker.logTapEvent("tap_ftue_highlighted_area", bundle);
    }

    /**
     * Ignores null; otherwise the apply block goes through DeviceMetadata.callWithPermission with
     * shareHelper instead of running directly.
     */
    @Override
    public void onClassifiedTapped(int position, Classified classified) {
        if (classified == null) {
            return;
        }
        DeviceMetadata.callWithPermission(this, shareHelper, () -> {
            logJobDetailEvent(classified);
            return null;
        });
    }

    /**
     * Success and failure log the same event, told apart by the answer "yes" or "no".
     */
    @Override
    public void onScreenshotCaptured(String alertUrl) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.setAnswer("yes");
        if (category != null) {
            builder.setCategory(category.getEnglishName());
        }
        builder.setSource(source);
        analyticsTracker.logTapEvent("screenshot_capture_user", builder.build());
    }

    @Override
    public void onScreenshotFailed() {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        builder.setAnswer("no");
        if (category != null) {
            builder.setCategory(category.getEnglishName());
        }
        builder.setSource(source);
        analyticsTracker.logTapEvent("screenshot_capture_user", builder.build());
    }

    /**
     * Logs tap_banner, with "card" or "button" for isCard, and a sourced ad click, then lets
     * CategoryProvider handle the click; a null ad does nothing.
     */
    @Override
    public void onAdClick(int position, Ad ad, boolean isCard) {
        if (ad == null) return;
        Bundle bundle = AnalyticsBundles.createBannerBundle(null, String.valueOf(position), String.valueOf(ad.getType()), String.valueOf(ad.getId()),
                String.valueOf(AdUtilsKt.getAdCreativeType(ad)), getScreenName());

        if (category != null) {
            bundle = AnalyticsBundles.addCategoryInfo(bundle, category.getName(), category.getEnglishName());
        }

        bundle.putString("type", isCard ? "card" : "button");
        bundle.putString("source", source);
        analyticsTracker.logTapEvent("tap_banner", bundle);

        AdEventsKt.logSourcedEvent(this, "ad_clicks", "article_feed", category != null ? category.getEnglishName() : "",
                String.valueOf(ad.getId()),
                position, "", -1, -1L, "api", "");

        CategoryProvider.handleAdClick(this, ad, 1, category);
    }

    /**
     * Opens nothing; it only records the position, card and job that later share and
     * back-navigation code use.
     */
    @Override
    public void onClassifiedImageTapped(int position, View cardView, Classified classified) {
        this.position = position;
        this.cardView = cardView;
        this.classified = classified;
    }

    /**
     * Share flow. Without storage permission it asks with request code 3 and saves the job, card
     * and channel for onRequestPermissionsResult. With permission it logs tap_share, starts the
     * share intent and then, if online, reports the share to the server as "wa" or "fb". isSharing
     * is set first, so the pause caused by the permission dialog or the share chooser only pauses
     * the timer.
     */
    @Override
    public void onClassifiedCommentClicked(int position, View cardView, Classified classified, boolean isWhatsApp) {
        if (classified == null) {
            return;
        }
        Logger.log(DEBUG_TAG, "onClickShare: messaging: " + isWhatsApp);
        isSharing = true;

        if (!Logger.hasStoragePermissions(this)) {
            // request code 3 is handled in onRequestPermissionsResult
            Logger.requestStoragePermissionWithSnackbar(this, binding.stripBannerAd, 3,
                    PrefUtils.getBoolean(this, "is_fixed_action_bar"));
            pendingShareWhatsApp = isWhatsApp;
            this.classified = classified;
            this.cardView = cardView;
            return;
        }

        Bundle bundle = AnalyticsBundles.createCardBundle(null, String.valueOf(position), "job_card", String.valueOf(classified.getId()));
        // category is dereferenced here; the fetched path sets it in consumeClassified and the
        // parcelable path takes it from the intent.
        bundle = AnalyticsBundles.addCategoryInfo(bundle, category.getName(), category.getEnglishName());
        bundle = AnalyticsBundles.addShareChannel(bundle, isWhatsApp ? "whatsapp" : "social");
        bundle = AnalyticsBundles.addMediaType(bundle, classified.getType() == 1008 ?
                EVENT_MEDIA_TYPE_NO_MEDIA : EVENT_MEDIA_TYPE_IMAGE);
        bundle.putString("source", source);
        analyticsTracker.logTapEvent("tap_share", bundle);

        View imageUri = DeviceMetadata.bindShareLayout(binding.shareLayout, cardView, classified);
        Intent shareIntent = ClassifiedShareUtils.shareArticle(this, classified, imageUri, isWhatsApp, "job_detail_screen");

        if (shareIntent != null) {
            startActivity(shareIntent);
        } else {
            Logger.log(DEBUG_TAG, "shareArticle: view is null");
        }

        // Offline, the share intent has already started; only the server count and the flags are
        // skipped.
        if(!NetworkUtils.checkConnectivity(this, cardView, false)) return;

        classifiedRepository.updateClassifiedsShares(classified.getId(), isWhatsApp ? "wa" : "fb", new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Bundle bundle = AnalyticsBundles.createCardBundle(null, String.valueOf(0), "job_card", String.valueOf(classified.getId()));
                bundle = AnalyticsBundles.addCategoryInfo(bundle, category.getName(), category.getEnglishName());
                bundle = AnalyticsBundles.addShareChannel(bundle, isWhatsApp ? "whatsapp" : "social");
                bundle = AnalyticsBundles.addMediaType(bundle, classified.getType() == 1008 ?
                        EVENT_MEDIA_TYPE_NO_MEDIA : EVENT_MEDIA_TYPE_IMAGE);
                bundle.putString("source", source);
                analyticsTracker.logShareEvent("share", bundle);
                // Only a confirmed server update sets these flags, and a later share overwrites
                // the earlier channel.
                isSharedWhatsApp = isWhatsApp;
                isSharedFacebook = !isWhatsApp;
            }

            @Override
            public void onError(String error) {
                Logger.log(DEBUG_TAG, "onError : " + error);
            }

            @Override
            public void onFailure(String error) {
                Logger.log(DEBUG_TAG, "onFailure : " + error);
            }
        });
    }

    @Override
    public void onClassifiedHidden(int position, Classified classified) {
        // no op
    }

    /**
     * Makes the given job current and logs tap_feedback. Logged-out users get a login prompt
     * instead of the report; the anchor view plays no part.
     */
    @Override
    public void onClassifiedMenuOpened(int position, Classified classified, View anchorView) {
        this.classified = classified;

        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        Bundle bundle = builder.setItemId(classified != null ? String.valueOf(classified.getId()) : null)
                .setSourceScreen("job_card")
                .setCategoryName(category != null ? category.getName() : null)
                .setCategory(category != null ? category.getEnglishName() : null)
                .setSource(source)
                .build();

        analyticsTracker.logTapEvent("tap_feedback", bundle);

        // Logged-out users get a login prompt tagged "report_jobs_cta"; onLoginResult then
        // reopens the report.
        if (!PrefUtils.getBoolean(this, "is_auth")) {
            showLoginPrompt(getString(R.string.job_report_login_title), "report_jobs_cta");
        } else {
            IntentFactory.openJobReport(this, classified);
        }
    }

    @Override
    public void onClassifiedChatClicked(int position, int clickType, Classified classified) {
        // Chat clicks run the same apply flow as a tap.
        onClassifiedTapped(position, classified);
    }

    /**
     * Position 0 is the main job, which also becomes current and gets the "Job Details page"
     * label; other positions are recommendations. The local source shadows the field, so this
     * event carries the label, not the launch source. The save callback refreshes that row and
     * marks the save change for onBackPressed.
     */
    @Override
    public void onClassifiedLongClicked(int position, Classified classified, boolean isSave) {
        if (position == 0) this.classified = classified;
        String source = position == 0 ? "Job Details page" : "Jobs Recommendation section";
        String state = isSave ? "selected" : "deselected";
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        Bundle bundle = builder.setSource(source)
                .setState(state)
                .setItemId(String.valueOf(classified.getId()))
                .build();
        analyticsTracker.logTapEvent("tap_save_icon", bundle);

        actionHelper.saveJobPost(classified, position, isSave, () -> {
            getAdapter().notifyItemChanged(position, true);
            isJobSaveChanged = true;
            return null;
        });
    }

    /**
     * The two WhatsApp analytics events are logged only when a WhatsApp link exists, but the chat
     * is attempted for every non-null job.
     */
    @Override
    public void onClassifiedFavoriteToggled(int position, Classified classified) {
        if (classified == null) return;

        if (classified.getContactPreferences() != null && classified.getContactPreferences().getWhatsappLink() != null) {
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            Bundle bundle = builder.setItemId(String.valueOf(classified.getId()))
                    .setCategory("jobs")
                    .setSource(source)
                    .build();
            analyticsTracker.logTapEvent("tap_whatsapp_chat_cta", bundle);

            analyticsTracker.logWhatsAppEvent("job_apply_wa", "tap", analyticsTracker.getScreenName(), bundle);
        }


        actionHelper.whatsAppChat(classified, position, source, () -> {
            return null;
        });
    }

    @Override
    public void onClassifiedImagesShown(List<Image> images, int position) {
        // Marks the zoom as open so the coming onPause skips read time; the zoom always starts at
        // image 0, whatever the position.
        isImagesOpened = true;
        IntentFactory.openImageZoom(this, images, 0);
    }

    /**
     * Logs tap_info and shows the fee warning sheet for the current job. setArguments replaces
     * whatever arguments newInstance set, so the sheet gets only the job id.
     */
    @Override
    public void onReactionsHidden() {
        if(classified == null) return;

        logTapInfo();

        Bundle bundle = new Bundle();
        bundle.putInt("id", classified.getId());

        JobFeeWarningBottomSheet fragment = JobFeeWarningBottomSheet.newInstance(new Bundle());
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();

        fragment.show(fragmentManager, "FeesDetailsWarningBottomSheet");
    }

    @Override
    public void onTextSubmitted(String link) {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        Bundle bundle = builder.setItemId(classified != null ? String.valueOf(classified.getId()) : "")
                .setSource(source)
                .build();
        analyticsTracker.logTapEvent("tap_link", bundle);

        IntentUtils.openUri(this, link);
    }

    @Override
    public Category getCategory() {
        return category;
    }

    /**
     * Apply, share and WhatsApp actions return early when CsatUtilsKt.isInactive says the job is
     * inactive. Retry logs tap_retry and refetches with the stored URI id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn_bottom:
            case R.id.jobApplyBtn:
            case R.id.firstItem:
                if (CsatUtilsKt.isInactive(classified)) return;
                onClassifiedTapped(0, classified);
                break;
            case R.id.back_arrow:
                onBackPressed();
                break;
            case R.id.empty_button_click:
                analyticsTracker.logTapEvent("tap_retry", null);
                fetchClassified(classifiedId);
                break;
            case R.id.jobOptionsButton:
                optionsMenu.show();
                break;
            case R.id.jobSharingLayout:
                if (CsatUtilsKt.isInactive(classified)) return;
                onClassifiedCommentClicked(position, cardView, classified, false);
                break;
            case R.id.jobWhatsAppSharingLayout:
                if (CsatUtilsKt.isInactive(classified)) return;
                onClassifiedCommentClicked(position, cardView, classified, true);
                break;
            case R.id.whatsAppChatButton:
            case R.id.secondItem:
                if (CsatUtilsKt.isInactive(classified)) return;
                onClassifiedFavoriteToggled(position, classified);
                break;
            default:
                break;
        }
    }

    /**
     * Always sets RESULT_OK first. Then, in order: a mini-feed launch opens the default category;
     * a share or save change with a known position returns the counts and save state. With the
     * typeform feature on, a pending typeform apply flag is cleared and openJobById is called with
     * 2; otherwise both branches route the same way: hub or internal URI goes back normally, a
     * notification or link opens a fixed jobs-category URI and finishes, and anything else goes
     * back normally.
     */
    @Override
    public void onBackPressed() {
        Logger.log(DEBUG_TAG, "onBackPressed: ");
        analyticsTracker.logTapEvent("tap_back", null);
        boolean isOpenFromInternalUri = getIntent().getBooleanExtra("is_internal_uri", false);
        setResult(RESULT_OK);
        if (isOpenedFromMiniFeed) {
            IntentFactory.showCategory(this, CategoryProvider.getDefaultCategory(this));
            finish();
        } else if ((isSharedWhatsApp || isSharedFacebook || isJobSaveChanged) && position != -1) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("is_share", isSharedWhatsApp);
            intent.putExtra("share_count", classified.getShares());
            intent.putExtra("is_share_facebook", isSharedFacebook);
            intent.putExtra("share_count_facebook", classified.getFbShares());
            intent.putExtra("is_job_save_extra", isJobSaveChanged);
            intent.putExtra("job_save_state", classified.isBookmarked());
            setResult(RESULT_OK, intent);
            finish();
        } else if(ProfileVersionResolver.isTypeformEnabled(this)){
            if(PrefUtils.getBooleanOrDefault(JobDescriptionActivity.this, "typeform_card_click_apply", false)){
                PrefUtils.putBoolean(JobDescriptionActivity.this, "typeform_card_click_apply", false);
                IntentFactory.openJobById(JobDescriptionActivity.this, 2);
                JobDescriptionActivity.this.finish();
            } else if (isFromNotificationHub || isOpenFromInternalUri) {
                super.onBackPressed();
            } else if (isFromNotification) {
                IntentFactory.openUri(this, "newsapp://app.example/share/classifieds_category/2");
                finish();
            } else if (isFromLink) {
                IntentFactory.openUri(this, "newsapp://app.example/share/classifieds_category/2");
                finish();
            } else {
                Logger.log(DEBUG_TAG, "onBackPressed : super back");
                super.onBackPressed();
            }
        } else if (isFromNotificationHub || isOpenFromInternalUri) {
            super.onBackPressed();
        } else if (isFromNotification) {
            IntentFactory.openUri(this, "newsapp://app.example/share/classifieds_category/2");
            finish();
        } else if (isFromLink) {
            IntentFactory.openUri(this, "newsapp://app.example/share/classifieds_category/2");
            finish();
        } else {
            Logger.log(DEBUG_TAG, "onBackPressed : super back");
            super.onBackPressed();
        }
    }

    @Override
    public Classified getClassified() {
        return classified;
    }

    /**
     * Order matters: the binding exists before any view is touched, traces start before the load,
     * the view models exist before initScreen or the login callback use them, and the new time
     * tracker is launched before onResume resumes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log(DEBUG_TAG, "onCreate : ");

        super.onCreate(savedInstanceState);
        actionHelper.attachToActivity(this);

        binding = JobDescriptionActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadTrace = FirebasePerformance.getInstance().newTrace("job_detail_screen_load");
        loadTrace.start();

        sessionTrace = FirebasePerformance.getInstance().newTrace("job_detail_screen_session_load");
        sessionTrace.start();

        // Caps the analytics batch at 8 events and tags all events with this screen's name.
        analyticsTracker.setMaxBatchSize(8);
        analyticsTracker.setScreenName("job_detail_screen");

        jobsViewModel = new ViewModelProvider(this).get(JobsViewModel.class);
        categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        singleClickViewModel = new ViewModelProvider(this).get(SingleClickViewModel.class);

        activeTimeTracker = new ActiveTimeTracker();
        activeTimeTracker.launch();

        if (AuthStatus.isLoggedOut(this)) {
            showLoginScreen();
        } else {
            initScreen();
        }
    }

    /**
     * Clears the typeform apply flag so it cannot carry into a later screen, removes any pending
     * reveal so it never runs after the views are gone, and drops the cached ad.
     */
    @Override
    protected void onDestroy() {
        PrefUtils.putBoolean(JobDescriptionActivity.this, "typeform_card_click_apply", false);
        handler.removeCallbacks(showContentRunnable);
        releaseDelegate();
        super.onDestroy();
    }

    /**
     * When the typeform feature is on, the new URI has a "typeform" segment and no typeform apply
     * is pending, apply restarts for the current job without reloading. Otherwise the adapter, job
     * and cached ad are reset, and setIntent runs before handleIntent because handleIntent reads
     * getIntent().
     */
    @Override
    public void onNewIntent(Intent intent) {
        Logger.log(DEBUG_TAG, "onNewIntent: ");
        super.onNewIntent(intent);

        if(ProfileVersionResolver.isTypeformEnabled(this)) {
            if(intent.getData() != null && intent.getData().getPathSegments() != null && intent.getData().getPathSegments().contains("typeform")){
                // When the preference is set, the intent is handled again in full below. Otherwise
                // the current job's apply flow is reopened without reloading anything.
                if(!PrefUtils.getBooleanOrDefault(JobDescriptionActivity.this, "typeform_card_click_apply", false)){
                    onClassifiedTapped(0, classified);
                    return;
                }
            }
        }
        jobsAdapter = null;
        classified = null;
        releaseDelegate();
        resetState();
        setIntent(intent);
        handleIntent();
    }

    /**
     * Sharing only pauses the timer and clears the flag; an open image zoom skips logging; any
     * other pause logs read time and stops the timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isSharing) {
            activeTimeTracker.pause();
            isSharing = false;
        } else if (!isImagesOpened) {
            logReadTime();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted; only the first result is
        // checked after that.
        if (grantResults.length == 0) return;

        // 3 is the storage permission request made before sharing
        if (requestCode == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The classified and cardView were stored by onClassifiedCommentClicked before it asked for permission.
            // Sharing resumes with the WhatsApp choice made at the first tap.
            if (classified != null) {
                onClassifiedCommentClicked(0, cardView, classified, pendingShareWhatsApp);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activeTimeTracker.resume();
        isImagesOpened = false;
        Logger.log(DEBUG_TAG, "onResume: metrics: " + getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * The bundle is cleared after the superclass fills it, so nothing is restored and a recreated
     * screen rebuilds everything from its intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Runs when the user comes back after apply, for example from the dialler: the sheet shows
     * once and the flag is cleared whether or not it appeared.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isAfterCallPending) {
            showFeedbackSheet(classified);
            isAfterCallPending = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sessionTrace.stop();
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.mainProgressBar;
    }

    @Override
    public void onEnabledChanged(boolean isGranted) {

    }

    @Override
    public void onVisibilityChanged(boolean isConfigChanged) {

    }

    /**
     * Attaches a StickyBottomBehavior to the screen's action bar, keyed to the id of the adapter's
     * reaction layout, and forwards its state changes to updateReactionLayout; the bar starts
     * visible.
     */
    @Override
    public void sendReactionLayoutView(View delegateReactionLayout) {
        this.reactionLayoutView = delegateReactionLayout;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.reactionLayout.getLayoutParams();
        params.setBehavior(new StickyBottomBehavior(delegateReactionLayout.findViewById(R.id.delegate_job_reaction_layout).getId(), 0, (state) -> {
            updateReactionLayout(delegateReactionLayout, state);
        }));
        binding.jobReaction.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public AnalyticsEventsTracker getEventTracker() {
        return analyticsTracker;
    }
}
