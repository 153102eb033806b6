/*
 * Abstract single-line input dialog. It shows a title and an edit field prefilled with the given
 * text. When confirm is pressed, it hands the edited text to the subclass's onInputResult. Cancel
 * closes the dialog without reporting, and neither the back key nor outside taps close it.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;

public abstract class InputDialog extends Dialog {

    private TextView tv_dialog_title;
    private EditText et_dialog_input;
    private String titleStr = "";
    private String inputContentStr = "";

    public InputDialog(Context context, int titleStrId, String inputContentStr) {
        super(context, R.style.baseDialog);
        // getContext() is usable here because the Dialog constructor has already run. The title
        // string is resolved once, at construction.
        this.titleStr = getContext().getResources().getString(titleStrId);
        this.inputContentStr = inputContentStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_input);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(titleStr);
        et_dialog_input = findViewById(R.id.et_dialog_input);
        et_dialog_input.setText(inputContentStr);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is reported to the subclass before the dialog is cancelled.
                onInputResult(et_dialog_input.getText().toString());
                cancel();
            }
        });
        int horizontalMargin = QMUIDisplayHelper.dp2px(getContext(), 20);
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        QMUIDisplayHelper.getScreenHeight(getContext());
        // The width is the screen less a 20dp margin on each side, so 1080px at density 3 gives
        // 1080-2*60=960px. The height wraps the content.
        int dialogWidth = screenWidth - horizontalMargin * 2;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    protected abstract void onInputResult(String s);
}
