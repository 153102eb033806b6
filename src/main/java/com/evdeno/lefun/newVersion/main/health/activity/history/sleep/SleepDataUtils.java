/*
 * Turns a night's sleep-stage records into the segments drawn by an NpSleepStateAreaView.
 * getSleepPartData pairs each record with the next one to make a segment: it starts at the
 * record's time, carries that record's stage and lasts until the next record. filData colours each
 * segment by stage, labels the left and right ends with the first start and the last end as HH:mm,
 * and hands the bean to the view. Times are kept as epoch seconds and durations as whole minutes.
 */
package com.evdeno.lefun.newVersion.main.health.activity.history.sleep;

import android.content.Context;
import android.util.Log;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.tjdmain.icentre.BaseDataList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaBean;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

public class SleepDataUtils {

    /**
     * Null or empty input returns before the view is touched, so the view keeps what it showed
     * before. A ParseException from a malformed mRcdTime reaches the caller.
     */
    public static void filData(final NpSleepStateAreaView npSleepStateLineView, List<BaseDataList.AE_SlpTHis> sleepData) throws ParseException {

        if (sleepData == null || sleepData.size() < 1) {
            TJDLog.log("没有睡眠碎片数据！！！");
            return;
        }

        Context context = Applct.getInstance();
        List<DevMinuteSleepBean> sleepPartData = getSleepPartData(sleepData);

        NpSleepStateAreaBean sleepStateAreaBean = new NpSleepStateAreaBean();
        sleepStateAreaBean.setStateAreaType(NpSleepStateAreaBean.StateAreaType.ALL_HEIGHT);
        sleepStateAreaBean.setSelectPartRectColor(0x80b32fff);

        List<NpSleepEntry> list = new ArrayList<>();

        for (DevMinuteSleepBean bean : sleepPartData) {
            NpSleepEntry sleepEntry = new NpSleepEntry();
            sleepEntry.setSleepType(bean.getSleepType());
            // Stage 0 is drawn as awake and 1 as light; any other value is drawn as deep.
            if (sleepEntry.getSleepType() == 0)
                sleepEntry.setColor(context.getResources().getColor(R.color.sleep_awake));
            else if (sleepEntry.getSleepType() == 1)
                sleepEntry.setColor(context.getResources().getColor(R.color.sleep_light));
            else {
                sleepEntry.setColor(context.getResources().getColor(R.color.sleep_deep));
            }

            sleepEntry.setDuration(bean.getDuration());
            sleepEntry.setStartTime(bean.getDate());
            list.add(sleepEntry);
        }

        sleepStateAreaBean.setDataList(list);
        sleepStateAreaBean.setLeftTextColor(0xff999999);
        sleepStateAreaBean.setRightTextColor(0xff999999);

        // A single record passes the early check but yields no segments, so both labels are
        // blanked here.
        if (sleepPartData != null && sleepPartData.size() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
            // getDate is in seconds, so it is scaled to milliseconds for formatting.
            sleepStateAreaBean.setLeftText(format.format(sleepPartData.get(0).getDate() * 1000L));

            // The end of the last segment is its start in ms plus its duration minutes in ms.
            // Example: a start of 23:45:30 with 74 minutes gives 00:59:30, shown as 00:59.
            long lastDate = sleepPartData.get(sleepPartData.size() - 1).getDate() * 1000L + sleepPartData.get(sleepPartData.size() - 1).getDuration() * 60 * 1000L;

            TJDLog.log("lastDate = " + lastDate);

            sleepStateAreaBean.setRightText(format.format(lastDate));
        } else {
            sleepStateAreaBean.setRightText("");
            sleepStateAreaBean.setLeftText("");
        }
        // 1 dp converted to pixels for the current screen density.
        sleepStateAreaBean.setClipLineWidth(QMUIDisplayHelper.dp2px(Applct.getInstance(), 1));
        sleepStateAreaBean.setEnableClickPart(true);
        npSleepStateLineView.setPartSelectCallback(new NpSleepStateAreaView.PartSelectCallback() {
            @Override
            public void onSelect(int selectIndex, NpSleepEntry npSleepEntry) {
            }

            @Override
            public String drawText(NpSleepEntry npSleepEntry) {

                long startTime = npSleepEntry.getStartTime();
                long endTime = startTime + npSleepEntry.getDuration() * 60;

                String format = "HH:mm";
                String startTimeStr = new SimpleDateFormat(format, Locale.US).format(startTime * 1000);
                String endTimeStr = new SimpleDateFormat(format).format(endTime * 1000);

                Log.e("npSleepEntry", npSleepEntry.toString());
                int sleepType = npSleepEntry.getSleepType();

                return "";
            }

        });
        sleepStateAreaBean.setLeftRightTextSize(30);
        npSleepStateLineView.setNpStateBean(sleepStateAreaBean);
        npSleepStateLineView.invalidate();
    }

    /**
     * 睡眠的碎片数据 - 每分钟的睡眠信息
     */
    private static List<DevMinuteSleepBean> getSleepPartData(List<BaseDataList.AE_SlpTHis> sleepData) throws ParseException {
        List<DevMinuteSleepBean> list = new ArrayList<>();
        int size = sleepData.size();
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdfs = new SimpleDateFormat(format, Locale.US);
        // Only size - 1 segments come out, because the last record has no successor to end it.
        // Example: 23:00:00 mode 1, 23:45:30 mode 2 and 01:00:00 give light for 45 minutes and
        // deep for 74, since 45.5 and 74.5 are truncated by integer division.
        for (int i = 0; i < size - 1; i++) {//我们要用 以后一个时间 减去前一个时间
            BaseDataList.AE_SlpTHis beforeSleep = sleepData.get(i);
            BaseDataList.AE_SlpTHis afterSleep = sleepData.get(i + 1);
            long startTime = sdfs.parse(beforeSleep.mRcdTime).getTime() / 1000;
            long endTime = sdfs.parse(afterSleep.mRcdTime).getTime() / 1000;

            DevMinuteSleepBean bean = new DevMinuteSleepBean();

            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long date = format1.parse(beforeSleep.mRcdTime).getTime() / 1000;

            bean.setDate(date);
            // mSlpMode must be an integer string, otherwise parseInt throws NumberFormatException.
            bean.setSleepType(Integer.parseInt(beforeSleep.mSlpMode));
            bean.setDuration((int) ((endTime - startTime) / 60));

            list.add(bean);
        }
        return list;
    }
}
