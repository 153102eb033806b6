// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bjmob.core.BJAdBaseAdspot;

public class BJAdSplash extends BJAdBaseAdspot {
    private boolean singleActivity;

    public BJAdSplash(Activity activity, ViewGroup container, EASplashListener listener) {
        super(listener);
    }

    public void setShowInSingleActivity(boolean single) {
        singleActivity = single;
    }
}
