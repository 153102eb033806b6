/*
 * Shows a feedback-result screen under the question-and-feedback title and closes it by itself
 * three seconds after the view is set up.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart;

import android.os.Bundle;
import android.os.Handler;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

public class FeedbackResultActivity extends NewTitleActivity {

    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        titleBar.setTitle(R.string.question_and_feedback);

        // Pending callbacks are cleared first, so a repeated initView leaves only one delayed
        // finish queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> finish(),3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the queued callbacks keeps the delayed finish from running after the activity
        // is destroyed.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_feedback_result;
    }
}
