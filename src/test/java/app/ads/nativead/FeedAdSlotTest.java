/*
 * Checks the jobs feed's native ad rows under Robolectric. An empty fill adds no row, and a filled
 * type-999 slot binds its card. The feed and recommendation view holders show the advertiser and
 * the headline. PostListAdapter's addItems, moveItem and replaceAll must send RecyclerView change
 * notifications that match its row count. showFeed puts a real adapter in a laid-out RecyclerView
 * so child views can be read. The Ad subclass gives each card a NativeAd that has only a headline,
 * and feedWithAPostOverAnAd builds the two-row start that the last three tests change.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.adapter.AdMobNativeAdDelegate;
import app.ads2.AdMobHelper;
import app.binding.NativeAdBinding;
import app.feed.events.MasterListener;
import app.models.FeedItem;
import app.posts.adapter.PostListAdapter;
import get.lokal.localjobs.R;
import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;
import lokal.libraries.common.api.datamodels.posts.Post;

/** The jobs feed's category ad slot (type 999): PostListAdapter, AdMobHelper and the native ad card. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdSlotTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity,
     * already created, started and resumed by setup().
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private RecyclerView showFeed(List<FeedItem> rows) {
        // The theme is set before the adapter inflates any row, so layouts that read theme
        // attributes resolve.
        activity.setTheme(R.style.Theme_Lokal_Default);
        // The listener is a dynamic proxy whose every method returns null, so the adapter's
        // callbacks reach nothing.
        MasterListener listener = (MasterListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MasterListener.class}, (proxy, method, args) -> null);
        PostListAdapter adapter = new PostListAdapter(activity, rows, listener, activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring with spec 0 (unspecified) and then laying out at 1080 by 1920 makes the
        // RecyclerView bind and attach its rows now. This lets the tests read getChildAt(0)
        // without waiting for a frame.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void withNoFillTheFeedGetsNoAdRow() {
        AdMobHelper helper = AdMobHelper.getInstance();
        helper.loadAds(activity);
        // Running the main looper's queued work lets callbacks posted during loadAds finish before
        // the list of native ads is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(helper.getNativeAds().isEmpty());
        RecyclerView list = showFeed(new ArrayList<>());
        ((PostListAdapter) list.getAdapter()).setAdMobAds(helper.getNativeAds(), true);
        // Handing setAdMobAds an empty list must leave the empty feed at zero rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFilledSlotShowsTheCategoryAdCard() {
        // Type 999 is the category ad slot this class is about; the other arguments pass through
        // to the row unchanged.
        AdMobNativeAd ad = new AdMobNativeAd(new Ad("Learn spoken English"), 999, "feed", 0L, false, "ad_mob_ads");
        RecyclerView list = showFeed(new ArrayList<>(Collections.singletonList(ad)));

        // Ad returns null for its call to action, so the text asserted on tvAdCta comes from the
        // headline.
        TextView cta = list.getChildAt(0).findViewById(R.id.tvAdCta);
        assertNotNull(cta);
        assertEquals("Learn spoken English", cta.getText().toString());
    }

    @Test
    public void theFeedAdCardShowsItsAdvertiser() {
        activity.setTheme(R.style.Theme_Lokal_Default);
        NativeAdBinding binding = NativeAdBinding.inflate(LayoutInflater.from(activity));
        // AdMobNativeAdViewHolder is an inner class, so it is created through an
        // AdMobNativeAdDelegate instance with the outer.new syntax. The anonymous Ad overrides
        // getAdvertiser so the card has a name to show.
        new AdMobNativeAdDelegate(activity, null).new AdMobNativeAdViewHolder(activity, binding, null).setDataOnView(
                new AdMobNativeAd(new Ad("Jobs") { @Override public String getAdvertiser() { return "Acme"; } }, 995, "feed", 0L, false, "ad_mob_ads"));
        // The card writes "Ad by " followed by the advertiser.
        assertEquals("Ad by Acme", binding.advertiserText.getText().toString());
    }

    @Test
    public void aRecommendationAdShowsItsHeadline() {
        // Inflated with no parent, so the view holder binds the layout directly, with no list
        // around it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_admanager_native_ad_recommendation, null);
        new AdMobNativeAdRecommendationsAdapter.AdMobRecommendationViewHolder(activity, view)
                .setDataOnView(new AdMobNativeAd(new Ad("Jobs"), 995, "feed", 0L, false, "ad_mob_ads"));
        assertEquals("Jobs", ((TextView) view.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aBottomPageUnderAPostIsReportedAfterTheOldRows() {
        PostListAdapter adapter = feedWithAPostOverAnAd();
        int[] inserted = new int[2];
        // Only the last insert's start and count are kept; removals are not recorded here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        adapter.addItems(Collections.singletonList(new AdMobNativeAd(new Ad("Next"), 999, "feed", 0L, false, "ad_mob_ads")), false);
        assertEquals(3, adapter.getItemCount());
        // With two rows already present, appending one ad at the bottom must be reported at
        // position 2 with count 1, after the old rows.
        assertEquals(2, inserted[0]);
        assertEquals(1, inserted[1]);
    }

    @Test
    public void aTopPageOverAFeedWithAnAdReportsTheAdsRemoval() {
        PostListAdapter adapter = feedWithAPostOverAnAd();
        // reported starts from the current count, adds each insert and subtracts each removal. It
        // ends equal to the adapter's count only if every change was notified.
        int[] reported = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reported[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                reported[0] -= itemCount;
            }
        });
        Post newPost = new Post();
        newPost.setType(22);
        adapter.addItems(Collections.singletonList(newPost), true);
        // Two rows plus one new post ends at 2 rows, so adding at the top must also drop a row.
        // For example, 2 + 1 inserted − 1 removed = 2, which reported must match.
        assertEquals(2, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), reported[0]);
    }

    @Test
    public void replacingTheFeedUnderAPostReportsOnlyTheRowsAfterIt() {
        PostListAdapter adapter = feedWithAPostOverAnAd();
        List<String> reported = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reported.add("+" + positionStart + ":" + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                reported.add("-" + positionStart + ":" + itemCount);
            }
        });
        Post newPost = new Post();
        newPost.setType(22);
        adapter.replaceAll(Collections.singletonList(newPost));
        // The post at row 0 is left in place: the ad at row 1 is reported removed and the new post
        // inserted at row 1, one notification each.
        assertEquals("[-1:1, +1:1]", reported.toString());
    }

    /** A feed of one ad with a post moved on top of it. */
    private PostListAdapter feedWithAPostOverAnAd() {
        RecyclerView list = showFeed(new ArrayList<>(Collections.singletonList(
                new AdMobNativeAd(new Ad("First"), 999, "feed", 0L, false, "ad_mob_ads"))));
        PostListAdapter adapter = (PostListAdapter) list.getAdapter();
        Post post = new Post();
        post.setType(22);
        // Afterwards the adapter holds two rows, the post at 0 and the ad at 1. The positions and
        // counts asserted in the tests that use this helper rely on that.
        adapter.moveItem(post, -1);
        return adapter;
    }

    /** An ad as a fill would hand it over: a headline, nothing else. */
    private static class Ad extends NativeAd {
        /**
         * The only value this ad carries; every other getter in Ad returns null or an empty list.
         */
        private final String headline;

        Ad(String headline) {
            this.headline = headline;
        }

        @Override public String getHeadline() { return headline; }
        @Override public String getBody() { return null; }
        @Override public String getCallToAction() { return null; }
        @Override public String getAdvertiser() { return null; }
        /**
         * Returns a new empty list rather than null, so code that walks the images finds none.
         */
        @Override public List<Image> getImages() { return new ArrayList<>(); }
        @Override public MediaContent getMediaContent() { return null; }
    }
}
