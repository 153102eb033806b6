/*
 * Receives a numeric error code with two message strings.
 */
package libs.tjd_module_net.core.abs;

public interface IErrCodeParser {
    void parser(int code, String errInfo, String errMsg);
}
