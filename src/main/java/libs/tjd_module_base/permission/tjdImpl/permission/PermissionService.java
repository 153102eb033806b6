package libs.tjd_module_base.permission.tjdImpl.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.utils.TJDPermissionUtils;

/**
 * Holds the TJDPermissionInfo of the next request and the callback waiting for Android's answer.
 * Each base activity and fragment has one; its onRequestPermissionsResult hands the answer here.
 */
public class PermissionService {
    static final int REQUEST_CODE = 2001;

    private TJDPermissionInfo tjdPermissionInfo;
    private PermissionCallback pending;

    public void setTjdPermissionInfo(TJDPermissionInfo tjdPermissionInfo) {
        this.tjdPermissionInfo = tjdPermissionInfo;
    }

    /**
     * Answers at once when the whole group is held. Otherwise shows the info; agreeing asks
     * Android (through the fragment when one is given), disagreeing answers onDisagree.
     */
    void request(Activity activity, Fragment fragment, PermissionCallback callback) {
        String[] permissions = tjdPermissionInfo.getPermissionGroup();
        if (TJDPermissionUtils.hasPermissions(activity, permissions)) {
            callback.onGetPermissionResult(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(tjdPermissionInfo.getTitle())
                .setMessage(tjdPermissionInfo.getMessage())
                .setCancelable(false)
                .setPositiveButton(tjdPermissionInfo.getAgreeText(), (dialog, which) -> {
                    pending = callback;
                    if (fragment != null) {
                        fragment.requestPermissions(permissions, REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                    }
                })
                .setNegativeButton(tjdPermissionInfo.getDisAgreeText(), (dialog, which) -> callback.onDisagree())
                .show();
    }

    /**
     * Android's answer: granted only when every permission asked for was granted.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionCallback callback = pending;
        pending = null;
        callback.onGetPermissionResult(granted);
    }
}
