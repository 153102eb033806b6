/*
 * Supplies the text items for the option pickers. Some lists hold fixed localized labels read from
 * string resources through the application instance, and others hold numeric ranges formatted as
 * strings. Each call builds a fresh ArrayList. The list order is the contract with callers, since
 * pickers take and report a selected position rather than text. Numeric lists map an index back to
 * a value by a fixed offset or step; for example, weight in kilograms is index plus 20.
 */
package com.evdeno.lefun.newVersion.view.picker;

import android.content.Context;

import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 底部显示项
 */

public final class PickerDataUtils {

    /**
     * 获得提醒时间点，如12：00 上，12：00 下
     */
    public static List<String> getTimePositionItems() {
        List<String> argList = new ArrayList<>();
        // Strings come from the application's resources, so labels follow the app's current
        // locale; index 0 is the first string added.
        Context mContext = Applct.getInstance();
        argList.add(mContext.getResources().getString(R.string.strId_above));
        argList.add(mContext.getResources().getString(R.string.strId_below));
        return argList;
    }

    /**
     * 获得提醒外设项
     */
    public static List<String> getTimeUpDownItems() {
        List<String> argList = new ArrayList<>();
        Context mContext = Applct.getInstance();
        argList.add(mContext.getResources().getString(R.string.strId_close));
        argList.add(mContext.getResources().getString(R.string.strId_notise_date));
        argList.add(mContext.getResources().getString(R.string.strId_sleep));
        argList.add(mContext.getResources().getString(R.string.strId_hear_rate));
        argList.add(mContext.getResources().getString(R.string.strId_StepCount));
        return argList;
    }
    /**
     * 获得公制和英制
     */
    public static List<String> getUnitItems() {
        List<String> argList = new ArrayList<>();
        Context mContext = Applct.getInstance();
        argList.add(mContext.getResources().getString(R.string.Metric));
        argList.add(mContext.getResources().getString(R.string.Imperial));
        return argList;
    }

    /**
     * 获得性别：男和女
     */
    public static List<String> getSexItems() {
        List<String> argList = new ArrayList<>();
        Context mContext = Applct.getInstance();
        argList.add(mContext.getResources().getString(R.string.strId_male));
        argList.add(mContext.getResources().getString(R.string.strId_female));
        return argList;
    }

    /**
     * 获得时间间隔：10-240
     */
    public static List<String> getTimeSpaceShowItems() {
        List<String> argList = new ArrayList<>();
        Applct.getInstance();
        int curValue = 0;
        for (int i = 0; i < 24; i++) {
            // Values run from 10 to 240 in steps of 10, so index i stands for (i + 1) * 10; e.g.
            // index 5 is 60. Every value already has two digits, so %02d adds no padding, and with
            // no Locale given the digits follow the default locale.
            curValue = (i + 1) * 10;
            argList.add(String.format("%02d", curValue));
        }
        return argList;
    }

    /**
     * 获得24/12:  0： 24h    1： 12h
     */
    public static List<String> getTimeFormatShowItems() {
        List<String> argList = new ArrayList<>();
        Context mContext = Applct.getInstance();
        argList.add(mContext.getResources().getString(R.string.strId_time24));
        argList.add(mContext.getResources().getString(R.string.strId_time12));
        return argList;
    }

    /**
     * 获得小时级别项
     */

    public static List<String> getHourItems() {
        List<String> levelList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Locale.US keeps ASCII digits whatever the device language; the index equals the
            // hour, shown as 00 to 23.
            levelList.add(String.format(Locale.US, "%02d", i));
        }
        return levelList;
    }

    /**
     * 获得分钟级别项
     */

    public static List<String> getMinuteItems() {
        List<String> levelList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // The index equals the minute, shown as 00 to 59.
            levelList.add(String.format(Locale.US, "%02d", i));
        }
        return levelList;
    }


    /**
     * 获得提醒间隔;10,20,30
     */
    public static List<String> getRemindSpaceItems() {
        List<String> argList = new ArrayList<>();
        // Three fixed values: index 0 is 10, index 1 is 20, index 2 is 30.
        argList.add(10 + "");
        argList.add(20 + "");
        argList.add(30 + "");
        return argList;
    }
    /**
     * 计划提醒
     */
    public static List<String> getPlanRemindRepeat() {
        List<String> argList = new ArrayList<>();
        Context mContext = Applct.getInstance();
        argList.add(mContext.getResources().getString(R.string.strId_notise_never));
        argList.add(mContext.getResources().getString(R.string.strId_notise_day));
        argList.add(mContext.getResources().getString(R.string.strId_notise_week));
        argList.add(mContext.getResources().getString(R.string.strId_notise_month));
        return argList;
    }

    /**
     * 获得公斤或磅项
     */
    public static List<String> getWeightShowItems(boolean isKG) {
        List<String> levelList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        if (isKG) {
            // Kilogram range is 20 to 255 inclusive, 236 items, with value = index + 20; one
            // StringBuilder is cleared and reused for each number.
            for (int i = 20; i < 256; i++) {
                builder.setLength(0);
                builder.append(i);
                levelList.add(builder.toString());
            }
        } else {
            // Pound range is 44 to 562 inclusive, 519 items, with value = index + 44. The same
            // index means a different weight in each unit, so an index from one list cannot be
            // used in the other without conversion.
            for (int i = 44; i < 563; i++) {
                builder.setLength(0);
                builder.append(i);
                levelList.add(builder.toString());
            }
        }
        return levelList;
    }

    /**
     * 获得公分项
     */
    public static List<String> getHeightCMShowItems() {
        List<String> levelList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Centimetres run from 44 to 250 inclusive, 207 items, with value = index + 44.
        for (int i = 44; i < 251; i++) {
            builder.setLength(0);
            builder.append(i);
            levelList.add(builder.toString());
        }
        return levelList;
    }

    /**
     * 获得英尺项
     */
    public static List<String> getHeightFtShowItems() {
        List<String> levelList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Feet run from 0 to 10, and the index equals the value.
        for (int i = 0; i < 11; i++) {
            builder.setLength(0);
            builder.append(i);
            levelList.add(builder.toString());
        }
        return levelList;
    }

    /**
     * 获得英寸项
     */
    public static List<String> getHeightInShowItems() {
        List<String> levelList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Inches run from 0 to 11, and the index equals the value, so this list can pair with the
        // feet column.
        for (int i = 0; i < 12; i++) {
            builder.setLength(0);
            builder.append(i);
            levelList.add(builder.toString());
        }
        return levelList;
    }

    /**
     * 获得运动目标数据
     */
    public static List<String> getStepTargetShowItems() {
        List<String> levelList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Step targets run from 4000 to 60000 in steps of 1000: index i stands for (i + 4) * 1000,
        // e.g. index 6 is 10000.
        for (int i = 4; i < 61; i++) {
            builder.setLength(0);
            builder.append(i * 1000);
            levelList.add(builder.toString());
        }
        return levelList;
    }
}
