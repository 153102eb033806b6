/*
 * Collects request parameters in a string-to-object map and turns them into an OkHttp form body or
 * a map of string values. Instances come only from the static create methods, and each addPara
 * call returns the same object so calls can be chained. Both output methods skip null or empty
 * keys and null values, and they turn every remaining value into text by string concatenation.
 */
package libs.tjd_module_net.core.ycimpl.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

public class TJDReqParaObj {

    private TJDReqParaObj() {
        paraMap = new HashMap<>();
    }

    private TJDReqParaObj(String key, String value) {
        this();
        paraMap.put(key, value);
    }

    public static TJDReqParaObj create() {
        return new TJDReqParaObj();
    }

    public static TJDReqParaObj create(String key, String value) {
        return new TJDReqParaObj(key, value);
    }

    /**
     * Takes a raw map, so the entry cast is unchecked; a null map yields an empty object, and
     * entries with null or empty keys are dropped.
     */
    public static TJDReqParaObj create(HashMap paraMapLocal) {
        TJDReqParaObj c = new TJDReqParaObj();
        if (paraMapLocal != null) {
            for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) paraMapLocal.entrySet()) {
                if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey())) {
                    c.addPara(entry.getKey(), entry.getValue());
                }
            }
        }

        return c;
    }

    /**
     * No filtering here: null keys and null values are stored and only dropped later by
     * getFormBody or getJson, and a repeated key replaces its earlier value.
     */
    public TJDReqParaObj addPara(String key, Object value) {
        paraMap.put(key, value);
        return this;
    }

    /**
     * Copies another object's non-empty keys into this one, and on a shared key the incoming value
     * wins.
     */
    public TJDReqParaObj addPara(TJDReqParaObj obj) {
        if (obj != null && obj.paraMap != null) {
            for (Map.Entry<String, Object> entry : obj.paraMap.entrySet()) {
                if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey())) {
                    paraMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return this;
    }

    public void clear(){
        if(paraMap != null && paraMap.size() > 0){
            paraMap.clear();

        }
    }

    private HashMap<String, Object> paraMap = null;

    /**
     * Returns the live field, so changes made through it affect later output.
     */
    public HashMap<String, Object> getParaMap() {
        return paraMap;
    }

    public FormBody getFormBody() {
        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, Object> entry : paraMap.entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                // A value of 5 becomes "5" and Boolean.TRUE becomes "true", through its toString.
                builder.add(entry.getKey(), entry.getValue() + "");
            }
        }

        return builder.build();
    }

    public HashMap<String, Object> getJson() {
        HashMap<String, Object> querysMap = new HashMap();
        for (Map.Entry<String, Object> entry : paraMap.entrySet()) {
            if (entry.getKey() != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                querysMap.put(entry.getKey(), entry.getValue() + "");
            }
        }
        return querysMap;
    }
}
