/*
 * Static helpers that build and launch Intents for the app's screens, system settings and
 * background services. Most methods start the activity or service at once. The create* methods
 * only return the Intent, leaving the caller to launch it, to launch it for a result or to add
 * more extras. Extras use string keys that the receiving components must read with the same
 * spelling. "is_internal_uri" set to true marks navigation from inside the app. A few methods
 * check IntentUtils.canResolveIntent first; the others call startActivity directly, which throws
 * ActivityNotFoundException when nothing handles the intent.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;

import get.lokal.localnews.activities.AdvertiserFeedbackWebViewActivity;
import get.lokal.localnews.activities.CommentActivity;
import get.lokal.localnews.activities.feedback.ClassifiedJobReportActivity;
import get.lokal.localnews.activities.submission.zoom.ZoomActivity;
import get.lokal.localnews.classifiedservice.JobsActivity;
import get.lokal.localnews.classifiedservice.jobs.JobDescriptionActivity;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerEditPreferenceActivity;
import get.lokal.localnews.classifiedservice.jobs.JobSeekerPreferenceV2Activity;
import get.lokal.localnews.classifiedservice.jobs.JobVideoDescriptionActivity;
import get.lokal.localnews.classifiedservice.jobs.JobsPromotedListActivity;
import get.lokal.localnews.services.LokalDownloadService;
import get.lokal.localnews.services.LokalUploadService;

import java.util.ArrayList;
import java.util.List;

import app.jobseeker.JobPreferenceType;
import lokal.feature.jobs.ui.activity.JobsProfileFormActivity;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.interfaces.Downloadable;
import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.Tag;
import lokal.libraries.common.api.datamodels.submission.Submission;
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData;
import app.media.IntentUtils;
import app.models.SubmissionItem;
import app.media.DebugLog;

public class IntentFactory {
    /**
     * Log tag used by the DebugLog calls in startActivityWithIntent2 and
     * openCommentFromNotification.
     */
    private static final String TAG = "debug_app : " + IntentFactory.class.getSimpleName();

    /**
     * On API 26 and later the package goes in the platform EXTRA_APP_PACKAGE. Older versions get
     * the package and uid under the "app_package" and "app_uid" keys instead. The intent is
     * started without a resolvability check.
     */
    public static void openNotificationSettings(final Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP replaces the flags rather than adding to them. The two boolean
     * extras tell JobsActivity to show the notification hub and that it was reached through
     * clear-top.
     */
    public static void openJobsWithNotificationHub(Context context){
        Intent mainActivityIntent = new Intent(context, JobsActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // close activities above an existing JobsActivity
        mainActivityIntent.putExtra("show_notification_hub_ftue",true);
        mainActivityIntent.putExtra("is_clear_top",true);
        context.startActivity(mainActivityIntent);
    }

    /**
     * The same clear-top launch as above, but the custom action "posts.main.action.VIEW" lets the
     * activity tell this entry point apart.
     */
    public static void openJobsForPostsView(Context context){
        Intent mainActivityIntent = new Intent(context, JobsActivity.class);
        mainActivityIntent.setAction("posts.main.action.VIEW");
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // close activities above an existing JobsActivity
        mainActivityIntent.putExtra("is_clear_top",true);
        context.startActivity(mainActivityIntent);
    }

    /**
     * Sends the edit-flow flag, the previous form data and the preference type to the profile form
     * under the job_profile_* keys.
     */
    public static void openJobProfileForm(Context context,
                                          String source,
                                          Boolean isJobProfileEditFlow,
                                          JobSeekerPreviousFormData jobSeekerPreviousFormData,
                                          JobPreferenceType jobPreferenceType) {

        Intent intent = new Intent(context, JobsProfileFormActivity.class);
        intent.putExtra("job_profile_source", source);
        intent.putExtra("is_job_profile_edit_flow", isJobProfileEditFlow);
        // The preference type is stored as its toString() form, so a null jobPreferenceType throws
        // before anything launches. openJobSeekerPreferenceV2 stores the object itself under
        // "screen_name".
        intent.putExtra("job_profile_edit_state", jobPreferenceType.toString());
        intent.putExtra("job_profile_data",jobSeekerPreviousFormData);
        intent.setAction("com.android.localjobs.JobSeekerPreference.action.VIEW");
        intent.putExtra("is_internal_uri", true);
        context.startActivity(intent);
    }

    public static void openJobSeekerPreferenceV2(Context context,
                                                 String source,
                                                 JobPreferenceType jobPreferenceType,
                                                 Classified classified) {
        // A null context returns quietly; source and classified may be null and are passed as they
        // are.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, JobSeekerPreferenceV2Activity.class);
        intent.putExtra("job_pref_source", source);
        intent.putExtra("screen_name", jobPreferenceType);
        intent.putExtra("classified_extra",classified);
        intent.putExtra("is_internal_uri", true);
        intent.setAction("com.android.localjobs.JobSeekerPreferenceV2.action.VIEW");
        context.startActivity(intent);
    }

    /*
        Opens the job profile form; is_profile_mandatory tells the form
        whether all fields have to be filled in
     */
    public static void openJobProfileFormMandatory(Context context, String source, JobPreferenceType jobPreferenceType, boolean isProfileMandatory) {
        // A null context returns quietly. This opens the same form and action as
        // openJobProfileForm, but under the key "job_pref_source" rather than
        // "job_profile_source".
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, JobsProfileFormActivity.class);
        intent.putExtra("job_pref_source", source);
        intent.putExtra("screen_name",jobPreferenceType);
        intent.putExtra("is_profile_mandatory", isProfileMandatory);
        intent.putExtra("is_internal_uri", true);
        intent.setAction("com.android.localjobs.JobSeekerPreference.action.VIEW");
        context.startActivity(intent);
    }

    /**
     * Starts for a result with request code 10, so the calling activity's onActivityResult must
     * check for 10 to receive the form's outcome.
     */
    public static void openJobProfileFormForResult(Activity activity, String source, Boolean isJobProfileEditFlow) {
        Intent intent = new Intent(activity, JobsProfileFormActivity.class);
        intent.putExtra("job_profile_source", source);
        intent.putExtra("is_job_profile_edit_flow", isJobProfileEditFlow);
        intent.setAction("com.android.localjobs.JobSeekerPreference.action.VIEW");
        intent.putExtra("is_internal_uri", true);
        activity.startActivityForResult(intent, 10);
    }

    public static void openJobById(Context context, int postId) {
        // -1 is treated as "no job" and nothing opens. Otherwise the id is appended to the
        // deep-link prefix, so 42 becomes JOB_DEEP_LINK_PREFIX + "42".
        if (postId == -1)
            return;

        IntentUtils.openInternalUri(context, JobsActivity.JOB_DEEP_LINK_PREFIX + postId);

    }

    public static void openAdvertiserFeedback(Context context, String advertiserFeedbackUrl, int adCategoryId) {

        Intent intent = new Intent(context, AdvertiserFeedbackWebViewActivity.class);
        intent.setAction("com.android.local.AdvertiserFeedbackWebview.action.VIEW");
        intent.putExtra("uri", advertiserFeedbackUrl);
        // The ad category id goes under the key "source" as an int, not a string.
        intent.putExtra("source", adCategoryId);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the intent resolved and startActivity did not throw. Any exception,
     * such as Uri.parse on a null uri, is caught, printed and reported as false.
     */
    public static boolean openInternalUri(Context context, String uri) {
        boolean isSuccess = false;
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.putExtra("is_internal_uri", true);
            intent.setAction(Intent.ACTION_VIEW);
            if (IntentUtils.canResolveIntent(context, intent)) {

                context.startActivity(intent);
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Works like openInternalUri but without the is_internal_uri extra, so the handler receives a
     * plain VIEW intent.
     */
    public static boolean openUri(Context context, String uri) {
        boolean isSuccess = false;
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));

            intent.setAction(Intent.ACTION_VIEW);
            if (IntentUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * The listing is chosen by the running package name. When no store app can handle the link the
     * method returns, and the caller is not told.
     */
    public static void openPlayStoreListing(Context context) {
        // open the play store listing (market://....)
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // only start it when some app can handle the market link
        if (!IntentUtils.canResolveIntent(context, intent)) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * An implicit intent with no resolvability check; categoryId travels as a string extra.
     */
    public static void startActionWithCategoryId(Context context, String action, String categoryId) {
        Intent intent = new Intent();
        intent.putExtra("category_id", categoryId);
        intent.setAction(action);
        context.startActivity(intent);
    }

    public static void showCategory(Context context, Category category) {
    }

    public static void showTag(Context context, Tag tag) {
    }

    /**
     * Does nothing when no activity handles the action, whereas startActivityWithAction below
     * throws in that case.
     */
    public static void openActionIfResolvable(Context context, String action) {
        Intent intent = new Intent().setAction(action);
        if (IntentUtils.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void startActivityWithAction(Context context, String action) {
        Intent intent = new Intent().setAction(action);
        context.startActivity(intent);
    }

    /**
     * A null intent is replaced by an empty one, and any action already set on the passed intent
     * is overwritten by the action argument.
     */
    public static void startActivityWithIntent2(Context context, Intent intent, String action) {
        DebugLog.debug(TAG, "startActivityWithIntent() called with: context = [" + context + "], intent = [" + intent + "], action = [" + action + "]");
        if (intent == null) {
            intent = new Intent();
        }
        intent.setAction(action);
        context.startActivity(intent);
    }

    /**
     * Uses the PUSH_COMMENT action with only ids, while createCommentIntent sends the full Post
     * under ACTION_VIEW.
     */
    public static void openCommentFromNotification(Context context, int postId, int postType) {
        DebugLog.debug(TAG, "startCommentActivityFromNotification: ");
        Intent intent = new Intent(context, CommentActivity.class);
        intent.setAction("com.android.local.comment.PUSH_COMMENT");
        intent.putExtra("post_id", postId);
        intent.putExtra("post_type", postType);
        context.startActivity(intent);

    }

    /**
     * The "set" action is a command to LokalDownloadService, delivered through startService.
     */
    public static void startDownloadService(Context context, Downloadable post, String category, boolean isShare) {
        Intent intent = new Intent(context, LokalDownloadService.class);
        intent.putExtra("post", post);
        intent.putExtra("category_extra", category);
        intent.putExtra("is_share", isShare);
        intent.setAction("set");
        context.startService(intent);
    }

    /**
     * The same as startDownloadService, plus the int card type for the service.
     */
    public static void startDownloadServiceWithCardType(Context context, Downloadable post, String category, boolean isShare, int cardType) {
        Intent intent = new Intent(context, LokalDownloadService.class);
        intent.putExtra("post", post);
        intent.putExtra("category_extra", category);
        intent.putExtra("is_share", isShare);
        intent.putExtra("card_type", cardType);
        intent.setAction("set");
        context.startService(intent);
    }

    /**
     * The "stop" command sends both post_id and the post. post.getId() is called, so post must be
     * non-null.
     */
    public static void stopDownload(Context context, Downloadable post) {
        Intent stopIntent = new Intent(context, LokalDownloadService.class);
        stopIntent.putExtra("post_id", post.getId());
        stopIntent.putExtra("post", post);
        stopIntent.setAction("stop");
        context.startService(stopIntent);
    }


    /**
     * Only Submission instances add their category id; any other SubmissionItem gives an intent
     * with the action alone.
     */
    public static Intent createSubmissionListIntent(Context context, SubmissionItem submissionItem) {
        Intent tutorialPicturesListIntent = new Intent(context, JobsActivity.class);
        tutorialPicturesListIntent.setAction("com.android.local.submission.list.action.VIEW");
        if (submissionItem instanceof Submission)
            tutorialPicturesListIntent.putExtra("submission_category_id", submissionItem.getCategoryId());
        return tutorialPicturesListIntent;
    }

    /**
     * The caller launches the returned intent. The boolean tells CommentActivity whether to open
     * in commenting mode.
     */
    public static Intent createCommentIntent(Context context, Post post, boolean isCommentingExtra) {
        Intent commentIntent = new Intent(context, CommentActivity.class);
        commentIntent.setAction("com.android.local.comment.ACTION_VIEW");
        commentIntent.putExtra("post", post);
        commentIntent.putExtra("is_commenting_extra", isCommentingExtra);
        return commentIntent;
    }

    public static Intent createDownloadIntent(Context context, Downloadable post) {
        Intent intent = new Intent(context, LokalDownloadService.class);
        intent.putExtra("post", post);
        intent.setAction("set");
        return intent;
    }

    /**
     * Returns the job description intent; the position and mini-feed flag travel with the
     * classified and category for the activity.
     */
    public static Intent createJobDescriptionIntent(
            Context context,
            Classified classified,
            Category category,
            int position,
            boolean isOpenedFromMiniFeed) {
        Intent intent = new Intent(context, JobDescriptionActivity.class);
        intent.setAction("com.android.localjobs.jobdescription.action.VIEW");
        intent.putExtra("classified_extra", classified);
        intent.putExtra("position", position);
        intent.putExtra("category_extra", category);
        intent.putExtra("is_opened_from_mini_feed", isOpenedFromMiniFeed);
        return intent;
    }

    /**
     * The same as createJobDescriptionIntent, with the extra "source" string added.
     */
    public static Intent createJobDescriptionIntentWithSource(
            Context context,
            Classified classified,
            Category category,
            int position,
            boolean isOpenedFromMiniFeed,
            String source) {
        Intent intent = new Intent(context, JobDescriptionActivity.class);
        intent.setAction("com.android.localjobs.jobdescription.action.VIEW");
        intent.putExtra("classified_extra", classified);
        intent.putExtra("position", position);
        intent.putExtra("category_extra", category);
        intent.putExtra("is_opened_from_mini_feed", isOpenedFromMiniFeed);
        intent.putExtra("source", source);

        return intent;
    }
    /**
     * The video counterpart of createJobDescriptionIntent, with the same extras aimed at
     * JobVideoDescriptionActivity.
     */
    public static Intent createJobVideoIntent(
            Context context,
            Classified classified,
            Category category,
            int position,
            boolean isOpenedFromMiniFeed) {
        Intent intent = new Intent(context, JobVideoDescriptionActivity.class);
        intent.setAction("com.android.localjobs.jobvideodescription.action.VIEW");
        intent.putExtra("classified_extra", classified);
        intent.putExtra("position", position);
        intent.putExtra("category_extra", category);
        intent.putExtra("is_opened_from_mini_feed", isOpenedFromMiniFeed);

        return intent;
    }


    /**
     * The video counterpart of createJobDescriptionIntentWithSource.
     */
    public static Intent createJobVideoIntentWithSource(
            Context context,
            Classified classified,
            Category category,
            int position,
            boolean isOpenedFromMiniFeed,
            String source) {


        Intent intent = new Intent(context, JobVideoDescriptionActivity.class);
        intent.setAction("com.android.localjobs.jobvideodescription.action.VIEW");
        intent.putExtra("classified_extra", classified);
        intent.putExtra("position", position);
        intent.putExtra("category_extra", category);
        intent.putExtra("is_opened_from_mini_feed", isOpenedFromMiniFeed);

        intent.putExtra("source", source);

        return intent;
    }

    /**
     * Sends only the classified, so the activity's defaults apply for position, category and the
     * mini-feed flag.
     */
    public static Intent createJobVideoIntentForClassified(
            Context context,
            Classified classified) {
        Intent intent = new Intent(context, JobVideoDescriptionActivity.class);
        intent.putExtra("classified_extra", classified);
        intent.setAction("com.android.localjobs.jobvideodescription.action.VIEW");
        return intent;
    }

    /**
     * Sets position explicitly to -1 instead of leaving it absent.
     */
    public static Intent createJobVideoIntentNoPosition(
            Context context,
            Classified classified) {
        Intent intent = new Intent(context, JobVideoDescriptionActivity.class);
        intent.putExtra("classified_extra", classified);
        intent.putExtra(
            "position",
            -1
        );
        intent.setAction("com.android.localjobs.jobvideodescription.action.VIEW");
        return intent;
    }

    /**
     * An implicit intent resolved by action alone. The position argument is sent under
     * "job_seeker_id_extra".
     */
    public static void openJobSeeker(Context context, int position, Classified classified, String dataLocation) {
        Intent intent = new Intent();
        intent.setAction("com.android.localjobs.jobSeeker.action.VIEW");
        intent.putExtra("job_seeker_id_extra", position);
        intent.putExtra("classified_extra", classified);
        intent.putExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA", dataLocation);
        context.startActivity(intent);
    }

    /**
     * The Boolean flag tells the edit screen whether it was opened from a notification or deep
     * link.
     */
    public static void openJobPreferenceEdit(Context context, String source, Boolean isOpenedFromNotificationOrDeepLink) {
        Intent intent = new Intent(context, JobSeekerEditPreferenceActivity.class);
        intent.putExtra("job_pref_source", source);
        intent.putExtra("is_opened_from_notification_or_deeplink",isOpenedFromNotificationOrDeepLink);
        intent.setAction("com.android.localjobs.JobSeekerEditPreference.action.VIEW");
        context.startActivity(intent);
    }

    public static void openJobPreferenceEditForClassified(Context context, String source, Classified classified) {
        // A null context returns quietly; this variant passes the classified instead of the
        // notification flag.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, JobSeekerEditPreferenceActivity.class);
        intent.putExtra("job_pref_source", source);
        intent.putExtra("classified_extra",classified);
        intent.setAction("com.android.localjobs.JobSeekerEditPreference.action.VIEW");
        context.startActivity(intent);
    }

    public static void openImageZoom(Context context, List<Image> images, int position) {
        Intent intent = new Intent(context, ZoomActivity.class);
        intent.setAction("com.android.localnews.activities.zoomactivity.action.VIEW");
        intent.putExtra("com.android.localnews.activities.zoomactivity.ITEM_POSITION_EXTRA", position);
        // The list is copied into a new ArrayList because putParcelableArrayListExtra needs an
        // ArrayList. A null images list throws here.
        intent.putParcelableArrayListExtra("com.android.localnews.activities.zoomactivity.ITEMS_EXTRA", new ArrayList<>(images));
        context.startActivity(intent);
    }

    public static void openImageZoomWithPost(Context context, List<Image> images, int position, int postId) {
        Intent intent = new Intent(context, ZoomActivity.class);
        intent.setAction("com.android.localnews.activities.zoomactivity.action.VIEW");
        intent.putExtra("com.android.localnews.activities.zoomactivity.ITEM_POSITION_EXTRA", position);
        intent.putParcelableArrayListExtra("com.android.localnews.activities.zoomactivity.ITEMS_EXTRA", new ArrayList<>(images));
        // Adds the post id to the same zoom intent that openImageZoom builds.
        intent.putExtra("post_id", postId);
        context.startActivity(intent);
    }

    /**
     * Single-image ACTION_OPEN_DOCUMENT picker. The caller must launch it for a result to receive
     * the chosen document.
     */
    public static Intent createImagePickerIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);

        return intent;
    }

    public static Intent createSubmissionUploadIntent(Context context, SubmissionItem submissionItem) {
        Intent submissionSaveIntent = new Intent(context, LokalUploadService.class);
        // The cast requires the SubmissionItem to be Parcelable and throws ClassCastException
        // otherwise.
        submissionSaveIntent.putExtra("submission_extra", (Parcelable) submissionItem);
        submissionSaveIntent.setAction("set");

        return submissionSaveIntent;
    }

    public static void openJobReport(Context context, Classified classified) {
        Intent intent = new Intent(context, ClassifiedJobReportActivity.class);
        intent.putExtra("classified_extra", classified);
        intent.setAction("com.android.localjobs.classified_report.action.VIEW");
        context.startActivity(intent);
    }

    /**
     * The action constant comes from JobsPromotedListActivity itself, so this intent and the
     * activity use the same action string.
     */
    public static void openPromotedJobs(Context context, Category category,String source) {
        Intent intent = new Intent(context, JobsPromotedListActivity.class);
        intent.setAction(JobsPromotedListActivity.ACTION_VIEW);
        intent.putExtra("category_extra", category);
        intent.putExtra("source",source);
        context.startActivity(intent);
    }
}
