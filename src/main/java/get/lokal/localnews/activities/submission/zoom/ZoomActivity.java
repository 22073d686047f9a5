/*
 * Shows a full-screen, swipeable gallery of post images passed in the launching intent. onCreate
 * inflates the layout and reads the images, starting index and post id from the intent, which also
 * sends a screen-view event. It then sets up the pager with a scale-and-fade page transformer and
 * a back button that finishes the activity. Screenshot callbacks log whether capture succeeded
 * and, on success, show a share dialog.
 */
package get.lokal.localnews.activities.submission.zoom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.zoom.ZoomImagePagerAdapter;

import app.binding3.ZoomActivityBinding;

import java.util.ArrayList;

import lokal.libraries.common.api.datamodels.posts.Image;
import lokal.libraries.common.ui.widgets.CustomSwipeableViewPager;

import app.analytics2.AnalyticsEventBuilder;

import analytics.AnalyticsEventsTracker;

import app.dialog.ShareScreenshotDialog;
import javax.inject.Inject;

public class ZoomActivity extends ZoomHiltActivity {
    private static final String TAG = "debug_app : " + ZoomActivity.class.getSimpleName();

    private int postId;

    private ArrayList<Image> images;
    /**
     * Stays 0 unless the intent carries both the image list and a position extra.
     */
    private int initialPosition = 0;

    private ZoomActivityBinding binding;

    @SuppressWarnings("WeakerAccess")
    @Inject
    AnalyticsEventsTracker analytics;

    @Override
    public void onScreenshotCaptured(String imageUrl) {
        Bundle screenshotBundle = new AnalyticsEventBuilder()
                .setResponse("yes")
                .setFlag(true)
                .build();
        analytics.track("screenshot_capture_user", screenshotBundle);

        // The tag lookup stops a second screenshot from adding another share dialog while one is
        // already added.
        if (getSupportFragmentManager().findFragmentByTag(ShareScreenshotDialog.class.getSimpleName()) == null) {
            // The dialog's arguments repeat the tracked response and flag, plus the captured image
            // URL and this screen's name.
            ShareScreenshotDialog screenshotFragment = ShareScreenshotDialog.newInstance(new AnalyticsEventBuilder()
                    .putAll(screenshotBundle)
                    .setImageUrl(imageUrl)
                    .setScreenName(getScreenName())
                    .build());

            getSupportFragmentManager().beginTransaction()
                    .add(screenshotFragment, ShareScreenshotDialog.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onScreenshotFailed() {
        Bundle screenshotBundle = new AnalyticsEventBuilder()
                .setResponse("no")
                .build();
        analytics.track("screenshot_capture_user", screenshotBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);

        binding = ZoomActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // readIntentExtras has to run first because setupViewPager reads the images and
        // initialPosition that it sets.
        readIntentExtras();
        setupViewPager();

    }

    private void setupViewPager() {
        // With no images, or an intent that failed the action check, the pager gets no adapter;
        // the back button is wired either way.
        if (images != null && images.size() > 0) {
            final CustomSwipeableViewPager viewPager = binding.zoomPanViewPager;
            ZoomImagePagerAdapter zoomPagerAdapter = new ZoomImagePagerAdapter(this, images, viewPager);
            viewPager.setAdapter(zoomPagerAdapter);
            binding.zoomPanViewPager.setCurrentItem(initialPosition);
            binding.zoomPanViewPager.setPageTransformer(false, new ZoomPageTransformer());
        }
        binding.back.setOnClickListener(this::onCloseClicked);
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();

        // Extras are read only for this exact action; any other action leaves images null and
        // sends no screen-view event.
        if ("com.android.localnews.activities.zoomactivity.action.VIEW".equals(intent.getAction())) {
            trackScreenView(intent);

            if (intent.hasExtra("com.android.localnews.activities.zoomactivity.ITEMS_EXTRA")) {
                images = intent.getParcelableArrayListExtra("com.android.localnews.activities.zoomactivity.ITEMS_EXTRA");

                if (intent.hasExtra("com.android.localnews.activities.zoomactivity.ITEM_POSITION_EXTRA") && images != null) {
                    initialPosition = intent.getIntExtra("com.android.localnews.activities.zoomactivity.ITEM_POSITION_EXTRA", 0);
                }
            }
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void trackScreenView(Intent intent) {
        // postId falls back to -1 when the intent has no post_id extra, and is then sent as the
        // string "-1".
        postId = intent.getIntExtra("post_id", -1);

        Bundle bundle = new AnalyticsEventBuilder()
                .put("post_id", String.valueOf(postId))
                .build();

        analytics.setScreenName("zoom_screen");
        analytics.trackEvent("viewed_screen_zoom", bundle);
    }

    /**
     * Scales and fades neighbouring pages by their distance from centre, down to 0.65 scale and
     * 0.3 alpha. For example, a page at position 0.2 gets scale and alpha 0.8, and a page at 0.5
     * gets scale 0.65 and alpha 0.5. Pages more than one width away are hidden.
     */
    public class ZoomPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(final View page, final float position) {
            if (position < -1) { // [-Infinity,-1)
                page.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                page.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
                page.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));
                page.setAlpha(Math.max(0.3f, 1 - Math.abs(position)));
            } else { // (1,+Infinity]
                page.setAlpha(0);
            }
        }
    }

    @Override
    public String getScreenName() {
        return "zoom_screen";
    }
}
