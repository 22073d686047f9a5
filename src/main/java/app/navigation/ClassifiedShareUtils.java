/*
 * Builds ACTION_SEND intents for sharing a classified article, a job-preference profile or a
 * video, and wraps each one with ShareIntents.createGeneralShareIntent under a header string. For
 * article and preference shares, a view is drawn into a bitmap, cropBitmap may append a
 * brand-container image beneath it, and ImageFileSaver writes the result to a file. That file is
 * then attached through a FileProvider URI. When no file comes back, the share falls back to plain
 * text and a failure event is logged. The job-card and preference captures briefly change the
 * visibility of child views to keep edit icons, footers and info text out of the image, then set
 * them back.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import get.lokal.localjobs.R;

import java.io.File;

import lokal.libraries.common.api.datamodels.classifieds.Classified;
import lokal.libraries.common.utils.ViewUtils;

import app.media.ImageFileSaver;
import app.media.NetworkStateUtils;
import app.media.ShareIntents;
import app.media.ShareTextBuilder;
import bundles.AnalyticsBundles;
import app.media.DebugLog;

public class ClassifiedShareUtils {

    /**
     * The share URL is the prefix plus the item id, so id 42 yields the prefix followed by "42".
     * The capture method depends on NetworkStateUtils.getNetworkType. A result of 3 draws the
     * whole view at a fixed width, and any other value needs mView to contain a root_view child.
     * Otherwise the capture returns null and the share becomes text only.
     */
    private static Intent createArticleShareIntent(Context context, Classified item, View mView, String pageType) {

        DebugLog.log("debug_sampleapp : ClassifiedShareUtils", "createContentIntent: ");
        String SHARE_URL_PREFIX = "https://share-host.example/share/classifieds/articles/";
        File file;
        Uri fileUri = null;
        String refQueryParameter = "\n\n https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source=share&utm_medium=article";
        String urlToShare = SHARE_URL_PREFIX + item.getId();

        Intent intent = new Intent(Intent.ACTION_SEND);


        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_article_eng));

        String shareText = ShareTextBuilder.getJobsArticleShareText(context, item.getTitle(), urlToShare, refQueryParameter);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        if (NetworkStateUtils.getNetworkType(context) == 3) {
            file = captureArticleScreenshot(context, mView);
        } else {

            file = captureJobCardScreenshot(context, mView);
        }
        if (file != null) {
            // The authority is the package name plus ".fileprovider". FileProvider.getUriForFile
            // throws IllegalArgumentException if no provider with that authority covers the file's
            // directory.
            fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file
            );
            // deleteOnExit removes the file only when the VM ends normally. The receiving app
            // still reads it through the URI after this method returns.
            file.deleteOnExit();
            // With an image type, the caption stays in EXTRA_TEXT and the screenshot travels as
            // EXTRA_STREAM.
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);

            AnalyticsBundles.logClassifiedShareSuccess(context, pageType, String.valueOf(item.getId()), "job_card", "success");
        }else{
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            AnalyticsBundles.logClassifiedShareFailure(context, pageType, String.valueOf(item.getId()), "job_card", "failure");
        }
        return intent;
    }
    /**
     * The text is a fixed resource string plus a referral suffix. The outcome logged to analytics
     * is "success" or "failure", depending only on whether captureJobPreferenceScreenshot returned
     * a file.
     */
    private static Intent createJobPreferenceShareIntent(Context context, View mview, String pageType) {

        DebugLog.log("debug_sampleapp : ClassifiedShareUtils", "createContentIntent: ");
        File file = null;
        Uri fileUri = null;
        String refQueryParameter = "\n\n https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source=share&utm_medium=belrinex";
        Intent intent = new Intent(Intent.ACTION_SEND);


        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_profile_via));

        String shareText = context.getString(R.string.job_profile_share_text) + refQueryParameter;
        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        file = captureJobPreferenceScreenshot(context, mview);
        if (file != null) {
            fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file
            );
            file.deleteOnExit();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            AnalyticsBundles.logJobPreferenceShare( pageType,"success");
        }else{
            Log.d("TAG", "createBelriNexShareIntent:  null screenshot");
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            AnalyticsBundles.logJobPreferenceShare(pageType,"failure");

        }

        return intent;
    }


    /**
     * Unlike the other shares, the file is supplied by the caller rather than captured. Both
     * branches use the same caption, so only the MIME type and the presence of EXTRA_STREAM
     * differ.
     */
    private static Intent createVideoShareIntent(Context context, Classified item, File file) {
        String SHARE_URL_PREFIX = "https://share-host.example/share/classifieds/videos/";
        String urlToShare = SHARE_URL_PREFIX + item.getId();
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_video_eng));

        if (file != null) {
            intent.setType("video/*");
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file
            );
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.getJobsVideoShareText(context, item.getTitle(), urlToShare, "\n\n https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source=share&utm_medium=video"));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.getJobsVideoShareText(context, item.getTitle(), urlToShare, "\n\n https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source=share&utm_medium=video"));
        }
        return intent;

    }


    /**
     * Keeps the top height - y rows of bitmap. These are copied onto a white ARGB_8888 canvas
     * whose height is enlarged by the logo's height, and the logo is drawn unscaled at x 0. For
     * example, width 1080, height 1500, y 0 and a 120-row logo give a 1080x1620 result, with the
     * logo starting at row 1500. The input bitmaps are left for the caller to recycle.
     */
    private static Bitmap cropBitmap(Bitmap bitmap, Bitmap logoBitmap, int width, int height, int y) {

        int logo_height = 0;
        if (logoBitmap != null) {
            DebugLog.log("debug_sampleapp : ClassifiedShareUtils", "cropBitmap: logo height");
            logo_height = logoBitmap.getHeight();
        }

        // height - y + logo_height must be positive, and width must also be positive. Otherwise
        // Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(width, height - y + logo_height, Bitmap.Config.ARGB_8888);
        Rect targetRect = new Rect(0, 0, width, height - y);
        Rect sourceRect = new Rect(0, 0, width, height - y);

        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);


        canvas.drawBitmap(bitmap, sourceRect, targetRect, null);
        // The logo is appended below the cropped content
        if (logoBitmap != null) {
            canvas.drawBitmap(logoBitmap, 0, (float) (height - y), null);
        }
        return bmp;
    }


    /**
     * Always passes false for the messaging flag. A null activity yields null instead of an
     * intent.
     */
    public static Intent shareJobPreference(Activity activity, View mView, String pageName) {

        if (activity == null) {
            return null;
        }
        Intent intent = createJobPreferenceShareIntent(activity, mView, pageName);
        Intent shareIntent =  ShareIntents.createGeneralShareIntent(activity, intent, false, activity.getResources().getString(R.string.article_share_header));

        return shareIntent;
    }

    /**
     * Sets each non-null view back to VISIBLE. It is called only on the early-return paths of
     * captureJobPreferenceScreenshot, after the edit icons have been hidden.
     */
    private static void restoreEditIcons(View... icons) {
        for (View icon : icons) {
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Temporarily hides the edit icons so they do not appear in the image, then restores them.
     * Returns null without a brand container or drawing cache. The early returns after the icons
     * are hidden make those icons VISIBLE again.
     */
    private static File captureJobPreferenceScreenshot(Context context, View mCvArticle) {
        final String MEDIA_FILES_FOLDER = "Sample App/Screenshot";
        if (mCvArticle == null) {
            return null;
        }
        View brandContainer = mCvArticle.findViewById(R.id.brand_container);
        View editQualificationIcon = mCvArticle.findViewById(R.id.tvEditPrefQualificationEdit);
        View editWorkExpIcon = mCvArticle.findViewById(R.id.tvEditPrefWorkExpEdit);
        View editUserImageIcon = mCvArticle.findViewById(R.id.ivUserProfileEditIcon);



        // This returns before any icon is touched, so there is nothing to restore. The brand
        // container is required because its image is appended under the capture.
        if (brandContainer == null) {
            return null;
        }


        if (editQualificationIcon != null) {
            editQualificationIcon.setVisibility(View.INVISIBLE);
        };
        if (editWorkExpIcon != null) {
            editWorkExpIcon.setVisibility(View.INVISIBLE);
        };
        if (editUserImageIcon != null) {
            editUserImageIcon.setVisibility(View.INVISIBLE);
        };

        // getDrawingCache can return null, for example for a view with zero width or height. Such
        // a view yields no image.
        mCvArticle.setDrawingCacheEnabled(true);
        if (mCvArticle.getDrawingCache() == null) {
            mCvArticle.destroyDrawingCache();
            restoreEditIcons(editQualificationIcon, editWorkExpIcon, editUserImageIcon);
            return null;
        }

        brandContainer.setDrawingCacheEnabled(true);
        if (brandContainer.getDrawingCache() == null) {
            brandContainer.destroyDrawingCache();
            restoreEditIcons(editQualificationIcon, editWorkExpIcon, editUserImageIcon);
            return null;
        }

        // The copy must be taken before destroyDrawingCache, because destroying the cache releases
        // the cached bitmap. RGB_565 drops alpha, and cropBitmap then paints the copy onto white.
        Bitmap bitmap = mCvArticle.getDrawingCache().copy(Bitmap.Config.RGB_565, true);
        mCvArticle.destroyDrawingCache();
        Bitmap logoBmp = brandContainer.getDrawingCache().copy(Bitmap.Config.RGB_565, false);
        brandContainer.destroyDrawingCache();


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();


        // A y of 0 keeps the full capture height, so the output is the whole view with the brand
        // strip added below it.
        Bitmap croppedBitmap = cropBitmap(bitmap, logoBmp, width, height, 0);


        // The icons are shown again once both captures exist as bitmaps, and before the file is
        // written.
        if (editQualificationIcon != null) {
            editQualificationIcon.setVisibility(View.VISIBLE);
        };
        if (editWorkExpIcon != null) {
            editWorkExpIcon.setVisibility(View.VISIBLE);
        };
        if (editUserImageIcon != null) {
            editUserImageIcon.setVisibility(View.VISIBLE);
        };

        // When saveBitmap returns null, createJobPreferenceShareIntent falls back to its text-only
        // branch.
        File imagePath = ImageFileSaver.saveBitmap(context, croppedBitmap, MEDIA_FILES_FOLDER);
        bitmap.recycle();
        croppedBitmap.recycle();
        return imagePath;
    }


    /**
     * Job info text is hidden only if it was VISIBLE, and the flag records this so only a change
     * actually made is undone. The footer and zoom icon are made INVISIBLE rather than GONE, which
     * keeps their space in the layout.
     */
    private static File captureJobCardScreenshot(Context context, View mCvArticle) {

        if (mCvArticle == null) {
            return null;
        }
        View rootView = mCvArticle.findViewById(R.id.root_view);
        if (rootView == null) {
            return null;
        }
        View footer = mCvArticle.findViewById(R.id.job_reaction_layout);
        View footer_job_details = mCvArticle.findViewById(R.id.zoom_icon);
        View hb2View = mCvArticle.findViewById(R.id.hb2);
        View jobInfoTextView = mCvArticle.findViewById(R.id.jobInfoText);
        boolean setGoneJobInfoText = false;
        if (jobInfoTextView != null) {
            setGoneJobInfoText = jobInfoTextView.getVisibility() == View.VISIBLE;
            if (setGoneJobInfoText) {
                jobInfoTextView.setVisibility(View.GONE);
            }
        }

        Bitmap bitmap = null;
        Bitmap logoBmp = null;
        // Without hb2, the capture height is the measured root height minus the footer's measured
        // height. For example, 1400 - 200 gives 1200 rows. Drawing rootView into the shorter
        // bitmap clips away the bottom 200 rows.
        int rootViewHeight = rootView.getMeasuredHeight();
        if (footer != null) {
            footer.setVisibility(View.INVISIBLE);
            rootViewHeight = rootViewHeight - footer.getMeasuredHeight();
        }
        if (footer_job_details != null) {
            footer_job_details.setVisibility(View.INVISIBLE);
        }

        if (hb2View == null) {
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootViewHeight,
                    Bitmap.Config.RGB_565);

        } else {
            // getTop is measured from hb2's parent. It marks the cut inside rootView only when
            // that parent is rootView. A top of 0 makes createBitmap throw.
            bitmap = Bitmap.createBitmap(rootView.getWidth(), hb2View.getTop(),
                    Bitmap.Config.RGB_565);

        }
        Canvas bigCanvas = new Canvas(bitmap);
        bigCanvas.drawColor(Color.WHITE);
        rootView.draw(bigCanvas);

        // The brand container is made VISIBLE just for its own capture. It is then set to
        // INVISIBLE whatever its earlier state was, and it must already have a nonzero laid-out
        // size.
        View brandContainer = mCvArticle.findViewById(R.id.brand_container);
        if (brandContainer != null) {
            brandContainer.setVisibility(View.VISIBLE);
        }

        if (brandContainer != null) {
            logoBmp = Bitmap.createBitmap(brandContainer.getWidth(), brandContainer.getHeight(),
                    Bitmap.Config.RGB_565);

            Canvas logoCanvas = new Canvas(logoBmp);
            logoCanvas.drawColor(Color.WHITE);
            brandContainer.draw(logoCanvas);
        }

        if (jobInfoTextView != null && setGoneJobInfoText) {
            jobInfoTextView.setVisibility(View.VISIBLE);
        }
        if (brandContainer != null)
            brandContainer.setVisibility(View.INVISIBLE);

        if (footer != null)
            footer.setVisibility(View.VISIBLE);
        if (footer_job_details != null)
            footer_job_details.setVisibility(View.VISIBLE);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // With no brand container, logoBmp stays null and cropBitmap only copies the capture into
        // ARGB_8888.
        Bitmap croppedBitmap = cropBitmap(bitmap, logoBmp, width, height, 0);



        File imagePath = ImageFileSaver.saveBitmap(context, croppedBitmap, "Sample App/Screenshot");
        bitmap.recycle();
        croppedBitmap.recycle();
        return imagePath;
    }

    /**
     * Lays the view out at exactly 380dp wide, with the height left to the view, because
     * UNSPECIFIED ignores the size passed. The view is drawn whole, with no brand strip, and is
     * left GONE afterward. A caller that needs it on screen must show it again.
     */
    private static File captureArticleScreenshot(Context context, View mCvArticle) {
        if (mCvArticle == null || context == null) {
            return null;
        }
        mCvArticle.measure(
                View.MeasureSpec.makeMeasureSpec((int) ViewUtils.dpToPx(context, 380.0F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mCvArticle.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED));
        mCvArticle.layout(0, 0, mCvArticle.getMeasuredWidth(), mCvArticle.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(mCvArticle.getWidth(), mCvArticle.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mCvArticle.draw(canvas);

        File imagePath = ImageFileSaver.saveBitmap(context, bitmap, "Sample App/Screenshot");
        bitmap.recycle();
        mCvArticle.setVisibility(View.GONE);
        return imagePath;
    }


    /**
     * isMessaging is only logged here and passed through to createGeneralShareIntent. A null
     * activity yields null.
     */
    public static Intent shareArticle(Activity activity, Classified item, View mView, boolean isMessaging, String pageType) {
        DebugLog.log("debug_sampleapp : ClassifiedShareUtils", "shareArticle: isMessaging " + isMessaging);
        if (activity == null) {
            return null;
        }
        Intent intent = createArticleShareIntent(activity, item, mView, pageType);
        Intent shareIntent = ShareIntents.createGeneralShareIntent(activity, intent, isMessaging, activity.getResources().getString(R.string.article_share_header));

        return shareIntent;
    }


    /**
     * There is no null check on activity here, so a non-null activity is a precondition.
     */
    public static Intent shareVideo(Activity activity, Classified item, File file, boolean isMessaging) {
        Intent intent = createVideoShareIntent(activity, item, file);
        Intent shareIntent = ShareIntents.createGeneralShareIntent(activity, intent, isMessaging, activity.getResources().getString(R.string.video_share_header));

        return shareIntent;
    }




}
