// Stand-in for basecamera.module.cfg.CameraSateHelper (basecamera module): tells the registered
// callbacks whether the camera screen saved a photo.
package basecamera.module.cfg;

import java.util.ArrayList;
import java.util.List;

public class CameraSateHelper {

    private static final CameraSateHelper INSTANCE = new CameraSateHelper();
    private final List<CameraCallback> callbacks = new ArrayList<>();

    public static CameraSateHelper getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CameraCallback callback) {
        callbacks.add(callback);
    }

    public void notifyTakePhotoSuccess(String path) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoSuccess(path);
        }
    }

    public void notifyTakePhotoFailure(int code) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoFailure(code);
        }
    }

    public interface CameraCallback {
        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int code);
    }
}
