package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEventsTracker;
import app.feed.AdListableAdapter;
import app.feed.events.ClassifiedActionListener;
import app.feed.events.ClassifiedCardListener;
import app.feed3.JobHeaderAdapter;
import app.media.NetworkStateUtils;
import app.models.FeedItem;
import get.lokal.localnews.classifiedservice.jobs.JobPromotedPostsListDelegate;
import get.lokal.localnews.classifiedservice.jobs.JobPromotedPostsListV3Delegate;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import uk.co.deanwild.materialshowcaseview.IShowcaseListener;

/**
 * Recommendation list of the job details screens (ArticleFeedActivity's subclasses): the job the
 * screen shows stands first, as the list's header, followed by the recommended job cards of
 * classifiedservice.jobs.JobsAdapter, with the ads and the sponsored strip AdListableAdapter places
 * among them.
 */
public class JobsAdapter extends AdListableAdapter<RecyclerView.ViewHolder> {

    private final List<FeedItem> items;
    private final AdapterDelegatesManager<List<FeedItem>> delegates;

    public JobsAdapter(Context context, List<? extends FeedItem> items, Classified classified,
                       AnalyticsEventsTracker tracker, ClassifiedActionListener listener,
                       IShowcaseListener showcaseListener) {
        this.items = new ArrayList<>(items);
        // The recommended job cards' delegates, as the jobs list registers them
        delegates = new get.lokal.localnews.classifiedservice.jobs.JobsAdapter(context, new ArrayList<>(), listener).getDelegate();
        // The shown job's own card (save, fees, apply, WhatsApp) heads the list; its view type
        // comes before the job card types, so it takes the job at index 0. The sponsored strip
        // reports its cards and its "see all" to the screen.
        if (context instanceof AppCompatActivity && listener instanceof ClassifiedCardListener) {
            AppCompatActivity activity = (AppCompatActivity) context;
            ClassifiedCardListener cardListener = (ClassifiedCardListener) listener;
            delegates.addDelegate(1000, new JobHeaderAdapter(activity, cardListener, null));
            delegates.addDelegate(1028, NetworkStateUtils.getLayoutMode(context) == 3
                    ? new JobPromotedPostsListV3Delegate(context, activity, cardListener)
                    : new JobPromotedPostsListDelegate(context, activity, cardListener));
        }
        if (classified != null) setMainClassified(classified);
    }

    /** Puts the shown job at index 0, replacing the one there if any. */
    public void setMainClassified(Classified classified) {
        if (items.isEmpty()) {
            items.add(classified);
            notifyItemInserted(0);
        } else {
            items.set(0, classified);
            notifyItemChanged(0);
        }
    }

    /** Appends a page of recommended jobs, with the queued ads placed in it. */
    public void addClassifieds(List<? extends FeedItem> posts) {
        if (posts == null || posts.isEmpty()) return;
        int start = items.size();
        List<FeedItem> page = insertAds(new ArrayList<>(posts));
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public void setAdPositions(Integer firstPost, Integer interval) {
        if (firstPost != null && interval != null) {
            firstAdPosition = firstPost;
            adInterval = interval;
        }
    }

    public FeedItem getFeedItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public List<FeedItem> getItems() {
        return items;
    }

    // Only the rows this list has a delegate for are placed
    @Override
    public boolean canInsertAd(FeedItem item) {
        return item != null && delegates.getDelegateForViewType(item.getType()) != delegates.getFallbackDelegate();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegates.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        delegates.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegates.onViewDetachedFromWindow(holder);
    }
}
