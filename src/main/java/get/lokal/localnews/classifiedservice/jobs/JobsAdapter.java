/*
 * Feed adapter for job listings that maps view-type codes to card delegates and derives item ids
 * from each item's id and position. The constructor stores the context and listener before
 * registering delegates, because choosing delegates reads the context and each delegate receives
 * the listener.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.content.Context;

import app.feed3.ClassifiedTitleDelegate;
import app.classifieds.ClassifiedAdapter2;
import app.classifieds.ClassifiedPostDelegate;
import app.classifieds.AdsBannerDelegate;
import app.classifieds.JobListAdapter;
import base.DefaultDelegate;
import app.feed.events.ClassifiedActionListener;
import app.feed.events.PositionProvider;
import app.feed.MainFeedBaseAdapter;
import app.models.FeedItem;
import app.media.NetworkStateUtils;

import java.util.List;

public class JobsAdapter extends MainFeedBaseAdapter implements PositionProvider {
    private final Context context;
    private final ClassifiedActionListener listener;

    public JobsAdapter(Context context, List<? extends FeedItem> previousItems, ClassifiedActionListener listener) {
        this.context = context;
        this.listener = listener;
        setItems(previousItems);
        registerDelegates();
    }

    private void registerDelegates() {
        // Only layout mode 3 selects the specific card delegates for 1009, 1008 and 1010. Any
        // other mode gives each of those types its own JobListAdapter, all tagged with the same
        // string.
        final boolean sponsoredJobs = NetworkStateUtils.getLayoutMode(context) != 3;

        getDelegate().addDelegate(1009,
                sponsoredJobs ? new JobListAdapter(listener, this, "sponsored_jobs")
                        : new ClassifiedAdapter2(context, listener, this));

        getDelegate().addDelegate(1008,
                sponsoredJobs ? new JobListAdapter(listener, this, "sponsored_jobs")
                        : new AdsBannerDelegate(context, listener, this));

        getDelegate().addDelegate(1010,
                sponsoredJobs ? new JobListAdapter(listener, this, "sponsored_jobs")
                        : new ClassifiedPostDelegate(context, listener, this));

        // Type 1004's card delegate is not in the tree; its rows take the fallback.
        getDelegate().addDelegate(1004, new DefaultDelegate<FeedItem>(context));
        getDelegate().addDelegate(1027, new ClassifiedTitleDelegate(context, listener));

        // Any view type not registered above is drawn by this fallback, including 1019 and 1024,
        // which getItemId also handles.
        getDelegate().setFallbackDelegate(new DefaultDelegate<FeedItem>(context));
    }

    // Ids are derived from the item id and its position; unlisted view types have no stable id.
    @Override
    public long getItemId(int position) {
        switch (getItemViewType(position)) {
            case 1004:
                // Example: item id 7 at position 3 gives 7 × 3 × 1004 = 21084. At position 0 the
                // result is 0 whatever the item id.
                return (long) getItem(position).getId() * position * 1004L;
            case 1009:
            case 1010:
            case 1008:
                // The cast to long comes before the multiplication, so item id 100000 at position
                // 50000 gives 5000000000 without int overflow.
                return (long) getItem(position).getId() * position;
            case 1019:
            case 1024:
                return (long) getItem(position).getId() * position;
            default:
                // Type 1027 and any type not listed get -1.
                return -1;
        }
    }

    @Override
    public int getCount() {
        return -1;
    }
}
