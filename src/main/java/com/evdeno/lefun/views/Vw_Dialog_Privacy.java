/*
 * Shows a privacy consent dialog with accept and decline buttons and two text links. Accepting or
 * declining calls the matching listener and stores the choice through
 * SharedPreferenceUtil.setPrivacyEnable. Each link opens NewPrivacyActivity with a "User" extra
 * that tells the two links apart. A touch outside closes the dialog without any listener call or
 * stored choice.
 */
package com.evdeno.lefun.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.main.mine.activity.NewPrivacyActivity;
import com.evdeno.lefun.utils.SharedPreferenceUtil;

public class Vw_Dialog_Privacy extends Dialog implements View.OnClickListener {
    private OnOKClickListener mOnOKClickListener;
    private OnCancelClickListener mOnCancelClickListener;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_protection;
    private TextView tv_agreement;
    private int title;
    private int content = 0;
    private String contentStr = null;
    public Button btn_a;
    private Button btn_b;
    private Context context;
    private SharedPreferenceUtil sharedPreferenceUtil;


    /**
     * title is not given here, so it keeps its default of 0.
     */
    public Vw_Dialog_Privacy(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.title = title;
        sharedPreferenceUtil = new SharedPreferenceUtil(context);

    }

    public Vw_Dialog_Privacy(Activity context, int title, int content) {
        super(context, R.style.transparentFrameWindowStyle);
        this.title = title;
        this.content = content;
        this.contentStr = null;
        this.context = context;
        sharedPreferenceUtil = new SharedPreferenceUtil(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.vw_dlg_make_privacy, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(p);
        this.setCanceledOnTouchOutside(true);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_protection = (TextView) findViewById(R.id.tv_protection);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);

        btn_a = (Button) findViewById(R.id.btn_a);
        btn_b = (Button) findViewById(R.id.btn_b);

        btn_a.setOnClickListener(this);
        btn_b.setOnClickListener(this);
        tv_protection.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        mOnOKClickListener = listener;
    }

    public interface OnOKClickListener {
        public void click();
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public interface OnCancelClickListener {
        public void cancel();
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both link branches; the button branches never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Decline stores false only when a cancel listener is set, and never dismisses the
            // dialog, so closing it is left to that listener.
            case R.id.btn_a:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.cancel();
                    sharedPreferenceUtil.setPrivacyEnable(false);

                }
                break;
            case R.id.btn_b:
                // Accept stores true and dismisses only when an OK listener is set; with no
                // listener the click does nothing.
                if (mOnOKClickListener != null) {
                    mOnOKClickListener.click();
                    sharedPreferenceUtil.setPrivacyEnable(true);

                    this.dismiss();
                }
                break;
            case R.id.tv_protection:

                // "Priva" and "Agree" are the values that tell NewPrivacyActivity which link was
                // tapped.
                intent.putExtra("User", "Priva");
                intent.setClass(context, NewPrivacyActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_agreement:
                intent.putExtra("User", "Agree");
                intent.setClass(context, NewPrivacyActivity.class);
                context.startActivity(intent);
                break;
        }
    }

}
