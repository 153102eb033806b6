package com.evdeno.lefun.views;

import android.app.Dialog;
import android.content.Context;

import com.evdeno.lefun.R;

/**
 * Dialog shown while the watch's data is being synced.
 */
public class VwDialogSyn extends Dialog {

    public VwDialogSyn(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.vw_dialog_syn);
    }
}
