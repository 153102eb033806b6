/*
 * Shows the stored plans in a swipe-to-delete list with a count of today's plans, but loads them
 * only after calendar read and write permission is granted. initView wires up the list and asks
 * for permission; a grant calls updateEventShow and a refusal closes the screen. updateEventShow
 * reloads the shared dataList from PlanDaoImpl and refreshes the adapter and the counter, and it
 * runs again whenever an UPDATE_PLAN notice arrives. A delete goes from the swipe menu to a
 * confirmation dialog and then to deleteData. deleteData removes the plan from the system
 * calendar, the database and the list, then broadcasts UPDATE_PLAN.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.base.NewTitleActivity;
import com.evdeno.lefun.newVersion.main.health.activity.plan.adapter.PlanAdapter;
import com.evdeno.lefun.newVersion.view.dialog.ConfirmDialog;
import com.evdeno.lefun.observers.ObjObserver;
import com.evdeno.lefun.observers.ObjType;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.permission.core.TJDPermissionInfo;
import libs.tjd_module_base.permission.tjdImpl.permission.ActivityPermissionManager;
import libs.tjd_module_base.permission.tjdImpl.permission.PermissionCallback;

@SuppressLint("NonConstantResourceId")
public class NewPlanListActivity extends NewTitleActivity {
    @BindView(R.id.rv_plans_recyclerView)
    SwipeRecyclerView rv_plans_recyclerView;
    @BindView(R.id.tv_today_plan_count)
    TextView tv_today_plan_count;
    private PlanAdapter planAdapter;
    /**
     * Created once and afterwards only cleared and refilled, never reassigned, so the instance
     * handed to PlanAdapter stays the one being updated.
     */
    private List<RecordData> dataList = new ArrayList<>();
    private PlanDaoImpl planDao;

    @Override
    protected int loadLayoutId() {
        return R.layout.new_activity_plans;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(R.string.all_schedule);
        planDao = PlanDaoImpl.getInstance(this);
        rv_plans_recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        rv_plans_recyclerView.setOnItemMenuClickListener(swipeMenuItemClickListener);
        rv_plans_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new PlanAdapter(this, dataList) {
            @Override
            protected void onItemClick(RecordData recordData, int position) {
                // Passing the record under "data" opens the add-plan screen on an existing plan,
                // whereas the add button starts it without extras.
                Intent intent = new Intent(getActivity(), NewAddPlanActivity.class);
                intent.putExtra("data", recordData);
                startActivity(intent);
            }
        };
        rv_plans_recyclerView.setAdapter(planAdapter);


        TJDPermissionInfo info = createPermissionStencilInfo();
        info.setMessage(getString(R.string.calendar_permission_for_plan));
        info.setPermissionGroup(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        basePermissionService.setTjdPermissionInfo(info);
        // Nothing is loaded until the result arrives. A grant fills the list, while a refusal or a
        // declined rationale finishes the activity, so the list never appears without calendar
        // access.
        ActivityPermissionManager.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onGetPermissionResult(boolean isGet) {
                if (isGet) {
                    updateEventShow();
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.btn_add_plan})
    void click(View view) {
        if (view.getId() == R.id.btn_add_plan) startActivity(NewAddPlanActivity.class);
    }

    @Override
    public void onObserver(ObjType type, Object data) {
        super.onObserver(type, data);
        // Only UPDATE_PLAN is handled here; other types are left to the superclass call above.
        switch (type) {
            case UPDATE_PLAN:
                TJDLog.log("观察者里面 需要更新日历");
                updateEventShow();
                break;
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Converts 70 dp to pixels for the current screen density, giving 210 px at density 3.
            int width = QMUIDisplayHelper.dp2px(getActivity(), 70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(NewPlanListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.cl_red))
                    .setText(R.string.delete_text)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setWidth(width)
                    .setHeight(-1);


            // Only the right-hand menu gets an item, so rows open only when swiped from the right.
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private void delete(final int position) {
        // The position is captured when the menu item is tapped and used only if the dialog is
        // confirmed.
        new ConfirmDialog(this) {
            @Override
            protected void onConfirm() {
                deleteData(position);
            }
        }.show(R.string.strId_today_task_plan);
    }

    private OnItemMenuClickListener swipeMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // Closes the swiped row before the dialog appears, whether or not the user confirms.
            rv_plans_recyclerView.smoothCloseMenu();
            delete(position);
        }
    };

    private void deleteData(final int position) {
        try {
            // position indexes dataList, which lines up with the adapter's rows because the
            // adapter was built over this list.
            RecordData recordData = dataList.get(position);
            // The calendar event is removed first, while the record is still at hand, then the
            // database row by its id as a string, then the in-memory entry.
            deleteEvent(recordData);
            planDao.deletePlan(recordData.getId() + "");
            dataList.remove(position);
            // Notifies other observers; the updateEventShow call below reloads this screen from
            // the database.
            ObjObserver.getInstance().notifyObj(ObjType.UPDATE_PLAN);
            updateEventShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePlanToCalender() {
        // Adds a calendar event for each stored plan; a record that throws ParseException is
        // skipped and the loop continues.
        List<RecordData> list = planDao.getRecord(tempAddr);
        if (list != null && list.size() > 0)
            for (RecordData recordData : list) {
                try {
                    CalendarReminderUtils.addCalendarEvent(this, recordData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
    }

    private void deleteEvent(RecordData recordData) {
        TJDLog.log("在日历里面删除一个事件" + new Gson().toJson(recordData));
        CalendarReminderUtils.deleteCalendarEvent(this, recordData);
    }


    private void updateEventShow() {
        // Cleared before the read, so a null or empty result leaves an empty list rather than
        // stale rows.
        dataList.clear();
        List<RecordData> list = planDao.getRecord(tempAddr);
        if (list != null && list.size() > 0) dataList.addAll(list);

        TJDLog.log("所有日程:" + new Gson().toJson(dataList));
        if (dataList != null) TJDLog.log("日程个数:" + dataList.size());
        planAdapter.notifyDataSetChanged();


        // Locale.US keeps the year-month-day string in ASCII digits whatever the device language;
        // getRecord with this date string gives the count shown as today's plans.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentTimeString = format.format(new Date());
        List<RecordData> records = planDao.getRecord(tempAddr, currentTimeString);
        // A null or empty result shows "0".
        if (records != null && records.size() > 0) {
            tv_today_plan_count.setText(records.size() + "");
        } else {
            tv_today_plan_count.setText("0");
        }

    }
}
