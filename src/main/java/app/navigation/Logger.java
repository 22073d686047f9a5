/*
 * Static helpers shared across screens: compact number and unit conversion, launch and profile-age
 * bookkeeping in PrefUtils preferences, like toggling, classified contact routing, runtime
 * permission requests with a Snackbar rationale, URL allow-list checks, blurred sensitive-content
 * binding, and first-time-use showcase tours. The methods keep no state in fields; anything that
 * must persist across calls, such as the per-tour use counter or the "already requested"
 * permission flags, is written to preferences through PrefUtils. The tour methods build a ShowcaseTooltip
 * showcase and hand it to a MaterialShowcaseView.Builder. Error snackbars come from
 * createErrorSnackbar, which showNoNetworkError reuses.
 */
package app.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.binding3.BlurredContentBinding;

import app.media.ConnectionState;
import app.media.DebugLog;
import app.media.ImageLoader;
import app.media.IntentUtils;
import app.media.NetworkConnectionObserver;
import app.media.NetworkUtils;
import app.media.ShareTextBuilder;

import app.analytics4.SeekerPreferenceStatus;

import app.media.PermissionHelper;

import get.lokal.localjobs.R;
import get.lokal.localnews.aaa_new.application.LokalApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.posts.Like;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.api.datamodels.posts.Reporter;

import lokal.libraries.common.utils.FontUtils;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseTooltip;

/**
 * Holds only static members and is never instantiated by the code shown; every method takes its
 * Context, Activity or Fragment as a parameter.
 */
public class Logger {

    /**
     * Filled once at class load from PermissionHelper, so it holds whatever set that helper
     * returns on the running device.
     */
    @Deprecated
    public static final String[] STORAGE_PERMISSIONS = PermissionHelper.getStoragePermissions();
    @Deprecated
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    @Deprecated
    private static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    @Deprecated
    private static final String[] CALL_PERMISSIONS =  {Manifest.permission.CALL_PHONE};

    private static final Boolean FALSE_BOOLEAN = false;

    public static void logDebug(String tag, String debugMsg) {
    }

    public static void logMessage(Context context, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void log(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void logi(String tag, String message) {
    }

    public static void logWithContext(Context context, String message) {
    }

    public static void logIntent(android.content.Intent intent) {
    }

    public static void error(Throwable throwable) {
    }

    public static void error(String tag, String error) {
    }

    public static void notifyLocationChanged(Context context) {
    }

    /**
     * A per-day counter: the day it counts is kept beside it, and on a new day it starts again at 0.
     */
    public static void resetDailyCounter(Context context, String key) {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date());
        if (!today.equals(PrefUtils.getString(context, key + "_day"))) {
            PrefUtils.putInt(context, key, 0);
            PrefUtils.putString(context, key + "_day", today);
        }
    }

    public static void logError(String tag, String error) {
    }

    /**
     * Marks the app as already launched and records the time stamp of the current app launch.
     *
     * @param context Application context
     */
    public static void recordAppLaunch(Context context) {
        PrefUtils.putBoolean(
                context,
                "first_launch",
                false);

        PrefUtils.putLong(
                context,
                "prev_app_launch_time",
                System.currentTimeMillis());
    }
    /**
     * The int cast truncates rather than rounds, so a scaled result of 10.7 pixels becomes 10.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Formats counts with a one-letter magnitude suffix, e.g. 999 stays "999", 1500 becomes
     * "1.5k", 2,340,000 becomes "2.3M".
     */
    public static String formatCompactNumber(long value) {
        // Values under 1000 are returned unformatted, which also covers zero and negatives, so the
        // log below always sees a value of at least 1000.
        if (value < 1000) return "" + value; // less than 1000

        double d = value;
        // exp is how many times 1000 fits as a power: for 1500, log(1500)/log(1000) is about 1.06,
        // giving 1; for 2,340,000 it is about 2.12, giving 2.
        int exp = (int) (Math.log(d) / Math.log(1000));
        // Locale.ENGLISH fixes the decimal separator to a dot no matter what the device locale is.
        DecimalFormat nf = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        nf.applyPattern("0.#"); // At most one decimal place

        // charAt(exp - 1) picks the suffix: exp 1 gives 'k', exp 2 gives 'M'; even Long.MAX_VALUE
        // yields exp 6, the last index of the six-letter string.
        return String.format("%s%c", nf.format(d / Math.pow(1000, exp)), "kMBTPE".charAt(exp - 1));
    }

    /**
     * Reads the shared NetworkConnectionObserver state instead of querying the system, so the
     * answer is only as current as that observer's last update.
     */
    public static boolean isNetworkConnected() {
        // A null value means no state has been published yet, and that case is reported as
        // disconnected.
        if (NetworkConnectionObserver.INSTANCE.getConnectionState().getValue() != null) {
            return NetworkConnectionObserver
                    .INSTANCE
                    .getConnectionState()
                    .getValue()
                    .equals(ConnectionState.CONNECTED);
        }
        return false;
    }
    /**
     * Whole days since the stored creation time; a missing key falls back to the current time,
     * giving 0.
     */
    public static long getDaysSinceProfileCreated(Context context) {
        long currentTime = System.currentTimeMillis();
        long profileCreatedDay = PrefUtils.getLong(context, "matrimony_profile_created_day", currentTime);
        long differenceMillis = currentTime - profileCreatedDay;
        long daysSinceProfileCreated = 0L;
        try {
            // Integer division truncates, so 3 days and 23 hours gives 3; the divisor 86,400,000
            // fits in an int without overflow.
            daysSinceProfileCreated = differenceMillis / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            daysSinceProfileCreated = 0;
            e.printStackTrace();
        }

        return daysSinceProfileCreated;
    }

    /**
     * Builds but does not show an indefinite error snackbar; callers must show it themselves, and
     * must handle a null return when building fails.
     */
    public static Snackbar createErrorSnackbar(Context context, View view, int errorStringId) {

        try {
            Snackbar errorSnackbar;

            errorSnackbar = Snackbar.make(view,
                    context.getResources().getString(errorStringId),
                    Snackbar.LENGTH_INDEFINITE);
            // The OK action runs dismissSnackbar on this same snackbar instance captured by the
            // lambda.
            errorSnackbar.setAction(context.getResources().getString(R.string.ok),
                    actionView -> {

                        dismissSnackbar(errorSnackbar, actionView);
                    });

            errorSnackbar.getView().
                    setElevation(0);

            // The string resource id is stored as a tag so other code can tell which error a
            // snackbar is carrying.
            errorSnackbar.getView().
                    setTag(errorStringId);

            return errorSnackbar;

        } catch (Exception e) {
            // Any failure, such as an unknown string id, is recorded to Crashlytics and the method
            // falls through to return null.
            FirebaseCrashlytics.getInstance().recordException(e);
            logError("debug_lokal : Utils", "getErrorSnackbar: " + e.getMessage());
        }

        return null;
    }

    /**
     * The clicked view is accepted only to fit the action lambda and is not used.
     */
    private static void dismissSnackbar(Snackbar snackbar, View view) {
        snackbar.dismiss();
    }
    /**
     * Computes the like state after one tap without changing the post, returning a new Like with
     * the post id, the adjusted like count, the unchanged dislike count and the new state.
     */
    public static Like toggleLike(Post post) {
        if (post == null) return null;
        int isLiked = post.getIsLiked();
        int numOfLikes = 0;

        // State 1 becomes 0 with likes lowered by one, but never below 0; state 0 becomes 1 with
        // likes raised by one, e.g. 4 likes becomes 5.
        if (isLiked == 1) {
            numOfLikes = post.getLikes() <= 0 ? 0 : post.getLikes() - 1;
            isLiked = 0;
        } else if (post.getIsLiked() == 0) {
            numOfLikes = post.getLikes() + 1;
            isLiked = 1;
        } else { // Was disliked
            isLiked = 1;
            numOfLikes = post.getLikes() + 1;
        }

        return new Like(post.getId(),
                numOfLikes,
                post.getDislikes(),
                isLiked);

    }

    /**
     * Returns the first category's display name, or a single space when the list is empty; post
     * must not be null here.
     */
    public static String getPrimaryCategoryName(Post post) {
        return (post.getCategories().size() > 0)
                ? post.getCategories().get(0).getName()
                : " ";
    }

    /**
     * Same selection as getPrimaryCategoryName but returns the English name and also tolerates a
     * null post, giving a single space.
     */
    public static String getPrimaryCategoryKey(Post post) {
        if (post == null || post.getCategories().size() <= 0) {
            return " ";
        }

        return post.getCategories().get(0).getEnglishName();
    }

    /**
     * Maps the server's numeric fill status 0, 1, 2 to the enum; every other value, including
     * negatives, becomes NOT_FETCHED_YET.
     */
    public static SeekerPreferenceStatus toFillStatus(int status) {
        switch (status) {
            case 0:
                return SeekerPreferenceStatus.NOT_CREATED;
            case 1:
                return SeekerPreferenceStatus.PARTIALLY_FILLED;
            case 2:
                return SeekerPreferenceStatus.FULLY_FILLED;
        }

        return SeekerPreferenceStatus.NOT_FETCHED_YET;
    }

    /**
     * Routes a classified's custom link by link type: 1 opens it as a URI, 2 as an in-app URI, 3
     * dials it as a phone number, 4 opens it only when something can handle it, and 6 opens an
     * in-app web view.
     */
    public static void handleContactAction(Context context, Classified classified) {

        // A null classified or an empty link returns early, so no intent is built from missing
        // data.
        if (classified == null || TextUtils.isEmpty(classified.getCustomLink())) {

            return;
        }

        // Link types not listed, including 5, fall through the switch and do nothing.
        switch (classified.getLinkType()) {

            case 1:

                IntentUtils.openUri(context, classified.getCustomLink());
                break;

            case 2:

                IntentUtils.openInternalUri(context, classified.getCustomLink());
                break;

            case 3:

                IntentUtils.dialPhone(context, classified.getCustomLink());
                break;

            case 4:

                IntentFactory.openActionIfResolvable(context,
                        classified.getCustomLink());
                break;

            case 6:

                IntentUtils.openInternalWebView(context, classified.getCustomLink());
        }
    }
    /**
     * True only when every entry in STORAGE_PERMISSIONS is granted; allMatch on an empty array
     * also returns true.
     */
    @Deprecated
    public static boolean hasStoragePermissions(Context context) {
        return Arrays.stream(STORAGE_PERMISSIONS).allMatch(permission -> hasPermission(context, permission));
    }

    private static boolean shouldShowRationale(AppCompatActivity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Shows a rationale snackbar when the system says one is due, and requests the permission only
     * after the user taps OK; otherwise requests it at once.
     */
    @Deprecated
    public static void requestCameraPermission(AppCompatActivity activity,
                                               View contentView,
                                               int requestCode,
                                               boolean adjustInputBox) {

        if (shouldShowRationale(activity, CAMERA_PERMISSIONS[0])) {
            Snackbar snackbar = Snackbar.make
                            (contentView, R.string.camera_permission_is_required, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> requestCameraPermissionOnClick(activity, requestCode, view));

            // adjustInputBox applies ViewUtils.setSnackbarBottomMargin with 56 so the snackbar
            // sits above a bottom input area.
            if (adjustInputBox) {
                ViewUtils.setSnackbarBottomMargin(snackbar, 56).show();
            } else {
                snackbar.show();
            }
        } else {
            // The flag is written before requesting, so it records that a request was made even if
            // the user then denies it.
            PrefUtils.putBoolean(activity, "is_camera_permission_already_requested", true);
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, requestCode);
        }
    }

    /**
     * The clicked view is unused; the lambda only needs the activity and request code.
     */
    private static void requestCameraPermissionOnClick(AppCompatActivity activity, int requestCode, View v1) {
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, requestCode);
    }
    public static void requestCallPermission(AppCompatActivity activity, int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, CALL_PERMISSIONS[0])) {
            ActivityCompat.requestPermissions(activity, CALL_PERMISSIONS, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, CALL_PERMISSIONS, requestCode);
        }
    }

    public static void requestCallPermissionFragment(Fragment fragment, int requestCode) {

        if (fragment.shouldShowRequestPermissionRationale(CALL_PERMISSIONS[0])) {
            fragment.requestPermissions(CALL_PERMISSIONS, requestCode);
        } else {
            fragment.requestPermissions(CALL_PERMISSIONS, requestCode);
        }
    }
    /**
     * Works like requestCameraPermission but over all storage permissions: a rationale for any
     * single one is enough to show the snackbar first.
     */
    @Deprecated
    public static void requestStoragePermissionWithSnackbar(AppCompatActivity activity,
                                                            View contentView,
                                                            int requestCode,
                                                            boolean adjustInputBox) {

        if (Arrays.stream(STORAGE_PERMISSIONS).anyMatch(permission -> shouldShowRationale(activity, permission))) {
            Snackbar snackbar = Snackbar.make
                            (contentView, R.string.storage_access_required, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> requestStoragePermission(activity, requestCode, view));

            if (adjustInputBox) {
                ViewUtils.setSnackbarBottomMargin(snackbar, 56).show();
            } else {
                snackbar.show();
            }
        } else {
            // The direct branch requests every storage permission together under one request code.
            PrefUtils.putBoolean(activity, "is_storage_permission_already_requested", true);
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, requestCode);
        }
    }

    private static void requestStoragePermission(AppCompatActivity activity, int requestCode, View v1) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, requestCode);
    }

    /**
     * Fragment variant: the result arrives in the fragment's own permission callback, and the
     * snackbar is LENGTH_LONG rather than indefinite.
     */
    @Deprecated
    public static void requestStoragePermissionFragment(Fragment fragment,
                                                        View contentView,
                                                        int requestCode) {

        if (Arrays.stream(STORAGE_PERMISSIONS).anyMatch(fragment::shouldShowRequestPermissionRationale)) {
            Snackbar snackbar = Snackbar.make
                            (contentView, R.string.storage_access_required, Snackbar.LENGTH_LONG)
                    .setAction(R.string.ok, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The tap may come after the fragment was detached;
                            // Fragment.requestPermissions throws when not attached, so the isAdded
                            // check skips the request in that case.
                            if (fragment.isAdded()) {

                                fragment.requestPermissions(STORAGE_PERMISSIONS, requestCode);
                            }
                        }
                    });

            ViewUtils.setSnackbarMargins(snackbar).show();
        } else {
            // getContext() is passed straight to PrefUtils, so this branch relies on the fragment
            // being attached when the method is called.
            PrefUtils.putBoolean(fragment.getContext(), "is_storage_permission_already_requested", true);
            fragment.requestPermissions(STORAGE_PERMISSIONS, requestCode);
        }
    }
    /**
     * Reveals the blurred overlay for sensitive media and fills its button and texts; a null
     * binding makes the whole call a no-op.
     */
    public static void bindSensitiveContent(BlurredContentBinding sensitiveContentBinding,
                                            boolean isVideo,
                                            String coverImage,
                                            View.OnClickListener onSeeContentClickListener) {

        if (sensitiveContentBinding == null) {
            return;
        }

        // The context comes from the binding's root view, so the strings and image load use that
        // view's context.
        Context context = sensitiveContentBinding.getRoot().getContext();
        sensitiveContentBinding.getRoot().setVisibility(View.VISIBLE);
        sensitiveContentBinding.btnSeeContent.setOnClickListener(onSeeContentClickListener);

        // isVideo picks both the button label here and which sub-text key is read below.
        String seeBtnText =
                isVideo
                        ? context.getString(R.string.sensitive_content_see_video)
                        : context.getString(R.string.sensitive_content_see_image);
        sensitiveContentBinding.btnSeeContent.setText(seeBtnText);
        // The cover image is loaded blurred and tinted into ivBlur, with the placeholder drawable
        // used until it arrives.
        ImageLoader.loadTintedBlurredImage(
                context,
                coverImage,
                sensitiveContentBinding.ivBlur,
                R.drawable.placeholder_lokal_media);

        // A text stored in preferences wins; the default is the string resource resolved in the
        // language given by FontUtils.getLanguage on the application instance, not in the view's
        // context.
        String mainText = PrefUtils.getStringOrDefault(
                context,
                "sensitive_content_main_text",
                ShareTextBuilder.getStringInLocale(LokalApplication.instance,
                        R.string.sensitive_content_main_text,
                        FontUtils.getSelectedLanguage(LokalApplication.instance, false)));

        // Videos read the video sub-text key and everything else reads the article key, each with
        // its own resource as default.
        String subText =
                isVideo
                        ? PrefUtils.getStringOrDefault(
                        context,
                        "sensitive_content_video_sub_text",
                        ShareTextBuilder.getStringInLocale(LokalApplication.instance,
                                R.string.sensitive_content_video_sub_text,
                                FontUtils.getSelectedLanguage(LokalApplication.instance, false)))
                        : PrefUtils.getStringOrDefault(
                        context,
                        "sensitive_content_article_sub_text",
                        ShareTextBuilder.getStringInLocale(LokalApplication.instance,
                                R.string.sensitive_content_article_sub_text,
                                FontUtils.getSelectedLanguage(LokalApplication.instance, false)));

        sensitiveContentBinding.mainText.setText(mainText);
        sensitiveContentBinding.subText.setText(subText);
    }
    /**
     * Only forwards to DebugLog.showViewToast with the message and view; no image loading happens
     * here.
     */
    public static void loadImageInto(Context context, String message, View view) {
        DebugLog.showViewToast(context, message, view);
    }
    /**
     * Shared builder behind showFtue and showMultipleUseFtue: it configures a ShowcaseTooltip showcase for the
     * anchor view and runs it through a MaterialShowcaseView.Builder.
     */
    private static void showFtueInternal(Activity activity,
                                         View parentView,
                                         View ftueView,
                                         int resId,
                                         String text,
                                         boolean isShow,
                                         ShowcaseTooltip.Position config,
                                         IShowcaseListener listener,
                                         boolean singleUse,
                                         boolean smallFont) {

        Logger.logDebug("debug_lokal : Utils", "showFtue: singleUSe: " + singleUse);

        // When no anchor is passed it is looked up by resId in parentView, so resId serves both as
        // the view id and, below, as the single-use key.
        if (ftueView == null) {
            ftueView = parentView.findViewById(resId);
        }

        // An anchor that exists but is not VISIBLE aborts the whole tour; a null anchor after
        // lookup does not abort.
        if (ftueView != null && ftueView.getVisibility() != View.VISIBLE) {
            return;
        }

        // smallFont switches the styling as a whole: white text with the smaller description size
        // and a parsed accent color versus black text with the subtitle size and white.
        ShowcaseTooltip materialShowcaseView = ShowcaseTooltip
                .create(activity)
                .textColor(smallFont ? Color.WHITE : Color.BLACK)
                .text(text)
                .textSize(0, activity.getResources().getDimension(smallFont ? R.dimen.description_font_size
                        : R.dimen.profile_subtitle_text_size))
                .position(config)
                .backgroundColor(smallFont ? Color
                        .parseColor("#129bff") : Color.WHITE);

        // The value 60 is applied only in the small-font styling.
        if (smallFont) {
            materialShowcaseView.cornerRadius(60);
        }

        // The backdrop color also depends on smallFont: the transparent resource for the small
        // style, the translucent background otherwise.
        MaterialShowcaseView.Builder sequence = new MaterialShowcaseView.Builder(activity)
                .target(ftueView)
                .tooltip(materialShowcaseView)
                .targetPadding(0)
                .rectangleShape()
                .dismissOnTargetTouch(true)
                .dismissOnTouch(true)
                .maskColor(activity.getResources().getColor(smallFont
                        ? R.color.transparent
                        : R.color.translucent_background))
                .delay(200)
        ;

        // Only single-use tours pass resId, as a string, to showOnce(); repeatable tours skip this call.
        if (singleUse) {
            sequence.showOnce(String.valueOf(resId));
        }

        if (listener != null) {
            sequence.listener(listener);
        }

        // showWhenBuilt() is called only when isShow is true; the javadoc on showFtue describes the false case
        // as waiting for manual invocation.
        if (isShow) {
            sequence.showWhenBuilt();
        }

        sequence.build();
    }

    /**
     * Variant that shows a caller-supplied content view, skips the visibility check on the anchor,
     * and returns the built MaterialShowcaseView to the caller.
     */
    public static MaterialShowcaseView buildFtue(Activity activity, View parentView, View ftueView, int
            resId, View contentView, String text, boolean isShow, ShowcaseTooltip.Position config, IShowcaseListener listener,
                                boolean singleUse, boolean smallFont, int ftueBackground) {

        Logger.logDebug("debug_lokal : Utils", "showFtue: singleUSe: " + singleUse);

        if (ftueView == null) {
            ftueView = parentView.findViewById(resId);
        }

        // Unlike the other builders, this showcase gets contentView and config only; no text, text
        // color or font size is applied to it.
        ShowcaseTooltip showcase = ShowcaseTooltip
                .create(activity)
                .contentView(contentView)
                .position(config);

        // -1 acts as the sentinel for keeping the showcase's default background; any other value
        // is passed to backgroundColor().
        if (ftueBackground != -1) {
            showcase.backgroundColor(ftueBackground);
        }

        if (smallFont) {
            showcase.cornerRadius(60);
        }

        MaterialShowcaseView.Builder sequence = new MaterialShowcaseView.Builder(activity)
                .target(ftueView)
                .tooltip(showcase)
                .targetPadding(0)
                .rectangleShape()
                .dismissOnTargetTouch(true)
                .dismissOnTouch(true)
                .maskColor(activity.getResources().getColor(smallFont
                        ? R.color.transparent
                        : R.color.translucent_background))
                .delay(200)
        ;

        if (singleUse) {
            sequence.showOnce(String.valueOf(resId));
        }

        if (listener != null) {
            sequence.listener(listener);
        }

        if (isShow) {
            sequence.showWhenBuilt();
        }

        return sequence.build();
    }

    /**
     * Same configuration as showFtueInternal but without the anchor visibility check, and it
     * returns the MaterialShowcaseView from build() instead of discarding it.
     */
    public static MaterialShowcaseView createFtue(Activity activity,
                                 View parentView,
                                 View ftueView,
                                 int resId,
                                 String text, boolean isShow,
                                 ShowcaseTooltip.Position config,
                                 IShowcaseListener listener,
                                 boolean singleUse,
                                 boolean smallFont) {

        Logger.logDebug("debug_lokal : Utils", "showFtue: singleUSe: " + singleUse);

        if (ftueView == null) {
            ftueView = parentView.findViewById(resId);
        }

        ShowcaseTooltip materialShowcaseView = ShowcaseTooltip
                .create(activity)
                .textColor(smallFont ? Color.WHITE : Color.BLACK)
                .text(text)
                .textSize(0, activity.getResources().getDimension(smallFont ? R.dimen.description_font_size
                        : R.dimen.profile_subtitle_text_size))
                .position(config)
                .backgroundColor(smallFont ? Color
                        .parseColor("#129bff") : Color.WHITE);

        if (smallFont) {
            materialShowcaseView.cornerRadius(60);
        }

        MaterialShowcaseView.Builder sequence = new MaterialShowcaseView.Builder(activity)
                .target(ftueView)
                .tooltip(materialShowcaseView)
                .targetPadding(0)
                .rectangleShape()
                .dismissOnTargetTouch(true)
                .dismissOnTouch(true)
                .maskColor(activity.getResources().getColor(smallFont
                        ? R.color.transparent
                        : R.color.translucent_background))
                .delay(200)
        ;

        if (singleUse) {
            sequence.showOnce(String.valueOf(resId));
        }

        if (listener != null) {
            sequence.listener(listener);
        }

        if (isShow) {
            sequence.showWhenBuilt();
        }

        return sequence.build();
    }

    /**
     * Shows a tour normally until it has been shown limit times, then switches it to the
     * single-use path.
     */
    public static void showMultipleUseFtue(
            Activity activity, View parentView, View ftueView, int
            resId,
            String text,
            boolean isShow,
            ShowcaseTooltip.Position config,
            IShowcaseListener listener, int limit) {

        Logger.logDebug("debug_lokal : Utils", "showMultipleUseFtue: " + resId);

        // The stored counter starts at 1 when the key is missing, e.g. with limit 3 the first two
        // calls store 2 and 3, and the third call reads 3 and takes the single-use branch.
        int used = PrefUtils.getIntOrDefault(activity, "lokal_pref_" + resId, 1);

        // Once the limit is reached the counter is no longer incremented, so it stays at the value
        // that crossed the limit.
        if (used >= limit) {
            showFtueInternal(activity,
                    parentView,
                    ftueView,
                    resId,
                    text,
                    isShow,
                    config,
                    listener,
                    true, false);

        } else {
            PrefUtils.putInt(
                    activity,
                    "lokal_pref_" + resId, used + 1);
            showFtueInternal(activity,
                    parentView,
                    ftueView,
                    resId,
                    text,
                    isShow,
                    config,
                    listener,
                    false, false);
        }
    }

    // region Network

    public static Snackbar showNoNetworkError(Context context, View v, boolean
            adjustInputBox) {

        // Uses NetworkUtils with the given context rather than the observer behind
        // isNetworkConnected in this class; a null return means the network was up or building the
        // snackbar failed.
        if (!NetworkUtils.isNetworkConnected(context)) {

            Snackbar snackbar;

            snackbar = createErrorSnackbar(context, v, R.string.no_network_error);

            if (snackbar != null) {

                if (adjustInputBox) {
                    // When adjustInputBox is set, the margins come from
                    // ViewUtils.setSnackbarMargins, not the 56 bottom margin the permission
                    // helpers use.
                    ViewUtils.setSnackbarMargins(snackbar).show();
                } else {
                    snackbar.show();
                }
            }

            return snackbar;
        }

        return null;
    }

    /**
     * FTUEs will show only for one time
     *
     * @param activity
     * @param parentView
     * @param ftueView          View to anchor in parent
     * @param resId             Identifier of the ftue
     * @param text              Text to show in ftue
     * @param isShow            Show immediately or wait for manual invocation
     * @param config            Configuration of different parameters of ftue
     * @param listener          Listener for ftue
     * @param shouldAlignToLeft Switches the ftue to its alternate styling
     */
    public static void showFtue(
            Activity activity, View parentView, View ftueView, int
            resId,
            String text,
            boolean isShow,
            ShowcaseTooltip.Position config,
            IShowcaseListener listener,
            boolean shouldAlignToLeft) {

        // shouldAlignToLeft is passed in the smallFont position, so it selects the whole alternate
        // styling, and singleUse is always true here.
        showFtueInternal(
                activity,
                parentView,
                ftueView,
                resId,
                text,
                isShow,
                config,
                listener,
                true,
                shouldAlignToLeft);
    }

    // region Toast

    public static void showToast(Context context, String message) {
        // A null context returns silently instead of letting Toast.makeText fail.
        if (context == null) return;
        Toast.makeText(context,
                message,
                Toast.LENGTH_SHORT).show();
    }

    public static void showToastAtGravity(Context context, final String message, int gravity) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showToastWithDuration(Context context, String message, int duration, int
            gravity) {
        // The gravity parameter is accepted but the toast is shown with the default placement;
        // only duration differs from showToast.
        if (context == null) return;
        Toast.makeText(context,
                message,
                duration).show();
    }

    public static void handleIntent(Intent intent) {
    }

    // endregion Toast

    public static boolean isAllowedUrl(String url, Set<String> allowedHosts) {

        // Empty or null input is rejected before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only http and https URLs pass this prefix check; every other scheme is rejected here.
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return false;
        }

        // These are plain substring checks over the whole string, so a URL carrying "file:" or
        // "javascript:" anywhere, even in its query, is rejected.
        if (url.contains("javascript:") ||
                url.contains("content:") ||
                url.contains("file:") ||
                url.contains("file:///android_asset/") ||
                url.contains("file:///cookieless_proxy/")) {
            return false;
        }

        // A null or empty host set means no host restriction: any http or https URL that passed
        // the checks above is allowed.
        if (allowedHosts != null && !allowedHosts.isEmpty()) {
            try {
                // The host is compared exactly and case-sensitively against the set, so a
                // subdomain of an allowed host does not match unless it is listed itself.
                boolean allowedHost = allowedHosts.contains(new URL(url).getHost());

                if (!allowedHost) {
                    return false;
                }
            } catch (MalformedURLException e) {
                // A URL that passes the prefix check but cannot be parsed is recorded to
                // Crashlytics and treated as not allowed.
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }

        return true;
    }

    /**
     * True when the URL contains a shared post or shared video path segment anywhere; host and
     * scheme are not checked.
     */
    public static boolean isArticleOrVideoUri(String url) {
        boolean isArticleOrVideoUri = false;
        if (!TextUtils.isEmpty(url) && (url.contains("/share/posts/") || url.contains("/share/videos/"))) {
            isArticleOrVideoUri = true;
        }
        logDebug("debug_lokal : Utils", "isArticleOrVideoUri: " + isArticleOrVideoUri);

        return isArticleOrVideoUri;
    }

    /**
     * Reads the stored auth flag; a null context counts as not authenticated.
     */
    public static boolean isAuthenticated(Context context) {
        if (context == null) {
            return false;
        }

        return PrefUtils.getBoolean(context, "is_auth");
    }

    /**
     * A missing key counts as 0, so the first call stores 1; the read and write are two separate
     * preference calls.
     */
    public static void incrementPreference(Context context, String key) {
        PrefUtils.putInt(
                context,
                key,
                PrefUtils.getIntOrDefault(context, key, 0) + 1);
    }
    /**
     * Compares the reporter id, turned into a string, case-insensitively with the stored user id;
     * a null reporter always yields false.
     */
    public static boolean isCurrentUserReporter(Context context, Reporter reporter) {
        String lokalIdStr = PrefUtils.getString(context, "lokal_id");
        return reporter != null && String.valueOf(reporter.getId()).equalsIgnoreCase(lokalIdStr);
    }
}
