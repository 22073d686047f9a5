package app.media;

import android.net.Uri;

/** Utils class for database helper methods */
public class DbUtils {

  /** Appends the suffix for the given type; other types leave the query unchanged */
  public static String appendTypeSuffix(String query, int type) {
    // Suffixes: 0 gives "_n", 2 "_r", 3 "_a", 4 "_m"; for example "posts" with type 2 becomes
    // "posts_r".
    switch (type) {
      case 0:
        query += "_n";
        break;

      case 2:
        query += "_r";
        break;

      case 3:
        query += "_a";
        break;

      case 4:
        query += "_m";
        break;
    }

    return query;
  }

  /**
   * Null input gives "", while a uri with no path segments gives null from getLastPathSegment.
   */
  public static final String getUriLastSegment(final String uriString) {
    if (uriString == null) return "";
    String result = "";
    try {
      final String
          lastSegment =
          Uri.parse(uriString).getLastPathSegment();
      result = lastSegment;

    } catch (Exception e) {
      DebugLog.logError("debug_app : DbUtils", e.getMessage());
    }

    return result;
  }
}
