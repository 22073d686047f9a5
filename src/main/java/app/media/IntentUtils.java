/*
 * Builds and fires intents for in-app screens, external apps, speech input, image picking and an
 * upload service. Most in-app launches set an action string plus extras, then go through
 * canResolveIntent. That check first walks the context chain to a BaseActivity so it can prepare
 * the intent, and only then asks the package manager whether any activity matches. Launches that
 * skip the check call startActivity directly. Phone, mail and plain URI helpers target other apps,
 * some via a chooser, and withImmutableFlag adapts PendingIntent flags to the running platform.
 */
package app.media;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import java.util.List;

import app.helpers.StringResources;
import app.models.SubmissionItem;
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData;
import lokal.libraries.common.models.submission.SubmitCategory;
import lokal.libraries.common.services.LokalUploadServiceV2;
import lokal.libraries.common.ui.activities.BaseActivity;
import tracking.TrafficSource;

public class IntentUtils {

    /**
     * Returns the prepared intent only if some activity can handle it. A URI that no activity
     * matches, or any exception while building the intent, gives null.
     */
    public static Intent buildInternalUriIntent(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.putExtra("is_internal_uri", true);
            intent.setAction("android.intent.action.VIEW");
            if (canResolveIntent(context, intent)) {
                return intent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The activity argument is not used; the intent carries only an action, so it is resolved by
     * that action alone.
     */
    public static Intent buildAppExitIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.android.local.AppExitActivity.action.VIEW");
        return intent;
    }

    /**
     * Opens the document picker limited to images, with multiple selection turned off, so the
     * result holds a single URI.
     */
    public static Intent buildImagePickerIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        return intent;
    }

    public static Intent buildSpeechRecognitionIntent(Context context) {
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, context.getString(StringResources.speechLanguage));
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(StringResources.speechPrompt));
        return speechIntent;
    }

    /**
     * Walks outward through ContextWrapper base contexts until it reaches a BaseActivity, which
     * prepares the intent in place. It stops when the chain ends at a non-wrapper context, so a
     * context with no BaseActivity in its chain leaves the intent unchanged.
     */
    public static void deliverToBaseActivity(Context context, Intent intent) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).prepareIntent(intent);
                return;
            }

            Context baseContext = ((ContextWrapper) context).getBaseContext();
            // A wrapper that returns itself as its base would otherwise keep this loop running
            // forever.
            if (baseContext == context) {
                return;
            }

            context = baseContext;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // The intent is prepared before the query so that resolution sees any changes
        // prepareIntent makes. Callers then start that same, already prepared, intent object.
        deliverToBaseActivity(context, intent);

        List<ResolveInfo> resolvedActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        // True when at least one activity matches; no query flags are passed.
        return resolvedActivities.size() > 0;
    }

    public static void startPhoneCall(Context context, String phoneUri) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri));
            // Pinned to that package, so only that package can receive the call intent. Any
            // exception while starting is printed, not thrown, so nothing tells the caller whether
            // the call began.
            callIntent.setPackage("com.android.server.telecom");
            context.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUri(Context context, String uri) {
        try {
            // No resolve check is made here. A URI no app can open throws at startActivity, and
            // the exception goes to CrashReporter instead of the caller.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            context.startActivity(viewIntent);
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void dialPhone(Context context, String phoneNumber) {
        String phoneUri = "tel:";

        // A null context or an empty number does nothing. A number such as "12345" becomes
        // "tel:12345" and opens a dialer through a chooser, and nothing happens if no app can
        // dial.
        if (context != null && !TextUtils.isEmpty(phoneNumber)) {
            phoneUri = phoneUri + phoneNumber;
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse(phoneUri));

            if (dialIntent.resolveActivity(context.getPackageManager()) != null) {
                String title = context.getResources().getString(StringResources.chooserTitle);
                context.startActivity(Intent.createChooser(dialIntent, title));
            }
        }
    }

    public static void sendEmail(Context context, String emailAddress) {
        String emailUri = "mailto:";

        if (context != null && !TextUtils.isEmpty(emailAddress)) {
            emailUri = emailUri + emailAddress;
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(emailUri));

            // When no app matches "mailto:" plus the address, a short toast reports it; dialPhone
            // stays silent in the same case.
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                String title = context.getResources().getString(StringResources.chooserTitle);
                context.startActivity(Intent.createChooser(emailIntent, title));
            } else {
                DebugLog.showShortToast(context, context.getString(StringResources.noAppFound));
            }
        }
    }

    public static int withImmutableFlag(int flags) {
        // From VERSION_CODES.S on, FLAG_IMMUTABLE is OR-ed in; earlier levels get the flags back
        // unchanged. Example: FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE on
        // S.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static void openSubmission(Context context, String action, Boolean isJobUser, SubmitCategory submissionCategory) {
        Intent intent = new Intent().setAction(action);
        intent.putExtra("is_job_user_type", isJobUser);
        intent.putExtra("submission_category", submissionCategory);
        // The activity is started only when canResolveIntent finds a match, otherwise the call
        // does nothing. The same guard applies to the resolve-checked launchers below.
        if (IntentUtils.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void openPostPage(Context context, String action, TrafficSource pageLaunchSource, int postId) {
        Intent intent = new Intent();
        intent.putExtra("post_id", postId);
        intent.putExtra("page_launch_source", pageLaunchSource);
        intent.setAction(action);
        if (IntentUtils.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same intent as buildInternalUriIntent but starts it at once; exceptions are
     * printed rather than thrown.
     */
    public static void openInternalUri(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.putExtra("is_internal_uri", true);
            intent.setAction("android.intent.action.VIEW");
            if (IntentUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openInternalUriWithBackPress(Context context, String uri, Boolean backPress, Boolean isRedirectedFromSeekerProfile) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.putExtra("is_internal_uri", true);
            intent.putExtra("handle_back_press", backPress);
            intent.putExtra("is_redirected_from_seeker_profile", isRedirectedFromSeekerProfile);
            intent.setAction("android.intent.action.VIEW");
            if (IntentUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the launch as internal and as opened from an ad. It has no try block, so an exception
     * from parsing, resolving or starting reaches the caller.
     */
    public static void openAdUri(Context context, String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        intent.setAction("android.intent.action.VIEW");
        intent.putExtra("is_internal_uri", true);
        intent.putExtra("is_opened_from_ad", true);

        if (IntentUtils.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }

    public static void openUriClearTop(Context context, String uri) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.putExtra("is_internal_uri", true);
            intent.setAction("android.intent.action.VIEW");
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target forward and
            // finishes the activities above it. The is_clear_top extra carries the same fact as
            // data the receiver can read.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("is_clear_top", true);
            if (IntentUtils.canResolveIntent(context, intent)) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPostsMain(Context context) {
        Intent intent = new Intent();
        intent.setAction("posts.main.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_clear_top", true);
        // Started without a resolve check, so startActivity throws ActivityNotFoundException if no
        // activity declares this action. The same holds for the later launchers that skip
        // canResolveIntent.
        context.startActivity(intent);
    }

    public static void openJobProfileEdit(Context context, String jobProfileSource, Boolean isJobProfileEditFlow, JobSeekerPreviousFormData jobProfileData, String jobProfileEditState) {
        Intent intent = new Intent();
        intent.putExtra("job_profile_source", jobProfileSource);
        intent.putExtra("is_job_profile_edit_flow", isJobProfileEditFlow);
        intent.putExtra("job_profile_edit_state", jobProfileEditState);
        intent.putExtra("job_profile_data", jobProfileData);
        intent.setAction("com.android.localjobs.JobSeekerPreference.action.VIEW");
        intent.putExtra("is_internal_uri", true);
        context.startActivity(intent);
    }

    public static void openInternalWebView(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction("com.android.localjobs.action.internalwebview.VIEW");
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    /**
     * Leaves the screen: back to the one below it, or to the jobs home when it is the task's only screen.
     */
    public static void navigateBack(Activity activity) {
        if (activity.isTaskRoot()) {
            openCategoriesClearTop(activity);
        }
        activity.finish();
    }

    public static void openCategoriesClearTop(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.lokal.localjobs.VIEW_CATEGORY");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_clear_top", true);
        context.startActivity(intent);
    }

    public static void openSubmissionList(Context context, int submissionCategoryId, Boolean displayDocumentUploadSuccessToast) {
        Intent intent = new Intent();
        intent.setAction("com.android.local.submission.list.action.VIEW");
        intent.putExtra("submission_category_id", submissionCategoryId);
        intent.putExtra("display_doc_upload_success_toast", displayDocumentUploadSuccessToast);
        context.startActivity(intent);
    }

    public static void openSubmissionListClearTop(Context context, int submissionCategoryId) {
        Intent intent = new Intent();
        intent.setAction("com.android.local.submission.list.action.VIEW");
        intent.putExtra("is_clear_top", true);
        intent.putExtra("submission_category_id", submissionCategoryId);
        context.startActivity(intent);
    }

    public static void uploadSubmission(Context context, SubmissionItem submissionItem) {
        // Explicit intent to the upload service, so the service receives the "set" action and the
        // submission under "submission_extra". The cast needs SubmissionItem to be Parcelable at
        // runtime, or a ClassCastException is thrown.
        Intent intent = new Intent(context, LokalUploadServiceV2.class);
        intent.putExtra("submission_extra", (Parcelable) submissionItem);
        intent.setAction("set");
        context.startService(intent);
    }

    public static void openSavedJobFeed(Context context, Boolean isJobTab) {
        Intent intent = new Intent();
        intent.setAction("com.lokal.localjobs.VIEW_SAVED_JOB_FEED");
        // isJobTab is unboxed, so it must be non-null. True preselects tab 0 and false preselects
        // tab 1.
        if (isJobTab) {
            intent.putExtra("pre_selected_job_tab", 0);
        } else {
            intent.putExtra("pre_selected_job_tab", 1);
        }
        context.startActivity(intent);
    }
}
