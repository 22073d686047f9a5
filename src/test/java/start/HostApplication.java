package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;
import get.lokal.localnews.aaa_new.application.LokalApplication;

/**
 * The host's part, not app code: robolectric.properties makes this the application of every run. It is the
 * manifest's LokalApplication, with what a device does for it first: it has an id and a Dalvik VM, its stored backend
 * settings point at the backend stand-in on this machine, the network it is on reaches the internet, and WorkManager
 * is started as the androidx.startup provider starts it (Robolectric creates no manifest provider).
 */
public class HostApplication extends LokalApplication {
    private static BackendServer server;

    /** The backend stand-in of this run, started once on a free port. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A device's VM is Dalvik: Retrofit reads that name once, as it loads, and then calls back on the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        String url = backend().baseUrl();
        // app_env 3 is none of DEBUG, QA and PROD, so AppConfig.applyEnvironmentUrls leaves these URLs in place.
        SharedPreferences.Editor env = base.getSharedPreferences("get.lokal.localnews.env", MODE_PRIVATE).edit();
        env.putInt("app_env", 3).putInt("last_app_env", 3);
        for (String key : new String[] {"base_url", "ads_base_url", "job_submission_form_base_url",
                "location_base_url", "sangham_base_url", "bodhi_base_url", "downtime_base_url",
                "real_estate_base_url", "data_ingestion_base_url"}) {
            env.putString(key, url);
        }
        env.putString("auth_base_url", url + "user/").commit();
    }

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The system has checked that it does (WorkManager's "connected" constraint asks for this).
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // Each run's application gets its own WorkManager (one made for an earlier application would hand workers that
        // application and its preferences).
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        forgetFileProviderRoots();
        super.onCreate();
    }

    /** Each run's application has its own folders; FileProvider keeps the roots it read first in a static cache. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
