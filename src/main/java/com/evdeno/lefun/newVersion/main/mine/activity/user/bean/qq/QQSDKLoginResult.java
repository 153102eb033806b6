package com.evdeno.lefun.newVersion.main.mine.activity.user.bean.qq;

/**
 * QQ SDK login result: the SDK's JSONObject as Gson writes it, its values under "nameValuePairs".
 */
public class QQSDKLoginResult {

    private NameValuePairs nameValuePairs;

    public NameValuePairs getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(NameValuePairs nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    public static class NameValuePairs {
        private String openid;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
