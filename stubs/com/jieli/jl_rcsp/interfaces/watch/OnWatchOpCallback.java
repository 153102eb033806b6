// Stand-in for the JieLi RCSP watch SDK (com.jieli.jl_rcsp): acts on the shared in-memory watch (vendorwatch.VendorWatch).
package com.jieli.jl_rcsp.interfaces.watch;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface OnWatchOpCallback<T> {
    void onSuccess(T result);

    void onFailed(BaseError error);
}
