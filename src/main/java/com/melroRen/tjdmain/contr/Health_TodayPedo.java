/*
 * Builds the health summary shown on the home page and handles step-goal settings for one device
 * address. GetHealth_Data reads the latest daily records for a date through the static data-access
 * objects and stores them in the shared BaseDataList fields. It then turns them into the display
 * strings of a TodayStepPageData: steps, distance, energy, sleep, heart rate and blood pressure.
 * Most other methods also write their lookups into BaseDataList, so the last lookup decides what
 * later calls read. Setting a goal needs TargetSett0 to run before TargetSett1; TargetMsgs sends
 * the goal, height and weight to the connected device over Bluetooth.
 */
package com.melroRen.tjdmain.contr;

import android.text.TextUtils;

import com.evdeno.comm.utils.StatsDataUtils;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.db.UsrListInfoDO;
import com.evdeno.tjdmain.db.UsrSportParaDO;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.DisEnergy;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.text.DecimalFormat;

public class Health_TodayPedo {

	private static final String TAG = "Health_TodayPedo";

	private static Health_TodayPedo intance = new Health_TodayPedo();

	/**
	 * Data-access objects shared by every static method; each lookup below goes through one of
	 * these instances.
	 */
	public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();
	public static AE_PedoDDO mAE_PedoDDO = new AE_PedoDDO();
	public static AE_SlpDDO mAE_SlpDDO = new AE_SlpDDO();
	public static AE_HrtDDO mAE_HrtDDO = new AE_HrtDDO();
	public static AE_BldPrsDDO mAE_BldPrsDDO = new AE_BldPrsDDO();
	public static UsrSportParaDO mUsrSportParaDO = new UsrSportParaDO();
	public static UsrListInfoDO mUsrListInfoDO = new UsrListInfoDO();

	private Health_TodayPedo() {

	}

	public static Health_TodayPedo getIntance() {
		return intance;
	}

	// 获取传入首页的健康数据

	public static TodayStepPageData GetHealth_Data(String DevAddr, String dateStr) {

		TodayStepPageData homeStep = new TodayStepPageData();
		StepDiz[] stepDIZ = null;
		// 获取设置日期、昨日日期
		String crtDate = TimeUtils.DateFmt_1to01(dateStr);
		String prevDate = TimeUtils.DateFmt_1to01(TimeUtils.Get_DTStr_iToday(
				dateStr, "yyyy-M-d", -1));

		// Publishes the normalized requested date for other code that reads BaseContents.
		BaseContents.dataStr_Today = crtDate;

		// With a null address none of the daily records is reloaded, so the BaseDataList fields
		// keep the values from the previous lookup.
		if (DevAddr != null) {
			BaseDataList.mAE_DevInfo = mDevListInfoDO.get(DevAddr);

			BaseDataList.mAE_PedoDDat = mAE_PedoDDO.getMaxOfDate(DevAddr,
					crtDate);
			BaseDataList.mAE_SlpDDat = mAE_SlpDDO.getMaxOfDate(DevAddr, crtDate);
			BaseDataList.mAE_HrtDDat = mAE_HrtDDO.getMaxOfDate(DevAddr, crtDate);
			BaseDataList.mAE_BldPrsDDat = mAE_BldPrsDDO.getMaxOfDate(DevAddr,
					crtDate);
			BaseDataList.mUsrSportPara = mUsrSportParaDO.get(DevAddr);

			// 获取当天分时详细数据
			BaseDataList.AE_PedoDDat[] AE_PedoDDats = StatsDataUtils
					.TidyStepSt_DayHour(DevAddr, crtDate);
			if (AE_PedoDDats != null && AE_PedoDDats.length > 0) {
				// Copies each hourly bucket into a StepDiz so the page data does not hold
				// BaseDataList row objects.
				stepDIZ = new StepDiz[AE_PedoDDats.length];
				for (int i = 0; i < AE_PedoDDats.length; i++) {
					StepDiz sizTmp = new StepDiz();

					sizTmp.mTime = AE_PedoDDats[i].mTime;
					sizTmp.mStep = AE_PedoDDats[i].mStep;
					sizTmp.mDistance = AE_PedoDDats[i].mDistance;
					sizTmp.mCalorie = AE_PedoDDats[i].mCalorie;

					stepDIZ[i] = sizTmp;

				}

			}

			homeStep.stepDIZ = stepDIZ;
		}

		// 处理昨天睡眠
		BaseDataList.mAE_SlpDDat = null;

		String startTime = "22:00:00"; // 晚上22点
		String finishTime = "08:00:00"; // 早上8点

		BaseDataList.AE_SlpDDat AE_SlpDDat_Tidy = null;
		// 整理昨天的睡眠数据
		AE_SlpDDat_Tidy = StatsDataUtils.TidySleepSt_DayHour_SS(DevAddr, 0,
				prevDate, startTime, finishTime);
		if (AE_SlpDDat_Tidy != null) {
			BaseDataList.mAE_SlpDDat = AE_SlpDDat_Tidy;
			mAE_SlpDDO.save(BaseDataList.mAE_SlpDDat);
		}

		// 数据库中昨天的睡眠数据，超过36000秒的不使用
		BaseDataList.AE_SlpDDat AE_SlpDDat_Db = null;
		BaseDataList.AE_SlpDDat AE_SlpDDat_Max = mAE_SlpDDO.getMaxOfDate(DevAddr, prevDate);
		// A stored record longer than 36000 seconds (10 hours) is ignored; a record with an empty
		// length is still kept and is checked again further down.
		if (AE_SlpDDat_Max == null
				|| TextUtils.isEmpty(AE_SlpDDat_Max.mAllTimLen)
				|| Integer.valueOf(AE_SlpDDat_Max.mAllTimLen) <= 36000) {
			AE_SlpDDat_Db = AE_SlpDDat_Max;
		}

		// 处理数据
		String mBodyUnits = BData_Ext.GetUser_Unit();

		String deviceDate = L4DateUtils.getDate_1to01(dateStr)	;
		String crtDate1 = L4DateUtils.getDate_1to01(L4DateUtils.getDate())	;
		// Compares the normalized date strings as plain text; zero means the requested date is
		// today.
		int i = deviceDate.compareTo(crtDate1);
		

		// Today uses the latest stored daily record. A date after today matches neither branch, so
		// step, distance, unit and energy stay null.
		if(i ==0) {
		//当天
			if (BaseDataList.mAE_PedoDDat != null) {
				if (!TextUtils.isEmpty(BaseDataList.mAE_PedoDDat.mStep)) {
					homeStep.step = BaseDataList.mAE_PedoDDat.mStep;

					try {
						// DisEnergy keeps its results internally, so the getters below must be
						// called after this calculation.
						DisEnergy
								.Calculate_Distance_energy(BaseDataList.mAE_PedoDDat.mStep);
						String strTmp = DisEnergy.Calc_Distance_change();

						// An empty distance or energy result is shown as "0"; any other value goes
						// through DisEnergy.fix.
						strTmp = TextUtils.isEmpty(strTmp) ? "0" : DisEnergy
								.fix(strTmp);

						homeStep.distance = strTmp;
						homeStep.distanceUnit = DisEnergy
								.get_Distance_change_unitStr();

						strTmp = DisEnergy.get_Calc_energy_kcal();
						strTmp = TextUtils.isEmpty(strTmp) ? "0" : DisEnergy
								.fix(strTmp);

						homeStep.energy = strTmp;

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else {
					// When the record has no step value, the user's step goal is put in the step
					// field.
					if (!TextUtils.isEmpty(BaseDataList.mUsrSportPara.mGoalStep)) {
						homeStep.step = BaseDataList.mUsrSportPara.mGoalStep;
					}
				}

			} else {

				// Placeholder values when no record exists; the "IN LB" unit setting gives
				// distance unit "3", any other setting gives "1".
				if (mBodyUnits.equals("IN LB")) {
					homeStep.step = "00000";
					homeStep.distance = "0.00";
					homeStep.distanceUnit = "3";
					homeStep.energy = "0000";

				} else {
					homeStep.step = "00000";
					homeStep.distance = "0.00";
					homeStep.distanceUnit = "1";
					homeStep.energy = "0000";

				}

			}

		}

		// Past dates ignore the daily record and add up the hourly buckets instead.
		if (L4DateUtils.getDate_1to01(dateStr).compareTo(
				L4DateUtils.getDate_1to01(L4DateUtils.getDate())) < 0) {

			if (stepDIZ != null && stepDIZ.length > 0) {
				// 统计分时数据
				int totalStep = 0;
				for (int i1 = 0; i1 < stepDIZ.length; i1++) {

					String hourTmp = L4M.getCrtValStr(stepDIZ[i1].mTime, "0");
					String stepTmp = L4M.getCrtValStr(stepDIZ[i1].mStep, "0");

					// Skips hour "00" or "0" and zero-step buckets; for example hours 00:120,
					// 09:500 and 10:0 give a total of 500.
					if (!hourTmp.equals("00") && !hourTmp.equals("0")
							&& !stepTmp.equals("0")) {
						int step = Integer.parseInt(stepTmp);
						totalStep += step;
					}
				}

				homeStep.step = String.valueOf(totalStep);

				DisEnergy.Calculate_Distance_energy(String
						.valueOf(totalStep));
				String strTmp = DisEnergy.Calc_Distance_change();

				// Commas are replaced with dots here instead of calling DisEnergy.fix; an empty
				// distance stays empty rather than becoming "0".
				strTmp = TextUtils.isEmpty(strTmp) ? strTmp : strTmp.replace(
						",", ".");
				homeStep.distance = strTmp;

				strTmp = DisEnergy.get_Calc_energy_kcal();
				strTmp = TextUtils.isEmpty(strTmp) ? "0" : strTmp.replace(
						",", ".");

				homeStep.energy = strTmp;
				homeStep.distanceUnit = DisEnergy
						.get_Distance_change_unitStr();

			} else {
				if (mBodyUnits.equals("IN LB")) {
					homeStep.step = "00000";
					homeStep.distance = "0.00";
					homeStep.distanceUnit = "3";
					homeStep.energy = "0000";

				} else {
					homeStep.step = "00000";
					homeStep.distance = "0.00";
					homeStep.distanceUnit = "1";
					homeStep.energy = "0000";
				}
			}
		}

		DecimalFormat decimalFormat = new DecimalFormat("0.00");

		// The rebuilt sleep comes first and the database record second. Seconds become hours with
		// two decimals, so 27000 gives "7.50". A day value of "0" means sleep was found, "1" means
		// none.
		if (BaseDataList.mAE_SlpDDat != null) {
			if (!TextUtils.isEmpty(BaseDataList.mAE_SlpDDat.mAllTimLen)) {
				int sleeptime = Integer
						.valueOf(BaseDataList.mAE_SlpDDat.mAllTimLen);
				homeStep.sleep = decimalFormat
						.format((float) sleeptime / 3600.00);
				homeStep.day = "0";
			}
		}

		else {
			if (AE_SlpDDat_Db != null) {
				if (!TextUtils.isEmpty(AE_SlpDDat_Db.mAllTimLen)) {

					int SleepT = Integer.valueOf(AE_SlpDDat_Db.mAllTimLen);
					homeStep.sleep = decimalFormat
							.format((float) SleepT / 3600.00);
					homeStep.day = "0";

				}

			}

			else {
				homeStep.sleep = "0.00";
				homeStep.day = "1";

			}

		}

		// Heartrate
		if (BaseDataList.mAE_HrtDDat != null) {
			// A record with an empty rate leaves heart null; only a missing record gives "0".
			if (!TextUtils.isEmpty(BaseDataList.mAE_HrtDDat.mHrtRate)) {

				homeStep.heart = BaseDataList.mAE_HrtDDat.mHrtRate;

			}
		} else {
			homeStep.heart = "0";

		}

		// BldPrs
		if (BaseDataList.mAE_BldPrsDDat != null) {
			if (!TextUtils.isEmpty(BaseDataList.mAE_BldPrsDDat.mHPress)) {
				// Shows the reading as high/low, for example "120/80".
				homeStep.bloodPrs = BaseDataList.mAE_BldPrsDDat.mHPress + "/"
						+ BaseDataList.mAE_BldPrsDDat.mLPress;

			}
		} else {
			homeStep.bloodPrs = "000/00";
		}

		return homeStep;

	}

	/**
	 * Also replaces the shared BaseDataList.mAE_DevInfo with the record for this address.
	 */
	public static String DevName(String DevAddr) {
		// DevListInfo

		BaseDataList.mAE_DevInfo = mDevListInfoDO.get(DevAddr);

		return BaseDataList.mAE_DevInfo.mAE_DevName;
	}

	public static BaseDataList.AE_DevInfo mAE_DevInfo(String DevAddr) {
		return mDevListInfoDO.get(DevAddr);
	}

	// UsrSportPara
	public static BaseDataList.UsrSportPara mUsrSportPara(String DevAddr) {
		return mUsrSportParaDO.get(DevAddr);
	}

	// 连接页面数据

	public static Health_PageGet GetData(String DevAddr) {
		Health_PageGet mHealth_Page = new Health_PageGet();

		if (DevAddr != null) {
			BaseDataList.mAE_DevInfo = mDevListInfoDO.get(DevAddr);
		}
		if (BaseDataList.mAE_DevInfo.mDevType != null) {
			// DevType
			mHealth_Page.DevType = BaseDataList.mAE_DevInfo.mDevType;
		}

		return mHealth_Page;
	}

	/**
	 * Loads the sport parameters into BaseDataList and returns their goal step.
	 */
	public static String DevInfoDoTarget(String DevAddr) {
		BaseDataList.mUsrSportPara = mUsrSportParaDO.get(DevAddr);
		return BaseDataList.mUsrSportPara.mGoalStep;
	}

	// 目标步数设置
	public static void TargetSett0(String DevAddr) {

		if (DevAddr != null) {
			BaseDataList.mAE_DevInfo = mDevListInfoDO.get(DevAddr);
			BaseDataList.mUsrSportPara = mUsrSportParaDO.get(DevAddr);
		}

	}

	/**
	 * Saves the new goal under the loaded device's address as user ID; nothing is saved if no
	 * device record has been loaded.
	 */
	public static void TargetSett1(String GoalStepData) {
		if (BaseDataList.mAE_DevInfo != null) {

			BaseDataList.mUsrSportPara.mUserID = BaseDataList.mAE_DevInfo.mAE_DevAddr;
			BaseDataList.mUsrSportPara.mGoalStep = "" + GoalStepData;
			mUsrSportParaDO.save(BaseDataList.mUsrSportPara);

		}

	}

	/**
	 * Returns 0 without sending when no command string could be built; otherwise returns the
	 * result of OCmd, sent with command 0, an empty tag and a 3000 ms interval.
	 */
	public static int TargetMsgs(String GoalStepData) {
		int result = 1;

		int cmd = 0;
		String tag = "";
		String[] strParams = new String[1];
		strParams[0] = getDeviceInfoStr(GoalStepData);

		int interval = 3000; // 3秒

		if (!strParams[0].equals(""))
			result = BTManager.getInstance().OCmd(cmd, tag, strParams, interval);
		else
			result = 0;

		return result;
	}

	/**
	 * Builds the goal command from the connected device's user record under the key "defualt";
	 * goal 8000, height 170 and weight 65 give a string ending "SET,8000|170|65#". Returns "" when
	 * no user record is available.
	 */
	public static String getDeviceInfoStr(String GoalStepData) {
		String ret = "";
		String DevAddr = BTManager.GetConnectedAddr();

		if (DevAddr != null) {
			BaseDataList.mAE_DevInfo = mDevListInfoDO.get(DevAddr);

			BaseDataList.mUsrListInfo = mUsrListInfoDO.get("defualt");

		}

		if (BaseDataList.mUsrListInfo != null) {
			ret = "$LHBT TJD_APP TJD_Dev 0 23 X0,PS,SET," + GoalStepData + "|"
					+ BaseDataList.mUsrListInfo.mHeight + "|"
					+ BaseDataList.mUsrListInfo.mWeight + "#";

		}

		return ret;
	}
	
	
	
	
	/**
	 * Display strings for the home page; any field that no branch of GetHealth_Data sets stays
	 * null.
	 */
	public static class TodayStepPageData {
		public String step;
		public StepDiz[] stepDIZ;

		public String distance;
		public String distanceUnit;
		public String energy;

		public String heart;
		public String bloodPrs;
		public String sleep;
		public String day;

	}

	public static class Health_PageGet {
		public String DevType;

	}

	/**
	 * One hourly step bucket copied from the tidied daily data; mTime holds the hour as text.
	 */
	public static class StepDiz {
		public String mTime; // 小时
		public String mStep; // 步数
		public String mDistance; // 公里数
		public String mCalorie; // 卡路里

	}
}
