/*
 * Checks runtime permissions and turns a permission request's result map into one granted flag.
 * One lazily created instance is shared. On a denial it offers a way into the app's system
 * settings through a launcher the caller registered earlier.
 */
package satellite.finder.comptech.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.Map;

public class PermissionHelper {

    private static PermissionHelper instance;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Returns a fresh array on each call, so a caller may change it without affecting others.
     */
    public static String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every requested permission was granted. Otherwise shows msg in a snackbar whose
     * action opens this app's details in the system settings through the given launcher. An empty
     * result is an interrupted request: false, with no snackbar.
     */
    public boolean handlePermissionResult(Activity activity, Map<String, Boolean> result, String msg,
                                          ActivityResultLauncher<Intent> settings) {
        if (result.isEmpty()) {
            return false;
        }
        // A null value counts as a denial, because only Boolean.TRUE passes the check.
        for (Boolean granted : result.values()) {
            if (!Boolean.TRUE.equals(granted)) {
                Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG)
                        .setAction("Settings", v -> settings.launch(new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                        .show();
                // Returns after the first denial, so only one snackbar shows however many
                // permissions were refused.
                return false;
            }
        }
        return true;
    }
}
