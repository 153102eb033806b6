/*
 * Loading indicator with an optional message. The back key closes it, but outside taps do not.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdeno.lefun.R;

public class LoadingDialog extends Dialog {

    private TextView tv_loading_message;

    public LoadingDialog(Context context) {
        super(context, R.style.baseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.new_dialog_loading);
        tv_loading_message = findViewById(R.id.tv_loading_message);
    }

    public void show(String msg) {
        // On first use, show() runs onCreate so tv_loading_message exists. An empty or null
        // message hides the text view instead of showing a blank line.
        show();
        if (TextUtils.isEmpty(msg)) {
            tv_loading_message.setVisibility(View.GONE);
        } else {
            tv_loading_message.setVisibility(View.VISIBLE);
            tv_loading_message.setText(msg);
        }
    }

    public void show(int msgId) {
        // Resolves the resource id and delegates to show(String).
        String msg = getContext().getResources().getString(msgId);
        show(msg);
    }
}
