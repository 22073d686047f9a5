/*
 * Builds Android share intents for posts, captured views and saved screenshots, and sends them to
 * WhatsApp, to the Facebook share dialog or to a system chooser. The public entry points,
 * shareViewAsImage and shareScreenshot, wrap an image file in a FileProvider URI, fill an
 * ACTION_SEND intent and pass it to a routing method. That method picks the target from installed
 * apps, a preference flag and a target code. Chooser paths register a broadcast to
 * SocialShareReceiver so the app picked is reported back. A null return means no activity is to be
 * started, either because the Facebook dialog was already shown or because building the chooser
 * failed.
 */
package app.media;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import get.lokal.localnews.receivers.SocialShareReceiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.DebugLogger;
import lokal.libraries.common.api.datamodels.posts.Post;
import lokal.libraries.common.utils.PrefUtils;
import resources.StringResources;

public class ShareIntents {
    private static final String LOG_TAG = "debug_app : " + ShareIntents.class.getSimpleName();

    /**
     * Returns a chooser over shareIntent that lists WhatsApp and Facebook copies as extra initial
     * targets, with the broadcast sender attached for the picked app; post and parametersStr are
     * optional extras on that broadcast.
     */
    public static Intent createShareIntent(Context context, Post post, Intent shareIntent, String parametersStr, String chooserText) {
        try {
            // Never taken; keeps the checked catch below legal.
            if (false) {
                throw new ClassNotFoundException();
            }

            int intentFilterID = SocialShareReceiver.INTENT_FILTER_ID;

            Intent clickIntent = new Intent(context, SocialShareReceiver.class);
            if (post != null) {
                // When post is null, no post_id extra is sent, so the receiver gets only what
                // parametersStr supplies.
                clickIntent.putExtra("post_id", post.getId());
            }
            if (parametersStr != null) {
                clickIntent.putExtra("screen_name", parametersStr);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one PendingIntent
            // slot, so a later call overwrites the post_id and screen_name extras of an earlier
            // one that is still pending. It is mutable so the chooser can add the app picked
            // (EXTRA_CHOSEN_COMPONENT).
            PendingIntent pi = PendingIntent.getBroadcast(
                    context,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            List<Intent> targetedShareIntents = new ArrayList<>();
            List<String> whitelist = Arrays.asList("com.whatsapp", "com.facebook.katana");

            // Each package gets a fresh intent, so setPackage on one copy never restricts
            // shareIntent or the other copies.
            for (String whitelistElem : new ArrayList<>(whitelist)) {
                Intent familiarTargetIntent = new Intent();
                DebugLogger.log("Selected Package Name %s", whitelistElem);

                // Only action, type, title, text and subject are copied; other extras on
                // shareIntent, such as extra_link, reach only the chooser's main intent.
                familiarTargetIntent.setAction(shareIntent.getAction());
                familiarTargetIntent.setType(shareIntent.getType());
                familiarTargetIntent.putExtra(Intent.EXTRA_TITLE, shareIntent.getStringExtra(Intent.EXTRA_TITLE));
                familiarTargetIntent.putExtra(Intent.EXTRA_TEXT, shareIntent.getStringExtra(Intent.EXTRA_TEXT));
                familiarTargetIntent.putExtra(Intent.EXTRA_SUBJECT, shareIntent.getStringExtra(Intent.EXTRA_SUBJECT));

                // The stream URI, clip data and read grant travel together; the clip data lets the
                // URI permission reach the package, so none of them is copied for text-only
                // shares.
                if (shareIntent.hasExtra(Intent.EXTRA_STREAM)) {
                    familiarTargetIntent.putExtra(Intent.EXTRA_STREAM, (Uri) shareIntent.getParcelableExtra(Intent.EXTRA_STREAM));
                    familiarTargetIntent.setClipData(shareIntent.getClipData());
                    familiarTargetIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                familiarTargetIntent.setPackage(whitelistElem);

                targetedShareIntents.add(familiarTargetIntent);
            }

            // The chooser wraps the original shareIntent unchanged, and the IntentSender fires the
            // receiver broadcast after the user picks a target.
            Intent chooserIntent = Intent.createChooser(shareIntent, chooserText, pi.getIntentSender());
            if (!targetedShareIntents.isEmpty()) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            } else {
                Toast.makeText(context, "No app to share.", Toast.LENGTH_LONG).show();
            }

            return chooserIntent;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same as createShareIntent with the last two arguments swapped: contentTypesStr becomes the
     * screen_name extra and chooserText the chooser title.
     */
    public static Intent createShareIntentReversed(Context context, Post post, Intent shareIntent, String chooserText, String contentTypesStr) {
        return createShareIntent(context, post, shareIntent, contentTypesStr, chooserText);
    }

    /**
     * Builds a plain chooser with no preset targets; it also uses request code 0 for the same
     * receiver, so it shares the PendingIntent slot of createShareIntent and each call replaces
     * the extras of the other.
     */
    private static Intent createScreenshotChooser(Context context, String listingDataFromPostStr, Intent shareIntent, String chooserText) {
        try {
            int intentFilterID = SocialShareReceiver.INTENT_FILTER_ID;

            Intent clickIntent = new Intent(context, SocialShareReceiver.class);

            if (listingDataFromPostStr != null) {
                clickIntent.putExtra("screen_name", listingDataFromPostStr);
            }
            // Tells the receiver that the share came from a screenshot and not a post.
            clickIntent.putExtra("is_screenshot_share", true);

            // Mutable, so the chooser can add the app picked (EXTRA_CHOSEN_COMPONENT).
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            Intent chooserIntent = Intent.createChooser(shareIntent, chooserText, pendingIntent.getIntentSender());

            return chooserIntent;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * shareTarget 1 means WhatsApp and 2 means Facebook; any other value, or a target app that is
     * not installed, falls back to the screenshot chooser.
     */
    public static Intent createShareIntentForTarget(Activity context, String screenName, Intent shareIntent, int shareTarget, String shareMessage) {
       Intent chooser;
        switch (shareTarget) {
            case 1:

                if (AppInstallChecker.isAppInstalled(context, "com.whatsapp")) {
                    // setPackage changes the caller's intent, so the chooser can only resolve to
                    // WhatsApp.
                    shareIntent.setPackage("com.whatsapp");
                    chooser = Intent.createChooser(shareIntent, shareMessage);
                } else {
                    chooser = createScreenshotChooser(context, screenName, shareIntent, shareMessage);
                }

                break;
            case 2:
                boolean isFacebookInstalled = AppInstallChecker.isAppInstalled(context, "com.facebook.katana");

                if (isFacebookInstalled) {
                    shareIntent.setPackage("com.facebook.katana");
                    // The Facebook dialog is shown here directly, so null is returned and the
                    // caller starts nothing.
                    chooser = null;
                    shareOnFacebook2(context,shareIntent);
                } else {
                    chooser = createScreenshotChooser(context, screenName, shareIntent, shareMessage);
                }
                break;
            default:
                chooser = createScreenshotChooser(context, screenName, shareIntent, shareMessage);
                break;
        }
        return chooser;
    }

    public static Intent createGeneralShareIntent(Activity context, Intent shareIntent, boolean isWhatsAppShareTest, String shareChooserText) {
        return createShareIntentWithOptions(context, shareIntent, isWhatsAppShareTest, null, shareChooserText);
    }

    /**
     * WhatsApp is used only when the test flag is on and the app is installed. Facebook is used
     * only when the flag is off, the app is installed and the is_general_share_active preference
     * is false. Everything else gets the full chooser with screenName as its screen_name extra.
     */
    public static Intent createShareIntentWithOptions(Activity context, Intent shareIntent, boolean isWhatsAppShareTest, String screenName, String shareMessage) {
        Intent chooser;
        chooser = null;
        if (isWhatsAppShareTest && AppInstallChecker.isAppInstalled(context, "com.whatsapp")) {
            shareIntent.setPackage("com.whatsapp");
            chooser = Intent.createChooser(shareIntent, shareMessage);
        } else if (!isWhatsAppShareTest && (AppInstallChecker.isAppInstalled(context, "com.facebook.katana") && !PrefUtils.getBoolean(context, "is_general_share_active", false))) {

            // This is the caller's intent object, not a copy, so the package set here stays on the
            // intent the caller passed in.
            Intent shareIntentFb= shareIntent;
            shareIntentFb.setPackage("com.facebook.katana");
            shareOnFacebook2(context,shareIntentFb);
            chooser=null;
        }else{
            chooser = createShareIntentReversed(context, null, shareIntent, shareMessage, screenName);
        }

        return chooser;
    }

    /**
     * A null activity or view returns quietly; if capture fails, the intent is still sent without
     * a stream.
     */
    public static void shareViewAsImage(Activity activity, View view, String text, boolean isGeneralShareTest) {

        if (activity == null || view == null) {
            return;
        }

        File imagePath = ScreenshotFiles.captureViewToFile(activity, view);

        Uri uri = null;
        if (imagePath != null) {
            // The authority must match the FileProvider the app declares; the URI lets the
            // receiving app read a file private to this app.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imagePath);
            // The file is deleted only when the process exits, so it stays readable while the
            // other app handles the share.
            imagePath.deleteOnExit();

        }

        Intent tablePostShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        tablePostShareIntent.setType("image/*"); //type = image/* | text/plain

        tablePostShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getResources().getString(StringResources.SHARE_TITLE));

        tablePostShareIntent.putExtra("extra_link", "");

        tablePostShareIntent.putExtra(Intent.EXTRA_TEXT, text);

        if (uri != null) {
            tablePostShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            tablePostShareIntent.setClipData(ClipData.newUri(activity.getContentResolver(), "Sample Share", uri));
            // setFlags replaces any earlier flags with just the read grant on the URI.
            tablePostShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }

        // Routes the intent and may replace it with a chooser; a null result means the Facebook
        // dialog already handled the share.
        tablePostShareIntent = ShareIntents.createGeneralShareIntent(activity, tablePostShareIntent, isGeneralShareTest, activity.getResources().getString(StringResources.SHARE_TITLE));

        if (tablePostShareIntent == null) {
            return;
        }
        activity.startActivity(tablePostShareIntent);

    }

    /**
     * Turns a share intent into a Facebook ShareDialog call, choosing photo, video or link content
     * from the MIME type; the type must be non-null, and types other than the three listed below
     * show nothing.
     */
    public static void shareOnFacebook2(Activity context,Intent intent) {
        DebugLog.log(LOG_TAG, "shareOnFacebook() called with: context = [" + context + "], intent = [" + intent + "]");

        if (context==null){
            return;
        }
        Bitmap bitmap = null;
        ShareDialog shareDialog = new ShareDialog(context);
        String mediaType =intent.getType();
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        String shareBody = intent.getStringExtra(Intent.EXTRA_TEXT);
        String extraLink = intent.getStringExtra("extra_link");
        // Matching is on the exact string, so a type such as image/png falls through with no
        // dialog.
        switch (mediaType) {
            case "image/*":
                try {
                    // The whole image is decoded into memory from the stream URI before the dialog
                    // gets it as a bitmap.
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);

                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    SharePhotoContent photoContent = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    shareDialog.show(photoContent, ShareDialog.Mode.AUTOMATIC);


                    DebugLog.log(LOG_TAG, "shareOnFacebook() called with: photoContent = [" + photoContent.toString() + "]");

                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.log(LOG_TAG, "shareOnFacebook() called with: IOException = [" + e.getMessage() + "]");

                }

                break;

            case "video/*":
                // The stream URI is passed as the video's local URL without decoding it.
                ShareVideo video = new ShareVideo.Builder()
                        .setLocalUrl(imageUri)
                        .build();

                ShareVideoContent content = new ShareVideoContent.Builder()
                        .setVideo(video)
                        .build();

                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

                break;

            case "text/plain":

                // extra_link becomes the shared URL and EXTRA_TEXT becomes the quote.
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(extraLink))
                        .setQuote(shareBody)
                        .build();

                shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);

                break;

        }
    }

    /**
     * Shares the saved screenshot for screenName, or only text if no file exists, through the
     * target chosen by shareTarget.
     */
    public static void shareScreenshot(Activity context, String screenName, String shareChooserText, int shareTarget) {
        if(context==null){
            return;
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(StringResources.SCREENSHOT_SHARE_TITLE));
        // The message text from resources is followed by a fixed store link.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getResources().getString(StringResources.SCREENSHOT_SHARE_MESSAGE) + "\n\n https://app.example/store/screenshot");


        Uri uri = null;
        File imagePath = ScreenshotFiles.getScreenshotFile(context, screenName);
        // The file must exist on disk; a path with no file falls back to a text share.
        if (imagePath != null && imagePath.exists()) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imagePath);
            imagePath.deleteOnExit();
        }

        if (uri != null) {

            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setClipData(ClipData.newUri(context.getContentResolver(), "Sample Share", uri));
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // With no image, the type is text/plain, so a Facebook share would go down the link
            // branch.
            shareIntent.setType("text/plain");
        }

        // shareChooserText fills the screenName parameter, so it becomes the screen_name extra,
        // and the screenshot title is used as the chooser title.
        shareIntent = ShareIntents.createShareIntentForTarget(context, shareChooserText, shareIntent, shareTarget, context.getResources().getString(StringResources.SCREENSHOT_SHARE_TITLE));

        if (shareIntent == null) {
            return;
        }
        context.startActivity(shareIntent);
    }

}
