/*
 * Pairs the login token with the logged-in user's profile; both are read through getters.
 */
package com.evdeno.lefun.netMoudle.entity.user;

public class LoginUserData {
    private String token;
    private UserEntity userInfo;

    public String getToken() {
        return token;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }
}
