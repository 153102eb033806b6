/*
 * Keeps the access token and openid parsed by fastjson, with setters so the library can fill them.
 */
package com.evdeno.lefun.netMoudle.wechat;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Answer of WeChat's oauth2/access_token call.
 */
public class WeChatAuthResult {
    /**
     * Maps the JSON key access_token onto this camelCase field. openid needs no mapping because
     * its name already matches.
     */
    @JSONField(name = "access_token")
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
