/*
 * Joins stored per-service timestamps to the nudges that are currently active, and opens a nudge's
 * deep link while reporting the click to the backend. The timestamps come from the preference map
 * under "service_nudge_timestamp_map".
 */
package app.navigation;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lokal.libraries.common.api.datamodels.posts.ServiceNudge;
import lokal.libraries.common.utils.PrefUtils;
import app.media.IntentUtils;
import app.network2.LokalApiRepository;

public class ServiceNudgeHelper {

    /**
     * Returns an empty map if the stored map or the nudge list is null or empty. A nudge is
     * included only when it is active, has a non-empty service key and that key is stored. The
     * result is keyed by id and holds the stored value, or "" for null; nudge 7 with a stored
     * value "123" gives {"7": "123"}.
     */
    public static Map<String, String> getNudgeTimestamps(Context context, List<ServiceNudge> nudges) {
        Map<String, String> nudgeData = new HashMap<>();
        HashMap<String, String> serviceNudgeTimestampMap =
                PrefUtils.getStringMap(context, "service_nudge_timestamp_map");

        if (serviceNudgeTimestampMap == null ||
                serviceNudgeTimestampMap.isEmpty() ||
                nudges == null ||
                nudges.isEmpty()) {
            return nudgeData;
        }

        for (ServiceNudge nudge : nudges) {
            if (nudge.isActive() && !TextUtils.isEmpty(nudge.getServiceKey()) && serviceNudgeTimestampMap.containsKey(nudge.getServiceKey())) {
                String timestamp = serviceNudgeTimestampMap.get(nudge.getServiceKey());
                nudgeData.put(String.valueOf(nudge.getId()),timestamp == null ?  "" : timestamp);
            }
        }
        return nudgeData;
    }

    public static void openServiceNudge(Context context, ServiceNudge serviceNudge) {
        // Nothing happens for a null nudge or an empty deep link. Otherwise the click is reported
        // right after the open call, whatever that call's outcome.
        if (serviceNudge != null && !TextUtils.isEmpty(serviceNudge.getDeepLink())) {
            IntentUtils.openInternalUri(context, serviceNudge.getDeepLink());
            markNudgeSeen(serviceNudge);
        }
    }

    /**
     * Sends the nudge id to updateServiceNudgeClick2 with null as the second argument.
     */
    private static void markNudgeSeen(ServiceNudge nudge) {
        LokalApiRepository.getInstance().updateServiceNudgeClick2(
                nudge.getId(),
                null
        );
    }
}
