/*
 * Static screen whose only behaviour is a back button that closes it; the content comes entirely
 * from the layout.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;

public class MemorandumActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MemorandumActivity";

    private Activity mActivity;
    private ImageButton btn_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue); // 改变状态栏背景色
        initView();
    }

    /**
     * The only listener is on btn_left, and onClick ignores every other id.
     */
    private void initView() {
        mActivity = this;

        btn_left = (ImageButton) findViewById(R.id.btn_left);

        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            default:break;
        }
    }
}
