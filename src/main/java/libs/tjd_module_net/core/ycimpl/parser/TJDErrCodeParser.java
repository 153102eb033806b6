/*
 * parser and onSuccess have empty bodies, so calls to them have no effect.
 */
package libs.tjd_module_net.core.ycimpl.parser;

import libs.tjd_module_net.core.abs.IErrCodeParser;

public class TJDErrCodeParser implements IErrCodeParser {
    public void onSuccess() {

    }

    @Override
    public void parser(int code, String errInfo, String errMsg) {

    }
}
