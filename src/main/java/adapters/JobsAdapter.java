package adapters;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import analytics.AnalyticsEventsTracker;
import app.feed.events.ClassifiedActionListener;
import app.feed.events.ClassifiedCardListener;
import app.feed3.JobHeaderAdapter;
import app.models.FeedItem;
import lokal.libraries.common.api.datamodels.classifieds.Classified;
import uk.co.deanwild.materialshowcaseview.IShowcaseListener;

/**
 * Recommendation list of the job details screens (ArticleFeedActivity's subclasses): the job the
 * screen shows stands first, as the list's leading post, followed by the recommended job cards of
 * classifiedservice.jobs.JobsAdapter and the ads placed among them.
 */
public class JobsAdapter extends get.lokal.localnews.classifiedservice.jobs.JobsAdapter {

    public JobsAdapter(Context context, List<? extends FeedItem> items, Classified classified,
                       AnalyticsEventsTracker tracker, ClassifiedActionListener listener,
                       IShowcaseListener showcaseListener) {
        super(context, items, listener);
        // The shown job's own card (save, fees, apply, WhatsApp) heads the list; its view type
        // comes before the job card types, so it takes the job at index 0.
        if (context instanceof Activity && listener instanceof ClassifiedCardListener) {
            getDelegate().addDelegate(1000, new JobHeaderAdapter((Activity) context, (ClassifiedCardListener) listener, null));
        }
        if (classified != null) setMainClassified(classified);
    }

    /** Puts the shown job at index 0, replacing the one there if any. */
    public void setMainClassified(Classified classified) {
        if (getPostListItems().isEmpty()) {
            getPostListItems().add(classified);
            getItemList().add(0, classified);
            notifyItemInserted(0);
        } else {
            getPostListItems().set(0, classified);
            getItemList().set(0, classified);
            notifyItemChanged(0);
        }
    }
}
