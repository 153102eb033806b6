package libs.tjd_module_base.permission.tjdImpl.permission;

import android.app.Activity;

/**
 * Asks for the group set with service.setTjdPermissionInfo; the activity's
 * onRequestPermissionsResult must pass the answer to the same service (TjdBaseActivity does).
 */
public class ActivityPermissionManager {

    public static void requestPermission(PermissionService service, Activity activity, PermissionCallback callback) {
        service.request(activity, null, callback);
    }
}
