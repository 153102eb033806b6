/*
 * Forwards phone events to a Bluetooth device through L4Command, but only while BTManager reports
 * remote type 1. It watches status-bar notifications, phone-state broadcasts and incoming-SMS
 * broadcasts. For a posted notification, the source package selects a numeric app code, and a
 * per-app switch in stored settings decides whether its title and text are sent. For calls, the
 * static lastCallState tracks transitions so that only a ringing state sends the caller. For SMS,
 * the newest unread inbox message is read after a delay. A private broadcast action lets the app
 * ask for cancel_last or cancel_all, and onDestroy undoes every receiver registered in onCreate.
 */
package com.melroRen.tjdmain.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.contr.L4Command;

import java.util.ArrayList;
import java.util.List;

/**
 * The system binds this class as a notification listener, and it also serves as the Context for
 * the phone and SMS receivers, so those receivers live exactly as long as the service.
 */
public class NotiLService extends NotificationListenerService {
    private static final String TAG = "NotiLService";
    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;
    private static final String TAG_PRE = "[" + TAG + "] ";
    /**
     * One string is used both to register CancelNotificationReceiver and to match the action
     * inside it, so senders must use this exact value.
     */
    public static final String ACTION_NLS_CONTROL = "com.melroRen.tjdmain.services.NotiLService";
    private static final int EVENT_UPDATE_CURRENT_NOS = 0;

    /**
     * Static so the previous call state survives between broadcasts; the initial 0 equals
     * TelephonyManager.CALL_STATE_IDLE.
     */
    private static int lastCallState = 0;

    private CancelNotificationReceiver mReceiver = new CancelNotificationReceiver();

    /**
     * Last posted notification, recorded on every PostNotification call whether or not anything is
     * sent.
     */
    public static StatusBarNotification mPostedNotification;
    /**
     * Last removed notification, recorded only when the remote type is 1.
     */
    public static StatusBarNotification mRemovedNotification;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("NotiLService", "onCreate()--->");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NLS_CONTROL);
        // From API 33 the exported flag can be passed; RECEIVER_NOT_EXPORTED limits this receiver
        // to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }

        // Posted instead of called directly, so the update runs on the main looper after onCreate
        // has finished.
        mMonitorHandler.sendMessage(mMonitorHandler
                .obtainMessage(EVENT_UPDATE_CURRENT_NOS));
        // onDestroy unregisters these receivers, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this call and that
        // one must stay paired.
        Config_Reciever_PhCall_SMS();

        // ServiceHandler runs on the main looper. onStartCommand uses it, and that is safe because
        // onCreate always runs before onStartCommand.
        mServiceLooper = Looper.getMainLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * is the main thread.
     */
    private Handler mMonitorHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_UPDATE_CURRENT_NOS:

                    updateCurrentNotifications();
                    break;
            }
        }
    };

    /**
     * Looks for a running-service entry that has this component and this process id. Only when
     * none is found does it ask for a new listener binding.
     */
    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(this,
                NotiLService.class);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager
                .getRunningServices(Integer.MAX_VALUE);
        // A null list ends the check without forcing a rebind.
        if (runningServices == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                // An entry for this component in another process does not count as running here.
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        // requestRebind exists only from API 24; older versions use the disable/enable toggle
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(this, NotiLService.class));
        } else {
            toggleNotificationListenerService();
        }
    }

    /**
     * Disabling and then re-enabling the component makes the system drop and re-create the
     * listener binding, and DONT_KILL_APP keeps the process alive. Enable must come last, or the
     * listener stays disabled.
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this,
                NotiLService.class);

        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    //通知栏有新通知时候会调用的函数
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only remote type 1 forwards anything; any other type just logs the notification.
        if (BTManager.getInstance().GetRemoteType() == 1) {
            updateCurrentNotifications();
            // A NullPointerException while extracting the notification (for example missing
            // extras) is logged, and that notification is dropped.
            try {
                PostNotification(sbn);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Log.e(TAG, "onNotificationPosted --------------- return");
            }
        } else {
            try {
                if (sbn.getNotification() == null) {
                    Log.e(TAG, "Notification is null, return");
                    return;
                }
                Log.i(TAG, "packagename = " + sbn.getPackageName() + "tag = " + sbn.getTag() + "Id = " + sbn.getId());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    //通知栏通知被删除的时候会调用的函数
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal only records the snapshot; nothing is sent to the device.
        if (BTManager.getInstance().GetRemoteType() == 1) {
            updateCurrentNotifications();
            mRemovedNotification = sbn;
        } else {
            try {
                Log.i(TAG, "Notification Removed, ID: " + sbn.getId() + ", Package: " + sbn.getPackageName());
                if (sbn.getNotification() == null) {
                    Log.e(TAG, "Notification is null, return");
                    return;
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand()--->");
        // The intent and startId are handed to ServiceHandler, which only logs the intent's msgid;
        // the return value stays whatever the superclass chooses.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        Log.e(TAG, "onUnbind()--->");
        // Returning false means onRebind will not be called when a client binds again later.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);

        unConfig_Reciever_PhCall_SMS();
    }

    @Override
    public IBinder onBind(Intent intent) {

        Log.e(TAG, "onBind()--->");
        // The superclass binder is what carries notification callbacks, so replacing this return
        // value would stop onNotificationPosted and onNotificationRemoved from being called.
        return super.onBind(intent);
    }

    /**
     * getCurrentNotifications reads only element 0 of this list. The cancel_last command indexes
     * that array with mCurrentNotificationsCounts - 1, so the two fields must describe the same
     * snapshot.
     */
    public static List<StatusBarNotification[]> mCurrentNotifications = new ArrayList<StatusBarNotification[]>();
    public static int mCurrentNotificationsCounts = 0;

    public static int QQCounts = 0;
    public static int WeChatCounts = 0;

    /**
     * 有消息到来
     */
    private void PostNotification(StatusBarNotification sbn) {

        // Set before any filtering, so it always holds the latest notification even when its app
        // is switched off.
        mPostedNotification = sbn;
        String title = null;
        String text = null;
        // String.valueOf on a missing title or text yields the four-letter string "null", and that
        // string is what gets sent.
        Bundle extras = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName();// 包名
        Log.i(TAG, "notificationPkg <<" + notificationPkg);

        // For these two packages, title and text are extracted and logged before the per-app
        // setting is checked; every other package extracts them only once its setting is 1.
        if (notificationPkg.equals("com.tencent.mobileqq") || notificationPkg.equals("com.tencent.mm")) {
            //消息的标题
            title = String.valueOf(extras.getCharSequence("android.title"));
            //消息的内容
            text = String.valueOf(extras.getCharSequence("android.text"));
            Log.i(TAG, "PostNotification <<" + title + " & " + text);
        }


        // Each known package maps to a fixed code: 1 through 11 for the first eleven, then 21 and
        // 22. A package not in the chain sends nothing. Example: the second package with its
        // switch at 1 calls SendPushContent(2, title, text).
        if (sbn.getPackageName().equals("com.tencent.mobileqq")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_QQ") == 1) {
                L4Command.SendPushContent(1, title, text);
            }
        } else if (sbn.getPackageName().equals("com.tencent.mm")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_Wx") == 1) {
                L4Command.SendPushContent(2, title, text);
            }
        } else if (sbn.getPackageName().equals("com.facebook.katana")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_FaceBook") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "FaceBook-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(3, title, text);
            }

        } else if (sbn.getPackageName().equals("com.twitter.android")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_TwitTer") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "TwitTer-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(4, title, text);
            }
        } else if (sbn.getPackageName().equals("com.linkedin.android")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_LinkedIn") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "LinkedIn-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(5, title, text);
            }
        } else if (sbn.getPackageName().equals("com.whatsapp")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_WhatsApp") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "Whatsapp-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(6, title, text);
            }
        } else if (sbn.getPackageName().equals("jp.naver.line.android")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_Line") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "Line-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(7, title, text);
            }
        } else if (sbn.getPackageName().equals("com.kakao.talk")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_KakaoTalk") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "KakaoTalk-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(8, title, text);
            }
        } else if (sbn.getPackageName().equals("com.facebook.orca")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_FaceBook_Messenger") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "Messenger-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(9, title, text);
            }
        } else if (sbn.getPackageName().equals("com.instagram.android")) {
            if (ICC_APPData.GetInstance().getIntData("pushMsg_Instagram") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "Instagram-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(10, title, text);
            }
        }
        // WhatsApp Business
        else if (sbn.getPackageName().equals("com.whatsapp.w4b")) {
            // This entry and the two after it read their switch through AppIC.SData() rather than
            // ICC_APPData.
            if (AppIC.SData().getIntData("pushMsg_WhatsBusiness") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "Instagram-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(11, title, text);
            }
        }
        //youtube
        else if (sbn.getPackageName().equals("com.google.android.youtube")) {
            if (AppIC.SData().getIntData("pushMsg_YouTube") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "youtube-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(21, title, text);
            }
        }


        //TikTok
        else if (sbn.getPackageName().equals("com.zhiliaoapp.musically")) {
            if (AppIC.SData().getIntData("pushMsg_Tiktok") == 1) {
                title = String.valueOf(extras.getCharSequence("android.title"));
                text = String.valueOf(extras.getCharSequence("android.text"));
                Log.i(TAG, "Tiktok-PostNotification <<" + title + " & " + text);
                L4Command.SendPushContent(22, title, text);
            }
        }

    }

    private void updateCurrentNotifications() {
    }

    /**
     * Returns null when the list is empty, so callers must check before indexing.
     */
    public static StatusBarNotification[] getCurrentNotifications() {
        if (mCurrentNotifications.size() == 0) {
            logNLS("mCurrentNotifications size is ZERO!!");
            return null;
        }
        return mCurrentNotifications.get(0);
    }

    private static void logNLS(Object object) {
        Log.i(TAG, TAG_PRE + object);
    }

    /**
     * Both filters use the highest priority. Delivery still depends on the app holding the
     * phone-state and SMS-receive permissions.
     */
    public void Config_Reciever_PhCall_SMS() {
        IntentFilter phoneIntent = new IntentFilter();
        phoneIntent.addAction("android.intent.action.PHONE_STATE");
        phoneIntent.setPriority(Integer.MAX_VALUE);
        registerReceiver(phoneReceiver, phoneIntent);

        IntentFilter sendIntent = new IntentFilter();
        sendIntent.addAction("android.provider.Telephony.SMS_RECEIVED");
        sendIntent.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, sendIntent);
    }

    public void unConfig_Reciever_PhCall_SMS() {
        unregisterReceiver(phoneReceiver);
        unregisterReceiver(smsReceiver);
    }

    private BroadcastReceiver phoneReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String ReceiveMsg;

            String phoneNumber;
            String Callflg;

            String action = intent.getAction();

            try {
                Log.i(TAG, "phoneReceiver action=" + action.toString());
                //connect phone
                if (action.equals("android.intent.action.PHONE_STATE") && BTManager.getInstance().GetRemoteType() == 1) {
                    // The number may be absent, for example when the app cannot read call log
                    // details, and the empty check below then ends handling.
                    phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    Callflg = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                    Log.i(TAG, "phoneReceiver phoneNumber=" + phoneNumber + " Ringflg=" + Callflg);

                    String name = null;
                    // Any failure in the contact lookup falls back to an empty name, so the raw
                    // number is used instead.
                    try {
                        name = getContactNameFromPhoneBook(phoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                        name = "";
                    }

                    if (TextUtils.isEmpty(phoneNumber))
                        return;

                    TelephonyManager myTelManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
                    // The state comes from TelephonyManager when the broadcast arrives; the
                    // EXTRA_STATE value in Callflg is only logged.
                    int state = myTelManager.getCallState();
                    // A non-empty contact name wins over the number. Example: a name of "" falls
                    // through to Hex.SUcs2toHexStrUTF8(phoneNumber).
                    String fphoneNumber = name == null ? Hex.SUcs2toHexStrUTF8(phoneNumber) :
                            name.equals("") ? Hex.SUcs2toHexStrUTF8(phoneNumber) :
                                    Hex.SUcs2toHexStrUTF8(name);

                    // This switch only logs; the decision to send is made below.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING://等待接电话
                            ReceiveMsg = "等待接电话=" + phoneNumber;
                            Log.i(TAG, "[Broadcast]" + ReceiveMsg);
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                            ReceiveMsg = "通话中=" + phoneNumber;
                            Log.i(TAG, "[Broadcast]" + ReceiveMsg);
                            break;
                        case TelephonyManager.CALL_STATE_IDLE://电话挂断
                            ReceiveMsg = "电话挂断=" + phoneNumber;
                            Log.i(TAG, "[Broadcast]" + ReceiveMsg);
                            break;
                    }

                    // Only a RINGING state sends. RINGING→OFFHOOK (answered) and RINGING→IDLE
                    // (missed) are logged without sending. Example: IDLE→RINGING sends once, and
                    // the following OFFHOOK→IDLE sends nothing.
                    boolean ringing = false;
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        Log.i(TAG, "phoneReceiver 有来电 phoneNumber=" + phoneNumber + " Ringflg=" + Callflg);
                        ringing = true;
                    } else if (lastCallState == TelephonyManager.CALL_STATE_RINGING
                            && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        Log.i(TAG, "phoneReceiver 有来电 通话中 phoneNumber=" + phoneNumber + " Ringflg=" + Callflg);
                        ringing = false;
                    } else if (lastCallState == TelephonyManager.CALL_STATE_RINGING
                            && state == TelephonyManager.CALL_STATE_IDLE) {
                        Log.i(TAG, "phoneReceiver 有未接来电 phoneNumber=" + phoneNumber + " Ringflg=" + Callflg);
                        ringing = false;
                    }
                    // Updated before the ringing check so that non-sending transitions are still
                    // recorded; a broadcast with an empty number returned earlier and leaves this
                    // unchanged.
                    lastCallState = state;


                    if (ringing == false) {
                        return;
                    }

                    // The call push is sent only when the user switch for calls is 1.
                    if (ICC_APPData.GetInstance().getIntData("pushMsg_call") == 1) {
                        L4Command.SendPhoneInstruction(fphoneNumber);
                    }

                }

            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Log.e(TAG, "phoneReceiver --------------- return");
            }
        }

    };

    /**
     * Looks the number up through the PhoneLookup filter URI with an extra equality selection, and
     * returns the first row's display name or "" when there is no match. The cursor is closed on
     * both paths.
     */
    public String getContactNameFromPhoneBook(String phoneNumber) {
        String contactName = "";
        ContentResolver cr = getContentResolver();
        Cursor pCur = cr.query(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon().appendPath(phoneNumber).build(), null, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phoneNumber}, null);
        if (pCur.moveToFirst()) {
            contactName = pCur.getString(pCur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        pCur.close();
        return contactName;
    }

    //短信广播监听器
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each SMS_RECEIVED broadcast is handled only for remote type 1, with the same
            // NullPointerException fallback as the phone receiver.
            String action = intent.getAction();

            Log.e(TAG, "接收短信smsReceiver");
            try {
                if (action.equals("android.provider.Telephony.SMS_RECEIVED") && BTManager.getInstance().GetRemoteType() == 1) {
                    int num = getNewSmsCount();

                    if (num < 99) {
                        Integer.toHexString(getNewSmsCount()).length();
                    }
                    // 延迟读取，等待短信写入数据库
                    if (ICC_APPData.GetInstance().getIntData("pushMsg_Sms") == 1) {
                        // Each broadcast schedules its own run. Every run independently reads
                        // whichever unread message is newest at that moment.
                        mGetHandler.postDelayed(mGetRun, 2000);
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Log.e(TAG, "smsReceiver --------------- return");
            }
        }

    };

    //获取未读短信条数
    public int getNewSmsCount() {
        // Counts inbox rows (type 1) that are still unread; a null cursor leaves the count at 0.
        int count = 0;

        String SMS_READ_COLUMN = "read";
        String WHERE_CONDITION = SMS_READ_COLUMN + " = 0 and type = 1";

        Cursor cursor = getContentResolver().query(Uri.parse("content://sms"), null, WHERE_CONDITION, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * Bound to the main looper at field initialization, so the delayed SMS read runs on the main
     * thread.
     */
    private Handler mGetHandler = new Handler();
    private Runnable mGetRun = new Runnable() {
        @Override
        public void run() {
            getSmsFromPhone();
        }
    };

    public void getSmsFromPhone() {
        // The cutoff is ten minutes earlier: 10 * 60 * 1000 = 600000 ms. Example: at 1000000000 ms
        // the query accepts dates after 999400000.
        String LTime = String.valueOf(System.currentTimeMillis() - 10 * 60 * 1000);
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{"address", "person", "body"};
        String where = " type = 1 AND read = 0 AND date >  " + LTime;
        // Sorted newest first, so only the first row, the most recent unread inbox message in the
        // window, is sent.
        Cursor cur = cr.query(Uri.parse("content://sms"), projection, where, null, "date desc");
        // A null cursor, such as when the provider is unavailable, ends the read without sending.
        if (null == cur) {
            return;
        }
        if (cur.moveToFirst()) {
            String SmsText = cur.getString(cur.getColumnIndex("body"));//获取信息内容

            String number = cur.getString(cur.getColumnIndex("address"));//手机号
            // The contact name, which is "" when the sender is not in contacts, goes to the device
            // in place of the number. Unlike the phone receiver, a lookup exception here is not
            // caught.
            String name = getContactNameFromPhoneBook(number);
            Log.i(TAG, "getSmsFromPhone 1 address <<" + number);
            Log.i(TAG, "getSmsFromPhone 1 name <<" + name);
            Log.i(TAG, "getSmsFromPhone 1 person<<" + cur.getString(cur.getColumnIndex("person")));
            Log.i(TAG, "getSmsFromPhone 1<<" + cur.getString(cur.getColumnIndex("body")));

            L4Command.SendSMSInstruction(name, SmsText);
        }
        cur.close();
    }


    /**
     * Handles the private control action. "cancel_last" cancels the entry at
     * mCurrentNotificationsCounts - 1 of the current snapshot, "cancel_all" clears every
     * notification the listener may cancel, and any other command is ignored.
     */
    class CancelNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            if (action.equals(ACTION_NLS_CONTROL)) {
                String command = intent.getStringExtra("command");
                if (TextUtils.equals(command, "cancel_last")) {
                    // Requires a count of at least 1 so that the index computed below is not
                    // negative.
                    if (mCurrentNotifications != null && mCurrentNotificationsCounts >= 1) {
                        StatusBarNotification sbnn = getCurrentNotifications()[mCurrentNotificationsCounts - 1];
                        cancelNotification(sbnn.getPackageName(), sbnn.getTag(), sbnn.getId());
                    }
                } else if (TextUtils.equals(command, "cancel_all")) {
                    cancelAllNotifications();
                }
            }
        }
    }

    /**
     * Runs on the main looper and only logs the msgid extra, which defaults to -1 when missing.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            if (intent != null) {
                int id = intent.getIntExtra("msgid", -1);
                Log.e(TAG, "handleMessage,id = " + id);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * State for sending writeStrG one string at a time: sendIndex is the next position, timeOut is
     * the wait before checking progress, and timing is the wait before advancing. writeStrG must
     * be set before message 0 is sent.
     */
    String[] writeStrG = null;
    int sendIndex = 0;
    int timeOut = 50;
    int timing = 50;

    Handler handler_Send = new Handler();
    /**
     * Message 0 sends element 0 and arms checkTimeOut. Message 1 sends the element at sendIndex,
     * and sendLater then advances the index and re-arms the check. Example with three strings: [0]
     * is sent, 50 ms later [1], about 100 ms after that [2], then index 3 stops the chain.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sendIndex = 0;
                BTManager.getInstance().OCmd(0, "", new String[]{writeStrG[sendIndex]}, 3000);
                sendIndex++;
                handler.postDelayed(checkTimeOut, timeOut);
            } else if (msg.what == 1) {
                // This clears pending checkTimeOut posts and messages on this handler only.
                // sendLater sits on handler_Send, so it survives the clear and keeps the chain
                // moving.
                handler.removeCallbacksAndMessages(null);
                if (sendIndex < writeStrG.length) {
                    String str = writeStrG[sendIndex];
                    BTManager.getInstance().OCmd(0, "", new String[]{str}, 3000);
                    handler_Send.postDelayed(sendLater, timing);
                }
            }
        }
    };

    Runnable checkTimeOut = new Runnable() {
        @Override
        public void run() {
            // Fires only once sending has started and while sendIndex is within 1 to length. At
            // length, message 1 still arrives but sends nothing.
            if (sendIndex > 0 && sendIndex <= writeStrG.length) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    Runnable sendLater = new Runnable() {
        @Override
        public void run() {
            // Advances only while elements remain, so the index never passes writeStrG.length.
            if (sendIndex < writeStrG.length) {
                sendIndex += 1;
                handler.postDelayed(checkTimeOut, timeOut);
            }
        }
    };

}
