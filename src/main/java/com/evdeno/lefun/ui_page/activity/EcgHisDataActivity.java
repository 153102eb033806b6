/*
 * Draws one stored ECG trace. The file path comes from the "EcgPath" intent extra, and the file is
 * read once in initView and split on commas into an array of doubles. update_View hands that array
 * to the EcgView on every resume.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.clj.blesample.view.EcgView;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.FileUtils;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EcgHisDataActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "EcgHisDataActivity";
    private Activity mActivity;

    private ImageButton btn_left, btn_right;
    private TextView tv_date;
    private EcgView myEcgSurfaceView;//波型view
    private String mHisEcgPath;// 心电数据路径
    private String mHisEcgData = null;
    private String[] mEcgHisDataArrStr;//每一条历史数据的数组
    private double[] mEcgHisDataArrDouble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_his_data);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume from the array built in initView; the file is not read again.
        update_View(tv_date.getText().toString(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        mActivity = this;

        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_right = (ImageButton) findViewById(R.id.btn_right);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(L4DateUtils.getDate());

        myEcgSurfaceView = (EcgView) findViewById(R.id.surface_view);

        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // If reading fails, the IOException is only printed and mHisEcgData stays null, so no
            // array is built and nothing is drawn.
            mHisEcgPath = bundle.getString("EcgPath");
            try {
                mHisEcgData = FileUtils.readFile(mHisEcgPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mHisEcgData != null) {
                // String.split drops trailing empty entries while empty entries in the middle stay
                // as 0.0: "1,,2," gives [1.0, 0.0, 2.0]. Any non-numeric entry makes
                // Double.valueOf throw NumberFormatException.
                mEcgHisDataArrStr = mHisEcgData.split(",");
                mEcgHisDataArrDouble = new double[mEcgHisDataArrStr.length];
                for (int i = 0; i < mEcgHisDataArrStr.length; i++) {
                    if (!mEcgHisDataArrStr[i].equals("") && mEcgHisDataArrStr.length > 0) {
                        mEcgHisDataArrDouble[i] = Double.valueOf(mEcgHisDataArrStr[i]);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 更新界面、设置曲线值
     */
    public void update_View(String date, boolean flush) {
        if (flush) {
            L4M.GetConnectedMAC();
            L4DateUtils.getDate_1to01(date);

            // The view gets values only when the file produced at least one entry.
            if (mEcgHisDataArrDouble != null && mEcgHisDataArrDouble.length > 0) {
                myEcgSurfaceView.setLineValues(mEcgHisDataArrDouble);
            }
        }
    }

    /**
     * Splits arr into consecutive groups of n and drops the leftover past the last full group: 7
     * entries with n 3 give [0..2] and [3..5], and entry 6 is lost. An n of 0 throws
     * ArithmeticException.
     */
    private List<String[]> getListStringArr(String[] arr, int n) {
        List<String[]> pList = new ArrayList<String[]>();
        int len = arr.length / n;
        for (int i = 0; i < len; i++) {
            int start = i * n;
            String[] str1 = new String[n];
            for (int j = 0; j < n; j++) {
                str1[j] = arr[start];
                start++;
            }
            pList.add(str1);
        }
        return pList;
    }
}
