/*
 * Names five login methods, passing each an int code from 0 to 4 to its constructor.
 */
package com.evdeno.lefun.netMoudle.enums;

public enum LoginType {
    LOGIN_PWD(0),LOGIN_PHONE(1),LOGIN_EMAIL(2),LOING_WECHAT(3),LOGIN_QQ(4);

    LoginType(int type){

    }
}
