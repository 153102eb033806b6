package libs.tjd_module_base.permission.core;

import android.Manifest;
import android.os.Build;

/**
 * The permissions each feature asks for together, for the Android version the app runs on.
 */
public class PermissionGroup {

    /**
     * From API 31 BLE scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; below that it needs
     * fine location.
     */
    public static final String[] BLE_PERMISSIONS = Build.VERSION.SDK_INT >= 31
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * From API 33 shared storage is read through the media permissions; below that through
     * the external storage ones.
     */
    public static final String[] FILE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The camera, and the images the photos are picked from or saved to.
     */
    public static final String[] CAMERA_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
