// Stand-in for basecamera.module.cfg.BaseCameraCfg (basecamera module): the camera screen's
// settings and state.
package basecamera.module.cfg;

public class BaseCameraCfg {

    /** True while the camera screen is open. */
    public static boolean isStartUI;

    /** Name of the folder the photos are saved in. */
    public static String photoDir = "Camera";
}
