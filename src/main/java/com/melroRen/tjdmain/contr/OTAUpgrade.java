/*
 * Asks an OTA server whether a firmware update exists for the connected device and reports the
 * answer to one static VersionOta listener. GetInfomation reads the type, vendor, hardware and
 * software codes from Dev, normalises the software version, builds the request URL with
 * Constants.USER_OTA and issues an asynchronous GET. An empty body, or one equal to DEV_OtaNull,
 * is reported as DEV_OtaNull with empty fields. A body containing all four notice words goes to
 * JSONAnalysisFail, which reports nothing. Any other body is parsed by JSONAnalysisSucc and
 * reported as DEV_OtaNotNull. The listener must be set before the response arrives; if it is null,
 * results are dropped.
 */
package com.melroRen.tjdmain.contr;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.utils.okhttp.OkHttpClientManager;

import libs.tjd_module_base.log.core.TJDLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OTAUpgrade
{

	private final static String TAG = "OTAUpgrade";
	private static OTAUpgrade intance = new OTAUpgrade();

	private OTAUpgrade()
	{
	}

	public static OTAUpgrade getIntance()
	{
		return intance;
	}

	/**
	 * This is the single shared listener. Each call to setVersionOta replaces the previous one,
	 * and every callback path checks it for null first.
	 */
	public static VersionOta mVersionOta;

	public static void setVersionOta(VersionOta versionOta)
	{
		mVersionOta = versionOta;
	}

	public interface VersionOta
	{
		/**
		 * On success the arguments are, in order: the status, SVer, the built version-and-time
		 * label, DiscrPath and UpPath. The null paths send the status followed by four empty
		 * strings.
		 */
		void Data(
			String sotats,
			String ver,
			String sotainf,
			String sotauplog,
			String sotaupfile
		);
	}

	public static void GetInfomation(final Context mContext)
	{

		String devcode = Dev.get_TypeCode();
		String vcode = Dev.get_VendorCode();
		String mHVer = Dev.get_HWVerCode();
		String mSVer = Dev.get_SWVerCode();

		TJDLog.log("处理前 mSVer = " + mSVer);

		// Pad a single-digit minor version with a leading zero
		if (!TextUtils.isEmpty(mSVer))
		{
			// For example, "1.5" splits into ["1","5"] and becomes "1.05". "1.12" is rebuilt
			// unchanged. "1.2.3" has three parts and is left as it was.
			String[] splitver = mSVer.split("\\.");
			if (splitver.length == 2)
			{
				if (splitver[1].length() == 1)
				{
					splitver[1] = "0" + splitver[1];
				}
				mSVer = splitver[0] + "." + splitver[1];
			}
		}

		TJDLog.log("mHVer = " + mHVer);
		TJDLog.log("处理后 mSVer = " + mSVer);

		String OTAsvr = Constants.USER_OTA(devcode, mHVer, mSVer, vcode);

		TJDLog.log("固件请求地址:" + OTAsvr);

		OkHttpClientManager.getAsyn(
			OTAsvr,
			new OkHttpClientManager.ResultCallback<String>()
			{

				@Override
				public void onError(Request request, Exception e)
				{
					Log.e(TAG, "所有信息获取失败----->:" + request);
				}

				@Override
				public void onResponse(String response1)
				{
					Log.i(TAG, "所有信息----->:" + response1);
					if (TextUtils.isEmpty(response1))
					{
						if (mVersionOta != null)
						{
							mVersionOta.Data(
								BaseContents.DEV_OtaNull,
								"",
								"",
								"",
								""
							);
						}
					}
					else if (response1.equals(BaseContents.DEV_OtaNull))
					{
						if (mVersionOta != null)
						{
							mVersionOta.Data(
								BaseContents.DEV_OtaNull,
								"",
								"",
								"",
								""
							);
						}
					}
					else
					{
						// These are substring checks on the raw text, not key lookups. A body
						// counts as a notice whenever all four words appear anywhere in it.
						if (response1.contains("st")
							&& response1.contains("inf")
							&& response1.contains("NotifyType")
							&& response1.contains("Content"))

						{
							JSONAnalysisFail(response1);
						}
						else
						{
							JSONAnalysisSucc(response1, mContext);
						}
					}

				}
			}
		);
	}

	/**
	 * A parse error leaves NotifyType null. No branch here calls the listener, so this path ends
	 * with no callback.
	 */
	static void JSONAnalysisFail(String OTAInfo)
	{
		String NotifyType = null;
		try
		{
			JSONObject object = new JSONObject(OTAInfo);
			object.optString("st");
			object.optString("inf");
			NotifyType = object.optString("NotifyType");
			object.optString("Content");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		if ("1000".equals(NotifyType))
		{
			// No action for this notification type
		}

	}

	static void JSONAnalysisSucc(String OTAInfo, Context mContext)
	{

		String s1 = Dev.get_TypeCode();

		// A malformed body is caught below, and the listener is then not called at all.
		try
		{
			JSONObject object = new JSONObject(OTAInfo);
			object.optString("DevType");
			object.optString("MID");
			object.optString("HVer");

			String optSVersion = object.optString("SVer");

			String optString = object.optString("BuildTime");

			String optString3 = object.optString("DiscrPath");

			String optString4 = object.optString("UpPath");

			object.optString("fileSize");

			// optString returns "" for a missing key. For example, SVer "1.05" gives "V1_05-" plus
			// the type code, and a BuildTime of "ab-cd ef:gh" reduces to "abcdefgh". The two
			// results are joined as the third callback argument.
			String svern = "V" + optSVersion.replace(".", "_") + "-" + s1;
			String sotatime = optString.replace("-", "").replace(" ", "").replace(":", "");

			if (mVersionOta != null)
			{
				mVersionOta.Data(
					BaseContents.DEV_OtaNotNull,
					optSVersion,
					svern + sotatime,
					optString3,
					optString4
				);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
}
