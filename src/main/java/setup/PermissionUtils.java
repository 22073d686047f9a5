package setup;

import android.Manifest;
import android.os.Build;

/** The storage permissions this Android version asks for to read the user's pictures and files. */
public class PermissionUtils {

    public static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
