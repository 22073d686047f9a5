/*
 * Static view helpers for screen width and dp-to-pixel conversion, building styled link-aware text
 * blocks from a JSON object, reading a video's display size, showing and hiding the keyboard, tab
 * fonts and snackbar layout. The one piece of shared state is the static snackbar field.
 * showCustomSnackbar writes it, and the retry button that method wires up reads it through
 * onSnackbarActionClick. All snackbar margin helpers replace the left, top and right margins with
 * 0.
 */
package lokal.libraries.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.media.DebugLog;
import core.NetworkRetryManager;
import app.media.NetworkUtils;

import app.feed.events.StringListener;

import java.util.Iterator;

import org.json.JSONObject;

import resources.ColorResources;
import resources.Ids;
import resources.Layouts;
import resources.StringResources;
import resources.StyleResources;

import get.lokal.localnews.views.ArticleLinkTransformationMethod;

/**
 * View specific utility methods
 */
public class ViewUtils {

    /**
     * This value is in dp and is scaled by the system display density before use.
     */
    private static final float SNACKBAR_BOTTOM_MARGIN_56 = 56.0f;

    /**
     * Holds the snackbar most recently passed to showCustomSnackbar. A retry button dismisses
     * whatever this field holds at the moment it is clicked.
     */
    private static Snackbar snackbar;

    public static void applyScreenshotBlock(Activity activity) {
        // The secure flag is only ever set here, never cleared. It stops the window's contents
        // from appearing in screenshots and screen recordings.
        if (PrefUtils.getBoolean(activity.getApplicationContext(), "is_screenshot_block_active")) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * <p>
     * Returns width in pixel according to percentage of screen width
     * </p>
     *
     * @param percent - a percentage of screen screen width
     * @return int - Width in pixel 0 if percent is less than or equal to 0 or
     * screen_width return by getScreenWidth is 0. Note: 0 will return
     * if couldn't able to fetch screen width
     * @see ViewUtils#getScreenWidth()
     */
    public static int getWidthFraction(float percent) {
        // The percent value acts as a plain multiplier, so 0.25 on a 1080px screen gives 270.
        // Non-positive input or a zero width returns 0.
        try {
            int width = getScreenWidth();
            if (percent > 0 && width > 0) {
                return Math.round(width * percent);
            } else {
                return 0;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    /**
     * <p>
     * Returns screen width in pixel
     * </p>
     *
     * @return int - Screen width in pixel or 0 if couldn't able to fetch screen
     * width
     */
    public static int getScreenWidth() {
        // These metrics come from the system resources rather than from any particular window or
        // activity.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * <p>
     * return margin layout params of a view
     * </p>
     *
     * @param view - any View
     * @return MarginLayoutParams
     */
    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        // Returns null when the view has no params yet. It throws ClassCastException when the
        // params are not margin params.
        return (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
    }

    public static float dpToPx(Context context, float dp) {
        // The scale is densityDpi divided by 160. At 480 dpi, 16dp becomes 48.0px, and the result
        // is left unrounded.
        float px = dp
                * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    public static void populateBlocks(final String infoKeyValue, ViewGroup body, StringListener callback) {

        // Clearing first means repeated calls replace the blocks rather than append. Invalid JSON
        // leaves the body empty, and an error part way through keeps the blocks already added.
        body.removeAllViews();

        try {
            JSONObject object = new JSONObject(infoKeyValue);
            Iterator<String> buckets = object.keys();
            while (buckets.hasNext()) {
                String key = buckets.next();
                String value = object.getString(key);
                addTextBlock(body, value, callback);
            }
        } catch (Exception e) {
            DebugLog.log("debug_demoapp : ViewUtil", "populateJobInfoInBlocks : " + e.getMessage());
        }

    }

    private static void addTextBlock(ViewGroup parent, String text, StringListener callback) {

        // Null or empty values produce no block.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Context context = parent.getContext();

        try {

            // These are LinearLayout params, so the parent is expected to accept them. Each block
            // gets a 12dp top margin.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, dpToPxInt(context, 12f), 0, 0);

            // The style is passed as the default style resource, with no attribute set.
            TextView blockText = new TextView(context, null, 0, StyleResources.textBlock);
            blockText.setLayoutParams(params);
            blockText.setPadding(dpToPxInt(context, 8f), dpToPxInt(context, 12f), dpToPxInt(context, 8f), dpToPxInt(context, 12f));
            blockText.setBackground(context.getDrawable(ColorResources.textBlockBackground));

            blockText.setText(text);
            blockText.setLinkTextColor(Color.BLUE);

            // The listener is handed to the transformation method, which decides how links in the
            // text are handled.
            blockText.setTransformationMethod(new ArticleLinkTransformationMethod(context, callback, null));
            // makes the URL-Span clickable
            blockText.setMovementMethod(LinkMovementMethod.getInstance());

            parent.addView(blockText);

        } catch (Exception e) {
            // Any failure while building the block is only logged, and the block is not added.
            DebugLog.log("debug_demoapp : ViewUtil", "createTextView : " + e.getMessage());
        }
    }

    private static int dpToPxInt(Context context, float dp) {

        // The cast truncates rather than rounds. At density 2.625, 12dp is 31.5 and becomes 31.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Returns {width, height} as shown on screen. Failures from setDataSource or from missing
     * width or height values propagate to the caller, and the retriever is still released.
     */
    public static int[] getVideoWidthAndHeight(String videoPath) {

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(videoPath);
            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String rotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // Missing rotation metadata is treated as 0.
            int mVideoRotation = rotation == null ? 0 : Integer.parseInt(rotation);
            DebugLog.log("utils", "getVideoOriginalWidthAndHeight rotation:" + mVideoRotation);
            int w = Integer.valueOf(width);
            int h = Integer.valueOf(height);
            // Quarter-turn rotations swap the two values. A 1920x1080 stream tagged 90 returns
            // {1080, 1920}.
            if (mVideoRotation == 90 || mVideoRotation == 270) {
                w = Integer.valueOf(height);
                h = Integer.valueOf(width);
            }
            return new int[]{w, h};
        } finally {
            // Release errors are logged only, so they cannot replace the returned size or an
            // exception already in flight.
            try {
                metaRetriever.release();
            } catch (Exception e) {
                DebugLog.log("utils", "getVideoOriginalWidthAndHeight release: " + e.getMessage());
            }
        }
    }

    public static void hideKeyboard(final Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A null view is replaced by a fresh View that is not attached to a window, so the token
        // passed below comes from that unattached view.
        if (view == null) {
            view = new View(context);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void onSnackbarActionClick(View v) {
        // Relies on the static field set by showCustomSnackbar. The dismiss happens before the
        // retry flag is raised on the shared manager.
        snackbar.dismiss();
        NetworkRetryManager.INSTANCE.setRetryRequested(true);
    }

    /**
     * The 56dp bottom margin uses system density, so at density 3 it becomes 168px. Only
     * FrameLayout and CoordinatorLayout params are changed. The params are written back and
     * elevation is zeroed either way.
     */
    public static Snackbar setSnackbarMargins(Snackbar snackbar) {
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, (int) (SNACKBAR_BOTTOM_MARGIN_56 * Resources.getSystem().getDisplayMetrics().density));
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).setMargins(0, 0, 0, (int) (SNACKBAR_BOTTOM_MARGIN_56 * Resources.getSystem().getDisplayMetrics().density));
        }
        snackbar.getView().setLayoutParams(params);
        snackbar.getView().setElevation(0.0f);
        return snackbar;
    }

    /**
     * The bottomMargin value is in pixels. This method also handles ConstraintLayout params. A
     * null snackbar returns null without doing anything.
     */
    public static Snackbar setSnackbarBottomMargin(Snackbar snackbar, int bottomMargin) {
        if (snackbar == null) {
            return null;
        }

        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).setMargins(0, 0, 0, bottomMargin);
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).setMargins(0, 0, 0, bottomMargin);
        } else if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).setMargins(0, 0, 0, bottomMargin);
        }

        snackbar.getView().setLayoutParams(params);
        return snackbar;
    }

    public static void applyTypefaceToTab(TabLayout.Tab tabLayoutTab, Typeface typeface) {

        if (tabLayoutTab == null) {
            return;
        }

        // Only direct TextView children of the tab's view get the typeface. Deeper descendants are
        // left as they are.
        for (int j = 0; j < tabLayoutTab.view.getChildCount(); j++) {
            View view = tabLayoutTab.view.getChildAt(j);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTypeface(typeface);
            }
        }
    }

    public static void applyTypefaceToTabs(final Context context, final TabLayout tabLayout) {

        if (tabLayout == null || context == null) {
            return;
        }

        try {
            // One typeface is chosen from the selected language and applied to every tab. A null
            // tab from getTabAt is ignored by applyTypefaceToTab, and any other error is recorded
            // to Crashlytics.
            Typeface typeface = FontUtils.Companion.getRegularTypeface(context, FontUtils.getSelectedLanguage(context, false));
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                applyTypefaceToTab(tabLayout.getTabAt(i), typeface);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    public static void showCustomSnackbar(final Context context, Snackbar snackbar) {
        // Connectivity is read before the null check, so it is queried even when the method
        // returns early.
        boolean networkConnected = NetworkUtils.isNetworkConnected(context);
        if (snackbar == null) {
            return;
        }
        // Stored so the action button's click handler can dismiss this same snackbar.
        ViewUtils.snackbar = snackbar;

        // The custom view is inflated with the application context and no root. It goes in at
        // index 0, ahead of the snackbar's own children.
        final View customView = LayoutInflater.from(context.getApplicationContext()).inflate(Layouts.customSnackbar, null);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) ViewUtils.snackbar.getView();
        Group errorLayout = customView.findViewById(Ids.errorGroup);
        Group successLayout = customView.findViewById(Ids.successGroup);
        // Padding is removed and the background made transparent so that only the custom view is
        // visible.
        layout.setPadding(0, 0, 0, 0);
        layout.addView(customView, 0);
        ViewUtils.snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        // When connected, the error group is shown and the duration set to 4000 ms. Otherwise the
        // success group is shown and the duration is left as the snackbar was built.
        if (networkConnected) {
            successLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            ViewUtils.snackbar.setDuration(4000);
        } else {
            errorLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        }

        TextView titleTextView = customView.findViewById(Ids.titleText);
        TextView summaryTextView = customView.findViewById(Ids.summaryText);
        TextView errorTextView = customView.findViewById(Ids.errorText);
        titleTextView.setText(context.getResources().getString(StringResources.snackbarTitle));
        summaryTextView.setText(context.getResources().getString(StringResources.snackbarSummary));
        errorTextView.setText(context.getResources().getString(StringResources.snackbarError));
        TextView buttonTextView = customView.findViewById(Ids.actionButton);
        buttonTextView.setText(context.getResources().getString(StringResources.snackbarAction));
        // A click dismisses the stored snackbar and requests a network retry.
        buttonTextView.setOnClickListener(ViewUtils::onSnackbarActionClick);
        ViewUtils.snackbar.show();
    }

    public static void toggleKeyboard(final Context context, View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's current state. When showing, it forces the
            // keyboard with no hide flag. When hiding, it passes no show flag and hides only an
            // implicitly shown keyboard.
            int showFlag = InputMethodManager.SHOW_FORCED;
            int hideFlag = InputMethodManager.HIDE_IMPLICIT_ONLY;
            imm.toggleSoftInput(show ? showFlag : 0, show ? 0 : hideFlag);
        }
    }

    public static void setViewsHeight(int topHeight, View... views) {
        // A non-positive height leaves every view unchanged. Null views are skipped, and every
        // other view gets the same height.
        if (topHeight <= 0) {
            return;
        }

        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = topHeight;
            // The params are set back so that the layout picks up the new height.
            view.setLayoutParams(lp);
        }
    }


}
