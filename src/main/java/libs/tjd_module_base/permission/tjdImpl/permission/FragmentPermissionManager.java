package libs.tjd_module_base.permission.tjdImpl.permission;

import androidx.fragment.app.Fragment;

/**
 * Asks for the group set with service.setTjdPermissionInfo; the fragment's
 * onRequestPermissionsResult must pass the answer to the same service (TjdBaseFragment does).
 */
public class FragmentPermissionManager {

    public static void requestPermission(PermissionService service, Fragment fragment, PermissionCallback callback) {
        service.request(fragment.requireActivity(), fragment, callback);
    }
}
