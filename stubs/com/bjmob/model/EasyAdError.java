// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.model;

public class EasyAdError {
    public final String code, msg;

    public EasyAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
