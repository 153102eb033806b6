// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core.inter;

import android.app.Activity;

import com.bjmob.core.BJAdBaseAdspot;

public class BJAdInterstitial extends BJAdBaseAdspot {
    public BJAdInterstitial(Activity activity, EAInterstitialListener listener) {
        super(listener);
    }
}
