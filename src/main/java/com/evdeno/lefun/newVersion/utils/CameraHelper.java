/*
 * Single shared relay that forwards camera requests (take a photo, open the camera, report a saved
 * path) to whichever callback was registered last. Each forwarding method does nothing while no
 * callback is set.
 */
package com.evdeno.lefun.newVersion.utils;

public class CameraHelper  {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static CameraHelper cameraHelper = new CameraHelper();
    private CameraCallback cameraCallback;

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        return cameraHelper;
    }

    public CameraCallback getCameraCallback() {
        return cameraCallback;
    }

    public void takePhoto() {
        if (cameraCallback != null) {
            cameraCallback.onTakePhoto();
        }
    }

    public void openCamera(boolean needOpenDeviceCameraUI) {
        if (cameraCallback != null) {
            cameraCallback.onOpenCamera(needOpenDeviceCameraUI);
        }
    }

    public void savePath(String path) {
        if (cameraCallback != null) {
            cameraCallback.onSave(path);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns all forwarding into no-ops.
     */
    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public interface CameraCallback {
        public void onTakePhoto();

        public void onOpenCamera(boolean needOpenDeviceCameraUI);

        public void onSave(String path);
    }


}
