/*
 * Shows the notification hub. onCreateView builds the binding and the adapter, requests the first
 * page, sets up the permission nudge and subscribes to the repository's unread count. Pages come
 * from repository.getNotifications, posted on the injected Handler. The loading flag stops
 * overlapping loads, and loadGeneration lets refresh discard answers to requests made before it.
 * Scrolling near the end asks for the next page until a short or failed page marks the end, while
 * pull-to-refresh, an unchanged or rising unread count and the retry button request page 0 again.
 * Row taps log analytics, mark the item read and open either the comment screen or the
 * notification's intent.
 */
package get.lokal.localnews.activities.notificationhub;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.loading.NotificationListData;
import app.binding3.NotificationHubBinding;
import app.media.IntentUtils;
import app.navigation.IntentFactory;
import app.navigation.Logger;

import app.notification.PushActionMapperKt;
import repository.NotificationRepository;
import callbacks.ResultCallback;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.utils.PrefUtils;
import analytics.AnalyticsEventsTracker;
import app.ui.decoration.SpacingItemDecoration;
import bundles.AnalyticsBundles;

import get.lokal.localjobs.R;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class NotificationHubFragment extends HiltFragment implements View.OnClickListener,
        NotificationAdapter.NotificationClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "debug_newsapp : NotificationHubFragment";

    @Inject
    NotificationRepository repository;
    @Inject
    Handler handler;
    @Inject
    AnalyticsEventsTracker analytics;
    private NotificationHubBinding binding;
    NotificationAdapter adapter;
    private Category category;
    private Disposable subscription;
    /**
     * True from the start of loadNotifications until its response is handled. While it is set,
     * further loadNotifications calls return at once.
     */
    private boolean loading = false;
    /**
     * Bumped by refresh. Each request captures the value it started with and drops its response if
     * the two no longer match.
     */
    private int loadGeneration = 0;
    private final NotificationPagingState paging = new NotificationPagingState();
    /**
     * -1 means no unread count has arrived yet, so the first emission is only recorded.
     */
    private int lastUnreadCount = -1;

    /**
     * currentPage is the next page to request and grows by one after each successful response.
     * totalPages drops to currentPage when a page returns fewer than 10 items or fails, which
     * stops the scroll listener from asking for more.
     */
    private static class NotificationPagingState {
        private final int pageSize = 3;
        private int currentPage = 0;
        private int totalPages = Integer.MAX_VALUE;
    }

    public static NotificationHubFragment newInstance(Bundle bundle) {
        NotificationHubFragment fragment = new NotificationHubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void subscribeToUnreadCount() {
        // Disposing the earlier subscription keeps one observer alive when the view is created
        // again.
        if (subscription != null) {
            subscription.dispose();
        }
        // Counts are produced on the io scheduler and delivered on the main thread, where the
        // binding may be touched.
        subscription = repository.observeUnreadCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        // A null context means the fragment is detached, so the value is ignored
                        // and not recorded.
                        if (getContext() == null || integer == null) {
                            return;
                        }
                        // Reload when the unread count has not dropped while no error is shown.
                        if (binding.errorState.getRoot().getVisibility() != View.VISIBLE && lastUnreadCount != -1 && integer >= lastUnreadCount) {
                            // For example, 4 followed by 4 or 6 reloads the list, while 4 followed
                            // by 2 only records 2.
                            lastUnreadCount = integer;
                            onRefresh();
                            return;
                        }
                        lastUnreadCount = integer;
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setUpNudge() {
        // The nudge, with this fragment as its click handler, appears only while notifications are
        // off; otherwise it is hidden and its listener is removed.
        if (!hasNotificationPermission()) {
            binding.nudgeContainer.nudgeContainer.setVisibility(View.VISIBLE);
            binding.nudgeContainer.nudgeLayout.setOnClickListener(this);
            binding.nudgeContainer.nudgeImage.setImageResource(R.drawable.ic_notification_hub_yellow);
            binding.nudgeContainer.nudgeText.setText(getString(R.string.enable_notification_nudge_text));
        } else {
            binding.nudgeContainer.nudgeContainer.setVisibility(View.GONE);
            binding.nudgeContainer.nudgeLayout.setOnClickListener(null);
        }
    }

    public boolean hasNotificationPermission() {
        // Without a context, permission is treated as missing.
        if (getContext() == null) {
            return false;
        }
        // From API 26, a single channel with IMPORTANCE_NONE counts as no permission even if the
        // app-level switch is on. An empty channel list passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (!mNotificationManager.areNotificationsEnabled()) {
                return false;
            }

            for (NotificationChannel channel : mNotificationManager.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;

        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());
        return notificationManagerCompat.areNotificationsEnabled();
    }

    public void refresh() {
        // Order matters. Paging restarts at page 0, the generation bump makes any in-flight
        // response be ignored, and clearing loading lets the new request start before the old one
        // answers.
        resetPaging();
        loadGeneration++;
        loading = false;
        if (adapter != null) {
            // Clearing first makes loadNotifications see an empty list and show the full-screen
            // progress bar, unless the swipe spinner is already running.
            adapter.clearItems();
            adapter.reset();
        } else
            setUpListeners();
        loadNotifications(paging.currentPage);
        adapter.reset();
    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout and by the unread-count observer.
        refresh();
    }

    private void setUpListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        // The retry button reaches onClick, which matches it by R.id.retry_btn.
        binding.errorState.retryButton.setOnClickListener(this);
        setUpAdapter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getParcelable("category_extra");
        }
    }

    @Override
    public void onCommentClick(int position, NotificationListData notificationListData) {
        Logger.logDebug(TAG, "onClickCommentNotification: pos: " + position + ", notificationListData: " + notificationListData);
        // The analytics event and markAsRead run before the post and category ids are parsed. A
        // tap whose ids are not numbers is therefore still logged and marked read, and then the
        // exception is logged and nothing opens.
        try {
            // position + 1 gives a one-based rank, so the first row is sent as 1.
            final Bundle bundle = AnalyticsBundles.createNotificationBundle(
                    notificationListData.getNotificationType(),
                    String.valueOf(notificationListData.getPostId()),
                    notificationListData.getReporterId(),
                    String.valueOf(position + 1),
                    String.valueOf(1),
                    String.valueOf(notificationListData.getCommentsCount()),
                    String.valueOf(notificationListData.getNotificationId()),
                    null, null
            );

            analytics.logEvent("tap_notification", bundle);
            markAsRead(position, notificationListData);
            final String postId = notificationListData.getPostId();
            final int categoryIdStr = Integer.valueOf(notificationListData.getCategoryType());
            IntentFactory.openCommentFromNotification(getContext(),
                    Integer.valueOf(postId),
                    categoryIdStr);
        } catch (NullPointerException | NumberFormatException e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    private void markAsRead(int position, NotificationListData notif) {
        // An item that is already read changes nothing and makes no repository call.
        if (notif.isNotificationRead())
            return;

        // The flag is flipped on the shown object first, so the row redraws as read at once. The
        // repository is told only when the item has a non-empty group id.
        notif.setNotificationRead(true);
        if (adapter != null)
            adapter.notifyItemChanged(position);

        if (!TextUtils.isEmpty(notif.getGroupId()))
            repository.markRead(notif.getGroupId(), true);
    }

    @Override
    public void onGeneralClick(int position, NotificationListData notificationListData) {
        Logger.logDebug(TAG, "onClickGeneralNotification: data: " + notificationListData);
        final Bundle tapNotificationBundle = AnalyticsBundles.createNotificationBundle(notificationListData.getNotificationType(),
                String.valueOf(notificationListData.getPostId()),
                notificationListData.getReporterId(),
                String.valueOf(position + 1),
                String.valueOf(1),
                String.valueOf(notificationListData.getCommentsCount()),
                String.valueOf(notificationListData.getNotificationId()),
                null,
                null
        );
        analytics.logEvent("tap_notification", tapNotificationBundle);
        markAsRead(position, notificationListData);
        final Intent intent = buildNotificationIntent(notificationListData);
        // The intent is started only if some activity can handle it.
        if (IntentUtils.canResolveIntent(getContext(), intent)) {
            getContext().startActivity(intent);
        }
    }

    private Intent buildNotificationIntent(NotificationListData notificationListData) {
        Intent intent = new Intent();
        // Without an action, the notification opens its uri with ACTION_VIEW. With one, the action
        // string is translated by mapNotificationAction and no data uri is set, though the uri
        // still travels as an extra.
        if (notificationListData.getAction() == null || TextUtils.isEmpty(notificationListData.getAction())) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(notificationListData.uri));
        } else {
            intent.setAction(PushActionMapperKt.mapNotificationAction(notificationListData.getAction()));
        }

        intent.putExtra("is_notification_hub_open", true);
        intent.putExtra("notification_id_extra", notificationListData.getNotificationId());
        intent.putExtra("category_id", notificationListData.getCategoryType());
        intent.putExtra("uri", notificationListData.getUri());
        // A null or empty tag adds no extra.
        if (!(notificationListData.getTag() == null) && !(notificationListData.getTag().equals("")))
            intent.putExtra("tag", notificationListData.getTag());
        return intent;
    }

    private void loadNotifications(int page) {

        // Scrolling, refresh and retry all come through here, and this flag keeps to one open
        // request per generation.
        if (loading) {
            return;
        }

        loading = true;
        Logger.logDebug(TAG, "loadNotifications: ");

        // While the swipe spinner shows, neither bar changes. Otherwise the bottom bar is used
        // when rows exist and the full progress bar when the list is empty.
        if (!binding.swipeRefreshLayout.isRefreshing()) {
            if (adapter.getItemCount() > 0) {
                binding.progressBar.setVisibility(View.GONE);
                binding.bottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.bottomProgressBar.setVisibility(View.GONE);
            }
        }

            // The local id and the generation are read now, so a refresh between posting and
            // answering is detected in the callback.
            final String localId = PrefUtils.getString(getContext(), "lokal_id");
            final int generation = loadGeneration;
            // The request starts later, when the injected handler runs this task.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    repository.getNotifications(localId, page, new ResultCallback<List<NotificationListData>>() {
                        @Override
                        public void onSuccess(List<NotificationListData> data) {
                            Logger.logDebug(TAG, "onSuccess: ");
                            // A stale response returns without touching loading, because refresh
                            // already cleared it and a newer request may own it.
                            if (generation != loadGeneration) {
                                return;
                            }
                            if (binding.swipeRefreshLayout.isRefreshing()) {
                                binding.swipeRefreshLayout.setRefreshing(false);
                            }
                            binding.progressBar.setVisibility(View.GONE);
                            binding.bottomProgressBar.setVisibility(View.GONE);
                            int count = data.size();
                            // Example: page 0 returns 10 items, so currentPage becomes 1 and
                            // totalPages stays unlimited. Page 1 then returns 4, so totalPages
                            // becomes 1 and currentPage 2, and the scroll check 2 < 1 stops
                            // further loads.
                            if (count < 10)
                                paging.totalPages = paging.currentPage;

                            // An empty page leaves the existing rows in place and shows the empty
                            // view only when the list has nothing.
                            if (count > 0) {
                                adapter.addItems(data);
                                binding.emptyState.getRoot().setVisibility(View.GONE);
                                binding.errorState.getRoot().setVisibility(View.GONE);
                            } else
                                updateEmptyState();

                            loading = false;
                            // The page number advances even for an empty page.
                            paging.currentPage++;
                        }

                        @Override
                        public void onError(String message) {
                            Logger.logDebug(TAG, "loadComments" + " : onError: " + message);
                            if (generation != loadGeneration) {
                                return;
                            }
                            // onError and onFailure are handled the same way.
                            resetLoadingState();
                        }

                        @Override
                        public void onFailure(String message) {
                            Logger.logDebug(TAG, "loadComments" + " : onError: " + message);
                            if (generation != loadGeneration) {
                                return;
                            }
                            resetLoadingState();
                        }
                    });
                }
            });
    }

    private void resetLoadingState() {
        // Treating the failed page as the last one stops scroll loads from retrying it. For
        // example, a failure on page 2 sets totalPages to 2 while currentPage stays 2, and the
        // retry button resets paging.
        paging.totalPages = paging.currentPage;
        loading = false;
        showErrorState();
    }

    private void updateEmptyState() {
        binding.errorState.getRoot().setVisibility(View.GONE);
        binding.emptyState.getRoot().setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void showErrorState() {
        Logger.logDebug(TAG, "maybeShowErrorState: ");
        binding.progressBar.setVisibility(View.GONE);
        binding.bottomProgressBar.setVisibility(View.GONE);
        binding.emptyState.getRoot().setVisibility(View.GONE);
        // With rows already shown, a failure only hides the progress bars and keeps the list. The
        // error view appears only for an empty list.
        binding.errorState.getRoot().setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.logDebug(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // analytics is already set here because injection runs in onAttach, before onCreate.
        analytics.logScreen("notification_hub_screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.logDebug(TAG, "onCreateView: ");
        // The binding must exist before setUpListeners, which must create the adapter before
        // loadNotifications reads its item count.
        binding = NotificationHubBinding.inflate(inflater, container, false);
        SwipeRefreshLayout view = binding.getRoot();
        setUpListeners();
        // Uses the kept paging.currentPage, which is 0 on first creation.
        loadNotifications(paging.currentPage);
        setUpNudge();
        subscribeToUnreadCount();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the nudge, for example after the user enables notifications in settings. It
        // never shows the nudge again here.
        if (binding.nudgeContainer.nudgeContainer.getVisibility() == View.VISIBLE && hasNotificationPermission()) {
            binding.nudgeContainer.nudgeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops unread-count updates, so onNext can no longer start a refresh after destruction.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // The nudge is matched by view identity and the retry button by id.
        if (v == binding.nudgeContainer.nudgeLayout) {
            analytics.logEvent("tap_notification_settings", null);
            IntentFactory.openNotificationSettings(getActivity());

        } else if (id == R.id.retry_btn) {
            analytics.logEvent("tap_retry", null);
            // Paging is reset but rows are not cleared; the retry button is visible only while the
            // error view is, which needs an empty list.
            resetPaging();
            loadNotifications(paging.currentPage);
        }
    }

    private void resetPaging() {
        paging.currentPage = 0;
        paging.totalPages = Integer.MAX_VALUE;
    }

    private void setUpAdapter() {
        Logger.logDebug(TAG, "setUpAdapter: ");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // Each call makes a new adapter with an empty list, which replaces the previous one on the
        // RecyclerView.
        adapter = new NotificationAdapter(getContext(), new ArrayList<>(), this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
        final SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getContext(), R.dimen.small_margin);
        binding.recyclerView.addItemDecoration(spacingItemDecoration);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loading) {
                    return;
                }
                // Example: with 20 items and item 17 as the last visible one, 20 <= 17 + 3 holds,
                // so the next page is requested if currentPage is still below totalPages.
                final int totalItemCount = layoutManager.getItemCount();
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Load the next page once the list is scrolled to within three items of its end.
                if (paging.currentPage < paging.totalPages && totalItemCount <= (lastVisibleItem + 3)) {
                    loadNotifications(paging.currentPage);
                }

            }
        });

    }

}
