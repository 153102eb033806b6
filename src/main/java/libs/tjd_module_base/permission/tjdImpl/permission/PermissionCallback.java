package libs.tjd_module_base.permission.tjdImpl.permission;

/**
 * Answer of a permission request.
 */
public interface PermissionCallback {

    /**
     * @param granted true when every permission of the group is held
     */
    void onGetPermissionResult(boolean granted);

    /**
     * The user declined the dialog shown before Android is asked.
     */
    void onDisagree();
}
