package navigation;

import android.content.Context;

import java.util.UUID;

/**
 * The user's navigation session: a new one starts each time the app comes to the foreground and
 * ends when it goes to the background.
 */
public final class NavigationSession {

    public static final NavigationSession instance = new NavigationSession();

    private Context context;
    private String sessionId;
    private long startedAt;

    private NavigationSession() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onForeground() {
        sessionId = UUID.randomUUID().toString();
        startedAt = System.currentTimeMillis();
    }

    public void onBackground() {
        sessionId = null;
        startedAt = 0;
    }
}
