/*
 * Keeps the page's items and the total separately, so total can be larger than the size of data.
 */
package libs.tjd_module_net.core.ycimpl.data;

import java.util.List;

/**
 * 接口返回的分页数据: {"code":200,"msg":"","total":n,"data":[...]}
 */
public class TJDRespListData<T> {
    private int total;
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
