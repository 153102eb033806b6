/*
 * A non-cancelable dialog shown while the phone is being located. startShow begins the search
 * through the shared FindPlay instance, and the stop button ends the search and closes the dialog.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.utils.FindPlay;

import libs.tjd_module_base.log.core.TJDLog;

public class FindPhoneDialog extends Dialog {

    public FindPhoneDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_phone);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_stop_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop_find();
            }
        });
    }

    /**
     * Stops the search, then closes the dialog.
     */
    private void stop_find() {
        FindPlay.getInstance().stopFind();
        dismiss();
    }

    public void startShow() {
        show();
        // 来电响铃时不开始查找，直接关闭弹窗
        boolean isInCalling;
        // If the phone is ringing, the dialog opened above is closed again and no search starts.
        // Any other call state starts the search, with this dialog passed to FindPlay.
        int mode = FindPlay.getInstance().getmTM().getCallState();
        if (mode == TelephonyManager.CALL_STATE_RINGING) {
            isInCalling = true;
        } else {
            isInCalling = false;
        }
        TJDLog.log("updateDialog isInCalling=" + isInCalling);
        if (!isInCalling) {
            FindPlay.getInstance().startFind(this);
        } else {
            if (isShowing()) {
                dismiss();
            }
        }
    }

}
