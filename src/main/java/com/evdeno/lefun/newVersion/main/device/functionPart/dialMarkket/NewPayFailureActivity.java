/*
 * Payment-failure result screen with the pay_result title. Its button opens FeedbackActiity and
 * finishes this screen, so going back from feedback does not return here.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.dialMarkket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.device.functionPart.feedback.FeedbackActiity;
import com.evdeno.lefun.newVersion.utils.AntiShake;

/**
 * @Description 支付失败界面
 */
public class NewPayFailureActivity extends NewTitleActivity {
    @BindView(R.id.btn_complete)
    Button btn_complete;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_pay_failure;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.pay_result);

        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap on the same id is ignored.
                if (AntiShake.check(v.getId())) return;
                startActivity(FeedbackActiity.class);
                // Finishing after the start removes this screen from the back stack.
                finish();
            }
        });
    }


}
