/*
 * Keeps only data. The reply's code and msg have no field here.
 */
package libs.tjd_module_net.core.ycimpl.data;

/**
 * 接口返回的数据: {"code":200,"msg":"","data":{...}}
 */
public class TJDRespData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
