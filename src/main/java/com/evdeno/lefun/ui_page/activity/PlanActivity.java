/*
 * Lists the plan records stored for the currently connected device and reloads them on every
 * resume, so edits made in PlanSaveActivity or PlanAmendActivity show up on return. A tap copies
 * the record's fields as string extras into PlanAmendActivity, and a long press asks for
 * confirmation, then deletes the record from the database and from the adapter's list.
 * MyBaseAdapter holds the list it was given and renders each row's title, creation time and
 * priority icon through a cached ViewHolder.
 */
package com.evdeno.lefun.ui_page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;
import com.quatenex.memoire.util.DateFormatType;
import com.quatenex.memoire.util.MyFormat;

import java.util.Date;
import java.util.List;

public class PlanActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "PlanActivity";

    private Activity mActivity;
    private ImageButton btn_left;
    private ListView myListView;
    private MyBaseAdapter myBaseAdapter;
    private PlanDaoImpl planDao;
    private RelativeLayout rl_sett_add;
    private TextView tv_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue); // 改变状态栏背景色
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        planDao = PlanDaoImpl.getInstance(mActivity);
        // Records are fetched for the MAC from L4M.GetConnectedMAC(), and a new adapter is built
        // around the fresh list each time.
        List<RecordData> recordList = planDao.getRecord(L4M.GetConnectedMAC());
        myBaseAdapter = new MyBaseAdapter(this, recordList, R.layout.list_plan_item);
        myListView.setAdapter(myBaseAdapter);

        myListView.setOnItemClickListener(this);
        myListView.setOnItemLongClickListener(this);
    }

    private void initView() {
        mActivity = this;
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        myListView = (ListView) findViewById(R.id.lv_bt_plan);
        rl_sett_add = (RelativeLayout) findViewById(R.id.rl_sett_add);
        tv_date = (TextView) findViewById(R.id.tv_date);

        // The date label is set once at creation and not refreshed on resume.
        tv_date.setText(L4DateUtils.getDateDay());// 显示日期
        btn_left.setOnClickListener(this);
        rl_sett_add.setOnClickListener(this);

        planDao = PlanDaoImpl.getInstance(mActivity);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.rl_sett_add:
                startActivity(new Intent(this, PlanSaveActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, PlanAmendActivity.class);
        // getItemAtPosition returns the adapter's getItem value, a RecordData from the current
        // list.
        RecordData record = (RecordData) myListView.getItemAtPosition(position);

        intent.putExtra("title_name", record.getTitleName().trim());
        intent.putExtra("text_body", record.getTextBody().trim());
        intent.putExtra("create_time", record.getCreateTime().trim());
        // The id and flag values are converted with toString, so every extra is a trimmed string.
        intent.putExtra("_id", record.getId().toString().trim());
        intent.putExtra("plan_flag", record.getPlanFlag().toString().trim());
        intent.putExtra("plan_em", record.getPlanEm().toString().trim());

        // notice_time is added only when present, so the receiving screen may find no such extra.
        if (record.getNoticeTime() != null) {
            intent.putExtra("notice_time", record.getNoticeTime().trim());
        }
        mActivity.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        RecordData record = (RecordData) myListView.getItemAtPosition(position);
        showDialog(record, position);
        return true;
    }

    /**
     * 删除条目操作
     */
    void showDialog(final RecordData record, final int position) {
        Vw_Dialog_MakeSure dialog = new Vw_Dialog_MakeSure(mActivity, R.string.Str_NUll, getResources().getString(R.string.strId_today_task_plan));
        dialog.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
            @Override
            public void click() {
                // The database row is deleted by id, then the same entry is removed from the
                // adapter list at the position captured at the long press.
                planDao.deletePlan(String.valueOf(record.getId()));
                myBaseAdapter.removeItem(position);
                // The refresh is posted to the list view's queue, so it runs on the UI thread
                // after the dialog click returns.
                myListView.post(new Runnable() {
                    @Override
                    public void run() {
                        myBaseAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Wraps the caller's list itself, so removeItem changes the same list that onResume loaded.
     */
    class MyBaseAdapter extends BaseAdapter {
        private Context context;
        private List<RecordData> recordList;
        private int layoutId;

        public MyBaseAdapter(Context context, List<RecordData> list, int layoutId) {
            this.context = context;
            this.recordList = list;
            this.layoutId = layoutId;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows.
            if (recordList != null && recordList.size() > 0) {
                return recordList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (recordList != null && recordList.size() > 0) {
                return recordList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so the id passed to the item listeners is not the
            // record's database id.
            return position;
        }

        public void removeItem(int position) {
            recordList.remove(position);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Rows are inflated once and reuse their child views through the ViewHolder kept
                // in the tag.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_plan_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.list_item_title);
                viewHolder.bodyView = (TextView) convertView.findViewById(R.id.list_item_body);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.list_item_time);
                viewHolder.ivplan = (ImageView) convertView.findViewById(R.id.iv_planTask);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RecordData record = recordList.get(position);
            String plan_title = record.getTitleName();

            // Titles longer than 7 characters are cut to 7 plus "...", for example "Morning run
            // plan" shows as "Morning..."; the title is shown in bodyView.
            if (plan_title.length()>7) {
                viewHolder.bodyView.setText(plan_title.substring(0,7)+"...");
            } else {
                viewHolder.bodyView.setText(plan_title);
            }

            // The creation time string is parsed with the NORMAL_TIME pattern, then shown in
            // MyFormat.getTimeStr form.
            Date date = MyFormat.myDateFormat(record.getCreateTime(), DateFormatType.NORMAL_TIME);
            String mformattedDate = MyFormat.getTimeStr(date);// 自定义表示
            viewHolder.timeView.setText(mformattedDate);

            // Flags 0, 1 and 2 pick the general, important and urgent icons; any other value sets
            // no image on the row.
            switch (Integer.parseInt(record.getPlanFlag())) {
                case 0:
                    viewHolder.ivplan.setImageResource(R.drawable.plan_general_icon);
                    break;
                case 1:
                    viewHolder.ivplan.setImageResource(R.drawable.plan_important_icon);
                    break;
                case 2:
                    viewHolder.ivplan.setImageResource(R.drawable.plan_urgent_icon);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Child views of one row, cached in its tag so getView skips findViewById on reused rows.
     */
    class ViewHolder {
        TextView titleView, bodyView, timeView;
        ImageView ivplan;
    }
}
