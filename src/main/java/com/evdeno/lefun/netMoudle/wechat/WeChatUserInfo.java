/*
 * Keeps the openid and nickname from WeChat's user answer in a plain bean whose setters let a JSON
 * library fill it.
 */
package com.evdeno.lefun.netMoudle.wechat;

/**
 * Answer of WeChat's sns/userinfo call.
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
