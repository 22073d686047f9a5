package resolver;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.media.PathUtils;

/**
 * Turns an attachment's stored location into what the upload reads: from Android Q on the content
 * uri itself; before Q a file path (resolved from a content or file uri, or the stored path as is).
 */
public final class PathResolver {

    private PathResolver() {
    }

    public static String resolvePath(Context context, String contentUri) {
        String location = contentUri.replace("\"", "");
        Uri uri = Uri.parse(location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || uri.getScheme() == null) {
            return location;
        }
        String path = PathUtils.getPathFromUri(context, uri);
        return path != null ? path : location;
    }
}
