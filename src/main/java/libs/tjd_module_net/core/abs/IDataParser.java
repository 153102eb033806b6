package libs.tjd_module_net.core.abs;

import libs.tjd_module_net.core.ycimpl.parser.TJDErrCodeParser;

import okhttp3.Callback;

/**
 * 解析请求返回的数据
 */
public abstract class IDataParser {

    protected IErrCodeParser errCodeParser = new TJDErrCodeParser();

    /**
     * The OkHttp callback that reads the answer of one call.
     */
    public abstract Callback getCallBack();
}
