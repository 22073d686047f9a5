/*
 * Base for feed fragments that tracks connectivity, keeps per-category nudge timestamps in
 * preferences and refreshes badge counts on one adapter row. onCreate starts observing
 * NetworkConnectionObserver, whose states reach setConnected. scheduleNudge hands qualifying
 * categories to a background thread that rewrites the "service_nudge_timestamp_map" preference.
 * loadNudgeStatus sends stored timestamps to LokalApiRepository and pushes the returned counts
 * into getAdapter() as a payload, and subclasses override getAdapter and getScreenName.
 */
package app.talrara;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsEventsTracker;
import callbacks.ResultCallback;
import app.feed.MainFeedBaseAdapter;
import app.media.ConnectionState;
import app.media.NetworkConnectionObserver;
import app.navigation.ServiceNudgeHelper;
import app.network2.LokalApiRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lokal.libraries.common.api.architecture.AppExecutors;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.posts.ServiceNudge;
import lokal.libraries.common.helper.admanager.AppOpenAdManager;
import lokal.libraries.common.utils.PrefUtils;

abstract public class BaseFragment extends Fragment {

    private io.reactivex.disposables.CompositeDisposable disposable;
    private boolean connected = false;

    protected boolean ready = false;

    /**
     * The category's getSaveNewPostsCountTimestamp value doubles as the flag: 1 stores the current
     * time, and any other value removes the key.
     */
    private void updateNudgeForCategory(String key, Category category) {
        updateNudgeTimestamp(key, category.getSaveNewPostsCountTimestamp());
    }

    /**
     * Null and IDEAL states leave connected unchanged. Any other state sets it to true only when
     * that state equals CONNECTED.
     */
    private void onNetworkStateChanged(ConnectionState state) {
        if (state != null) {
            if (!state.equals(ConnectionState.IDEAL)) {
                setConnected(state.equals(ConnectionState.CONNECTED));
            }
        }
    }

    private void updateNudgeTimestamp(String key, int flag) {
        // An empty key or a detached fragment turns the update into a no-op. getContext can be
        // null by the time this runs on the background thread.
        if (!TextUtils.isEmpty(key) && getContext() != null) {
            HashMap<String, String> nudgeTimestampMap = PrefUtils.getStringMap(getContext(), "service_nudge_timestamp_map");

            switch (flag) {
                // Store the current time for the key
                case 1:
                    // No map has been stored yet, so the first timestamp starts a new one.
                    if (nudgeTimestampMap == null) {
                        nudgeTimestampMap = new HashMap<>();
                    }
                    nudgeTimestampMap.put(key, String.valueOf(System.currentTimeMillis()));
                    PrefUtils.putStringMap(getContext(), "service_nudge_timestamp_map", nudgeTimestampMap);
                    break;
                // Any other flag removes the stored time for the key
                default:
                    if (nudgeTimestampMap == null) {
                        // Nothing is stored, so there is nothing to remove and the preference is
                        // not rewritten.
                        return;
                    }
                    nudgeTimestampMap.remove(key);
                    PrefUtils.putStringMap(getContext(), "service_nudge_timestamp_map", nudgeTimestampMap);
                    break;
            }
        }
    }

    protected void scheduleNudge(Category category) {
        if (category == null) {
            return;
        }

        // Keys are prefixed by category id; for example, id 42 gives "c_42".
        final String key = "c_" + category.getId();
        int timestamp = category.getSaveNewPostsCountTimestamp();
        // Only flags 1 and 2 schedule work, so from here the remove branch only ever sees 2. All
        // other values are ignored.
        if (timestamp == 1 || timestamp == 2)
            AppExecutors.instance.getDiskIO().execute(() -> updateNudgeForCategory(key, category));
    }

    public AnalyticsEventsTracker getScreenTracker() {
        // Sets the screen name on the shared singleton at every call, so the tracker carries the
        // name of whichever fragment called last.
        AnalyticsEventsTracker.getInstance().setScreenName(getScreenName());
        return AnalyticsEventsTracker.getInstance();
    }

    protected MainFeedBaseAdapter getAdapter() {
        return null;
    }

    public String getScreenName() {
        return "base_fragment";
    }

    protected void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Skips the request for a null or empty nudge list or a detached fragment. position is
     * captured now and used when the callback returns.
     */
    protected void loadNudgeStatus(int position, List<ServiceNudge> nudges) {
        if (nudges != null && !nudges.isEmpty() && getContext() != null) {
            Map<String, String> nudgeMap = ServiceNudgeHelper.getNudgeTimestamps(getContext(), nudges);
            LokalApiRepository.getInstance().fetchNudgeBadgeCount(nudgeMap, new ResultCallback<HashMap<String, Integer>>() {
                @Override
                public void onSuccess(HashMap<String, Integer> data) {
                    if (data != null && !data.isEmpty() && getAdapter() != null) {
                        // The count map goes in as the payload, so the adapter can rebind just
                        // that row. Errors and failures are dropped without any action.
                        getAdapter().notifyItemChanged(position, data);
                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onFailure(String error) {

                }
            });

        }
    }

    protected void observeNetworkState() {
        // With this fragment as lifecycle owner, the subscription is tied to the fragment's
        // lifecycle.
        NetworkConnectionObserver.INSTANCE.getConnectionState().observe(this, this::onNetworkStateChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeNetworkState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result switches off AppOpenAdManager's resume flag, whatever was
        // granted.
        AppOpenAdManager.Companion.setResumeAllowed(false);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The flag is cleared before the activity is launched, not after.
        AppOpenAdManager.Companion.setResumeAllowed(false);
        super.startActivityForResult(intent, requestCode);
    }
}
