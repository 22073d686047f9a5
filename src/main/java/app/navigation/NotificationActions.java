/*
 * Maps a notification type to an intent action: 1 and 2 get sticky actions, others the view
 * action.
 */
package app.navigation;

public class NotificationActions {
    public static String getActionForType(int i) {
        if (i == 1) {
            return "com.lokal.localnews.PUSH_VIDEO_STICKY";
        }
        if (i != 2) {
            return "posts.main.action.VIEW";
        }
        return "com.lokal.localnews.PUSH_POST_STICKY";
    }
}
