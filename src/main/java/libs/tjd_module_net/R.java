package libs.tjd_module_net;

/**
 * Class that lets the app access resources defined in the library.
 */
public final class R {
    private R() {}
}
