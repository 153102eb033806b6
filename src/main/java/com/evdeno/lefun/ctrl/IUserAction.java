package com.evdeno.lefun.ctrl;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.utils.okhttp.OkHttpClientManager;

public class IUserAction {
	private static final String TAG = "IUserAction";

	/**
	 * 操作记录
	 */
	public static void OperatRecord(String mAppUserId) {
		// Taken once at call time and sent as InDateTime. OutDateTime and MobileDevId are sent
		// empty.
		String dateTimeFirst = L4DateUtils.getDateTimeFirst();
		OkHttpClientManager
				.postAsyn(
						Constants.USER_OPEN_OPERATION,
						new OkHttpClientManager.ResultCallback<String>() {
							@Override
							public void onError(Request request, Exception e) {
								Log.e(TAG, "app操作记录失败---->" + request);

							}

							@Override
							public void onResponse(String response) {
								Log.i(TAG, "app操作记录成功---->" + response);
								if (response.equals("Not Found")) {

								}
							}
						},
						new OkHttpClientManager.Param("OpName", "opapplog"),
						new OkHttpClientManager.Param("Key",
								"YOUR_API_KEY"),
						new OkHttpClientManager.Param("APPId",
								"YOUR_APP_ID"),
						new OkHttpClientManager.Param("AppUserID", mAppUserId),
						new OkHttpClientManager.Param("MobileDevId", ""),
						new OkHttpClientManager.Param("PageType", "load"),
						new OkHttpClientManager.Param("PageInfo", "main"),
						new OkHttpClientManager.Param("Operation", "start"),
						new OkHttpClientManager.Param("Event", "in"),
						new OkHttpClientManager.Param("InDateTime",
								dateTimeFirst),
						new OkHttpClientManager.Param("OutDateTime", ""));
	}
}
