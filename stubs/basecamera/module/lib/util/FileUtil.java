// Stand-in for basecamera.module.lib.util.FileUtil (basecamera module): knows the app, and from it
// the folder the camera screen saves photos in.
package basecamera.module.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import basecamera.module.cfg.BaseCameraCfg;

public class FileUtil {

    private static Context context;

    public static void init(Context context) {
        FileUtil.context = context.getApplicationContext();
    }

    /** The app's Pictures folder, then BaseCameraCfg.photoDir. */
    public static File getPhotoDir() {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), BaseCameraCfg.photoDir);
    }
}
