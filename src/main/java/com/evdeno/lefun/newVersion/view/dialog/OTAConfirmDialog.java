/*
 * Abstract, non-cancelable confirmation shown before an OTA update. Only its two buttons close it,
 * and only confirm reaches the subclass, through onConfirm.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;

public abstract class OTAConfirmDialog extends Dialog {

    public OTAConfirmDialog(Context context) {
        super(context, R.style.baseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_confirm_ota);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the dialog; no hook is called.
                cancel();
            }
        });
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before cancel(), so the subclass acts while the dialog is still
                // showing.
                onConfirm();
                cancel();
            }
        });
        int horizontalMargin = QMUIDisplayHelper.dp2px(getContext(), 20);
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        QMUIDisplayHelper.getScreenHeight(getContext());
        // The width is the screen less 100dp: at density 3, a 1080px screen gives 780px.
        int dialogWidth = screenWidth - horizontalMargin * 5;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        getWindow().setAttributes(layoutParams);
    }

    protected abstract void onConfirm();
}
