/*
 * Shows a non-cancelable two-button confirmation dialog with a title and a message. The
 * constructors or createWithBtn store the text, and onCreate copies it into the views. The show
 * overloads call show() first so onCreate has created the views, then overwrite the title and
 * message. Either button closes the dialog before reporting: confirm runs the overridable
 * onConfirm hook and then the OnCallback, while cancel calls only the callback's onCancel. The
 * callback is read at click time, so withClickCallback can attach it after the dialog is visible.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;

public class ConfirmDialog extends Dialog {

    private OnCallback onCallback;

    private String strTitle;
    private String strMessage;

    private TextView tv_dialog_message;
    private TextView tv_dialog_title;
    private String cancelText, confirmText;

    /**
     * Both resource ids are resolved to strings at construction time.
     */
    public ConfirmDialog(Context context, int titleStrId, int messageStrId) {
        super(context, R.style.baseDialog);
        strTitle = context.getResources().getString(titleStrId);
        strMessage = context.getResources().getString(messageStrId);
    }

    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.style.baseDialog);
        strTitle = title;
        strMessage = message;
    }

    /**
     * Only the button labels are set here. Title and message stay null until a show overload
     * supplies them.
     */
    public static ConfirmDialog createWithBtn(Context context, int cancelId, int confirmId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.cancelText = context.getResources().getString(cancelId);
        confirmDialog.confirmText = context.getResources().getString(confirmId);
        return confirmDialog;
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.baseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_confirm);
        // Neither the back key nor outside taps close it, so only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tv_dialog_title =  findViewById(R.id.tv_dialog_title);
        tv_dialog_message = findViewById(R.id.tv_dialog_message);
        tv_dialog_title.setText(strTitle);
        tv_dialog_message.setText(strMessage);
        Button btn_dialog_cancel = findViewById(R.id.btn_dialog_cancel);
        // An empty or null label keeps the button text from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            btn_dialog_cancel.setText(cancelText);
        }
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (onCallback != null) {
                    onCallback.onCancel();
                }
            }
        });
        Button btn_dialog_confirm = findViewById(R.id.btn_dialog_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            btn_dialog_confirm.setText(confirmText);
        }
        btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs first, so the dialog is already closing when onConfirm and the
                // callback fire.
                cancel();
                onConfirm();
                if (onCallback != null) {
                    onCallback.onConfirm();
                }
            }
        });
        int horizontalMargin = QMUIDisplayHelper.dp2px(getContext(), 20);
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        QMUIDisplayHelper.getScreenHeight(getContext());
        // The width is the screen less five 20dp margins. On a 1080px screen at density 3 that is
        // 1080-5*60=780px.
        int dialogWidth = screenWidth - horizontalMargin * 5;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        getWindow().setAttributes(layoutParams);
    }

    protected void onConfirm() {}

    public ConfirmDialog show(String title, String message) {
        // show() must come first: on the first call it runs onCreate, which assigns the text views
        // used on the next lines.
        show();
        tv_dialog_title.setText(title);
        tv_dialog_message.setText(message);
        return this;
    }

    public ConfirmDialog show(String message) {
        show();
        tv_dialog_title.setText(R.string.confirm_dilaog_title);
        tv_dialog_message.setText(message);
        return this;
    }

    public ConfirmDialog show(int messageId) {
        show();
        tv_dialog_title.setText(R.string.confirm_dilaog_title);
        tv_dialog_message.setText(messageId);
        return this;
    }

    /**
     * This also shows the dialog and returns this, so it can be chained after a show overload.
     */
    public ConfirmDialog withClickCallback(OnCallback callback) {
        show();
        onCallback = callback;
        return this;
    }
}
