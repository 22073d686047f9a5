/*
 * Copies a token shared through broadcasts into this app's preferences. A PUT action stores the
 * intent's `unique_token` extra, a DELETE action stores null under the same key, and any other
 * action leaves preferences alone.
 */
package get.lokal.localnews.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lokal.libraries.common.utils.PrefUtils;

import app.navigation.Logger;

public class SharedPreferenceChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("debug_lokal : SharedPreferenceChangeReceiver" , "onReceive: is called with intent" + intent.toString());
        // The extra is read before the action is checked, so on DELETE it is fetched but not used.
        String uniqueToken = intent.getStringExtra("unique_token");
        String action = intent.getAction();
        if(action.equals("get.lokal.localjobs.sp.PUT")){
            PrefUtils.putString(context, "unique_token", uniqueToken);
        }else if (action.equals("get.lokal.localjobs.sp.DELETE")){
            PrefUtils.putString(context, "unique_token", null);
        }
    }
}
