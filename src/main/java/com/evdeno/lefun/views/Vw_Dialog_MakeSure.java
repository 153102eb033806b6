/*
 * Shows a full-width confirmation dialog with a title and a message taken from a string resource
 * id or a string. Each button first calls its optional listener and then closes the dialog.
 * Touching outside also closes it, but that path skips onClick, so neither listener runs.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.lefun.R;

public class Vw_Dialog_MakeSure extends Dialog implements View.OnClickListener {
    private OnOKClickListener mOnOKClickListener;
    private OnCancelClickListener onCancelClickListener;

    private TextView tv_title;
    private TextView tv_content;
    private int title;
    private int content;
    private String contentStr;
    public Button btn_a;
    private Button btn_b;
    private Context context;

    /**
     * A content of 0 means no message text is set.
     */
    public Vw_Dialog_MakeSure(Activity context, int title, int content) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = content;
        this.contentStr = null;
        this.context = context;
    }

    /**
     * Accepts any Context; content is forced to 0 so only contentStr fills the message.
     */
    public Vw_Dialog_MakeSure(Context context, int title, String contentStr) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = 0;
        this.contentStr = contentStr;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_make_sure, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(p);
        this.setCanceledOnTouchOutside(true);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        tv_title.setText(this.title);

        if (this.content != 0) {
            tv_content.setText(this.content);
        }
        // Applied after the resource text, so a non-null string would win; the constructors set
        // only one of the two.
        if (this.contentStr != null) {
            tv_content.setText(this.contentStr);
        }

        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public interface OnOKClickListener {
        public void click();
    }
    public void setOnCancelClickListener(OnCancelClickListener listener) {
        onCancelClickListener = listener;
    }
    /**
     * Both buttons dismiss whether or not a listener is set, and each listener runs before dismiss
     * while the dialog is still showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_a:
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancel();
                }
                this.dismiss();
                break;
            case R.id.btn_b:
                if (mOnOKClickListener != null) {
                    mOnOKClickListener.click();
                }
                this.dismiss();
                break;
        }
    }
    public interface OnCancelClickListener {
        public void onCancel();
    }

}
