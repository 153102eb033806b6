/*
 * Checks runtime permissions against a context and stops at the first one not granted.
 */
package libs.tjd_module_base.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class TJDPermissionUtils {

    /**
     * True only when every permission given is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list has nothing that can fail, so it answers true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        // requireContext throws when the fragment is detached, so call this only while it is
        // attached.
        return hasPermissions(fragment.requireContext(), permissions);
    }
}
