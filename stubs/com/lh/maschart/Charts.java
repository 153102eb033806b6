// Stand-in for the maschart library's Charts (not served): keeps the application context for the
// library's chart views.
package com.lh.maschart;

import android.content.Context;

public class Charts {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
