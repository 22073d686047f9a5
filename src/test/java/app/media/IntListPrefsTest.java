/*
 * Checks two parts of the app.media package under Robolectric: IntListPrefs saving and reloading
 * an integer list, and NetworkConnectionObserver's callback dropping a network that is lost while
 * its probe is still waiting. The second test steers the probe with two latches, one counted down
 * when the probe opens its connection and one holding that connection until the loss has been
 * reported. It then reads the observer's private static set by reflection.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntListPrefsTest {

    @Test
    public void savedListReadsBackInOrderAndMissingKeyIsEmpty() {
        IntListPrefs prefs = new IntListPrefs(RuntimeEnvironment.getApplication());
        // Order, a negative value and a missing key are the cases covered: the list reads back as
        // 3, -1, 42, and an unknown key gives an empty list rather than null.
        prefs.saveIntList("ids", new ArrayList<>(Arrays.asList(3, -1, 42)));

        assertEquals(Arrays.asList(3, -1, 42), prefs.loadIntList("ids"));
        assertEquals(new ArrayList<Integer>(), prefs.loadIntList("absent"));
    }

    /** The network goes away while its probe waits for an answer; the probe's later success must not bring it back. */
    @Test
    public void networkLostWhileItsProbeRunsIsNotCountedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The observer is a singleton set up with the application before its callback is used.
        NetworkConnectionObserver.INSTANCE.init(app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        CountDownLatch probing = new CountDownLatch(1);
        CountDownLatch lost = new CountDownLatch(1);
        // This network's openConnection is where the probe waits: it signals probing, blocks until
        // lost is released, then answers 204 No Content without any traffic.
        Network network = new Network(4242) {
            @Override
            public URLConnection openConnection(URL url) throws IOException {
                probing.countDown();
                try {
                    lost.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return new HttpURLConnection(url) {
                    @Override public void connect() {}
                    @Override public void disconnect() {}
                    @Override public boolean usingProxy() { return false; }
                    @Override public int getResponseCode() { return HTTP_NO_CONTENT; }
                };
            }
        };
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(network, internet);
        NetworkConnectionObserver.ConnectivityCallback callback = new NetworkConnectionObserver.ConnectivityCallback();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        // onAvailable must run the probe off the test thread; otherwise the probe would block on
        // lost inside this call and probing.await would never be reached.
        callback.onAvailable(network);
        probing.await();
        // The system forgets the network, then reports it lost.
        shadowOf(connectivity).setNetworkCapabilities(network, null);
        callback.onLost(network);
        lost.countDown();
        // The published state follows only whether this set is empty.
        Field field = NetworkConnectionObserver.class.getDeclaredField("knownNetworks");
        field.setAccessible(true);
        // field.get(null) works because knownNetworks is static.
        Set<?> known = (Set<?>) field.get(null);
        // For up to two seconds the main looper is drained every 5 ms so the probe's result can be
        // delivered; the loop ends early only if the network is added back, which the assertion
        // then rejects.
        long until = System.currentTimeMillis() + 2000;
        while (!known.contains(network) && System.currentTimeMillis() < until) {
            main.idle();
            Thread.sleep(5);
        }
        assertFalse(known.contains(network));
    }
}
