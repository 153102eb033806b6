/*
 * Shows the activity_sport_sett layout with a blue status bar; its only wired control, btn_left,
 * finishes the activity through onClick.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;

public class SportSettActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "SportSettActivity";
    private ImageButton btn_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_sett);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.cl_blue);

        initView();
    }

    private void initView() {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_left is registered, so no other id reaches this switch.
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
