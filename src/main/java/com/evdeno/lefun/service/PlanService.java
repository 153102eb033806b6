/*
 * Foreground service that checks saved plans once a minute. Each start arms a one-shot alarm 60
 * seconds ahead whose broadcast goes to PlanReceive, which starts this service again, so the chain
 * re-arms itself. Every start after the first looks up records for the connected device and
 * notifies those whose notice time equals the current date-time string. Destroying the service
 * cancels the pending alarm, which ends the chain.
 */
package com.evdeno.lefun.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.evdeno.lefun.receive.PlanReceive;
import com.evdeno.lefun.utils.PermissionUtil;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.List;

public class PlanService extends Service {
	public static final String TAG = "PlanService";
	private AlarmManager mManager;
	private PendingIntent mPi;
	/**
	 * Static, so it stays true across service restarts within the same process; only the very
	 * first start skips the plan check.
	 */
	private static boolean control = false;
	private PlanService mContext;
	private PlanDaoImpl planDao;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		planDao = PlanDaoImpl.getInstance(this);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			builder.setChannelId("notification_id");
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager)
					getSystemService(NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel("notification_id",
					"notification_name", NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
		}
		// On Android O and later the channel must exist before the notification is posted; the
		// notification uses id 1.
		startForeground(1,builder.build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		long elapsedRealtime = SystemClock.elapsedRealtime() + 60 * 1000;
		Intent i = new Intent(this, PlanReceive.class);
		// 相隔一分钟发送一个广播接收，接受一次广播重启一次定时器
		mPi = PendingIntent.getBroadcast(this, 0,
				i, PendingIntent.FLAG_IMMUTABLE);
		// The same request code 0 and Intent give an equal PendingIntent, so each start replaces
		// the earlier alarm instead of adding another.
		mManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime,
				mPi);
		if (!control) {
			control = true;
		} else {
			// 非首次启动时，检查有无到点的计划并弹出Notification提醒用户
			PlanNoti();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 *  查询有无计划数据，制作Notification
	 */
	private void PlanNoti() {
		String macAddress = L4M.GetConnectedMAC();
		// With no connected device the check is skipped.
		if (!TextUtils.isEmpty(macAddress)) {
			String dateTime = L4DateUtils.getDateTime();
			List<RecordData> list = planDao.getRecord(macAddress);
			if(list != null && list.size() > 0){
				for(int i=0; i <list.size(); i++){
					final RecordData data = list.get(i);
					// Exact string comparison: a record is notified only when a check's
					// getDateTime() string equals its stored notice time, so both must use the
					// same format.
					if(dateTime.equals(data.getNoticeTime())) {
                        PermissionUtil.Notification(mContext,data.getTitleName());
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mManager != null) {
			// Cancelling mPi stops the alarm chain, so PlanReceive no longer restarts this
			// service.
			mManager.cancel(mPi);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
