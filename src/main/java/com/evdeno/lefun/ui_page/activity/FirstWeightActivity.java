/*
 * Shows a weight picker made of two WheelViews: a non-cyclic unit wheel with the single entry KG,
 * and a number wheel from Min_Weight to Max_Weight. The number wheel opens at the weight L4M
 * keeps. It writes the chosen value back through L4M.SaveUser_Weight_Fix each time scrolling
 * finishes. Next opens FirstSexActivity and closes this screen.
 */
package com.evdeno.lefun.ui_page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.wheel.ArrayWheelAdapter;
import com.evdeno.lefun.views.wheel.NumericWheelAdapter;
import com.evdeno.lefun.views.wheel.OnWheelScrollListener;
import com.evdeno.lefun.views.wheel.WheelView;
import com.melroRen.tjdmain.L4M;

public class FirstWeightActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "FirstWeightActivity";
    private Button btn_next;
    public WheelView wv_kg;
    public WheelView wv_weight;
    /**
     * Wheel index i stands for weight Min_Weight + i: the stored weight becomes an index by
     * subtracting Min_Weight, and an index becomes a weight by adding it back.
     */
    private static final int Min_Weight = 40;
    private static final int Max_Weight = 230;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_weight);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();

    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        //wheel_kg单位选择滚轮初始化
        wv_kg = (WheelView) findViewById(R.id.wv_kg);
        // The unit wheel holds one fixed entry, and nothing in this class reads its position.
        wv_kg.setAdapter(new ArrayWheelAdapter<>(new String[]{"KG"}));
        wv_kg.setCyclic(false);

        //wheel_weight 体重值滚轮初始化
        wv_weight = (WheelView) findViewById(R.id.wv_weight);
        wv_weight.setAdapter(new NumericWheelAdapter(Min_Weight,Max_Weight));
        // The metric weight as the app keeps it (60 when none is stored yet): 70 gives index 30.
        int pos = Integer.parseInt(L4M.GetUser_Weight_Fix())-Min_Weight;
        wv_weight.setCurrentItem(pos);
        // Only onScrollingFinished does work; the started callback is empty.
        wv_weight.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }
            @Override
            public void onScrollingFinished(WheelView wheelView) {
                // Index 30 saves 70. The weight is saved only when scrolling
                // stops, and Next does not save it.
                int hour_index = wheelView.getCurrentItem();
                String StrWeight;
                StrWeight = String.valueOf(hour_index+Min_Weight);
                L4M.SaveUser_Weight_Fix(StrWeight);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next leads to FirstSexActivity, and finish() takes this screen off the back
                // stack.
                Intent intent = new Intent(this, FirstSexActivity.class);
                startActivity(intent);
                finish();
                break;
            default:break;
        }
    }
}
