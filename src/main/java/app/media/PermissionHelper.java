/*
 * Requests runtime permissions for the camera and for a storage set, from either an Activity or a
 * Fragment. Each public request first asks the platform whether a rationale should be shown. If
 * so, it shows a Snackbar whose action makes the request; otherwise it records a preference flag
 * and requests at once. Results arrive later through the host's permission-result callback,
 * matched by the caller's requestCode.
 */
package app.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.helpers.StringResources;
import lokal.libraries.common.utils.PrefUtils;
import lokal.libraries.common.utils.ViewUtils;
import setup.PermissionUtils;

public class PermissionHelper {

    private static int requestCount = 0;
    private final ComponentActivity activity;
    private final String[] permissions;
    @androidx.annotation.Nullable
    private android.app.Dialog dialog;

    /** A helper that asks, on the given activity, for the given permissions. */
    public PermissionHelper(@NonNull ComponentActivity activity, @NonNull String... permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * Reports true at once when every permission is held; otherwise asks for them and reports
     * whether all were granted.
     */
    public void requestPermission(@NonNull Function1<? super Boolean, Unit> onResult) {
        requestPermission(false, onResult);
    }

    /** With requestLocation, asks for the location permissions instead of this helper's own. */
    public void requestPermission(boolean requestLocation, @NonNull Function1<? super Boolean, Unit> onResult) {
        String[] permissions = requestLocation ? requiredPermissions() : this.permissions;
        if (Arrays.stream(permissions).allMatch(permission -> isPermissionGranted(activity, permission))) {
            onResult.invoke(true);
            return;
        }
        // Registered on the activity's registry without a lifecycle owner, so it may be asked at
        // any time; it unregisters itself once answered.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_helper_" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    onResult.invoke(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }

    /** Runs onGranted once the camera permission is held; asks for it first (after a rationale Snackbar when due). */
    public void requestCameraPermission(boolean aboveNavigationBar, @NonNull kotlin.jvm.functions.Function0<Unit> onGranted) {
        requestWithRationale(cameraPermissions, StringResources.camera_permission_rationale, aboveNavigationBar, granted -> {
            if (granted) onGranted.invoke();
            return Unit.INSTANCE;
        });
    }

    /** Reports whether the storage permissions are held, asking for them first (after a rationale Snackbar when due). */
    public void requestStoragePermission(boolean aboveNavigationBar, @NonNull Function1<? super Boolean, Unit> onResult) {
        requestWithRationale(storagePermissions, StringResources.storage_permission_rationale, aboveNavigationBar, onResult);
    }

    private void requestWithRationale(String[] permissions, int rationale, boolean aboveNavigationBar, Function1<? super Boolean, Unit> onResult) {
        if (Arrays.stream(permissions).allMatch(permission -> isPermissionGranted(activity, permission))) {
            onResult.invoke(true);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_helper_" + (requestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    onResult.invoke(!result.isEmpty() && !result.containsValue(false));
                });
        if (Arrays.stream(permissions).anyMatch(this::shouldShowRationale)) {
            Snackbar snackbar = Snackbar.make(dialog != null ? dialog.findViewById(android.R.id.content) : activity.findViewById(android.R.id.content), rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(StringResources.permission_action, v -> launcher[0].launch(permissions));
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    if (event != DISMISS_EVENT_ACTION) launcher[0].unregister();
                }
            });
            (aboveNavigationBar ? ViewUtils.setSnackbarBottomMargin(snackbar, 56) : snackbar).show();
        } else {
            launcher[0].launch(permissions);
        }
    }

    /** A dialog shown over the activity (or null once it is gone): rationale Snackbars go into its window. */
    public void attach(@androidx.annotation.Nullable android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    /** The location permissions a location request needs. */
    public static String[] requiredPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public boolean isPermissionGranted(@NonNull String permission) {
        return isPermissionGranted(activity, permission);
    }

    public boolean shouldShowRationale(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Opens the system settings screen of the given action for this app; onReturn runs when the user comes back. */
    public void openSettings(@NonNull String action, @NonNull kotlin.jvm.functions.Function0<Unit> onReturn) {
        android.content.Intent intent = new android.content.Intent(action)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        if (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action)) {
            intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        }
        final ActivityResultLauncher<android.content.Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission_settings_" + (requestCount++),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    onReturn.invoke();
                });
        launcher[0].launch(intent);
    }

    /**
     * Read once from PermissionUtils when the class loads, and shared by hasStoragePermissions and
     * both storage request paths, so all three always use the same array.
     */
    @Deprecated
    private static final String[] storagePermissions = PermissionUtils.getRequiredPermissions();

    @Deprecated
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    @Deprecated
    private static final String[] contactsPermissions = new String[]{Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CONTACTS};

    @Deprecated
    private static final String[] phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    private static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Deprecated
    public static boolean hasStoragePermissions(@NonNull Context context) {
        // True only if every entry is granted, so one denied entry makes it false; an empty array
        // yields true, because allMatch holds vacuously.
        return Arrays.stream(storagePermissions).allMatch(permission -> isPermissionGranted(context, permission));
    }

    private static void requestCameraPermission(@NonNull AppCompatActivity activity, int requestCode, View v) {
        ActivityCompat.requestPermissions(activity, cameraPermissions, requestCode);
    }

    private static boolean shouldShowRationale(@NonNull AppCompatActivity activity, @NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    private static void requestStoragePermission(@NonNull AppCompatActivity activity, int requestCode, View v) {
        ActivityCompat.requestPermissions(activity, storagePermissions, requestCode);
    }

    @Deprecated
    public static void showCameraPermissionRequest(@NonNull AppCompatActivity activity, View view, final int requestCode, boolean aboveNavigationBar) {
        // Only the first entry of cameraPermissions is checked. The platform answers true after an
        // earlier denial, but false both before any request and once the user chose not to be
        // asked again, so the else branch handles both of those cases.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, cameraPermissions[0])) {
            // LENGTH_INDEFINITE keeps the rationale on screen until it is dismissed, and the
            // request is made only when its action is tapped.
            Snackbar snackbar = Snackbar.make(view, StringResources.camera_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(StringResources.permission_action, v -> requestCameraPermission(activity, requestCode, v));
            if (aboveNavigationBar) {
                ViewUtils.setSnackbarBottomMargin(snackbar, 56).show();
            } else {
                snackbar.show();
            }
        } else {
            // The flag is written only on this direct path, never when the rationale Snackbar is
            // shown.
            PrefUtils.putBoolean(activity, "is_camera_permission_already_requested", true);
            ActivityCompat.requestPermissions(activity, cameraPermissions, requestCode);
        }
    }

    @Deprecated
    public static void showStoragePermissionRequest(@NonNull AppCompatActivity activity, View view, final int requestCode, boolean aboveNavigationBar) {
        // A single storage permission needing a rationale is enough to show the Snackbar, whose
        // action then requests the whole set.
        if (Arrays.stream(storagePermissions).anyMatch(permission -> shouldShowRationale(activity, permission))) {
            Snackbar snackbar = Snackbar.make(view, StringResources.storage_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(StringResources.permission_action, v -> requestStoragePermission(activity, requestCode, v));
            if (aboveNavigationBar) {
                ViewUtils.setSnackbarBottomMargin(snackbar, 56).show();
            } else {
                snackbar.show();
            }
        } else {
            PrefUtils.putBoolean(activity, "is_storage_permission_already_requested", true);
            ActivityCompat.requestPermissions(activity, storagePermissions, requestCode);
        }
    }

    @Deprecated
    public static void showStoragePermissionRequestForFragment(@NonNull final Fragment fragment, @NonNull View view, final int requestCode, boolean aboveNavigationBar) {
        // Uses the Fragment's own rationale check and request, so results reach the Fragment's
        // callback rather than the Activity's.
        if (Arrays.stream(storagePermissions).anyMatch(fragment::shouldShowRequestPermissionRationale)) {
            // LENGTH_LONG here, unlike the Activity variants, so the rationale dismisses itself,
            // and no request is made unless the action is tapped.
            Snackbar snackbar = Snackbar.make(view, StringResources.storage_permission_rationale, Snackbar.LENGTH_LONG)
                    .setAction(StringResources.permission_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fragment.requestPermissions throws when the Fragment is not added,
                            // and the Snackbar can outlive that attachment, so a late tap is
                            // ignored.
                            if (fragment.isAdded())
                                fragment.requestPermissions(storagePermissions, requestCode);
                        }
                    });
            if (aboveNavigationBar) {
                ViewUtils.setSnackbarBottomMargin(snackbar, 56).show();
            } else {
                snackbar.show();
            }
        } else {
            Context context = fragment.getContext();
            PrefUtils.putBoolean(context, "is_storage_permission_already_requested", true);
            fragment.requestPermissions(storagePermissions, requestCode);
        }
    }
}
