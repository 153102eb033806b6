/*
 * Lets the user choose one of six question types, each shown as a row whose circle icon marks the
 * current choice. It starts from the "type" extra it receives. The submit button returns the
 * chosen index in a "type" extra with RESULT_OK.
 */
package com.evdeno.lefun.newVersion.main.device.functionPart.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindViews;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;

/**
 * 问题类型
 */

public class QuestionTypeActivity extends NewTitleActivity {

    @BindViews({R.id.qT1, R.id.qT2, R.id.qT3, R.id.qT4, R.id.qT5, R.id.qT6})
    ImageView[] qTArray;

    /**
     * The selected index; it starts from the incoming extra and defaults to 0 when the extra is
     * absent.
     */
    private int type = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.question_type);
        type = getIntent().getIntExtra("type", type);
        // Runs before the listeners are set, so the incoming type is already marked when the
        // screen appears.
        select(type);
        findViewById(R.id.rlTy1).setOnClickListener(view -> select(0));
        findViewById(R.id.rlTy2).setOnClickListener(view -> select(1));
        findViewById(R.id.rlTy3).setOnClickListener(view -> select(2));
        findViewById(R.id.rlTy4).setOnClickListener(view -> select(3));
        findViewById(R.id.rlTy5).setOnClickListener(view -> select(4));
        findViewById(R.id.rlTy6).setOnClickListener(view -> select(5));

        // This is the only place a result is set; leaving any other way returns no result, so the
        // caller keeps its type.
        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            Intent data = new Intent().putExtra("type", type);
            setResult(RESULT_OK, data);
            finish();
        });


    }

    /**
     * Clears all six icons, then marks the chosen one. index must be within 0 to 5, the bounds of
     * qTArray.
     */
    private void select(int index) {
        type = index;
        for (ImageView imgV : qTArray) {
            imgV.setImageResource(R.mipmap.circle_no);
        }
        qTArray[index].setImageResource(R.mipmap.circle_yes_point);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.activity_question_type;
    }
}
