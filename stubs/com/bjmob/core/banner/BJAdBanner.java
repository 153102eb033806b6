// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.bjmob.core.BJAdBaseAdspot;

public class BJAdBanner extends BJAdBaseAdspot {
    private int widthDp, heightDp;

    public BJAdBanner(Activity activity, ViewGroup container, EABannerListener listener) {
        super(listener);
    }

    public void setCsjExpressSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
