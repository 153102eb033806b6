/*
 * Lets a new user set their height in centimetres on a wheel, then moves on to the weight screen.
 * The code treats a wheel index as the height minus Min_height: the stored height sets the
 * starting index, and the value written when scrolling stops is converted back the same way. Next
 * opens FirstWeightActivity and closes this screen; it saves nothing itself.
 */
package com.evdeno.lefun.ui_page.activity;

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

//身高设置
public class FirstHeightActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "FirstWeightActivity";

    private Button btn_next;
    public WheelView wv_height, wv_cm;

    private static final int Min_height = 50;
    private static final int Max_height = 260;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_height);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    private void initView() {
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        wv_cm = (WheelView) findViewById(R.id.wv_cm);
        // A one-entry, non-cyclic wheel that only shows the unit beside the height wheel.
        String strs_measure[] = {"CM  "};
        ArrayWheelAdapter<String> adapter_measure = new ArrayWheelAdapter<String>(strs_measure);
        wv_cm.setAdapter(adapter_measure);
        wv_cm.setCyclic(false);

        wv_height = (WheelView) findViewById(R.id.wv_height);
        // Built from Min_height and Max_height, with index 0 used as 50 below.
        NumericWheelAdapter adapterHeight = new NumericWheelAdapter(Min_height, Max_height);
        wv_height.setAdapter(adapterHeight);

        // The metric height as the app keeps it (170 when none is stored yet)
        String measure =  L4M.GetUser_Height_Fix();
        // Height to wheel index: a stored 170 becomes index 120. A non-numeric stored value makes
        // Integer.parseInt throw NumberFormatException.
        int height = Integer.parseInt(measure) - Min_height;
        wv_height.setCurrentItem(height);

        wv_height.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int position = wheel.getCurrentItem();
                // Index back to centimetres, the reverse of the start position: index 120 saves
                // "170".
                position = position + Min_height;
                // Saved every time scrolling stops. Leaving the screen
                // without pressing Next keeps the last scrolled height.
                L4M.SaveUser_Height_Fix(String.valueOf(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_next) {
            startActivity(new Intent(FirstHeightActivity.this, FirstWeightActivity.class));
            // Because this screen finishes, Back on the weight screen does not return here.
            finish();
        }
    }
}
