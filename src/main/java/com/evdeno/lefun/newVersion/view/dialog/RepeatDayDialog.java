/*
 * Lets the user pick repeat days from a seven-row list and returns them as a seven-byte 0/1 array.
 * show(byte[]) shows the dialog and then loads the seven flags into repeatList, the list handed to
 * the adapter in onCreate. Confirm reads the adapter's list back, passes the bytes to the abstract
 * onGetRepeat and closes the dialog.
 */
package com.evdeno.lefun.newVersion.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.view.dialog.adapter.RepeatDayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RepeatDayDialog extends Dialog {

    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    private String titleStr = "";
    @BindView(R.id.rv_repeat_day)
    RecyclerView rv_repeat_day;

    private RepeatDayAdapter repeatDayAdapter;
    private List<Boolean> repeatList = new ArrayList<>();


    /**
     * The id is a string resource, resolved at once into the title.
     */
    public RepeatDayDialog(Context context,int id) {
        super(context, R.style.baseDialog);
        titleStr = getContext().getResources().getString(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_repeat_day);
        // Must follow setContentView; the generated binding looks up tv_dialog_title and
        // rv_repeat_day in the window's views.
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tv_dialog_title.setText(titleStr);

        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> {
            cancel();
        });

        findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> {
            // 将每天的重复状态转换为 0/1 字节数组并回调
            List<Boolean> booleanList = repeatDayAdapter.getDataList();
            // The adapter list must hold at least seven entries, or get(i) throws. If only the
            // first and third are true, the result is {1,0,1,0,0,0,0}.
            byte[] weekDay = new byte[7];
            for (int i = 0; i < weekDay.length; i++) {
                int day = booleanList.get(i) ? 1 : 0;
                weekDay[i] = (byte) day;
            }
            onGetRepeat(weekDay);

            cancel();
        });

        rv_repeat_day.setLayoutManager(new LinearLayoutManager(getContext()));
        repeatDayAdapter = new RepeatDayAdapter(getContext(), repeatList);
        rv_repeat_day.setAdapter(repeatDayAdapter);

        int padding = QMUIDisplayHelper.dp2px(getContext(), 20);
        int width = QMUIDisplayHelper.getScreenWidth(getContext());
        int height = QMUIDisplayHelper.getScreenHeight(getContext());
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Leaves 20dp on each side. On a 1080px-wide screen at density 3 that is 1080 - 2*60 =
        // 960px.
        attributes.width = width - padding * 2;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);


    }

    public void show(byte[] repeatData) {
        // Shown first so onCreate has created repeatDayAdapter before it is notified.
        super.show();
        repeatList.clear();
        for (int i = 0; i < 7; i++) {
            // Only a byte equal to 1 counts as set, so 2 reads as false. repeatData needs at least
            // seven entries, and any beyond the seventh are ignored.
            boolean isRe = repeatData[i] == (byte) 0x01;
            repeatList.add(isRe);
        }
        repeatDayAdapter.notifyDataSetChanged();
    }

    abstract protected void onGetRepeat(byte[] weekDay);
}
