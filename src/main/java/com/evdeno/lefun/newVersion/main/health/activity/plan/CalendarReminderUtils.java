/*
 * Mirrors plan records into the system calendar through the Calendar content provider. Each public
 * method first gets a calendar id from checkAndAddCalendarAccount, which reuses an existing
 * calendar row or inserts this app's local account and reads the id back. addCalendarEvent inserts
 * an event plus an on-time alert reminder. updateCalendarEvent rewrites the events matched by the
 * old record's title, description and start time, and deleteCalendarEvent removes events whose
 * title and description match. Notice times must use the yyyy-MM-dd HH:mm form, or parsing throws
 * ParseException to the caller.
 */
package com.evdeno.lefun.newVersion.main.health.activity.plan;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melroRen.tjdmain.db.enity.RecordData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import libs.tjd_module_base.log.core.TJDLog;

public class CalendarReminderUtils {

    /**
     * Name, account and display values that addCalendarAccount writes when the provider returns no
     * calendar rows. The account name is also used as the owner account and as a sync-adapter
     * query parameter.
     */
    private static String CALENDARS_NAME = "planapp";
    private static String CALENDARS_ACCOUNT_NAME = "planapp@planapp.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.planapp";
    private static String CALENDARS_DISPLAY_NAME = "planapp账户";


    /**
     * Provider URIs for the calendars, events and reminders tables, written out as strings instead
     * of the CalendarContract constants.
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /** 往日程表添加一个account账户用于标识 */
    private static int checkAndAddCalendarAccount(Context context) {
        // Returns a non-negative id, or -1 when neither the lookup nor the insert yields a
        // calendar. After a successful insert it queries again rather than using the inserted id,
        // so the result is whatever checkCalendarAccount finds first.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    private static int checkCalendarAccount(Context context) {
        // Queries every calendar with no selection and returns the _ID of the first row, so any
        // calendar already on the device satisfies the check, not only this app's account. Returns
        // -1 for a null cursor or zero rows, and the finally block closes the cursor on both
        // return paths.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                null, null, null);
        if (null == cursor) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // Creating a calendar row requires acting as a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER=true together with the same account name and type put in the
        // values.
        Uri calendarUri = Uri.parse(CALENDER_URL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null insert result maps to -1, which checkAndAddCalendarAccount treats as failure.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /** 添加日程事件 */
    public static void addCalendarEvent(Context context, RecordData record) throws ParseException {
        // Turns one record into an event. The title and body become TITLE and DESCRIPTION, the
        // notice time becomes a five-minute event, and planEm selects the repeat rule. A reminder
        // row is then linked to the new event id.
        TJDLog.log("日历:" + new Gson().toJson(record));
        if (null == context) {
            return;
        }
        /** 获取日历账户的id */
        int calId = 0;
        // Below API 23 the account lookup is skipped and calId stays 0, so the event is inserted
        // with calendar id 0.
        if (Build.VERSION.SDK_INT >= 23) {
            calId = checkAndAddCalendarAccount(context);
        }
        if (calId < 0) {
            return;
        }

        String description = record.getTextBody();
        String title = record.getTitleName();
        String remindTime = record.getNoticeTime();

        // Parsed in the default time zone with seconds at zero. A notice time of 08:00 gives that
        // instant as DTSTART, and 300000 ms later, 08:05, as DTEND.
        long remindStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .parse(remindTime).getTime();
        Calendar calOld = Calendar.getInstance();
        calOld.setTimeInMillis(remindStartTime);
        remindStartTime = calOld.getTime().getTime();

        String formatTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(remindStartTime);
        TJDLog.log("提醒时间是:" + formatTime1);

        //往后延5分钟
        calOld.setTimeInMillis(remindStartTime + 1000 * 60 * 5);
        long remindEndTime = calOld.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        /** 插入自己的日历 */
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        // updateCalendarEvent finds this event by comparing dtstart with the old notice time
        // parsed the same way, so both methods must keep the same pattern and time zone.
        event.put(CalendarContract.Events.DTSTART, remindStartTime);
        event.put(CalendarContract.Events.DTEND, remindEndTime);

        event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
        event.put(CalendarContract.Events.STATUS, 0);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        String eventTimezone = Calendar.getInstance().getTimeZone().getID();
        event.put(CalendarContract.Events.EVENT_TIMEZONE, eventTimezone);

        // planEm holds the repeat-picker index as a string: "1" maps to daily, "2" to weekly and
        // "3" to monthly, while "0" and any other value reach the default branch's rule. It must
        // not be null, since switching on a null String throws.
        String planEm = record.getPlanEm();
        int remindRepeat = -1;
        switch (planEm) {
            case "0":
                remindRepeat = 0;
                break;
            case "1":
                remindRepeat = 2;
                break;
            case "2":
                remindRepeat = 3;
                break;
            case "3":
                remindRepeat = 4;
                break;
        }
        switch (remindRepeat) {
            case 2://每天
                event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1");
                break;
            case 3://每周
                event.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;INTERVAL=1");
                break;
            case 4://每月
                event.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;INTERVAL=1");
                break;
            default:
                event.put(CalendarContract.Events.RRULE, "FREQ=MINUTELY;INTERVAL=1");
                break;
        }

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        // If the event insert returns no URI, no reminder row is written and the method returns
        // silently.
        if (null == newEvent) {
            return;
        }
        ContentValues values = new ContentValues();
        // 获得当前添加的日历事件的id
        long eventID = ContentUris.parseId(newEvent);
        values.put(CalendarContract.Reminders.EVENT_ID, eventID);
        // 准时提醒的话写0就好
        values.put(CalendarContract.Reminders.MINUTES, 0);
        //  提醒方式为1
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
    }

    /** 更新日历 */
    public static void updateCalendarEvent(Context context, RecordData oldRecordData, RecordData newRecordData) throws ParseException {
        // Builds a full replacement row from newRecordData and applies it with an update whose
        // selection takes title, description and dtstart from oldRecordData. Every matching event
        // changes, and the count is only logged; if nothing matches, the calendar is left as it
        // was. No reminder row is added here.
        TJDLog.log("更新日程->老日程:" + new Gson().toJson(oldRecordData));
        TJDLog.log("更新日程->新日程::" + new Gson().toJson(newRecordData));
        if (null == context) {
            return;
        }
        /** 获取日历账户的id */
        int calId = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            calId = checkAndAddCalendarAccount(context);
        }
        if (calId < 0) {
            return;
        }

        String oldTime = oldRecordData.getNoticeTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Parsed with the same pattern as in addCalendarEvent, so the value equals the DTSTART
        // stored at insert. An old notice time of 08:00 is matched against exactly that instant.
        long oldTimeStamp = simpleDateFormat.parse(oldTime).getTime();
        Calendar calOld = Calendar.getInstance();
        calOld.setTimeInMillis(oldTimeStamp);
        oldTimeStamp = calOld.getTime().getTime();

        String remindTime = newRecordData.getNoticeTime();
        long remindStartTime = simpleDateFormat.parse(remindTime).getTime();

        Calendar calNew = Calendar.getInstance();
        calNew.setTimeInMillis(remindStartTime);
        remindStartTime = calNew.getTime().getTime();

        String formatTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(remindStartTime);
        TJDLog.log("提醒时间是:" + formatTime1);

        //往后延5分钟
        calNew.setTimeInMillis(remindStartTime + 1000 * 60 * 5);
        long remindEndTime = calNew.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, newRecordData.getTitleName());
        event.put(CalendarContract.Events.DESCRIPTION, newRecordData.getTextBody());
        /** 插入自己的日历 */
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, remindStartTime);
        event.put(CalendarContract.Events.DTEND, remindEndTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);

        event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
        event.put(CalendarContract.Events.STATUS, 0);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        String eventTimezone = Calendar.getInstance().getTimeZone().getID();
        event.put(CalendarContract.Events.EVENT_TIMEZONE, eventTimezone);

        String planEm = newRecordData.getPlanEm();
        int remindRepeat = -1;
        switch (planEm) {
            case "0":
                remindRepeat = 0;
                break;
            case "1":
                remindRepeat = 2;
                break;
            case "2":
                remindRepeat = 3;
                break;
            case "3":
                remindRepeat = 4;
                break;
        }
        switch (remindRepeat) {
            case 2://每天
                event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1");
                break;
            case 3://每周
                event.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY;INTERVAL=1");
                break;
            case 4://每月
                event.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY;INTERVAL=1");
                break;
            default:
                event.put(CalendarContract.Events.RRULE, "FREQ=MINUTELY;INTERVAL=1");
                break;
        }

        // The plain column names equal Events.TITLE, DESCRIPTION and DTSTART, and the start time
        // is compared as its decimal millisecond string.
        String selection = "title = ? and description = ? and dtstart = ?";
        String[] selectionArgs = new String[]{oldRecordData.getTitleName(), oldRecordData.getTextBody(), oldTimeStamp + ""};
        int newEvent = context.getContentResolver().update(Uri.parse(CALENDER_EVENT_URL), event, selection, selectionArgs);
        TJDLog.log("更新的日程结果:" + newEvent);
    }

    /** 删除日历 */
    public static void deleteCalendarEvent(Context context, RecordData record) {
        // Reads every event in the provider and deletes each one whose title and description equal
        // the record's, by appending the row id to the events URI. A record with an empty title or
        // description matches nothing.
        TJDLog.log("要删除的日程:" + new Gson().toJson(record));
        if (null == context || null == record) {
            return;
        }
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                // 遍历所有事件，找到title跟需要查询的title一样的项
                String title = record.getTitleName();
                String description = record.getTextBody();
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor
                        .moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));
                    String eventDescription = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)
                            && !TextUtils.isEmpty(description) && description.equals(eventDescription)) {
                        // Calendars._ID and Events._ID both name the _id column, so this reads the
                        // event row's own id.
                        int id = eventCursor.getInt(eventCursor
                                .getColumnIndex(CalendarContract.Calendars._ID));// 取得id

                        Uri deleteUri = ContentUris.withAppendedId(
                                Uri.parse(CALENDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A -1 result ends the scan at once, leaving any later matching events in
                        // place.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

}
