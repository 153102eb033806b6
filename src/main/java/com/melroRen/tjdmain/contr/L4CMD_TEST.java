/*
 * Builds and sends commands to a connected Bluetooth device, one feature at a time. Each feature
 * has a pair of methods: the ...Send method returns the String[] that BtPP_CH.O_PP_Brlt builds
 * from a command code and a hex payload, and the ...BT method passes the same code and the same
 * payload to the BTManager singleton's OCmder. Every BT method uses the same fixed leading
 * arguments 0 and 1 and the same trailing 3000. Payloads are strings joined from
 * Hex.GetOneValueHexStr pieces, some built from eight-element flag arrays through Hex.SetByte8G.
 * The rest of the class forwards response checks to BtPP_CH and exposes the command codes so
 * replies can be matched to requests.
 */
package com.melroRen.tjdmain.contr;

import com.evdeno.comm.utils.Hex;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;

public class L4CMD_TEST {

	private static String TAG = "L4CMD_TEST";

	/**
	 * An empty payload sends the command code alone. The result is only returned, not transmitted,
	 * which makes it useful for checking or logging the built frame; CommBoundAccBT is the
	 * transmitting twin.
	 */
	public static String[] CommBoundAccSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_BoundAcc, "");
	}

	/**
	 * Nothing is returned, so any reply must arrive through BTManager's own path. Every ...BT
	 * method in this class calls OCmder with this same argument shape: 0, 1, the command code, the
	 * payload and 3000.
	 */
	public static void CommBoundAccBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_BoundAcc, "", 3000);
	}

	// Getting the language of the target device
	public static String[] CommLANGGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_LANGGet, "");
	}

	public static void CommLANGGetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_LANGGet, "", 3000);
	}

	// Setting the language
	public static String[] CommLANGSetSend() {
		// The payload is three zero-valued bytes, each converted separately and joined in order.
		// CommLANGSetBT repeats the same expression, so a change here must be made there too, or
		// the built frame and the sent frame will disagree.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_LANGSet, Hex.GetOneValueHexStr((byte) 0) + Hex.GetOneValueHexStr((byte) 0) + Hex.GetOneValueHexStr((byte) 0));
	}

	public static void CommLANGSetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_LANGSet, Hex.GetOneValueHexStr((byte) 0) + Hex.GetOneValueHexStr((byte) 0) + Hex.GetOneValueHexStr((byte) 0), 3000);
	}

	// Battery level request
	public static String[] CommBatLevelSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_BatLevel,
				"");
	}

	public static void CommBatLevelBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_BatLevel, "", 3000);
	}

	// Time request
	public static String[] CommTimeGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_TimeGet, "");
	}

	public static void CommTimeGetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_TimeGet, "", 3000);
	}

	public static String[] CommAlarmClockGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_AlarmClockGet,
				"");
	}

	public static void CommAlarmClockGetBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_AlarmClockGet, "", 3000);
	}

	public static String[] CommAlarmClockSetSend() {
		// The payload has four fields in this order: 0x01, one flag value made from seven 1
		// entries followed by a 0, then 8, then 10. The field order is what the receiver parses,
		// so reordering the concatenation changes the meaning even though the bytes stay the same.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_AlarmClockSet,
				Hex.GetOneValueHexStr((byte) 0x01)
						+ Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 1, 1, 1, 1, 1, 1, 0 })) + Hex.GetOneValueHexStr((byte) 8) + Hex.GetOneValueHexStr((byte) 10));
	}

	public static void CommAlarmClockSetBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_AlarmClockSet,
				Hex.GetOneValueHexStr((byte) 0x01)
						+ Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 1, 1, 1, 1, 1, 1, 0 })) + Hex.GetOneValueHexStr((byte) 8) + Hex.GetOneValueHexStr((byte) 10),
				3000);
	}

	// User Data Settings
	public static String[] CommUserParaSetSend() {
		// (byte) 0xAA does not fit the signed byte range. The cast turns 170 into -86, and that
		// signed value is what reaches the hex helper. The two other fields, 1 and 60, fit as they
		// are.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_UserParaSet,
				Hex.GetOneValueHexStr((byte) 1)
						+ Hex.GetOneValueHexStr((byte) 60)
						+ Hex.GetOneValueHexStr((byte) 0xAA));
	}

	public static void CommUserParaSetBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_UserParaSet,
				Hex.GetOneValueHexStr((byte) 1)
						+ Hex.GetOneValueHexStr((byte) 60)
						+ Hex.GetOneValueHexStr((byte) 0xAA),
				3000);
	}

	// User Interface Settings
	public static String[] CommUISetSend() {
		// There are two flag values: an all-zero array first, then seven ones followed by a zero.
		// CommFuncSetSend and CommFuncSetBT send exactly this payload under a different command
		// code.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_UISet,
				Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 }))
						+ Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 1, 1, 1, 1, 1, 1, 0 })));
	}

	public static void CommUISetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_UISet,
				Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 }))
						+ Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 1, 1, 1, 1, 1, 1, 0 })),
				3000);
	}

	// UI request
	public static String[] CommUIGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_UIGet, "");
	}

	public static void CommUIGetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_UIGet, "", 3000);
	}

	// Function Setup
	public static String[] CommFuncSetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_FuncSet,
				Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 }))
						+ Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 1, 1, 1, 1, 1, 1, 0 })));
	}

	public static void CommFuncSetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_FuncSet,
				Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 }))
						+ Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 1, 1, 1, 1, 1, 1, 0 })),
				3000);
	}

	// Functional Acquisition
	public static String[] CommFuncGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_FuncGet, "");
	}

	public static void CommFuncGetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_FuncGet, "", 3000);
	}

	// Find the device
	public static String[] CommFindDevSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_FindDev, "");
	}

	public static void CommFindDevBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_FindDev,
				"", 3000);
	}

	// Sedentary Reminder
	public static String[] CommSedentaryGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_SedentaryGet,
				"");
	}

	public static void CommSedentaryGetBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_SedentaryGet, "", 3000);
	}

	public static String[] CommSedentarySetSend() {
		// The payload is a single value, 30. The drink-setting methods below send the same payload
		// under their own command code.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_SedentarySet, Hex.GetOneValueHexStr((byte) 30));
	}

	public static void CommSedentarySetBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_SedentarySet, Hex.GetOneValueHexStr((byte) 30), 3000);
	}

	public static String[] CommDrinkSetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_DrinkSet,
				Hex.GetOneValueHexStr((byte) 30));
	}

	// Drink reminder
	public static void CommDrinkSetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_DrinkSet,
				Hex.GetOneValueHexStr((byte) 30), 3000);
	}

	public static String[] CommDrinkGetSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_DrinkGet, "");
	}

	public static void CommDrinkGetBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_DrinkGet, "", 3000);
	}

	// Remote Photo
	public static String[] CommRemoteCapOnSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_RemoteCapOn, "");
	}

	public static void CommRemoteCapOnBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_RemoteCapOn, "", 3000);
	}

	public static String[] CommRemoteCapOffSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_RemoteCapOFF, "");
	}

	public static void CommRemoteCapOffBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_RemoteCapOFF, "", 3000);
	}

	// Open Continuous Measurement
	public static String[] CommOpenHearateSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_OpenHearate, "");
	}

	public static void CommOpenHearateBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_OpenHearate, "", 3000);
	}

	public static String[] CommOpenBldPrsSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_OpenBldPress, "");
	}

	public static void CommOpenBldPrsBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_OpenBldPress, "", 3000);
	}

	// Gets data
	// Gets the heart rate
	public static String[] CommGetHrtSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_GetHearate, "");
	}

	public static void CommGetHrtBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_GetHearate, "", 3000);
	}

	// Getting Blood Pressure
	public static String[] CommGetBldPrsSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_GetBldPress, "");
	}

	public static void CommGetBldPrsBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_GetBldPress, "", 3000);
	}

	// Request step data
	public static String[] CommPedoTotalDatSend() {
		// The payload is a single zero value, and it is the same in all four pedometer and sleep
		// data requests in this class. Only the command code tells these requests apart.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_PedoTotalDat,
				Hex.GetOneValueHexStr((byte) 0));
	}

	public static void CommPedoTotalDatBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_PedoTotalDat, Hex.GetOneValueHexStr((byte) 0), 3000);
	}

	// Request timed step data
	public static String[] CommPedoTimeDatSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_PedoTimeDat,
				Hex.GetOneValueHexStr((byte) 0));
	}

	public static void CommPedoTimeDatBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_PedoTimeDat, Hex.GetOneValueHexStr((byte) 0), 3000);
	}

	// Request sleep data
	public static String[] CommSlpTotalDatSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_SleepTotalDat,
				Hex.GetOneValueHexStr((byte) 0));
	}

	public static void CommSlpTotalDatBT() {
		BTManager.getInstance().OCmder(0, 1,
				BtPP_CH.CMD_Brlt_SleepTotalDat, Hex.GetOneValueHexStr((byte) 0), 3000);
	}

	// Request timed sleep data
	public static String[] CommslpTimeDatSend() {
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_sleepTimeDat, Hex.GetOneValueHexStr((byte) 0));
	}

	public static void CommslpTimeDatBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_sleepTimeDat, Hex.GetOneValueHexStr((byte) 0), 3000);
	}

	// Push event
	public static String[] CommNotiInfoSend() {
		// In the first flag array only the first entry is set. It is followed by a separate value
		// of 2.
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_NotiInfo,
				Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 0, 0, 0, 0, 0, 0, 0 }))
						+ Hex.GetOneValueHexStr((byte) 2));
	}

	public static void CommNotiInfoBT() {
		BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_NotiInfo,
				Hex.GetOneValueHexStr(Hex.SetByte8G(new byte[] { 1, 0, 0, 0, 0, 0, 0, 0 }))
						+ Hex.GetOneValueHexStr((byte) 2),
				3000);
	}

	/**
	 * This uses the same layout as the other setters, with a payload of the single value 1.
	 */
	public static String[] CommBrlt_TestSend()
	{
		return BtPP_CH.O_PP_Brlt(
				BtPP_CH.CMD_Brlt_Test,
				Hex.GetOneValueHexStr((byte)1));
	}
	
	public static void CommBrlt_TestBT()
	{
		BTManager.getInstance().OCmder(0,1,
				BtPP_CH.CMD_Brlt_Test,Hex.GetOneValueHexStr((byte)1),3000);
	}

	// Checks a received response
	public static String Ck_PP_Brlt(String cmdindex) {
		return BtPP_CH.Ck_PP_Brlt(1, "", cmdindex);
	}

	/**
	 * Passes the reply text srult through with an empty first argument. Extracting the result is
	 * done entirely by BtPP_CH.GRlt_PP_Brlt.
	 */
	public static String GRlt_PP_Brlt(String srult) {
		return BtPP_CH.GRlt_PP_Brlt("", srult);
	}

	/**
	 * This accessor and the ones after it return the same BtPP_CH constants that the Send and BT
	 * methods use. A reply matched against CMD_Brlt_X() therefore answers a CommX... call.
	 */
	public static String CMD_Brlt_BoundAcc() {
		return BtPP_CH.CMD_Brlt_BoundAcc;
	}

	public static String CMD_Brlt_LANGGet() {
		return BtPP_CH.CMD_Brlt_LANGGet;
	}

	public static String CMD_Brlt_LANGSet() {
		return BtPP_CH.CMD_Brlt_LANGSet;
	}

	public static String CMD_Brlt_BatLevel() {
		return BtPP_CH.CMD_Brlt_BatLevel;
	}

	public static String CMD_Brlt_TimeGet() {
		return BtPP_CH.CMD_Brlt_TimeGet;
	}

	public static String CMD_Brlt_AlarmClockSet() {
		return BtPP_CH.CMD_Brlt_AlarmClockSet;
	}

	public static String CMD_Brlt_AlarmClockGet() {
		return BtPP_CH.CMD_Brlt_AlarmClockGet;
	}

	public static String CMD_Brlt_UserParaSet() {
		return BtPP_CH.CMD_Brlt_UserParaSet;
	}

	public static String CMD_Brlt_UISet() {
		return BtPP_CH.CMD_Brlt_UISet;
	}

	public static String CMD_Brlt_UIGet() {
		return BtPP_CH.CMD_Brlt_UIGet;
	}

	public static String CMD_Brlt_FuncSet() {
		return BtPP_CH.CMD_Brlt_FuncSet;
	}

	public static String CMD_Brlt_FuncGet() {
		return BtPP_CH.CMD_Brlt_FuncGet;
	}

	public static String CMD_Brlt_FindDev() {
		return BtPP_CH.CMD_Brlt_FindDev;
	}

	public static String CMD_Brlt_SedentaryGet() {
		return BtPP_CH.CMD_Brlt_SedentaryGet;
	}

	public static String CMD_Brlt_SedentarySet() {
		return BtPP_CH.CMD_Brlt_SedentarySet;
	}

	public static String CMD_Brlt_DrinkSet() {
		return BtPP_CH.CMD_Brlt_DrinkSet;
	}

	public static String CMD_Brlt_DrinkGet() {
		return BtPP_CH.CMD_Brlt_DrinkGet;
	}

	public static String CMD_Brlt_RemoteCapOn() {
		return BtPP_CH.CMD_Brlt_RemoteCapOn;
	}

	public static String CMD_Brlt_RemoteCapOFF() {
		return BtPP_CH.CMD_Brlt_RemoteCapOFF;
	}

	public static String CMD_Brlt_OpenHearate() {
		return BtPP_CH.CMD_Brlt_OpenHearate;
	}

	public static String CMD_Brlt_OpenBldPress() {
		return BtPP_CH.CMD_Brlt_OpenBldPress;
	}

	public static String CMD_Brlt_GetHearate() {
		return BtPP_CH.CMD_Brlt_GetHearate;
	}

	public static String CMD_Brlt_GetBldPress() {
		return BtPP_CH.CMD_Brlt_GetBldPress;
	}

	public static String CMD_Brlt_PedoTotalDat() {
		return BtPP_CH.CMD_Brlt_PedoTotalDat;
	}

	public static String CMD_Brlt_PedoTimeDat() {
		return BtPP_CH.CMD_Brlt_PedoTimeDat;
	}

	public static String CMD_Brlt_SleepTotalDat() {
		return BtPP_CH.CMD_Brlt_SleepTotalDat;
	}

	public static String CMD_Brlt_sleepTimeDat() {
		return BtPP_CH.CMD_Brlt_sleepTimeDat;
	}

	public static String CMD_Brlt_NotiInfo() {
		return BtPP_CH.CMD_Brlt_NotiInfo;
	}

	public static String CMD_Brlt_Test() {
		return BtPP_CH.CMD_Brlt_Test;
	}

	/**
	 * Wraps one already-built command string in a one-element array and hands it to BTManager's
	 * OCmd with the arguments 1, "" and 0. Unlike OCmder, it does no building from a code and a
	 * payload.
	 */
	public static void OrderBoxStr(String strOrder) {
		BTManager.getInstance().OCmd(1, "", new String[] { strOrder }, 0);
	}

	/**
	 * Unlike the other accessors, this returns a literal instead of a BtPP_CH constant, so changes
	 * to BtPP_CH do not affect it.
	 */
	public static String CMD_Brlt_Tempt() {
		return "50@01";
	}
}
