/*
 * Stand-in for the app's Mixpanel tool: it hands what it is given to the Mixpanel stand-in
 * (com.mixpanel.android.mpmetrics.MixpanelAPI), which keeps it in memory; nothing is sent.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.qualifiers.ApplicationContext;
import lokal.libraries.common.utils.PrefUtils;

public class MixpanelTool extends RecordingTool {

    public final MixpanelAPI mixpanel;
    private final Context context;

    @Inject
    public MixpanelTool(@ApplicationContext Context context) {
        this.context = context;
        mixpanel = MixpanelAPI.getInstance(context, "", false);
    }

    @Override
    public void track2(Bundle bundle) {
        super.track2(bundle);
        if (bundle == null || bundle.getString("event_name") == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                properties.put(key, bundle.get(key));
            } catch (JSONException ignored) {
                // a key whose value JSON can't hold is left out
            }
        }
        mixpanel.track(bundle.getString("event_name"), properties);
    }

    @Override
    public void associate2() {
        super.associate2();
        String lokalId = PrefUtils.getString(context, "lokal_id");
        if (lokalId != null) {
            mixpanel.identify(lokalId);
        }
    }

    @Override
    public void associateLocAndLang2() {
        super.associateLocAndLang2();
        Map<String, Object> properties = new HashMap<>();
        properties.put("language", PrefUtils.getStringOrDefault(context, "selected_language", "en"));
        mixpanel.registerSuperPropertiesMap(properties);
    }
}
