// Stand-in for com.lht.easybtpair.EasyBtPair (classic Bluetooth pairing helper): the app only
// initialises it, so it keeps the application context.
package com.lht.easybtpair;

import android.content.Context;

public class EasyBtPair {

    private static final EasyBtPair ME = new EasyBtPair();
    private Context context;

    public static EasyBtPair getMe() {
        return ME;
    }

    public void Init(Context context) {
        this.context = context.getApplicationContext();
    }
}
