/*
 * Plays one job post's video in a media3 player, with a list of recommended jobs below it and
 * handlers for applying, sharing, downloading, reporting and ads. The launch intent picks the
 * source: either a Classified passed in the extras, or a post id taken from a URI's last path
 * segment and fetched from the API. Each onResume runs initializePlayer and registers
 * DownloadStateReceiver; onPause releases the player and unregisters the receiver unless a share
 * is in progress. The pending* fields carry one share request across the storage permission
 * prompt, the share dialog and the download-finished broadcast. Fullscreen moves playerView
 * between the page frame and a fullscreen Dialog, and ignoreOrientationChange keeps orientation
 * changes the activity requests itself from toggling fullscreen a second time.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.JobsAdapter;
import ads.AdEventsKt;
import org.greenrobot.eventbus.EventBus;
import bundles.AnalyticsBundles;
import app.analytics2.AnalyticsEventBuilder;
import app.network2.LokalApiRepository;
import callbacks.ResultCallback;
import cards.CardAction;
import app.binding3.PlayerControlsBinding;
import app.binding3.VideoJobDescriptionBinding;
import csat.JobFeeWarningBottomSheet;

import get.lokal.localjobs.R;
import get.lokal.localnews.activities.classifieds.JobCallFeedbackDialog;
import get.lokal.localnews.classifiedservice.viewmodels.CategoryViewModel;

import profile.screenshot.ClassifiedActionHelper;
import app.analytics4.SeekerPreferenceStatus;
import app.auth.AuthStatus;

import kotlin.Unit;

import listeners.AdClickListener;
import app.feed.events.ClassifiedActionListener;
import listeners.FeesDetailsListener;
import listeners.JobCardListener;
import logging.DebugLogger;
import app.hilt.fragments.LanguageSwitchHostDialog;
import app.feed.events.ToggleListener;
import events.LoginResultListener;
import app.helpers.DeviceMetadata;
import app.navigation.CategoryProvider;
import app.navigation.ClassifiedShareUtils;
import app.navigation.IntentFactory;
import app.navigation.Logger;
import app.navigation.ProfileVersionResolver;
import app.ads.loading.ActionEvent;
import app.ads.loading.SizedSubPositionState;
import app.ads.loading.SubPositionStateBuilder;
import app.ads.loading.FeedEventPayload;
import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateWithPosition;
import player.PlayerManager;
import app.jobseeker.SeekerPreferenceManager;
import dialogs.ShareDialogFragment;
import app.ads.ConnectionStatusView;
import analytics.AnalyticsEventsTracker;
import app.media.DateFormatter;
import app.media.ImageFileSaver;
import app.media.IntentUtils;
import app.media.NotificationUtils;
import app.media.NetworkUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import lokal.feature.jobs.viewmodel.JobsViewModel;
import lokal.libraries.common.api.architecture.ApiCallStatus;
import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.categories.CategoryConfig;
import lokal.libraries.common.api.datamodels.categories.CategoryFeedArticleV3;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData;
import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.models.media3.PlaybackInfo;
import lokal.libraries.common.utils.AdUtilsKt;
import lokal.libraries.common.utils.ViewUtils;
import lokal.libraries.common.viewmodel.SingleClickViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.media3.common.MediaItem;
import javax.inject.Inject;

/**
 * The adapter, share dialog, showcase tooltip, ad views and login dialog call back into this
 * activity through these interfaces; getAdapter passes the activity itself as the listener
 * arguments when it builds the JobsAdapter.
 */
public class JobVideoDescriptionActivity extends JobVideoDescriptionInjectingActivity implements View.OnClickListener,
    ShareDialogFragment.ShareDialogListener, JobCardListener,
    uk.co.deanwild.materialshowcaseview.IShowcaseListener, AdClickListener, ClassifiedActionListener, FeesDetailsListener,
    LoginResultListener {

  /**
   * Typed on Classified: setItems maps each Classified to a URI with getVideoUri, and
   * onMediaItemTransition casts a media item's tag back to Classified.
   */
  @Inject
  PlayerManager<Classified> exoPlayerProvider;
  /**
   * Player control views bound from the same root view as binding2 in onCreate, so both bindings
   * refer to one inflated layout.
   */
  private PlayerControlsBinding binding;
  @Inject
  LokalApiRepository lokalApiRepository;
  @Inject
  ClassifiedActionHelper jobApplyHelper;
  @Inject
  AnalyticsEventsTracker analyticsEventsTracker;
  @Inject
  Handler handler;
  /**
   * The exo_content_frame inside playerView; enterFullscreen and exitFullscreen resize it between
   * match-parent and a 280dp-high frame.
   */
  AspectRatioFrameLayout contentFrame;
  private PlayerEventListener playerListener;
  /**
   * Job on screen; null until it arrives from the intent extras or the API. onNewIntent clears it
   * so that loadClassified fetches again instead of replaying the old job.
   */
  private Classified classified;
  private Dialog fullscreenDialog;
  private boolean isOpenedFromMiniFeed;
  /**
   * Set for the push-notification actions, and for ACTION_VIEW when DeviceMetadata reports a
   * notification launch; back navigation and error exits then open the jobs list.
   */
  private boolean fromNotification;
  /**
   * True when a data URI opened the screen and it came neither from an ad nor from an internal
   * URI; treated like a notification launch when leaving.
   */
  private boolean fromExtURI;
  /**
   * While true, onPause keeps the download receiver registered, so a download started for a share
   * can still finish the share after the user leaves for another screen; onResume and
   * onBackPressed reset it.
   */
  private boolean shareInProgress;
  /**
   * Parsed from the URI's last path segment; it stays 0 for in-app launches, so retry taps and
   * onConnectivityChanged only reload URI-based launches.
   */
  private int postId;
  /**
   * downloaded, shared and sharedFacebook are returned to the calling screen in onBackPressed when
   * a list position is known.
   */
  private boolean downloaded;
  private boolean shared;
  private boolean sharedFacebook;
  private boolean paused;
  /**
   * pendingReplay through pendingClassified hold the trigger, stream flag, channel and job of one
   * share request until the permission result, the dialog choice or the download-finished
   * broadcast consumes them.
   */
  private boolean pendingReplay;
  private boolean pendingShare;
  private boolean pendingShareMessaging;
  private Classified pendingClassified;
  /**
   * The same instance is posted with a 20 second delay by showErrorAnimation and removed in
   * refreshLoadingView.
   */
  private final Runnable hideErrorRunnable = this::hideErrorAnimation;
  /**
   * Position of this job in the caller's list; -1 for URI and notification launches, which stops
   * onBackPressed from returning result extras.
   */
  private int position;
  /**
   * Starts as the jobs category built from resources and is replaced whenever CategoryViewModel
   * emits a non-null category.
   */
  private Category category2;
  /**
   * Prevents a second fetch from starting while one is still running; onClassifiedLoaded clears it
   * on every outcome.
   */
  private boolean isLoading;
  private boolean isFullscreen;
  /**
   * Set when the activity itself requests an orientation, so the configuration callback that
   * follows is consumed once instead of entering or leaving fullscreen again.
   */
  private boolean ignoreOrientationChange;
  private BroadcastReceiver receiver;

  /**
   * Shared across the process; onCreate installs it as the default CookieHandler only if some
   * other handler is installed.
   */
  private static final CookieManager cookieManager = new CookieManager();

  static {
    // Cookies are accepted only from the server that set them.
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  private JobsAdapter adapter;
  private AnimationDrawable animationDrawable;

  private JobsViewModel jobsViewModel;
  private CategoryViewModel categoryViewModel;
  private SingleClickViewModel singleClickViewModel;
  private VideoJobDescriptionBinding binding2;

  /**
   * Bundle key for isFullscreen in onSaveInstanceState, read back in onCreate.
   */
  private final String fullscreenKey = "fullscreen";

  /**
   * Set by onJobApplyComplete and consumed by onStart, so the feedback sheet shows once after the
   * user comes back from the apply flow.
   */
  private boolean showFeedbackOnStart = false;

  /**
   * Chosen by the load path that failed and shown in the empty container header by
   * hideErrorAnimation; it defaults to NO_CONNECTION.
   */
  private ConnectionStatusView.ConnectionState errorState = ConnectionStatusView.ConnectionState.NO_CONNECTION;
  private int selectedPosition = -1;

  private static void onPromotedJobsChanged(PromotedJobsData promotedJobsData) {
    DebugLogger.log("tets");
  }

  /**
   * Matches only media3's behind-live-window error code; onPlayerError re-runs initializePlayer in
   * that case and just logs every other error.
   */
  private static boolean isBehindLiveWindow(PlaybackException error) {

    return (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW);
  }

  /**
   * False when category2 is null; otherwise compares its id with the lokal_services_id integer
   * resource. The result goes into the intents built for sponsored job cards.
   */
  private boolean isLokalServicesCategory() {
    return category2 != null && category2.getId() == getResources().getInteger(
        R.integer.lokal_services_id);
  }

  /**
   * A missing setting reads as 0, which counts as disabled; only the value 1 means auto-rotate is
   * on.
   */
  private boolean isAutoRotateDisabled() {
    return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)
        != 1;
  }

  /**
   * Used before another screen or dialog takes over; the flag keeps the download receiver
   * registered across the onPause that follows.
   */
  private void pausePlayerForShare() {
    shareInProgress = true;
    if (exoPlayerProvider != null) {
      exoPlayerProvider.pause();
    }
  }

  /**
   * Logs video_close before releasing, while position and duration can still be read. A position
   * of 95,400 ms is sent as 95 seconds, with the raw milliseconds added. Clearing adapter makes
   * getAdapter build a new one with the current classified.
   */
  private void releasePlayer() {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "releasePlayer: ");
    if (exoPlayerProvider == null) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "player is null");
      return;
    }

    if (classified != null) {
      logVideoEvent("video_close", classified.getId(),
          TimeUnit.MILLISECONDS.toSeconds(exoPlayerProvider.getPosition()),
          (int) TimeUnit.MILLISECONDS.toSeconds(exoPlayerProvider.getDuration()), exoPlayerProvider.getPosition());
    }
    exoPlayerProvider.release();
    adapter = null;
  }

  /**
   * Only the first video is used; an empty video list gives null instead of a URI.
   */
  private static Uri getVideoUri(Classified classified) {
    return !classified.getVideos().isEmpty() ? Uri.parse(
        classified.getVideos().get(0).getUrl()) : null;
  }

  private Handler getHandler() {
    return handler;
  }

  /**
   * Any pending delayed hide is dropped and the hide runs now instead. The delayed hide is
   * posted with one stored runnable, so removeCallbacks matches it.
   */
  private void refreshLoadingView() {
    getHandler().removeCallbacks(hideErrorRunnable);
    // The hide is queued on the injected handler instead of running inline.
    getHandler().post(this::hideErrorAnimation);
  }

  /**
   * A tap counts only when the player reports the video ended; otherwise it is ignored and nothing
   * is logged.
   */
  private void replayVideo() {
    if (exoPlayerProvider.isEnded()) {
      analyticsEventsTracker.trackEvent("tap_replay", null);
      exoPlayerProvider.replay();
    }
  }

  /**
   * Fills in missing config objects so the scroll-ads getters used afterwards find them: an empty
   * CategoryConfig, an empty ads config, and, when no scroll ads config exists, the article-scroll
   * section copied from the fallback others-article config. With ads on and a banner config
   * present, the adapter gets the in-feed ad start position and interval. Any exception is
   * swallowed, so setup can stop partway.
   */
  private void ensureCategoryConfig2() {
    try {
      if (category2 == null) {
        return;
      }
      if (category2.getCategoryConfig() == null) {
        category2.setCategoryConfig(new CategoryConfig());
      }
      if (category2.getCategoryConfig().getAdsConfigV3() == null) {
        category2.getCategoryConfig().setAdsConfigV3(new CategoryFeedArticleV3());
      }
      if (category2.getScrollAdsConfig() == null) {
        CategoryFeedArticleV3 categoryFeedAdsConfigV3 = AdUtilsKt.loadCategoryOthersArticle();
        if (categoryFeedAdsConfigV3 != null && categoryFeedAdsConfigV3.getArticleScroll() != null) {
          category2.getCategoryConfig().getAdsConfigV3().setArticleScroll(
              categoryFeedAdsConfigV3.getArticleScroll());
        }
      }
      if (adsEnabled && getAdapter() != null && AdUtilsKt.hasBannerConfig(category2)) {
        getAdapter().setAdPositions(
            category2.getScrollAdsConfig().getInFeed()
                .getAdStartPosition(), category2.getScrollAdsConfig().getInFeed().getAdInterval());
      }
    } catch (Exception ignored) {

    }
  }

  private void restorePlaybackInfo(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // The entry is written by onSaveInstanceState only when the player had playback info, so
      // this value can be null.
      PlaybackInfo playbackInfo = (PlaybackInfo) savedInstanceState.getParcelable("play_back_info");
      exoPlayerProvider.restorePlaybackInfo(playbackInfo);
    }
  }

  /**
   * The player takes the whole list and turns each Classified into a URI with getVideoUri; nothing
   * happens without a player.
   */
  private void loadClassifiedList(List<Classified> classifieds) {
    if (exoPlayerProvider == null) {
      return;
    }
    exoPlayerProvider.setItems(classifieds, JobVideoDescriptionActivity::getVideoUri);
  }

  /**
   * Opens the share chooser with the downloaded video file only when isDownloaded is set and the
   * file exists on disk; otherwise no file is attached. Then it reports the share to the API as
   * "wa" or "fb", and on success logs analytics, sets the shared flags and refreshes the first
   * card's count after two seconds.
   */
  private void shareVideo(final String eventType, final Classified classified, boolean isDownloaded,
      final boolean isWhatsApp) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "shareVideo");
    startActivity(ClassifiedShareUtils.shareVideo(this, classified, isDownloaded
        && ImageFileSaver.isFileDownloaded(this, classified.getVideos().get(0).getUrl())
        ? ImageFileSaver.getDownloadedVideo(this, classified.getVideos().get(0).getUrl()) : null, isWhatsApp));
    lokalApiRepository.updateClassifiedsShares(classified.getId(), isWhatsApp ? "wa" : "fb", new ResultCallback<String>() {
      @Override
      public void onSuccess(final String s) {
        // Captured once so the flags and the delayed count update use the same channel.
        final boolean updateWhatsAppCount = isWhatsApp;
        final Bundle bundle = AnalyticsBundles.withCategory(
            AnalyticsBundles
                .withMediaType(AnalyticsBundles.jobCardBundle(null, String.valueOf(0),
                    "job_card", String.valueOf(classified.getId())),
                    "video"), category2.getName(), category2.getEnglishName());

        // A replay-triggered share also carries the video_complete trigger; the share type follows
        // isDownloaded (video_share or link_share).
        analyticsEventsTracker.trackShare("share",
            AnalyticsBundles.withShareType(
                eventType.equals("tap_replay")
                    ? AnalyticsBundles.withShareChannel(AnalyticsBundles.withTrigger(bundle, "video_complete"),
                        isWhatsApp ? "whatsapp" : "social")
                    : AnalyticsBundles.withShareChannel(bundle, isWhatsApp ? "whatsapp" : "social"),
                isDownloaded ? "video_share" : "link_share"));
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "success " + s);
        // After a successful share exactly one of shared and sharedFacebook is true, matching the
        // channel just used.
        shared = updateWhatsAppCount;
        sharedFacebook = !updateWhatsAppCount;
        // The count refresh is delayed two seconds after the API confirms the share.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            updateShareCount(updateWhatsAppCount, classified);
          }
        }, 2000);
      }

      // Reads the stored count and sends count + 1 to card 0 as a partial-update payload without
      // changing the Classified. With 12 stored shares on the messaging channel the payload
      // carries (true, 13).
      private void updateShareCount(
          final boolean isWhatsApp, final Classified classified) {
        int count = isWhatsApp ? classified.getShares() : classified.getFbShares();
        SubPositionStateWithPosition subPositionState = new SubPositionStateWithPosition(
            isWhatsApp, ++count);
        getAdapter().notifyItemChanged(0, subPositionState);
      }

      @Override
      public void onError(String errorMessage) {
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "onError : " + errorMessage);
      }

      @Override
      public void onFailure(String errorMessage) {
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "onFailure : " + errorMessage);
      }
    });
  }

  /**
   * Shows the animated error picture, hides the static picture, and makes the retry button
   * INVISIBLE so its layout space is kept. After 20 × 1000 = 20,000 ms hideErrorRunnable restores
   * the picture, the retry button and the header text for errorState.
   */
  private void showErrorAnimation() {
    analyticsEventsTracker.logScreenEvent("error_animation_screen", null);
    binding2.emptyContainer.header.setText(
        getResources().getString(R.string.animated_error_screen_header_text));
    AnimationDrawable frameAnimation = getProgressAnimation();
    frameAnimation.start();
    binding2.emptyContainer.animatedPic.setVisibility(View.VISIBLE);
    binding2.emptyContainer.pic.setVisibility(View.GONE);
    binding2.emptyContainer.emptyButtonClick.setVisibility(View.INVISIBLE);
    getHandler().postDelayed(hideErrorRunnable, 20 * 1000);
  }

  /**
   * Both accepted types add the same video-share dialog, and only when no dialog with that tag is
   * attached, so repeated taps do not stack dialogs. Any other type adds nothing. Which type
   * started the share is kept in pendingReplay by the caller and read in onShareSelected.
   */
  private void showShareDialog(String type, Classified classified, boolean isWhatsApp) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "showShareDialog");
    FragmentManager fm = getSupportFragmentManager();
    Bundle args = new Bundle();
    args.putParcelable("classified_extra", classified);
    args.putBoolean("is_messaging", isWhatsApp);
    if (type.equals("tap_share")) {
      if (fm.findFragmentByTag(ShareDialogFragment.class.getSimpleName()) == null) {
        args.putSerializable("category_extra", ShareDialogFragment.ShareCategory.SHARE_VIDEO);
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(args);
        fm.beginTransaction()
            .add(dialog, ShareDialogFragment.class.getSimpleName())
            .commit();
      }
    } else if (type.equals("tap_replay")) {
      if (fm.findFragmentByTag(ShareDialogFragment.class.getSimpleName()) == null) {
        args.putSerializable("category_extra", ShareDialogFragment.ShareCategory.SHARE_VIDEO);
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(args);
        fm.beginTransaction()
            .add(dialog, ShareDialogFragment.class.getSimpleName())
            .commit();
      }
    }
  }

  /**
   * Common end point of every load. On success it plays the job, sets up the list, arms the layout
   * observer and requests the first recommendations page; on null it shows error state 2002. The
   * apply button is set up either way. refreshLoadingView runs only on success, so an error
   * animation started by a failed load keeps running for its full 20 seconds.
   */
  private void onClassifiedLoaded(Classified classified) {
    isLoading = false;
    binding2.progressBar.setVisibility(View.GONE);
    if (classified != null) {
      playClassified(classified);
      setupRecyclerView();
      observeLayout();
      downloadRecommendedData(pageState.firstPage);
    }
    setupApplyButton();
    setViewState(classified == null ? 2002 : 2000);
    if (classified != null) {
      refreshLoadingView();
    }
  }

  private void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Checks run in order: ignore while a fetch is running, reuse a job already loaded, show the
   * offline error without any network call, and only then fetch with the progress bar visible.
   */
  private void loadClassified(int postId) {
    if (isLoading) {
      return;
    }
    if (classified != null) {
      playClassified(classified);
      return;
    }
    if (!NetworkUtils.isNetworkConnected(this)) {
      logErrorView("no_connection", "failure", null);
      setViewState(2002);
      errorState = ConnectionStatusView.ConnectionState.NO_CONNECTION;
      showErrorAnimation();
      setupApplyButton();
      return;
    }
    binding2.progressBar.setVisibility(View.VISIBLE);
    refreshLoadingView();
    isLoading = true;

    lokalApiRepository.fetchClassified(postId, new ResultCallback<Classified>() {
      @Override
      public void onSuccess(Classified classified) {
        onClassifiedLoaded(classified);
      }

      @Override
      public void onError(String errorMessage) {
        // An API error sets the ERROR header text at once and shows the static error view without
        // the animation.
        errorState = ConnectionStatusView.ConnectionState.ERROR;
        ConnectionStatusView.setState(
            binding2.emptyContainer.header, errorState);
        onClassifiedLoaded(null);
        logErrorView("error", "success", errorMessage);
      }

      @Override
      public void onFailure(String errorMessage) {
        // A failed request starts the slow-connection animation before the error view is shown;
        // the retry button stays hidden until the delayed hide runs.
        errorState = ConnectionStatusView.ConnectionState.SLOW_CONNECTION;
        showErrorAnimation();
        onClassifiedLoaded(null);
        logErrorView("slow_connection", "failure", errorMessage);
      }
    });
  }

  // 2000: content, 2001: no content, 2002: error
  private void setViewState(int viewState) {
    // Any other value leaves every view's visibility unchanged.
    switch (viewState) {
      case 2000:
        binding2.playerView.setVisibility(View.VISIBLE);
        binding2.recommendationList.setVisibility(View.VISIBLE);
        binding2.emptyContainer.getRoot().setVisibility(View.GONE);
        break;

      case 2001:
        binding2.playerView.setVisibility(View.GONE);
        binding2.recommendationList.setVisibility(View.GONE);
        binding2.emptyContainer.getRoot().setVisibility(View.GONE);
        break;

      case 2002:
        binding2.playerView.setVisibility(View.GONE);
        binding2.recommendationList.setVisibility(View.GONE);
        binding2.emptyContainer.getRoot().setVisibility(View.VISIBLE);
        break;

      default:
        break;
    }
  }

  /**
   * Runs from the delayed runnable or from refreshLoadingView. It stops the frame animation,
   * restores the static picture and retry button, and sets the header from errorState.
   */
  private void hideErrorAnimation() {
    getProgressAnimation().stop();
    binding2.emptyContainer.animatedPic.setVisibility(View.GONE);
    binding2.emptyContainer.pic.setVisibility(View.VISIBLE);
    binding2.emptyContainer.emptyButtonClick.setVisibility(View.VISIBLE);
    ConnectionStatusView.setState(
        binding2.emptyContainer.header, errorState);
  }

  /**
   * A false value does nothing, so the applied banner is never hidden here. The applied state is
   * stored and the banner replaces the apply button only for lead-based jobs without a custom
   * link.
   */
  private void updateApplyVisibility(boolean value) {
    if (classified != null && value && classified.isLeadBased() && (classified.getCustomLink() == null
        || classified.getCustomLink().isEmpty())) {
      classified.setApplied(value);
      binding2.llApplied.setVisibility(View.VISIBLE);
      binding2.applyButtonBottom.setVisibility(View.GONE);
    }
  }

  /**
   * Returns false only when the job is applied, lead-based and has no custom link (null or empty),
   * which is the case where updateApplyVisibility shows the applied banner. classified must be
   * non-null; setupApplyButton checks this first.
   */
  private boolean shouldShowApplyFtue() {
    return !classified.isApplied() || !classified.isLeadBased() || classified.getCustomLink() != null
        && !classified.getCustomLink().isEmpty();
  }

  /**
   * Two seconds after a forced orientation, control goes back to the sensor so that rotating the
   * device can toggle fullscreen again. With auto-rotate off, the forced orientation stays.
   */
  private void scheduleUnlockOrientation() {
    if (isAutoRotateDisabled()) {
      return;
    }
    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      }
    }, 2000);
  }

  /**
   * The activity is the lifecycle owner, so LiveData delivers these callbacks only while it is
   * started and drops the observers when it is destroyed.
   */
  private void observeViewModels() {
    jobsViewModel.getPromotedJobs().observe(this, JobVideoDescriptionActivity::onPromotedJobsChanged);
    singleClickViewModel.getClickActionEventStream()
        .observe(this, this::onClickActionEvent);
    categoryViewModel.getCategoryLiveData().observe(this, this::onCategoryChanged);
    categoryViewModel.getStatus()
        .observe(this, JobVideoDescriptionActivity::onViewStateChanged);
  }

  /**
   * Shows only after an apply completes and when the after-call feedback feature is on. The tag
   * lookup stops a second sheet from opening while one is visible.
   */
  private void showJobFeedbackSheet(Classified classified) {
    if (classified == null || !showFeedbackOnStart) {
      return;
    }
    if (!ProfileVersionResolver.isAfterCallFeedbackEnabled(this)) {
      return;
    }
    Bundle args = new Bundle();
    args.putParcelable("classified_extra", classified);
    JobCallFeedbackDialog dialog = new JobCallFeedbackDialog();

    Fragment myFragment = getSupportFragmentManager().findFragmentByTag("ClassifiedJobFeedbackAc");
    if (myFragment == null || !myFragment.isVisible()) {
      dialog.setArguments(args);
      dialog.show(getSupportFragmentManager(), "ClassifiedJobFeedbackAc");
    }
  }

  /**
   * Click listeners are set before the null check so the retry button works on the error screen.
   * Empty button text falls back to the apply string. The tooltip is offered only when
   * shouldShowApplyFtue holds, and the saved applied state is then applied again to the views.
   */
  private void setupApplyButton() {
    binding2.applyButtonBottom.setOnClickListener(this);
    binding2.emptyContainer.emptyButtonClick.setOnClickListener(this);
    if (classified == null) {
      binding2.applyButtonBottom.setVisibility(View.GONE);
      return;
    }
    binding2.applyButtonBottom.setText(TextUtils.isEmpty(classified.getButtonText()) ? getString(
        R.string.apply) : classified.getButtonText());
    binding2.applyButtonBottom.setVisibility(View.VISIBLE);
    if (shouldShowApplyFtue()) {
      Logger.showMultipleUseFtue(this, binding2.container, null,
          binding2.applyButtonBottom.getId(), getResources().getString(R.string.job_apply_ftue_text),
          true, uk.co.deanwild.materialshowcaseview.ShowcaseTooltip.Position.CENTER, this, 3);
    }
    if (classified != null) {
      updateApplyVisibility(classified.isApplied());
    }
  }

  /**
   * Added at most once per tag; the dialog's visibility callback forwards the result with its
   * source to onLoginResult, which opens the job report for the report_jobs_cta source.
   */
  private void showLoginDialog(String message, String source) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager.findFragmentByTag(LanguageSwitchHostDialog.class.getSimpleName())
        == null) {
      LanguageSwitchHostDialog loginDialog = LanguageSwitchHostDialog.newInstance(new ToggleListener() {
        @Override
        public void onVisibilityChanged(boolean loggedIn) {
          onLoginResult(loggedIn, source);
        }

        @Override
        public void onEnabledChanged(boolean skipped) {
        }
      }, message, source);
      fragmentManager.beginTransaction()
          .add(loginDialog, LanguageSwitchHostDialog.class.getSimpleName())
          .commit();
    }
  }

  /**
   * Routes fullscreen button and duration clicks to onClick.
   */
  private void bindFullscreenControls() {
    binding.exoFullscreen.setVisibility(View.VISIBLE);
    binding.exoFullscreen.setOnClickListener(this);
    binding.exoDuration.setOnClickListener(this);
  }

  /**
   * A back press inside the dialog first exits fullscreen, which moves the player back to the page
   * and forces portrait, and then dismisses the dialog. While fullscreen is shown, back presses
   * reach the dialog rather than the activity.
   */
  private void createFullscreenDialog() {
    fullscreenDialog = new Dialog(this,
        android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
      @Override
      public void onBackPressed() {
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "fullScreen Dialog onBackPress");
        if (isFullscreen) {
          exitFullscreen(true);
        }
        super.onBackPressed();
      }
    };
  }

  /**
   * Needs both bindings, so onCreate calls it only after they are set. The fullscreen dialog is
   * created here, before anything can enter fullscreen, and the view-model and ad-event listeners
   * are attached once.
   */
  private void initViews() {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "initViews: ");
    bindFullscreenControls();
    createFullscreenDialog();
    contentFrame = binding2.playerView.findViewById(
        R.id.exo_content_frame);
    binding.back.setOnClickListener(this);
    binding.exoFullscreen.setOnClickListener(this);
    binding.shareButton.setOnClickListener(this);
    binding.replayButton.setOnClickListener(this);
    // initialise bottom rl buttons
    binding2.applyButtonBottom.setOnClickListener(this);
    binding.exoPlay.setOnClickListener(this);
    binding.exoPause.setOnClickListener(this);
    observeViewModels();
    subscribeAdEvents();
  }

  /**
   * The job is stored before the check so later code sees it even on the error path. When the
   * check reports no usable video, the screen shows an error, opens the jobs list for notification
   * or external launches, and finishes. Otherwise it plays a one-item list, reports a view to the
   * API and logs the details screen.
   */
  private void playClassified(Classified classified) {
    this.classified = classified;
    if (isClassifiedPlayable(classified)) {
      showToast(getString(R.string.error_generic));
      if (fromNotification || fromExtURI) {
        IntentFactory.openJobsForPostsView(this);
      }
      finish();
      return;
    }
    ArrayList<Classified> classifieds = new ArrayList<>();
    classifieds.add(this.classified);
    startPlayer(classifieds);
    updateViews();
    logJobDetailsViewed();
  }

  /**
   * True when there is nothing to play: no job, no videos, or a first video URL that is null or
   * empty.
   */
  private boolean isClassifiedPlayable(Classified classified) {
    return classified == null || classified.getVideos().isEmpty() || classified.getVideos().get(0).getUrl() == null
        || classified.getVideos().get(0).getUrl().isEmpty();
  }

  /**
   * The player is prepared, given the listener and items, and only then attached to the view.
   * getPlayerListener returns the same listener instance every time.
   */
  private void startPlayer(ArrayList<Classified> classifieds) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "startPlayer: ");
    exoPlayerProvider.prepare(false, "");
    exoPlayerProvider.addListener(getPlayerListener());
    loadClassifiedList(classifieds);
    exoPlayerProvider.attachView(binding2.playerView);
  }

  private PlayerEventListener getPlayerListener() {
    if (playerListener == null) {
      playerListener = new PlayerEventListener();
    }
    return playerListener;
  }

  // playbackState: 2 buffering, 3 ready, 4 ended
  private void updatePlaybackControls(int playbackState) {
    // Buffering (2) hides every control. Ready (3) shows pause or play depending on whether the
    // player is playing. Ended (4) shows replay and share. Idle and other states leave the
    // controls as they are.
    if (exoPlayerProvider == null) {
      return;
    }
    switch (playbackState) {
      case 2:
        binding.timebarContainer.setVisibility(View.GONE);
        binding.replayContainer.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        binding.playPauseContainer.setVisibility(View.GONE);
        break;
      case 3:
        if (exoPlayerProvider.isPlaying()) {
          binding.exoPause.setVisibility(View.VISIBLE);
          binding.exoPlay.setVisibility(View.GONE);
        } else {
          binding.exoPause.setVisibility(View.GONE);
          binding.exoPlay.setVisibility(View.VISIBLE);
        }
        binding.timebarContainer.setVisibility(View.VISIBLE);
        binding.replayContainer.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        binding.playPauseContainer.setVisibility(View.VISIBLE);
        break;
      case 4:
        binding.replayContainer.setVisibility(View.VISIBLE);
        binding.shareButton.setVisibility(View.VISIBLE);
        binding.playPauseContainer.setVisibility(View.GONE);
        binding.timebarContainer.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  /**
   * Cached after the first call; it assumes the animated picture's background is a frame
   * animation.
   */
  public AnimationDrawable getProgressAnimation() {
    if (animationDrawable == null) {
      animationDrawable = (AnimationDrawable) binding2.emptyContainer.animatedPic.getBackground();
    }
    return animationDrawable;
  }

  /**
   * Runs on every onResume and after a behind-live-window error. Returning while the player
   * reports ended keeps a finished video from reloading. It then branches on the intent action:
   * in-app view, external or push view, or anything else.
   */
  private void initializePlayer() {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "initializePlayer");
    if (exoPlayerProvider.isEnded()) {
      return;
    }
    Intent intent = getIntent();
    String action = intent.getAction();
    // In-app launch: the job comes from the extras, so it is shown at once without a network
    // request, and the list position and mini-feed origin are kept for back navigation.
    if ("com.android.localjobs.jobvideodescription.action.VIEW".equals(action)) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "initializePlayer: actionview video");
      classified = intent.getExtras().getParcelable("classified_extra");
      category2 = buildJobsCategory();
      position = intent.getIntExtra("position", -1);
      isOpenedFromMiniFeed = intent.getBooleanExtra("is_opened_from_mini_feed", false);
      onClassifiedLoaded(classified);
      setupRecyclerView();
      ensureCategoryConfig2();
      observeLayout();
      downloadRecommendedData(pageState.firstPage);
    } else if (Intent.ACTION_VIEW.equals(action) || "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO".equals(action) ||
        "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO_STICKY".equals(action)) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "initializePlayer: share initiated ---------");
      // Push actions always count as notification launches; a plain view intent counts only when
      // DeviceMetadata says it came from a notification.
      fromNotification = !Intent.ACTION_VIEW.equals(action) || DeviceMetadata.isFromNotification(intent);

      category2 = buildJobsCategory();
      position = -1;
      final boolean isOpenFromAd = getIntent().getBooleanExtra("is_opened_from_ad", false);
      final boolean isInternalUri = getIntent().getBooleanExtra("is_internal_uri", false);
      Uri data = getIntent().getData();
      // A data URI marks the launch as external unless the ad or internal-URI flag is set. Without
      // data, the "uri" string extra is used; with neither, the screen shows an error and
      // finishes.
      if (data != null) {
        if (!isOpenFromAd && !isInternalUri) {
          fromExtURI = true;
        }
      } else {
        String recordUri = getIntent().getStringExtra("uri");
        if (recordUri != null) {
          data = Uri.parse(recordUri);
        } else {
          showToast(getString(R.string.error_generic));

          if (fromNotification) {
            IntentFactory.openJobsForPostsView(this);
          }
          finish();
          return;
        }
      }
      // For a path ending in "/video/1234" the last segment is "1234", so postId becomes 1234; a
      // segment such as "abc" fails to parse, and the screen finishes and opens the jobs list.
      String lastPathSegment = data.getLastPathSegment();

      // An empty last segment finishes without loading anything, and returns to the jobs list only
      // for notification or external launches.
      if (lastPathSegment == null || lastPathSegment.isEmpty()) {
        if (fromNotification || fromExtURI) {
          IntentFactory.openJobsForPostsView(this);
        }

        finish();
      } else {
        try {
          postId = Integer.parseInt(lastPathSegment);
          // Giving the view model the jobs category id leads to a category emission that
          // onCategoryChanged handles.
          categoryViewModel.onCategoryLoaded(buildJobsCategory().getId(), null);
        } catch (NumberFormatException e) {
          finish();
          IntentFactory.openJobsForPostsView(this);
          return;
        }

        // app_open from a link is logged only for external view intents, not internal URIs.
        if (Intent.ACTION_VIEW.equals(action) && !isInternalUri) {
          Bundle bundle = AnalyticsBundles.sourceBundle("link", lastPathSegment, null);
          analyticsEventsTracker.trackAppOpen("app_open",
              "app_open", AnalyticsBundles.withUri(bundle, data));
        }
        if ("com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO".equals(action)
            || "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO_STICKY".equals(action)) {
          // Notification analytics are skipped when the push was opened from the notification hub;
          // the sticky action is tagged sticky_notif instead of job_card.
          if (!getIntent().getBooleanExtra("is_notification_hub_open", false)) {
            Bundle bundle =
                AnalyticsBundles.jobCardBundle(null, null,
                    "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO_STICKY".equals(action) ? "sticky_notif" : "job_card",
                    lastPathSegment);
            String messageId = String.valueOf(NotificationUtils
                .getNotificationId(this, getIntent()));
            bundle = AnalyticsBundles.withMessageId(bundle, messageId);
            analyticsEventsTracker.trackNotification("notification",
                action, bundle);

            String channel = getIntent().getStringExtra("channel");
            int importance = getIntent().getIntExtra("importance", -1);
            boolean personalization =
                getIntent().getBooleanExtra("is_personalized", false);
            Bundle eventBundle = new AnalyticsEventBuilder()
                .setSource("notification")
                .setMessageId(messageId).setChannel(channel).setImportance(importance)
                .setPersonalized(personalization).build();
            analyticsEventsTracker
                .trackAppOpen("app_open", "app_open",
                    eventBundle);
          }
        }
        // The layout observer is armed before the fetch so ads load once the page has been laid
        // out.
        observeLayout();
        loadClassified(postId);
      }
    } else {
      // Any other action is rejected with a toast and the screen finishes.
      showToast(getString(R.string.unexpected_intent_action, action));
      finish();
    }
  }

  /**
   * Adds a one-shot global layout listener that removes itself on the first callback, loads the
   * bottom banner, and then loads ads. For an empty action, view intents and the push actions,
   * loadAdMobAds runs only when CategoryProvider allows it on notification opens; for any other
   * action, including the in-app one, it always runs. Each call adds its own listener.
   */
  private void observeLayout() {
    final ViewTreeObserver observer = binding2.container.getViewTreeObserver();
    if (observer.isAlive()) {
      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          final ViewTreeObserver observer = binding2.container.getViewTreeObserver();
          if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
          }
          final String action = getIntent().getAction();

          loadArticleFeed();

          if (TextUtils.isEmpty(action) || Intent.ACTION_VIEW.equals(action)
              || "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO".equals(action)
              || "com.lokal.localjobs.PUSH_CLASSIFIED_VIDEO_STICKY".equals(action)) {
            if (CategoryProvider.isAdMobOnNotificationOpenEnabled(JobVideoDescriptionActivity.this)) {
              loadAdMobAds();
            }
          } else {
            loadAdMobAds();
          }
        }
      });
    }
  }

  /**
   * Uses the category's own bottom banner when its network-ads flag is TRUE, otherwise the
   * fallback others-article bottom banner under the same check. A null flag counts as false
   * through Boolean.TRUE.equals. The topic is the English name or an empty string, and any
   * exception is swallowed.
   */
  private void loadArticleFeed() {
    try {
      String topic = category2 != null && category2.getEnglishName() != null ? category2.getEnglishName() : "";
      if (category2 != null && category2.getScrollAdsConfig() != null
          && category2.getScrollAdsConfig().getBottomBanner() != null
          && category2.getScrollAdsConfig().getBottomBanner().getShowAds() != null
          && Boolean.TRUE.equals(category2.getScrollAdsConfig().getBottomBanner().getShowAds().getNetworkAds())) {
        binding2.stripBannerAd.loadAd(this, category2.getScrollAdsConfig().getBottomBanner(), "article_feed",
            topic, 0);
      } else {
        CategoryFeedArticleV3 categoryFeedAdsConfigV3 = AdUtilsKt.loadCategoryOthersArticle();
        if (categoryFeedAdsConfigV3 != null && categoryFeedAdsConfigV3.getArticleScroll() != null
            && categoryFeedAdsConfigV3.getArticleScroll().getBottomBanner() != null
            && categoryFeedAdsConfigV3.getArticleScroll().getBottomBanner().getShowAds() != null
            && Boolean.TRUE.equals(
            categoryFeedAdsConfigV3.getArticleScroll().getBottomBanner().getShowAds().getNetworkAds())) {
          binding2.stripBannerAd
              .loadAd(this, categoryFeedAdsConfigV3.getArticleScroll().getBottomBanner(), "article_feed",
                  topic, 0);
        }
      }
    } catch (Exception ignored) {

    }
  }

  /**
   * Builds a new jobs Category from resources on each call, with share data attached by
   * CategoryProvider.
   */
  private Category buildJobsCategory() {
    return CategoryProvider.attachCategoryShare(this, new Category(getResources().getInteger(R.integer.jobs_id),
        getResources().getString(R.string.jobs_id), getResources().getString(R.string.jobs_id_eng)));
  }

  /**
   * Passed to the apply helper as a Kotlin callback, so it returns Unit; null is returned here. It
   * marks the feedback sheet for the next onStart and shows the applied banner when the job
   * qualifies.
   */
  private Unit onJobApplyComplete() {
    showFeedbackOnStart = true;
    updateApplyVisibility(true);
    return null;
  }

  /**
   * Reports a view for the current job; every outcome is only logged. classified must be set,
   * which playClassified ensures.
   */
  private void updateViews() {
    lokalApiRepository.updateViews2(classified.getId(), new ResultCallback<String>() {
      @Override
      public void onSuccess(String s) {
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "updateViews onSuccess : " + s);
      }

      @Override
      public void onError(String s) {
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "updateViews onError : " + s);
      }

      @Override
      public void onFailure(String s) {
        Logger.log("debug_lokal : JobVideoDescriptionActivity", "updateViews onFailure : " + s);
      }
    });
  }

  @Override
  public void onResume() {
    // The receiver is unregistered before registering because onPause may have left it registered
    // during a share; this avoids a double registration. initializePlayer runs before
    // super.onResume.
    paused = false;
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onResume: ");
    shareInProgress = false;
    initializePlayer();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
        new IntentFilter("get.lokal.localnews.DonwloadService"));
    super.onResume();
  }

  /**
   * checkRotation is true for user-driven exits, which force portrait and later release
   * orientation to the sensor; rotation-driven exits pass false and request nothing. At density
   * 3.0 the 280dp frame height is 840 px. The player view is moved back into main_video_frame
   * before the dialog is dismissed.
   */
  private void exitFullscreen(boolean checkRotation) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "closeFullscreenDialog");
    if (checkRotation) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // Already in portrait (as onPause finds the page), no turn and so no callback follows.
      ignoreOrientationChange =
          getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }
    ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
        getResources().getDisplayMetrics());
    contentFrame.setLayoutParams(layoutParams);
    ((ViewGroup) binding2.playerView.getParent()).removeView(binding2.playerView);
    ((FrameLayout) findViewById(R.id.main_video_frame)).addView(binding2.playerView);
    binding.exoFullscreen.setImageDrawable(
        ContextCompat
            .getDrawable(this, R.drawable.baseline_fullscreen_white_18));
    isFullscreen = false;
    fullscreenDialog.dismiss();
    if (checkRotation) {
      scheduleUnlockOrientation();
    }
  }

  /**
   * A user-driven entry forces landscape and flags the resulting callback to be ignored. The
   * player view is detached from the page and added to the dialog filling the screen, and the icon
   * switches to the exit drawable.
   */
  private void enterFullscreen(boolean checkRotation) {
    if (checkRotation) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      ignoreOrientationChange = true;
    }
    ViewGroup.LayoutParams layoutParams = contentFrame.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    contentFrame.setLayoutParams(layoutParams);
    ((ViewGroup) binding2.playerView.getParent()).removeView(binding2.playerView);
    fullscreenDialog.addContentView(binding2.playerView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    binding.exoFullscreen.setImageDrawable(
        ContextCompat
            .getDrawable(this, R.drawable.baseline_fullscreen_exit_white_18));
    isFullscreen = true;
    fullscreenDialog.show();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Rotation-driven: landscape enters fullscreen and any other orientation exits. A callback
    // that follows the activity's own orientation request only clears the flag.
    if (!ignoreOrientationChange) {
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        enterFullscreen(false);
      } else {
        exitFullscreen(false);
      }
    } else {
      ignoreOrientationChange = false;
    }
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The sheet is created with an empty bundle, and setArguments then gives it the job id under
   * "id".
   */
  @Override
  public void onFeesInfoClick() {
    logTapInfo();
    Bundle args = new Bundle();
    args.putInt("id", classified.getId());
    JobFeeWarningBottomSheet bottomSheetFragment = JobFeeWarningBottomSheet.newInstance(new Bundle());
    bottomSheetFragment.setArguments(args);
    bottomSheetFragment
        .show(getSupportFragmentManager(), "FeesDetailsWarningBottomSheet");
  }

  private void toggleFullscreen() {
    AnalyticsBundles.videoBundle(null,
        String.valueOf(classified.getId()), null, String.valueOf(TimeUnit.MILLISECONDS.toSeconds(exoPlayerProvider.getDuration())), null);
    // Chooses the direction from isFullscreen and always passes true, so a button tap forces the
    // matching orientation.
    if (!isFullscreen) {
      enterFullscreen(true);
    } else {
      exitFullscreen(true);
    }
  }

  private void pausePlayer() {
    exoPlayerProvider.pause();
  }

  /**
   * The share button on the ended screen starts a replay-triggered share treated as streamed and
   * sent on the messaging channel.
   */
  private void onShareClicked() {
    startDownload("tap_replay", 0, classified, true, true);
  }

  private void logErrorView(String screen, String errorType, String errorMessage) {
    Bundle bundle = AnalyticsBundles.errorBundle(
        null, screen, errorType, errorMessage);
    analyticsEventsTracker.logScreenEvent("viewed_screen_error", bundle);
  }

  /**
   * Position and duration arrive in seconds, and play time in milliseconds is sent as seconds. For
   * video_close the raw milliseconds are added as well: 61,500 ms gives "61" and
   * video_close_time_msec "61500".
   */
  private void logVideoEvent(String event, int id, long position,
                             int duration, long videoPlayTime) {
    Bundle bundle =
        AnalyticsBundles.videoBundle(
            null, String.valueOf(id),
            String.valueOf(position), String.valueOf(duration),
            String.valueOf(TimeUnit.MILLISECONDS.toSeconds(videoPlayTime)));
    if ("video_close".equals(event)) {
      bundle.putString("video_close_time_msec", String.valueOf(videoPlayTime));
    }
    analyticsEventsTracker.logEvent(event, bundle);
  }

  private void logTapInfo() {
    final Bundle bundle = new AnalyticsEventBuilder().setClassifiedId(String.valueOf(classified.getId()))
        .setCategoryNameEng("jobs").build();
    analyticsEventsTracker.trackEvent("tap_info", bundle);
  }

  private void logJobDetailsViewed() {
    final Bundle bundle =
        AnalyticsBundles.jobCardBundle(null, String.valueOf(position),
            "job_card", String.valueOf(classified.getId()));
    analyticsEventsTracker.logScreenEvent("viewed_screen_job_details_video", bundle);
  }

  /**
   * Logs completion only when the absolute position does not exceed the duration. Without a job,
   * the id and duration fields are both -1.
   */
  private void logVideoCompleteIfFinished(PlayerManager<Classified> exoPlayer) {
    if (exoPlayer != null && Math.abs(exoPlayer.getPosition()) <= exoPlayer.getDuration()) {
      final int id = classified != null ? classified.getId() : -1;
      final long videoPlayTime = TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getPosition());
      final int position = classified != null ? (int) TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration()) : -1;
      logVideoEvent("video_complete", id, videoPlayTime, position,
          exoPlayer.getDuration());
    }
  }

  /**
   * Same completion event without the bounds check, using the job taken from the media item's tag.
   */
  private void logVideoComplete(PlayerManager<Classified> exoPlayer, Classified classified) {
    final int id = classified != null ? classified.getId() : -1;
    final long videoPlayTime = TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getPosition());
    final int position = classified != null ? (int) TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration()) : -1;
    logVideoEvent("video_complete", id, videoPlayTime, position,
        exoPlayer.getDuration());
  }

  @Override
  public void onLinkClick(String url) {
    final Bundle eventBundle = new AnalyticsEventBuilder()
        .setClassifiedId(String.valueOf(classified.getId()))
        .build();
    analyticsEventsTracker.trackEvent("tap_link", eventBundle);
    IntentUtils.openUri(this, url);
  }

  /**
   * A null job is logged with an empty id.
   */
  @Override
  public void onSponsoredJobCardViewed(int id, Classified classified) {
    final Bundle eventBundle = new AnalyticsEventBuilder()
        .setClassifiedId(classified != null ? String.valueOf(classified.getId()) : "")
        .setSponsoredPosition(String.valueOf(id))
        .build();
    analyticsEventsTracker
        .logScreenEvent("viewed_sponsored_job_card", eventBundle);
  }

  @Override
  public void onScreenshotDiscarded() {
    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
    builder.setScreenshotAction("no");
    if (category2 != null) {
      builder.setCategoryNameEng(category2.getEnglishName());
    }
    analyticsEventsTracker.trackEvent("screenshot_capture_user", builder.build());
  }

  @Override
  public void onScreenshotPosted(String str) {
    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
    builder.setScreenshotAction("yes");
    if (category2 != null) {
      builder.setCategoryNameEng(category2.getEnglishName());
    }
    analyticsEventsTracker.trackEvent("screenshot_capture_user", builder.build());
  }

  @Override
  public void onCallClick(String number) {
    // Logging and the chooser happen only when some app can handle the dial intent; otherwise the
    // tap does nothing.
    final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
    if (intent.resolveActivity(getPackageManager()) != null) {
      final Bundle eventBundle = new AnalyticsEventBuilder()
          .setClassifiedId(String.valueOf(classified.getId()))
          .build();
      analyticsEventsTracker.trackEvent("tap_call", eventBundle);
      startActivity(Intent.createChooser(intent, getString(R.string.select_an_app)));
    }
  }

  @Override
  public void onCardShown(int position, Classified classified) {
  }

  /**
   * Drives control visibility and completion logging from player callbacks; getPlayerListener
   * creates one instance and reuses it.
   */
  private class PlayerEventListener implements androidx.media3.common.Player.Listener {
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
      DebugLogger.log("onPlayWhenReadyChanged: %s", playbackState);
      if (exoPlayerProvider == null) {
        return;
      }
      // Reads the player's current state rather than the callback's argument, so control
      // visibility matches the state when play-when-ready changes.
      updatePlaybackControls(exoPlayerProvider.getPlaybackState());
    }

    @Override
    public void onPlaybackStateChanged(int state) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "onPlayerStateChanged: playbackState: " + state);
      // Completion is logged before the controls switch to the replay and share layout.
      if (state == 4) {
        logVideoCompleteIfFinished(exoPlayerProvider);
      }
      updatePlaybackControls(state);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
      DebugLogger.log("onMediaItemTransition: reason: %s", reason);
      // Items without a local configuration are skipped; the tag is expected to be a Classified.
      if (mediaItem != null && mediaItem.localConfiguration != null) {
        final Classified loadedClassified = (Classified) mediaItem.localConfiguration.tag;
        logVideoComplete(exoPlayerProvider, loadedClassified);
      }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "onPlayerError: e " + error.getMessage());
      if (isBehindLiveWindow(error)) {
        initializePlayer();
      }
    }
  }

  @Override
  protected void onFetchStarted() {
    jobsViewModel.setCategory(buildJobsCategory());
    jobsViewModel.loadPromotedJobs();
  }

  @Override
  protected void onPostsUpdated() {
    // Inserts whatever promoted-jobs value the view model currently holds.
    getAdapter().insertPromotedJobs(this, jobsViewModel.getPromotedJobs().getValue());
  }

  private static void onViewStateChanged(ApiCallStatus apiCallStatus) {
    ApiCallStatus localStatus = ApiCallStatus.LOCAL;
  }

  /**
   * Null emissions are ignored. A new category replaces category2, fills in its ad config, reloads
   * the bottom banner and arms another layout pass.
   */
  private void onCategoryChanged(Category categoryEngagement) {
    if (categoryEngagement != null) {
      this.category2 = categoryEngagement;
      ensureCategoryConfig2();
      loadArticleFeed();
      observeLayout();
    }
  }

  /**
   * action_apply_job_call starts an apply and action_open_promoted_jobs opens a sponsored card;
   * both need a Classified payload, and any other action or payload is ignored.
   */
  private void onClickActionEvent(ActionEvent actionEvent) {
    if (actionEvent != null && actionEvent.getAction() != null) {
      String action = actionEvent.getAction();
      if (!action.equals("action_apply_job_call")) {
        if (action.equals("action_open_promoted_jobs") && actionEvent.getData() != null
            && actionEvent.getData() instanceof Classified) {
          openSponsoredJobCard(actionEvent.getPosition(),
              (Classified) actionEvent.getData());
        }
      } else if (actionEvent.getData() != null && actionEvent.getData() instanceof Classified) {
        onApplyClick(actionEvent.getPosition(), (Classified) actionEvent.getData());
      }
    }
  }

  /**
   * Type 1008 or 1009 opens the job description screen with request code 1; 1010 opens the video
   * screen with request code 3. Any other type is only logged.
   */
  public void openSponsoredJobCard(int actionSource, Classified classified) {
    final Bundle eventBundle = new AnalyticsEventBuilder().setSponsoredPosition(String.valueOf(actionSource))
        .build();
    analyticsEventsTracker
        .trackEvent("tap_sponsored_job_card", eventBundle);
    switch (classified.getType()) {
      case 1008:
      case 1009:
        startActivityForResult(
            IntentFactory
                .createJobDescriptionIntentWithSource(this, classified, category2, -1,
                    isLokalServicesCategory(), source),
            1);
        break;

      case 1010:
        startActivityForResult(
            IntentFactory.createJobVideoIntentWithSource(this, classified, category2,
                -1, isLokalServicesCategory(), source),
            3);
        break;

      default:
        break;
    }
  }

  //  start download or share if downloaded
  @Override
  public void onShareClick(int pos, Classified classified, final boolean isDownloaded,
      final boolean isWhatsApp, int id) {
    // The video is paused before the share or download flow starts.
    pausePlayer();
    startDownload("tap_share", pos, classified, isDownloaded, isWhatsApp);
  }

  /**
   * Without storage permission, the request is stored and permission is requested with code 2.
   * With a connection, a streamed share opens the dialog and keeps the pending flags for the
   * dialog choice and the download broadcast; otherwise the download service starts and card 0 is
   * updated. No connection: checkConnectivity gets the container and nothing else runs.
   */
  public void startDownload(final String eventType, final int position,
      final Classified classified, final boolean isStreamed, final boolean isMessaging) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onClickDownload postId:" + classified.getId());
    if (!Logger.hasStoragePermissions(this)) {
      pendingReplay = eventType.equals("tap_replay");
      pendingShare = isStreamed;
      pendingShareMessaging = isMessaging;
      pendingClassified = classified;
      Logger.requestStoragePermissionWithSnackbar(this, binding2.container, 2, false);
    } else if (NetworkUtils.checkConnectivity(this, binding2.container, false)) {
      if (isStreamed) {
        pendingReplay = eventType.equals("tap_replay");
        pendingShare = true;
        pendingShareMessaging = isMessaging;
        // Keeps the download receiver registered while the share dialog and later steps are open.
        shareInProgress = isStreamed;
        if (!isFinishing()) {
          // The dialog receives the screen's current job rather than the classified argument.
          showShareDialog(eventType, this.classified, isMessaging);
        }
      } else {

        Bundle bundle = AnalyticsBundles.withMediaType(
            AnalyticsBundles.withCategory(AnalyticsBundles.jobCardBundle(null, String.valueOf(position),
                "job_card", String.valueOf(classified.getId())), category2.getName(),
                category2.getEnglishName()),
            "video");

        analyticsEventsTracker.trackEvent("tap_download", bundle);
        IntentFactory.startDownloadService(this, classified, category2.getName(), false);
        // Uses the same payload shape DownloadStateReceiver sends to card 0 for download states.
        SubPositionState subPositionState = new SubPositionStateBuilder().withColumnCount(2)
            .build();
        getAdapter().notifyItemChanged(0, subPositionState);
      }
    }
  }

  @Override
  public void onStopDownload(int position, Classified classified) {
    IntentFactory.stopDownload(this, classified);
  }

  @Override
  public void onLinkOverlayClick(int position, View linkOverlay, Classified classified, boolean isWhatsapp) {

  }

  @Override
  public void onJobCardClick(int position, Classified classified) {
    // Logs tap_card with the tapped job's id, position and category before any checks.
    Bundle bundle = new AnalyticsEventBuilder()
        .setClassifiedId(String.valueOf(classified.getId()))
        .setPosition(String.valueOf(position))
        .setCardType("bottom_job_card")
        .setMediaType("video").setCategoryName(category2.getName())
        .setCategoryNameEng(category2.getEnglishName()).build();
    analyticsEventsTracker.trackEvent("tap_card", bundle);

    boolean isDownloaded = !classified.getVideos().isEmpty()
        && ImageFileSaver.isFileDownloaded(this, classified.getVideos().get(0).getUrl());
    // Blocks the tap with an error when the first video URL is missing and no downloaded file
    // exists; an empty video list always ends here.
    if ((classified.getVideos().isEmpty() || classified.getVideos().get(0).getUrl() == null) && !isDownloaded) {
      showToast(getString(R.string.error_generic));
      return;
    }
    // Opens another video screen for the tapped job with position -1, so that screen returns no
    // share results on back.
    Intent intent = IntentFactory.createJobVideoIntent(this, classified, category2, -1, isOpenedFromMiniFeed);
    intent.putExtra("position", -1);
    intent.putExtra("is_opened_from_mini_feed", isOpenedFromMiniFeed);
    startActivity(intent);
  }

  @Override
  public void onShareSelected(Classified c, int position, boolean isWhatsApp) {
    // pendingReplay, set in startDownload, decides whether this choice is handled as a
    // replay-triggered share.
    if (pendingReplay) {
      onReplayDialogItemClick(c, position, isWhatsApp);
      return;
    }
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onDialogItemClick");
    handleShareDialogItem("tap_share", c, position, isWhatsApp);
  }

  public void onReplayDialogItemClick(Classified c, int position, boolean isWhatsApp) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onReplayDialogItemClick");
    handleShareDialogItem("tap_replay", c, position, isWhatsApp);
  }

  /**
   * position is the dialog option, not a list index, although it is also logged as the card
   * position. 1 shares a link at once. 0 shares the video file when it is already downloaded;
   * otherwise it starts a download with sharing on, and DownloadStateReceiver finishes the share
   * on state 6. Other values only build the bundle.
   */
  public void handleShareDialogItem(final String eventType, Classified c,
      final int position, final boolean isWhatsApp) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onDialogItemClick");
    Bundle bundle = AnalyticsBundles.withCategory(
        AnalyticsBundles
            .withMediaType(AnalyticsBundles.jobCardBundle(null, String.valueOf(position),
                "job_card", String.valueOf(c.getId())),
                "video"), category2.getName(), category2.getEnglishName());
    bundle = eventType.equals("tap_replay")
        ? AnalyticsBundles.withShareChannel(AnalyticsBundles.withTrigger(bundle,
        "video_complete"),
        isWhatsApp ? "whatsapp" : "social")
        : AnalyticsBundles.withShareChannel(bundle, isWhatsApp ? "whatsapp" : "social");
    switch (position) {
      case 1:
        bundle = AnalyticsBundles.withShareType(bundle, "link_share");
        analyticsEventsTracker.trackEvent("tap_share", bundle);
        shareVideo(eventType, c, false, isWhatsApp);
        break;

      case 0:
        bundle = AnalyticsBundles.withShareType(bundle, "video_share");
        analyticsEventsTracker.trackEvent("tap_share", bundle);
        if (ImageFileSaver.isFileDownloaded(this, c.getVideos().get(0).getUrl())) {
          shareVideo(eventType, c, true, isWhatsApp);
        } else {
          Logger.showToast(this, getString(R.string.share_downloading));
          IntentFactory.startDownloadService(this, c, category2.getName(), true);
          SubPositionState subPositionState = new SubPositionStateBuilder().withColumnCount(2)
              .build();
          getAdapter().notifyItemChanged(0, subPositionState);
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onClickFeedback(final int pos, Classified c, View anchor) {
    // Replaces the screen's job with the card's job, so the report after login and the bottom
    // apply button use it from now on.
    classified = c;
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onClickFeedback: ");
    PopupMenu popup = new PopupMenu(this, anchor);
    popup.getMenuInflater()
        .inflate(R.menu.feedback_menu, popup.getMenu());
    popup.setGravity(Gravity.BOTTOM);
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder()
            .setClassifiedId(c != null ? String.valueOf(c.getId()) : null)
            .setCardType("job_card")
            .setCategoryName(category2 != null ? category2.getName() : null)
            .setCategoryNameEng(category2 != null ? category2.getEnglishName() : null);

        Bundle bundle = eventBuilder
            .build();
        analyticsEventsTracker
            .trackEvent("tap_feedback", bundle);

        pausePlayerForShare();
        if (AuthStatus.isLoggedOut(JobVideoDescriptionActivity.this)) {
          showLoginDialog(getResources().getString(R.string.job_report_login_title),
              "report_jobs_cta");
        } else {
          IntentFactory.openJobReport(JobVideoDescriptionActivity.this, c);
        }
        return true;
      }
    });
    popup.show();
  }

  @Override
  public void onPause() {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onPause: ");
    paused = true;
    // The receiver stays registered during a share so a running download can still complete it.
    if (!shareInProgress) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
    // The player is released on every pause; it is set up again by initializePlayer in onResume.
    releasePlayer();
    // The dialog exists from initViews onward, so each pause moves the player back into the page
    // layout and forces portrait.
    if (fullscreenDialog != null) {
      exitFullscreen(true);
    }
    super.onPause();
  }

  /**
   * Handles download-state broadcasts for the job on screen and ignores other post ids or a
   * missing job. The state is sent to card 0 as the payload's column count. States 4 and 5 mark
   * the video downloaded and cancel any pending share; 3 adds progress as the sub-position; 6
   * marks it downloaded and, when a share is pending, shares the file with the saved trigger and
   * channel and clears the flags. State 3 with progress 40 sends (3, 40).
   */
  private class DownloadStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      int state = intent.getIntExtra("state", -1);
      int postId = intent.getIntExtra("post_id", -1);
      if (classified == null || postId != classified.getId()) {
        return;
      }

      SizedSubPositionState subPositionState =
          new SubPositionStateBuilder().withColumnCount(state).build();
      if (state == 5 || state == 4) {
        downloaded = true;
        pendingShare = false;
      }
      if (state == 3) {
        int progress = intent.getIntExtra("progress", -1);
        subPositionState.setSubPosition(progress);
      } else if (state == 6) {
        downloaded = true;
        if (pendingShare) {
          shareVideo(pendingReplay ? "tap_replay" : "tap_share", classified, true, pendingShareMessaging);
          pendingReplay = false;
          pendingShareMessaging = false;
          pendingShare = false;
        }
      }
      getAdapter().notifyItemChanged(0, subPositionState);
    }
  }

  @Override
  public void onBackPressed() {
    // RESULT_OK is set first, so every exit path below returns OK.
    analyticsEventsTracker.trackEvent("tap_back", null);
    shareInProgress = false;
    setResult(RESULT_OK);
    // Checked in order: a mini-feed launch returns to the default category; then a share or
    // download with a known list position returns counts to the caller; then notification and
    // external launches open the jobs list; anything else uses the default back behaviour.
    if (isOpenedFromMiniFeed) {
      IntentFactory.showCategory(this, CategoryProvider.getDefaultCategory(this));
      finish();
    } else if ((shared || sharedFacebook || downloaded) && (position != -1)) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "onBackPressed: from like");
      Intent intent = new Intent();
      intent.putExtra("position", position);
      intent.putExtra("is_share", shared);
      // These are the job's stored counts, not the incremented values shown on the card.
      intent.putExtra("share_count", classified.getShares());
      intent.putExtra("is_share_facebook", sharedFacebook);
      intent.putExtra("share_count_facebook", classified.getFbShares());
      intent.putExtra("is_downloaded", downloaded);
      setResult(RESULT_OK, intent);
      finish();
    } else if (fromNotification) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "onBackPressed: from notification");
      IntentFactory.openJobsForPostsView(this);
      finish();
    } else if (fromExtURI) {
      IntentFactory.openJobsForPostsView(this);
      finish();
    } else {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "onBackPressed: ");
      super.onBackPressed();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onCreate : ");
    // super.onCreate runs before jobApplyHelper is used; the helper is attached before any apply
    // can start.
    super.onCreate(savedInstanceState);
    jobApplyHelper.attachToActivity(this);
    binding2 = VideoJobDescriptionBinding.inflate(getLayoutInflater());
    // The process-wide cookie manager is installed only if a different handler is the default.
    if (CookieHandler.getDefault() != cookieManager) {
      CookieHandler.setDefault(cookieManager);
    }
    ViewUtils.applyScreenshotBlock(this);
    setContentView(binding2.getRoot());
    // Controls are bound from binding2's root after setContentView, since the player control views
    // are part of that layout.
    binding = PlayerControlsBinding.bind(binding2.getRoot());
    // Only the fullscreen flag and playback position come back from a saved state; the job itself
    // is reloaded from the intent.
    if (savedInstanceState != null) {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "saved instance is not null");
      isFullscreen = savedInstanceState.getBoolean(fullscreenKey);
      restorePlaybackInfo(savedInstanceState);
    } else {
      Logger.log("debug_lokal : JobVideoDescriptionActivity", "saved instance is null");
    }
    getEventTracker().setGroup(8);
    // Created here so onResume can register it; onPause and onDestroy unregister the same
    // instance.
    receiver = new DownloadStateReceiver();
    analyticsEventsTracker.setScreenName("job_detail_video_screen");
    // View models must exist before initViews, because observeViewModels attaches to them.
    jobsViewModel = new ViewModelProvider(this).get(JobsViewModel.class);
    categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
    singleClickViewModel =
        new ViewModelProvider(this).get(SingleClickViewModel.class);
    initViews();
    // The job-profile status is refreshed only while it has not been fetched yet.
    if (SeekerPreferenceManager.INSTANCE.getFetchStatus() == SeekerPreferenceStatus.NOT_FETCHED_YET) {
      //Fetch job profile status
      jobsViewModel.getJobProfileStatusFeature().refresh(false);
    }
  }

  @Override
  public RecyclerView getRecyclerView() {
    return binding2.recommendationList;
  }

  @Override
  public AnalyticsEventsTracker getEventTracker() {
    return analyticsEventsTracker;
  }

  @Override
  public void onDismissed() {

  }

  @Override
  public Category getCategory() {
    return category2;
  }

  @Override
  public void onImagesClick(List<Image> images, int pos) {

  }

  @Override
  public String getCategoryKey() {
    return "1";
  }

  @Override
  public void onCardAction(int position, int positionTotal, CardAction action) {

  }

  @Override
  public void onLoadingMoreChanged(boolean showLoader) {
  }

  @Override
  public void onLoadingChanged(boolean showLoader) {
  }

  @Override
  public JobsAdapter getAdapter() {
    // Built lazily with the current job; releasePlayer and onNewIntent clear the field so the next
    // call builds an adapter for the new job.
    if (adapter == null) {
      adapter = new JobsAdapter(this, new ArrayList<>(), classified, analyticsEventsTracker,
          this, this);
    }
    return adapter;
  }

  @Override
  public void onDestroy() {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onDestroy: ");
    // Unregisters the receiver in case onPause left it registered during a share.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public Classified getClassified() {
    return classified;
  }

  @Override
  public void onNewIntent(Intent intent) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onNewIntent: ");
    super.onNewIntent(intent);
    // Releases and resets the player and clears the job and adapter. setIntent runs before the
    // following onResume, so initializePlayer reads the new intent and loads the new post.
    releasePlayer();
    if (exoPlayerProvider != null) {
      exoPlayerProvider.reset();
    }
    resetState();
    classified = null;
    adapter = null;
    setIntent(intent);
    observeLayout();
  }

  @Override
  public void onStop() {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onStop: ");
    super.onStop();
  }


  @Override
  protected void onConnectivityChanged(boolean isVisible) {
    super.onConnectivityChanged(isVisible);
    // Reloads only when connectivity returns, the error view is showing and the post came from a
    // URI (postId > 0).
    if (isVisible && binding2.emptyContainer.getRoot().getVisibility() == View.VISIBLE &&
        postId > 0) {
      analyticsEventsTracker.logEvent("content_auto_reload", null);
      loadClassified(postId);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result array, as from an interrupted request, is ignored.
    if (grantResults.length == 0) {
      return;
    }
    // Request code 2 matches the storage request made in startDownload. The retry passes the
    // event type kept in pendingReplay, so a pending replay trigger is preserved.
    if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startDownload(pendingReplay ? "tap_replay" : "tap_share", 0, pendingClassified, pendingShare,
          pendingShareMessaging);
    }
  }

  @Override
  public ProgressBar getProgressBar() {
    return binding2.progressBar;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        // In fullscreen, the back control leaves fullscreen instead of leaving the screen.
        if (isFullscreen) {
          exitFullscreen(true);
        } else {
          onBackPressed();
        }
        break;
      case R.id.exo_fullscreen:
        toggleFullscreen();
        break;
      case R.id.share_button:
        onShareClicked();
        break;
      case R.id.replay_button:
        replayVideo();
        break;
      case R.id.exo_pause:
        if (exoPlayerProvider != null) {
          exoPlayerProvider.pause();
        }
        break;
      case R.id.exo_play:
        if (exoPlayerProvider != null) {
          exoPlayerProvider.play();
        }
        break;
      // Retries with the stored postId and logs tap_retry.
      case R.id.empty_button_click:
        analyticsEventsTracker.trackEvent("tap_retry", null);
        loadClassified(postId);
        break;
      // The bottom apply button applies to the screen's job with position 0.
      case R.id.apply_btn_bottom:
        onApplyClick(0, classified);
        break;
      default:
        break;
    }
  }

  @Override
  public void onApplyClickAtPosition(int position, int adapterPosition, Classified classified) {
    // Stores the adapter position and then follows the normal apply path.
    this.selectedPosition = adapterPosition;
    onApplyClick(position, classified);
  }

  @Override
  public void onApplyClick(int position, Classified classified) {
    // A null job is ignored. Otherwise the video pauses and the share flag keeps the receiver
    // registered while the apply flow runs; onJobApplyComplete is called back when the helper
    // finishes.
    if (classified == null) {
      return;
    }
    pausePlayer();
    pausePlayerForShare();
    jobApplyHelper.applyToJob(classified,
        position, null, category2, "job_detail_screen",
        source, 0,
        this::onJobApplyComplete);
  }

  @Override
  public void onShowcaseDisplayed(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView showcaseView) {
    // Logs viewed_screen_ftue for the job_apply tooltip when it is shown.
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onShowcaseDisplayed() called with: showcaseView = ["
        + showcaseView + "]");
    final Bundle bundle = AnalyticsBundles.ftueBundle(null,
        "job_apply");
    analyticsEventsTracker.logScreenEvent("viewed_screen_ftue", bundle);
  }

  @Override
  public void onShowcaseDismissed(uk.co.deanwild.materialshowcaseview.MaterialShowcaseView showcaseView) {
    // Dismissing the tooltip is logged as a tap on the highlighted area.
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onShowcaseDismissed() called with: showcaseView = ["
        + showcaseView + "]");
    final Bundle bundle = AnalyticsBundles.ftueBundle(null,
        "job_apply");
    analyticsEventsTracker.trackEvent("tap_ftue_highlighted_area",
        bundle);
  }

  @Override
  public void onSeeAllSponsoredJobs(int actionSource) {
    // Logs the tap and opens the promoted jobs list only when a category is known.
    if (category2 != null) {
      analyticsEventsTracker.trackEvent("tap_sponsored_job_see_all",
          null);
      IntentFactory.openPromotedJobs(this, category2, source);
    }
  }

  @Override
  public void onAdClick(int pageViews, Ad ad, boolean categoryOthers) {
    // A null ad is ignored. The event uses the feed config's placement key, adds the category when
    // known, and sets type to card or button. The video then pauses, and CategoryProvider handles
    // the ad click.
    if (ad == null) {
      return;
    }
    Bundle eventBundle = AnalyticsBundles.adBundle(null,
        String.valueOf(pageViews), String.valueOf(ad.getType()),
        String.valueOf(ad.getId()), String.valueOf(AdUtilsKt.getAdCreativeType(ad)),
        getFeedConfig().getAdsPlacementType().getPlacementKey());
    if (category2 != null) {
      eventBundle = AnalyticsBundles.withCategory(eventBundle, category2.getName(),
          category2.getEnglishName());
    }
    eventBundle.putString("type", categoryOthers ? "card" : "button");
    analyticsEventsTracker.trackEvent("tap_banner", eventBundle);
    AdEventsKt.logSourcedEvent(this, "ad_clicks", "article_feed", category2.getEnglishName(),
        String.valueOf(ad.getId()), pageViews, "", -1, -1L, "api", "");
    pausePlayerForShare();
    CategoryProvider.handleAdClick(
        this, ad, 1, category2);
  }

  /**
   * Fires on ad manager load events. Only events named category_ad_manager_ad_loaded that carry
   * ads, while a category is set, reach the adapter: ad positions are set first when ads and a
   * banner config allow it, then the ads are handed over. Exceptions are swallowed, and Unit is
   * returned to the Kotlin callback.
   */
  private void subscribeAdEvents() {
    categoryAdManager.setAdLoadedListener(event -> {
      try {
        if (event != null && getAdapter() != null
            && "category_ad_manager_ad_loaded".equalsIgnoreCase(event.getEventName())
            && getAdapter() != null && event.getAds() != null && category2 != null) {

          if (adsEnabled && getAdapter() != null && AdUtilsKt
              .hasBannerConfig(category2)) {
            getAdapter().setAdPositions(
                category2.getScrollAdsConfig().getInFeed()
                    .getAdStartPosition(), category2.getScrollAdsConfig().getInFeed().getAdInterval());
          }

          getAdapter().setAdMobAds(event.getAds(), true);

        }
      } catch (Exception ignored) {

      }
      return Unit.INSTANCE;
    });
  }

  /**
   * Handled on the main thread. Loaded recommendation ads go only to an adapter that already
   * exists, without building one. A failed ad manager load unregisters the activity from EventBus,
   * so no later feed events arrive.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEventBusEvents(FeedEventPayload eventPayload) {
    switch (eventPayload.getEvent()) {
      case RECOMMENDATIONS_ADMOB_ADS_LOADED:
      case RECOMMENDATIONS_AD_MANAGER_ADS_LOADED:
        if (adsEnabled && adapter != null && eventPayload.getAds() != null) {
          adapter.setAdMobAds(eventPayload.getAds(), true);
        }
        break;

      case RECOMMENDATION_AD_MANAGER_ADS_LOAD_FAILED:
        EventBus.getDefault().unregister(this);
        break;

      default:
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The flag is cleared after the call, so the sheet is offered once per completed apply.
    if (this.showFeedbackOnStart) {
      showJobFeedbackSheet(classified);
      showFeedbackOnStart = false;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Logger.log("debug_lokal : JobVideoDescriptionActivity", "onSavedInstance");
    // Playback info is saved only when the player has some; the fullscreen flag is always saved.
    if (exoPlayerProvider != null && exoPlayerProvider.getPlaybackInfo() != null) {
      outState.putParcelable("play_back_info", exoPlayerProvider.getPlaybackInfo());
    }
    outState.putBoolean(fullscreenKey, isFullscreen);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onLoginResult(boolean isPositiveButton, String type) {
    // After a successful login from the report entry, the job report is opened directly.
    if (isPositiveButton && type != null && !TextUtils.isEmpty(type) && type.equals(
        "report_jobs_cta")) {
      // Reports the screen's current job, which onClickFeedback set to the card that was tapped.
      IntentFactory.openJobReport(this, classified);
    }
  }
}
