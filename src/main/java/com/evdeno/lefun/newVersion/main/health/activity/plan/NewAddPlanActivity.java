/*
 * Form for creating or editing one plan. A RecordData in the Intent extra "data" selects edit
 * mode; otherwise a new record is filled in. The title bar's right button hides the keyboard and
 * runs verifyPlan to read and check the inputs. savePlan then writes the record through
 * PlanDaoImpl, mirrors it into the system calendar through CalendarReminderUtils, posts
 * UPDATE_PLAN to observers and closes the screen. oldRecordData keeps the edited plan's original
 * values so its calendar event can still be found after recordData is overwritten.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.evdeno.lefun.R;
import com.evdeno.lefun.datepicker.CustomDatePicker;
import com.evdeno.lefun.datepicker.DateFormatUtils;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.utils.AndroidBug5497Workaround;
import com.evdeno.lefun.newVersion.view.picker.PickerBuilderUtils;
import com.evdeno.lefun.newVersion.view.picker.PickerDataUtils;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.evdeno.lefun.utils.StringUtils;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.ParseException;
import java.util.List;

import libs.tjd_module_base.activity.TjdCheckPermissionActivity;
import libs.tjd_module_base.log.core.TJDLog;

/**
 * 添加计划
 */

public class NewAddPlanActivity extends NewTitleActivity {

    @BindView(R.id.tv_plan_name)
    TextView tv_plan_name;
    @BindView(R.id.tv_plan_remark)
    TextView tv_plan_remark;
    @BindView(R.id.tv_plan_remind_time)
    TextView tv_plan_remind_time;
    @BindView(R.id.tv_plan_remind_repeat)
    TextView tv_plan_remind_repeat;
    @BindViews({R.id.bar_color_1, R.id.bar_color_2, R.id.bar_color_3})
    ImageView[] colorBars;
    @BindViews({R.id.tv_plan_level_1, R.id.tv_plan_level_2, R.id.tv_plan_level_3})
    TextView[] levelTvs;

    private boolean isAddPlan = true;//true是添加 false是更新
    private PlanDaoImpl planDao;
    private CustomDatePicker mTimerPicker;
    /**
     * Index into PickerDataUtils.getPlanRemindRepeat(), saved as planEm. Index 1 becomes "1",
     * which CalendarReminderUtils turns into a daily rule.
     */
    private int remindFrequency = 2;//提醒频率
    private RecordData recordData;
    private String planTitle;//计划标题
    private String planRemark;//计划备注
    private String createDateTime;//创建时间
    private String notifyDateTime;//通知时间
    /**
     * Selected level, 0 to 2, used directly as an index into the three colorBars and three
     * levelTvs.
     */
    private int planLevel = 0;//计划等级
    private RecordData oldRecordData = null;//更新的是哪一个计划

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_add_schedule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));//解决点击软件盘关闭时布局问题
        titleBar.setRightText(R.string.strId_ensure);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TjdCheckPermissionActivity.hideSoftKeyboard(getActivity());//隐藏虚拟键盘
                if (verifyPlan()) {
                    savePlan();
                }
            }
        });
        planDao = PlanDaoImpl.getInstance(this);//计划数据库
        oldRecordData = new RecordData();
        recordData = (RecordData) getIntent().getSerializableExtra("data");
        if (recordData == null) {
            //如果提供的计划为空的话，设置为添加计划
            isAddPlan = true;
            recordData = new RecordData();
        } else {
            //如果提供计划
            isAddPlan = false;
            // Copied field by field before any edit, because savePlan overwrites recordData with
            // the new values. updateCalendarEvent needs the old title, body and notice time to
            // locate the existing event.
            oldRecordData.setTitleName(recordData.getTitleName());
            oldRecordData.setTextBody(recordData.getTextBody());
            oldRecordData.setCreateTime(recordData.getCreateTime());
            oldRecordData.setNoticeTime(recordData.getNoticeTime());
        }
        if (isAddPlan) {
            //添加计划
            titleBar.setTitle(R.string.add_schedule);
        } else {
            //更新计划
            titleBar.setTitle(R.string.update_schedule);
        }
        // Order matters: initPlanInfo loads planLevel from the record before updateColor
        // highlights it.
        initPlanInfo();//设置计划内容
        initTimerPicker();//创建Picker
        updateColor();
    }

    //设置计划内容
    private void initPlanInfo() {
        if (isAddPlan) {//如果是添加计划
            // A new plan starts with the current time and repeat index 2.
            notifyDateTime = L4DateUtils.getDateTime();
            tv_plan_remind_time.setText(notifyDateTime);
            remindFrequency = 2;//默认提醒频率
        } else {//如果是更新计划
            notifyDateTime = recordData.getNoticeTime();//获取获取通知时间
            tv_plan_remind_time.setText(notifyDateTime);//设置通知时间
            planTitle = recordData.getTitleName();//获取计划标题
            tv_plan_name.setText(planTitle);
            // An empty planEm means index 0. A non-empty value must parse as an int within the
            // list's range, since list.get uses it below.
            if (TextUtils.isEmpty(recordData.getPlanEm())) {
                //如果提醒频率为空的话
                remindFrequency = 0;
            } else {
                //如果提醒频率不为空
                remindFrequency = Integer.parseInt(recordData.getPlanEm());//提醒频率
            }
            planRemark = recordData.getTextBody();//获取计划备注
            // A non-empty planFlag becomes planLevel and must be 0, 1 or 2 for updateColor's array
            // lookups; an empty one keeps the default 0.
            if (!TextUtils.isEmpty(recordData.getPlanFlag())) {
                planLevel = Integer.parseInt(recordData.getPlanFlag());//计划级别
            }
            tv_plan_remark.setText(planRemark);
        }
        List<String> planRemindRepeat = PickerDataUtils.getPlanRemindRepeat();
        tv_plan_remind_repeat.setText(planRemindRepeat.get(remindFrequency));//设置提醒频率内容
    }

    @OnClick({R.id.ll_level_1, R.id.ll_level_2, R.id.ll_level_3, R.id.rl_plan_remind_time, R.id.rl_plan_remind_repeat})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_level_1:
                planLevel = 0;
                updateColor();
                break;
            case R.id.ll_level_2:
                planLevel = 1;
                updateColor();
                break;
            case R.id.ll_level_3:
                planLevel = 2;
                updateColor();
                break;
            case R.id.rl_plan_remind_time://设置时间
                TJDLog.log("按下 选择 时间:");
                // The picker opens on the time string currently shown.
                mTimerPicker.show(tv_plan_remind_time.getText().toString());
                break;
            case R.id.rl_plan_remind_repeat://设置提醒计划频率
                List<String> list = PickerDataUtils.getPlanRemindRepeat();
                PickerBuilderUtils.showPicker(this, "", remindFrequency, list, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Only the in-memory index and its label change; nothing is stored until
                        // the ensure button saves.
                        remindFrequency = options1;
                        tv_plan_remind_repeat.setText(list.get(options1));
                    }
                });
                break;
        }
    }

    /** 初始化提醒时间选择器 */
    private void initTimerPicker() {
        //当前时间
        String beginTime = L4DateUtils.getDateTime();
        //当前年份加两年
        int year = StringUtils.str2Int(beginTime.substring(0, 4), 2026) + 2;
        //两年后的同一时间
        String endTime = year + beginTime.substring(4);
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // notifyDateTime is the value savePlan stores and that CalendarReminderUtils later
                // parses as yyyy-MM-dd HH:mm.
                notifyDateTime = DateFormatUtils.long2Str(timestamp, true);
                tv_plan_remind_time.setText(notifyDateTime);
            }
        }, beginTime, endTime);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
    }

    private void savePlan() {
        // recordData receives the new values before the database write, because
        // addOrUpdateCalender passes this same object to the calendar helpers afterwards.
        recordData.setTempAddr(tempAddr);
        recordData.setTitleName(planTitle);
        recordData.setTextBody(planRemark);
        recordData.setCreateTime(createDateTime);
        recordData.setNoticeTime(notifyDateTime);
        recordData.setPlanEm(remindFrequency + "");
        recordData.setPlanFlag(planLevel + "");
        if (isAddPlan) {
            planDao.SavePlan(tempAddr, planTitle, planRemark, createDateTime,
                    notifyDateTime, remindFrequency + "", planLevel + "");
        } else {
            // An update locates the database row by the record's id, not by title.
            planDao.upDatePlan(planTitle, planRemark, createDateTime,
                    notifyDateTime, recordData.getId().toString(), remindFrequency + "", planLevel + "");
        }
        // Calendar work runs after the database write, and observers are notified before the
        // activity finishes.
        addOrUpdateCalender();
        ObjObserver.getInstance().notifyObj(ObjType.UPDATE_PLAN);
        finish();
    }


    /** 检查计划有没有问题 */
    boolean verifyPlan() {
        // createDateTime is refreshed on every attempt and also serves as the reference for the
        // time check below.
        createDateTime = L4DateUtils.getDateTime();
        planTitle = tv_plan_name.getText().toString();
        if (TextUtils.isEmpty(planTitle)) {
            Toast.makeText(this, getResources().getString(
                    R.string.strId_no_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The checks run in order: title from 1 to 10 characters, then remark up to 200
        // characters. The first failing check shows its toast and stops the save.
        if (planTitle.length() > 10) {
            Toast.makeText(this, getResources().getString(
                    R.string.strId_long_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        planRemark = tv_plan_remark.getText().toString();
        if (planRemark.length() > 200) {
            Toast.makeText(this, getResources().getString(
                    R.string.strId_long_body), Toast.LENGTH_SHORT).show();
            return false;
        }
        //检查通知时间并与创建时间比较
        String saveTime = notifyDateTime;
        if ("".equals(saveTime)) {
            Toast.makeText(this, getResources().getString(
                    R.string.strId_time_err), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Plain string comparison: the save is rejected only when the notice time string is
        // identical to the current time string, for example when the default time set on opening
        // still equals now.
        if (createDateTime.compareTo(notifyDateTime) == 0) {
            Toast.makeText(this, getResources().getString(
                    R.string.strId_no_current_time), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //更新颜色
    private void updateColor() {
        // Resets all three bars and labels, then highlights only the pair at planLevel.
        for (ImageView colorBar : colorBars) {
            colorBar.setBackgroundResource(R.drawable.new_bg_null);
        }
        for (TextView levelTv : levelTvs) {
            //设置文字颜色
            levelTv.setTextColor(getResources().getColor(R.color.text_gray));
        }
        //设置颜色
        colorBars[planLevel].setBackgroundResource(R.drawable.new_bg_border_300);
        //设置文字颜色
        levelTvs[planLevel].setTextColor(getResources().getColor(R.color.black_color));
    }

    /** 添加更新日历 */
    private void addOrUpdateCalender() {
        if (isAddPlan) {
            TJDLog.log("添加日程");
            try {
                // A ParseException from a badly formed notice time is caught here after the
                // database write has already happened, so the plan stays saved without a calendar
                // event.
                CalendarReminderUtils.addCalendarEvent(NewAddPlanActivity.this, recordData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            TJDLog.log("更新日程");
            try {
                CalendarReminderUtils.updateCalendarEvent(NewAddPlanActivity.this, oldRecordData, recordData);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
