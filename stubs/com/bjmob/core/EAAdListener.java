// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.core;

import com.bjmob.model.EasyAdError;

public interface EAAdListener {
    void onAdSucceed();

    void onAdClicked();

    void onAdExposure();

    void onAdClose();

    void onAdFailed(EasyAdError error);
}
