/*
 * Lets the user pick a daily step target from 4000 to 60000 in steps of 1000 and sends it out
 * through L4Command. The picker opens on the stored target, and each scroll updates step_num. The
 * confirm button sends step_num, then registers a result listener and waits for a reply. Only when
 * a matching reply arrives is the target saved through L4M, observers told of CHANGE_TARGET, and
 * the screen closed.
 */
package com.evdeno.lefun.newVersion.main.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.AntiShake;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.ui_page.activity.ErrShow;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;

import libs.tjd_module_base.log.core.TJDLog;

public class NewTargetActivity extends NewTitleActivity implements NumberPickerView.OnValueChangeListener {

    @BindView(R.id.sports_target_picker)
    NumberPickerView sports_target_picker;
    private String[] sportsTargetData;
    /**
     * The selected target as a decimal string; it is the key getIndex looks up and the value
     * parsed and sent on confirm.
     */
    private String step_num;


    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_target;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.strId_sport_target);

        String value = L4M.getStepTarget() + "";

        if (!TextUtils.isEmpty(value)) {
            step_num = value;
        } else {
            step_num = "8000";
        }

        // Holds 57 entries, at index i-4 for i from 4 to 60: index 0 is "4000", index 4 is "8000"
        // and index 56 is "60000".
        sportsTargetData = new String[61 - 4];
        for (int i = 4; i < 61; i++) {
            sportsTargetData[i - 4] = (i * 1000) + "";
        }

        sports_target_picker.setDisplayedValues(sportsTargetData);
        sports_target_picker.setMinValue(0);

        // The wheel stops at 4000 and at 60000 instead of wrapping from one end round to the
        // other.
        sports_target_picker.setWrapSelectorWheel(false);
        sports_target_picker.setMaxValue(sportsTargetData.length - 1);

        sports_target_picker.setValue(getIndex(step_num));

        sports_target_picker.setOnValueChangedListener(this);

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When AntiShake.check returns true the click is dropped and nothing is sent.
                if (AntiShake.check(v)) {
                    return;
                }

                showLoading();
                String ret = L4Command.TargetStepSet(Integer.parseInt(step_num));

                TJDLog.log("ret:" + ret);
                // Only an "OK" return from the send registers the reply listener; any other text
                // closes the loading view and is shown through ErrShow.
                if (ret.equals("OK")) {
                    L4M.SetResultListener(new L4M.BTResultListenr() {
                        @Override
                        public void On_Result(String TypeInfo, String StrData, Object DataObj) {
                            TJDLog.log("TypeInfo = " + TypeInfo + ",StrData = " + StrData + ",DataObj = " + DataObj);


                            /**
                             * 设置完运动目标后返回的信息
                             */
                            if (TextUtils.isEmpty(StrData))
                                return;

                            // Replies without this prefix are ignored and the loading view stays
                            // up; the stored target changes only after a matching reply.
                            if (StrData.startsWith("5A0625")) {
                                L4M.setStepTarget(Integer.parseInt(step_num));

                                ObjObserver.getInstance().notifyObj(ObjType.CHANGE_TARGET);

                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        finish();
                                    }
                                });


                            }

                        }
                    });
                } else {
                    dismissLoading();
                    ErrShow.BTStMsg(getActivity(), ret);
                }

            }
        });


    }

    /**
     * Linear search for the picker index of value. A value not in the list, such as "8500", falls
     * back to index 7, which shows "11000".
     */
    public int getIndex(String value) {

        for (int i = 0; i < sportsTargetData.length; i++) {

            if (value.equals(sportsTargetData[i])) {
                return i;
            }
        }

        return 7;//默认第8项
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // newVal is an index into sportsTargetData, so after a scroll step_num always holds one of
        // the listed targets.
        step_num = sportsTargetData[newVal];

    }
}
