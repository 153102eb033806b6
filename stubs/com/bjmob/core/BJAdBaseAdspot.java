// Stand-in for the bjmob ad SDK (com.bjmob): an ad place that gets no ad (there is no ad network here), so
// loading ends at once in onAdFailed and nothing is shown.
package com.bjmob.core;

import android.os.Handler;
import android.os.Looper;

import com.bjmob.model.EasyAdError;
import com.bjmob.model.SdkSupplier;

public class BJAdBaseAdspot {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EAAdListener listener;

    protected BJAdBaseAdspot(EAAdListener listener) {
        this.listener = listener;
    }

    /** No network served an ad: no supplier. */
    public SdkSupplier getSupplierInf() {
        return new SdkSupplier("");
    }

    public void loadAndShow() {
        handler.post(() -> {
            if (listener != null) listener.onAdFailed(new EasyAdError("9901", "no ad"));
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
