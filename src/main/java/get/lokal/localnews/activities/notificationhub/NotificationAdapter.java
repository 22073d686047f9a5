/*
 * Adapter for the notification hub list. The fragment passes in a click listener, appends
 * NotificationListData pages with addItems and empties the list with clearItems.
 * onCreateViewHolder always builds a GeneralNotificationViewHolder from item_view_general_notif,
 * and onBindViewHolder picks the bind method by the holder's class, casting the item at that
 * position to match. Holders tint unread rows, format the time with DateFormatter and report
 * root-view taps back to the listener with their adapter position.
 */
package get.lokal.localnews.activities.notificationhub;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.loading.NotificationListData;
import app.feed.AdListableAdapter;
import app.media.DateFormatter;
import app.media.ImageLoader;
import app.media.ShareTextBuilder;
import app.models.FeedItem;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.List;

import lokal.libraries.common.api.datamodels.ads.AdMobNativeAd;

import org.json.JSONObject;

import holders.BaseViewHolder;

public class NotificationAdapter extends AdListableAdapter<RecyclerView.ViewHolder> {

    static class CommentNotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View rootView;
        ImageView categoryIcon;
        TextView titleText;
        ImageView typeIcon;
        TextView timeText;
        Context context;
        NotificationClickListener listener;
        NotificationListData notification;

        protected CommentNotificationViewHolder() {
            super(null);
        }

        public void bind(NotificationListData notification) {
            this.notification = notification;
            rootView.setOnClickListener(this);
            // Holders are rebound when recycled, so the background is set for read rows too and
            // not only for unread ones.
            rootView.setBackgroundColor(notification.isNotificationRead()
                    ? Color.WHITE : context.getResources().getColor(R.color.video_quiz_retry_button_color));
            final boolean isReplyNotification = notification.isReply();
            // The notification id is what loadPlaceholderImage uses to choose the placeholder.
            loadPlaceholderImage(context, notification.getPostImage(), categoryIcon, notification.getNotificationId());
            ShareTextBuilder.setSummaryText(context, titleText, notification);
            // Replies and plain comments differ only in the small type icon.
            typeIcon.setImageDrawable(
                    isReplyNotification
                            ? context.getDrawable(R.drawable.ic_notif_type_reply)
                            : context.getDrawable(R.drawable.ic_notif_type_comment));
            timeText.setText(DateFormatter.getTimeAgo(context, notification.getTime()));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.root_view) {
                listener.onCommentClick(getAdapterPosition(), notification);
            }
        }
    }

    static class GeneralNotificationViewHolder extends RecyclerView.ViewHolder  implements  View.OnClickListener {

        Context context;
        NotificationClickListener listener;
        NotificationListData notification;
        View rootView;
        TextView titleText;
        TextView descriptionText;
        ImageView categoryIcon;
        TextView timeText;
        ImageView locationIcon;
        TextView locationText;

        /**
         * Each child view is looked up once here, so bind only sets values. The context is the
         * adapter's own and is used for colors and time formatting.
         */
        public GeneralNotificationViewHolder(Context context, View itemView, NotificationClickListener listener) {
            super(itemView);
            this.context = context;
            this.listener = listener;
            this.rootView = itemView.findViewById(R.id.root_view);
            this.titleText = itemView.findViewById(R.id.notification_text);
            this.descriptionText = itemView.findViewById(R.id.notification_text_desc);
            this.categoryIcon = itemView.findViewById(R.id.notification_category_icon);
            this.timeText = itemView.findViewById(R.id.notification_time);
            this.locationIcon = itemView.findViewById(R.id.ivLocation);
            this.locationText = itemView.findViewById(R.id.tvLocation);
        }

        /**
         * Shows the value under body_extra of the extra JSON. A missing key or malformed JSON
         * throws, which reaches the catch and hides the view.
         */
        private void bindDescription(String descriptionJson) {
            try {
                JSONObject jsonObject = new JSONObject(descriptionJson);
                String bodyExtra = String.valueOf(jsonObject.get("body_extra"));
                if (!TextUtils.isEmpty(bodyExtra)) {
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(bodyExtra);
                } else {
                    // An empty body hides the description.
                    descriptionText.setText("");
                    descriptionText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                descriptionText.setVisibility(View.GONE);
            }
        }

        public void bind(NotificationListData notification) {
            this.notification = notification;
            rootView.setOnClickListener(this);
            // Both branches set a color because a recycled holder may still show the previous
            // row's background.
            rootView.setBackgroundColor(notification.isNotificationRead()
                    ? Color.WHITE : context.getResources().getColor(R.color.video_quiz_retry_button_color));
            titleText.setText(notification.getTitle());
            // When the extra is empty, the description is hidden.
            if (!TextUtils.isEmpty(notification.getExtra())) {
                bindDescription(notification.getExtra());
            } else {
                // The text is cleared as well as hidden, so a recycled holder cannot show the
                // previous row's description.
                descriptionText.setText("");
                descriptionText.setVisibility(View.GONE);
            }
            timeText.setText(DateFormatter.getTimeAgo(context, notification.getTime()));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.root_view) {
                // getAdapterPosition returns RecyclerView.NO_POSITION if the row is being removed,
                // and the listener then receives that value.
                listener.onGeneralClick(getAdapterPosition(), notification);
            }
        }
    }

    private final Context context;
    private final NotificationClickListener listener;
    /**
     * May start out null; getItems replaces null with an empty ArrayList on first use.
     */
    private List<FeedItem> items;

    public NotificationAdapter(Context context, List<FeedItem> items, NotificationClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * An id of -1 selects the follow placeholder, -4 the polls placeholder, and any other value
     * the default one.
     */
    private static void loadPlaceholderImage(Context context, String image, ImageView view, long notificationType) {
        if (notificationType == -1L) {
            ImageLoader.loadImage(context, image, view, R.drawable.notification_hub_follow_placeholder);
        } else if (notificationType == -4L) {
            ImageLoader.loadImage(context, image, view, R.drawable.notification_hub_polls_placeholder);
        } else {
            ImageLoader.loadImage(context, image, view, R.drawable.notification_hub_default_placeholder);
        }
    }

    /**
     * Appends after the current rows and notifies only the new range. For example, 5 existing rows
     * plus 3 new ones notify positions 5 to 7. A null or empty page changes nothing.
     */
    public void addItems(List<NotificationListData> items) {
        if (items != null && !items.isEmpty()) {
            int startPosition = getItems().size();
            getItems().addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    void clearItems() {
        // The whole list is invalidated at once, since no range of rows remains to report.
        getItems().clear();
        notifyDataSetChanged();
    }

    @Override
    protected List<FeedItem> getItems() {
        if (this.items == null) this.items = new ArrayList<>();
        return this.items;
    }

    /**
     * Every item is shown with the general notification layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public boolean canInsertAd(FeedItem item) {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent's context, while the holder gets the adapter's
        // context for resources.
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_view_general_notif, parent, false);
        return new GeneralNotificationViewHolder(context, view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item at this position is cast to the type the holder expects, so a mismatched item
        // throws ClassCastException.
        if (viewHolder instanceof CommentNotificationViewHolder) {
            CommentNotificationViewHolder commentNotificationViewHolder = (CommentNotificationViewHolder) viewHolder;
            commentNotificationViewHolder.bind((NotificationListData) getItems().get(position));
        } else if (viewHolder instanceof GeneralNotificationViewHolder) {
            GeneralNotificationViewHolder generalNotificationViewHolder = (GeneralNotificationViewHolder) viewHolder;
            generalNotificationViewHolder.bind((NotificationListData) getItems().get(position));
        } else if (viewHolder instanceof BaseViewHolder) {
            @SuppressWarnings("unchecked")
            BaseViewHolder<AdMobNativeAd> adMobViewHolder = (BaseViewHolder<AdMobNativeAd>) viewHolder;
            adMobViewHolder.bind((AdMobNativeAd) getItems().get(position));
        }
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * NotificationHubFragment implements this. Each method receives the tapped row's adapter
     * position and its data.
     */
    public interface NotificationClickListener {
        void onCommentClick(int position, NotificationListData notificationListData);

        void onGeneralClick(int position, NotificationListData notificationListData);
    }
}
