/*
 * Builds Android ACTION_SEND intents that share the app's store link, an article, an info card, an
 * ad video, plain text or an ad card, and launches them. Each public share method returns at once
 * on a null activity, fills an intent with a subject and text, asks a ShareIntents helper for a
 * chooser, and starts that chooser only when the helper returns non-null. Image shares capture a
 * view to a file through ScreenshotCapture, expose it through FileProvider under the package name
 * plus ".fileprovider", and attach it as the stream extra and as ClipData with a read grant.
 * Article intents are shaped by ProfileVersionResolver settings, which pick the text builder, the
 * capture method and whether an image is attached at all. The class keeps no state, and every
 * method is static.
 */
package app.navigation;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import get.lokal.localjobs.R;

import java.io.File;

import lokal.libraries.common.api.datamodels.ads.Ad;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.api.datamodels.posts.Post;
import app.media.ShareIntents;
import app.media.ShareTextBuilder;
import bundles.AnalyticsBundles;
import app.models.FeedItem;

public class ShareHelper {

    private static final String TAG = "debug_app : " + ShareHelper.class.getSimpleName();

    /**
     * Shares the store listing link. firstRating only chooses the utm_medium value the referrer
     * carries: rating_share when true, app_share_icon otherwise.
     */
    public static void shareApp(Activity activity, boolean firstRating) {
        if (activity == null) {
            return;
        }

        String extraLink;
        if (firstRating) {
            extraLink = "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=rating_share";
        } else {
            extraLink = "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=app_share_icon";
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.app_share_header));
        shareIntent.setType("text/plain");
        // The bare link goes in the custom extra, while the text gets it after two newlines and a
        // space, so the two values differ by that prefix.
        shareIntent.putExtra("extra_link", extraLink);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                ShareTextBuilder.getAppShareText(activity, "\n\n " + extraLink));

        // Create the chooser and handle null case
        Intent chooser = ShareIntents.createGeneralShareIntent(
                activity,
                shareIntent,
                true,
                activity.getResources().getString(R.string.app_share_header));

        // A null chooser ends the share quietly: nothing is started and nothing is reported to the
        // caller.
        if (chooser == null) {
            return;
        }
        activity.startActivity(chooser);
    }

    /**
     * isOpenDirectly goes to the chooser helper, while analytics reaches only the tracking calls
     * inside the intent builders.
     */
    public static void shareArticle(Activity activity, boolean isImageDetailsCardOnly,
                                    Post post, View cardViewLayout, boolean isOpenDirectly, String analytics) {
        if (activity == null) {
            return;
        }

        // When the new card share setting is on, the Activity-only builder with the V2 text and a
        // full-post capture is used; otherwise the Context-based builder is used.
        Intent intent = ProfileVersionResolver.isNewCardShareConfigEnabled(activity)
                ? createArticleIntentForActivity(activity, isImageDetailsCardOnly, post, cardViewLayout, analytics)
                : createArticleIntent(activity, isImageDetailsCardOnly, post, cardViewLayout, analytics);

        // Create the chooser and handle null case
        Intent chooser = ShareIntents.createGeneralShareIntent(
                activity,
                intent,
                isOpenDirectly,
                activity.getResources().getString(R.string.article_share_header));

        if (chooser == null) {
            return;
        }
        activity.startActivity(chooser);
    }

    /**
     * Returns the intent without starting it. post must be non-null, because its id and title are
     * read before any check.
     */
    public static Intent createArticleIntent(Context context, boolean isImageDetailsCardOnly,
                                             Post post, View cardViewLayout, String analytics) {
        // When this setting is on and the share is not a details card, the layout is screenshotted
        // as it stands rather than rendered as a feed card.
        boolean plainScreenshot = ProfileVersionResolver.isNewArticleScrollCardEnabled(context);
        // The link is the post id appended to a fixed path; for example, id 42 gives a link ending
        // in /share/posts/42.
        String extraLink = "https://careerboard.example/share/posts/" + post.getId();
        String extraText = ShareTextBuilder.getArticleShareText(context,
                post.getTitle(),
                extraLink,
                "\n\n https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=article",
                Logger.isCurrentUserReporter(context, post.getReporter()));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, post.getTitle());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_article_eng));
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        shareIntent.putExtra("extra_link", extraLink);

        // Modes 0 and 2 attach a card image; mode 2 asks for the image-only card
        boolean attachImage = false;
        boolean imageOnly = false;
        // Mode 1 keeps the share text-only. Any value other than 0, 1 or 2 leaves the MIME type
        // unset and skips the image step, so only text, title, subject and link extra are
        // returned.
        int shareMode = ProfileVersionResolver.getWhatsappArticleShareVariant(context);
        if (shareMode == 0) {
            shareIntent.setType("image/*");
            attachImage = true;
        } else if (shareMode == 1) {
            shareIntent.setType("text/plain");
        } else if (shareMode == 2) {
            shareIntent.setType("image/*");
            imageOnly = true;
            attachImage = true;
        }

        // share image screenshot
        if (attachImage) {
            File outFile;
            // isImageDetailsCardOnly wins over the plain-screenshot setting. With the setting on
            // and the flag false, the layout is screenshotted as is. With the flag true, the feed
            // post card is rendered whatever the setting. With both off, the feed card is
            // rendered. imageOnly, set only in mode 2, reaches just the two card renderers.
            if (plainScreenshot && !isImageDetailsCardOnly) {
                outFile = ScreenshotCapture.captureArticleScreenshot(context, cardViewLayout);
            } else if (isImageDetailsCardOnly) {
                outFile = ScreenshotCapture.captureFeedPostCard(context, cardViewLayout, post, imageOnly);
            } else {
                outFile = ScreenshotCapture.captureFeedCard(context, cardViewLayout, post, imageOnly);
            }
            if (outFile != null) {
                // The authority must match a FileProvider declared with the ".fileprovider"
                // suffix, and the file must lie under a path that provider exposes. Otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        outFile);
                // This only marks the file for removal when the VM exits normally, so the file
                // stays available while the receiving app reads it.
                outFile.deleteOnExit();

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The read grant set below covers URIs held in the intent's ClipData, so placing
                // the image there lets the receiving app open the content URI. setFlags replaces
                // any flags already on the intent.
                shareIntent.setClipData(ClipData.newUri(
                        context.getContentResolver(), "Career Board", imageUri));
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // An event is logged only in image modes: success when a file was produced. Mode 1
                // logs nothing.
                AnalyticsBundles.trackShareEvent(context, analytics,
                        String.valueOf(post.getId()), "article", "success");
            } else {
                // With no captured file the share falls back to text/plain, so receivers are not
                // told to expect an image stream. The text extra holds the same value set earlier.
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);

                AnalyticsBundles.trackShareEvent(context, analytics,
                        String.valueOf(post.getId()), "article", "failure");
            }
        }

        return shareIntent;
    }

    /**
     * Follows the same shape as createArticleIntent, but uses the V2 share text and a single
     * full-post capture. It ignores isImageDetailsCardOnly and the plain-screenshot setting, and
     * needs an Activity rather than a Context.
     */
    private static Intent createArticleIntentForActivity(Activity activity, boolean isImageDetailsCardOnly,
                                                         Post post, View cardViewLayout, String analytics) {
        String extraLink = "https://careerboard.example/share/posts/" + post.getId();
        String extraText = ShareTextBuilder.getArticleShareTextV2(activity,
                post.getTitle(),
                extraLink,
                "\n\n https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=article",
                Logger.isCurrentUserReporter(activity, post.getReporter()));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, post.getTitle());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_article_eng));
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        shareIntent.putExtra("extra_link", extraLink);

        // Modes 0 and 2 attach a card image; mode 2 asks for the image-only card
        boolean attachImage = false;
        boolean imageOnly = false;
        int shareMode = ProfileVersionResolver.getWhatsappArticleShareVariant(activity);
        if (shareMode == 0) {
            shareIntent.setType("image/*");
            attachImage = true;
        } else if (shareMode == 1) {
            shareIntent.setType("text/plain");
        } else if (shareMode == 2) {
            shareIntent.setType("image/*");
            imageOnly = true;
            attachImage = true;
        }

        // share image screenshot
        if (attachImage) {
            // Both image modes use this one capture, with imageOnly true only in mode 2.
            File outFile = ScreenshotCapture.captureFullPostScreenshot(activity, cardViewLayout, post, imageOnly);
            if (outFile != null) {
                Uri imageUri = FileProvider.getUriForFile(
                        activity,
                        activity.getPackageName() + ".fileprovider",
                        outFile);
                outFile.deleteOnExit();

                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setClipData(ClipData.newUri(
                        activity.getContentResolver(), "Career Board", imageUri));
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                AnalyticsBundles.trackShareEvent(activity,
                        analytics, String.valueOf(post.getId()), "article", "success");
            } else {
                // As in the Context variant, a null file turns the share back into plain text and
                // logs a failure event.
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);

                AnalyticsBundles.trackShareEvent(activity,
                        analytics, String.valueOf(post.getId()), "article", "failure");
            }
        }

        return shareIntent;
    }

    /**
     * The capture runs first so its outcome is logged before the intent is built. feedItem must be
     * non-null, since its id is read in both outcomes.
     */
    public static void shareInfoCard(
            Activity activity, FeedItem feedItem, View cardViewLayout, boolean isOpenDirectly, String analytics) {

        if (activity == null) {
            return;
        }

        File outFile = ScreenshotCapture.captureShareScreenshot(activity, cardViewLayout, feedItem);
        Uri imageUri = null;
        if (outFile != null) {
            imageUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    outFile);
            outFile.deleteOnExit();
            // Success means only that the file was written; the event is logged before the chooser
            // is even created, so it says nothing about whether the user completed the share.
            AnalyticsBundles.trackShareEvent(activity,
                    analytics, String.valueOf(feedItem.getId()), "share_info_card", "success");
        } else {
            AnalyticsBundles.trackShareEvent(activity,
                    analytics, String.valueOf(feedItem.getId()), "share_info_card", "failure");
        }

        // The two leading newlines are part of the value handed to the info text builder; this
        // link is never used as the link extra.
        String extraLink = "\n\nhttps://careerboard.example/share/general/" + feedItem.getId();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getResources().getString(R.string.general_share_header));

        String title = feedItem.getTitle();
        // Items that are Classified get the jobs text, built from the title and the store link but
        // not the per-item link above. Every other item gets both links.
        if (feedItem instanceof Classified) {
            intent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.getJobsInfoShareText(
                    activity, title, "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=localinfocard"));
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.getInfoShareText(
                    activity, title, extraLink, "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=localinfocard"));
        }

        // Unlike the article paths, the link extra here is the store link, not the per-item link.
        intent.putExtra("extra_link", "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=localinfocard");
        // Without a captured file, no stream, ClipData or read grant is added, and the intent
        // carries only the subject, text and link extra.
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setClipData(ClipData.newUri(
                    activity.getContentResolver(), "Career Board", imageUri));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Create the chooser and handle null case
        Intent chooser = ShareIntents.createGeneralShareIntent(
                activity,
                intent,
                isOpenDirectly,
                activity.getResources().getString(R.string.general_share_header));

        if (chooser == null) {
            return;
        }
        activity.startActivity(chooser);
    }

    /**
     * The text is the same whether or not a video file is given; only the type and the stream
     * differ. Unlike most methods here, this one uses createShareIntentWithOptions, which also
     * receives the analytics value.
     */
    public static void shareVideo(final Activity activity, Ad ad, File outFile, boolean isOpenDirectly, String analytics) {
        if (activity == null) {
            return;
        }

        Intent videoIntent = new Intent(Intent.ACTION_SEND);
        videoIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_video_eng));

        if (outFile != null) {
            videoIntent.setType("video/*");
            // getUriForFile needs the same provider setup as the image paths, and throws if the
            // file is outside the provider's paths.
            videoIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    outFile));
            videoIntent.putExtra(Intent.EXTRA_TEXT,
                    ShareTextBuilder.getAdsShareText(activity, "",
                            "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=adcard_app"));
        } else {
            videoIntent.setType("text/plain");
            videoIntent.putExtra(Intent.EXTRA_TEXT,
                    ShareTextBuilder.getAdsShareText(activity, "",
                            "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=adcard_app"));
        }

        Intent chooser = ShareIntents.createShareIntentWithOptions(
                activity,
                videoIntent,
                isOpenDirectly,
                analytics,
                activity.getResources().getString(R.string.video_share_header));

        if (chooser == null) {
            return;
        }
        activity.startActivity(chooser);
    }

    /**
     * share_url is kept only in the link extra and is not added to the text. The chooser is always
     * requested with isOpenDirectly false.
     */
    public static void shareText(Activity activity, String share_url, String text) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.general_share_header));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("extra_link", share_url);

        Intent chooser = ShareIntents.createGeneralShareIntent(
                activity,
                intent,
                false,
                activity.getResources().getString(R.string.general_share_header));

        if (chooser == null) {
            return;
        }

        activity.startActivity(chooser);
    }

    /**
     * Shares a screenshot of an ad card, with the store link in the text. A failed capture only
     * drops the attachment, and no analytics event is logged here; the analytics value goes to the
     * chooser helper instead.
     */
    public static void shareAdCard(
            Activity activity, Ad ad, View cardViewLayout, boolean isOpenDirectly, String analytics) {
        if (activity == null) {
            return;
        }

        Uri imgUri = null;
        File outFile = ScreenshotCapture.captureImageScreenshot(activity, cardViewLayout);
        if (outFile != null) {
            imgUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".fileprovider",
                    outFile);
            outFile.deleteOnExit();
        }

        // The same store link is passed to the text builder and kept as the link extra.
        String extraLink = "https://play.google.com/store/apps/details?id=com.example.careerboard&referrer=utm_source=share&utm_medium=adcard_app";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getResources().getString(R.string.general_share_header));
        shareIntent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.getAdsShareText(activity, "", extraLink));
        shareIntent.putExtra("extra_link", extraLink);

        if (imgUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.setClipData(ClipData.newUri(
                    activity.getContentResolver(), "Career Board", imgUri));
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Intent chooser = ShareIntents.createShareIntentWithOptions(
                activity,
                shareIntent,
                isOpenDirectly,
                analytics,
                activity.getResources().getString(R.string.general_share_header));

        if (chooser == null) {
            return;
        }

        activity.startActivity(chooser);
    }
}
