/*
 * Turns app-level requests (data sync, device settings, notifications, dial, wallpaper, contact
 * and card transfers, weather, language) into device frames and hands them to the BTManager
 * singleton. Frames are built in three ways: named commands through BtPP_CH constants and OCmder;
 * frames made by the BtPP_CH builders from the Head value and sent with OCmd; and raw byte arrays
 * that start with 0xAB, carry a length and function code, are sealed by CRC.getCrc8 and are
 * hex-encoded by toHexString. Bulk data goes out as 20-byte packets of up to 16 payload bytes
 * through SendData_direct, next to a separate count frame. Getters send a request and then may
 * register an L4M result listener, and most setters return the send status through
 * L4M.ChangeSendResult. ResultData routes incoming notifications to one callback kept in a static
 * field.
 */
package com.melroRen.tjdmain.contr;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.utils.ByteUtil;
import com.melroRen.tjdmain.utils.CRC;

import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * Every member is static, so callers share three pieces of state: mDevListInfoDO, the Head frame
 * value and the resultData callback.
 */
public class L4Command {
    /**
     * Device-type table that DevName consults; it is created once when the class loads and is
     * shared by every caller.
     */
    public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();

    /**
     * Looks up devType in mDevListInfoDO and stores the entry in the global
     * BaseDataList.mAE_DevInfo as a side effect, then returns its mAE_DevName. The entry is
     * dereferenced directly, so the lookup must yield an object.
     */
    public static String DevName(String devType) {
        BaseDataList.mAE_DevInfo = mDevListInfoDO.get(devType);

        return BaseDataList.mAE_DevInfo.mAE_DevName;
    }

    private static final String TAG = "L4Command";

    private static final String Tou = "BC";

    /**
     * Computed once from Tou by ByteUtil.decode and passed as the first argument to every BtPP_CH
     * frame builder in this class, so changing Tou changes every framed command at once.
     */
    private static final String Head = ByteUtil.decode(Tou);

    /**
     * Holds the last callback given to ResultData. It is static, so a later registration replaces
     * an earlier one, and onNotify reads whichever one is current.
     */
    static ResultData_Callback resultData = null;

    /**
     * Turns a yyyy-MM-dd date into a day-offset byte for the sync requests. A null date or a
     * negative count from TimeUtils gives 0, and counts above 6 are capped, so the value handed to
     * Hex.GetOneValueHexStr is always in 0..6. For example, a count of 9 becomes 6 and a count of
     * -2 becomes 0.
     */
    public static String Get_LDayCount(String day) {
        int Day_Cnt = 0;
        if (day != null) {
            int Day_Cnt1 = TimeUtils.LCnt_Today_inDTStr(day, "yyyy-MM-dd");
            // A negative count is ignored and Day_Cnt stays at 0, so dates that TimeUtils places
            // on the other side of today fall back to offset 0.
            if (Day_Cnt1 >= 0)
                Day_Cnt = Day_Cnt1;

            if (Day_Cnt > 6)
                Day_Cnt = 6;
        }
        // The cast to byte is lossless here, because the clamping above keeps the value between 0
        // and 6.
        return Hex.GetOneValueHexStr((byte) Day_Cnt);
    }

    public static int GetToday() {
        // Sends the SYNC_STEP_SLEEP_HR_BP_BO command with the day offset computed from
        // BaseContents.dataStr_Today. The OCmder status is returned unchanged.
        return BTManager.getInstance().OCmder(1, 0, "SYNC_STEP_SLEEP_HR_BP_BO", Get_LDayCount(BaseContents.dataStr_Today), 2000);
    }

    /**
     * Sends CMD_Brlt_TimeSet with the same day-offset payload as GetToday. The listener is
     * registered only when l is non-null and only after OCmder has returned, so a null l leaves
     * whatever listener L4M already holds in place.
     */
    public static int DateTimeSet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 0, BtPP_CH.CMD_Brlt_TimeSet, Get_LDayCount(BaseContents.dataStr_Today), 2000);

        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    /**
     * GetPedo and GetPedo1 send the same SYNC_STEP command. GetPedo takes the date from the caller
     * and passes -1 as the last OCmder argument; GetPedo1 reads BaseContents.dataStr_StepCnt and
     * passes 2000.
     */
    public static int GetPedo(String day) {
        return BTManager.getInstance().OCmder(1, 0, "SYNC_STEP", Get_LDayCount(day), -1);
    }

    public static int GetPedo1() {
        return BTManager.getInstance().OCmder(1, 0, "SYNC_STEP", Get_LDayCount(BaseContents.dataStr_StepCnt), 2000);
    }

    /**
     * Without a date, the SYNC_STEP_SLEEP request carries an empty payload instead of a day-offset
     * byte.
     */
    public static int GetSleep() {
        return BTManager.getInstance().OCmder(1, 0, "SYNC_STEP_SLEEP", "", -1);
    }

    public static int GetSleep(String day) {
        return BTManager.getInstance().OCmder(1, 0, "SYNC_STEP_SLEEP", Get_LDayCount(day), -1);
    }

    /**
     * Uses BaseContents.dataStr_Sleep as the date and 2000 as the last argument, the same pattern
     * as GetPedo1.
     */
    public static int GetSleep1() {
        return BTManager.getInstance().OCmder(1, 0, "SYNC_STEP_SLEEP", Get_LDayCount(BaseContents.dataStr_Sleep), 2000);
    }

    /**
     * GetHeart and GetHeart1 differ only in the last OCmder argument, -1 versus 2000. Both send
     * CMD_Brlt_GetHearate with no payload.
     */
    public static int GetHeart() {
        return BTManager.getInstance().OCmder(1, 0, BtPP_CH.CMD_Brlt_GetHearate, "", -1);
    }

    public static int GetHeart1() {
        return BTManager.getInstance().OCmder(1, 0, BtPP_CH.CMD_Brlt_GetHearate, "", 2000);
    }

    public static int GetBloodPrs() {
        return BTManager.getInstance().OCmder(1, 0, BtPP_CH.CMD_Brlt_GetBldPress, "", 2000);
    }

    /**
     * Builds its frame directly instead of using a named command: function code "11", an empty
     * command part and a single data byte 4, sent as a one-element array through OCmd.
     */
    public static int GetBldOxyGen() {
        String InputCmdStr = "11";
        String CmdStr = Hex.GetOneValueHexStr((byte) 4);
        String[] DataStr_array = {BtPP_CH.Build_BrltFramePkg(Head, InputCmdStr, "", CmdStr)};
        return BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
    }

    /**
     * Same frame shape as GetBldOxyGen, but under function "36", which SleepTimeGet and
     * SleepTimeSet also use. cmd_index is cast to a byte, so only its low 8 bits reach the device.
     */
    public static int GetTempt(int cmd_index) {
        String InputCmdStr = "36";
        String CmdStr = Hex.GetOneValueHexStr((byte) cmd_index);
        String[] DataStr_array = {BtPP_CH.Build_BrltFramePkg(Head, InputCmdStr, "", CmdStr)};
        return BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
    }

    /**
     * Pushes a phone number as push content. The function code is the part of CMD_Brlt_PushContent
     * before the first '@'. The category value comes from an 8-slot flag array with only slot 0
     * set, and the number is converted by Hex.SUcs2toHexStrUTF8 and split into frames by
     * Build_BrltFrameDivPkg. Unlike SendSMSInstruction, no connection or sync check is made.
     */
    public static void SendCallInstruction(String phoneNumber) {
        String Fnc = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];
        // Slot 0 marks this category. SendSMSInstruction sets slot 1, and SendPushContent sets
        // slot 2, 3 or 4 depending on notiType.
        byte[] cmd_bytarray_Tmp = {1, 0, 0, 0, 0, 0, 0, 0};
        String CmdStr = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray_Tmp));
        String ContentStr = Hex.SUcs2toHexStrUTF8(phoneNumber);
        String[] DataStr_array = BtPP_CH.Build_BrltFrameDivPkg(Head, Fnc, CmdStr, ContentStr);
        BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
    }

    /**
     * Builds the same frames as SendCallInstruction, except that people goes to the frame builder
     * as given, without the SUcs2toHexStrUTF8 conversion.
     */
    public static void SendPhoneInstruction(String people) {
        String Fnc = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];
        byte[] cmd_bytarray_Tmp = {1, 0, 0, 0, 0, 0, 0, 0};
        String CmdStr = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray_Tmp));
        String ContentStr = people;
        String[] DataStr_array = BtPP_CH.Build_BrltFrameDivPkg(Head, Fnc, CmdStr, ContentStr);
        BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
    }

    public static void SendSMSInstruction(String people, String uncode_str) {
        // Sends only when L4M reports connect flag 2, Dev.IsSynInfo() is true and the device type
        // reserve code is non-empty; otherwise it returns without sending. The text is
        // "people:uncode_str", or just uncode_str when people is empty.
        if (L4M.Get_Connect_flag() == 2 && Dev.IsSynInfo()) {
            String Fnc = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];
            byte[] cmd_bytarray_Tmp = {0, 1, 0, 0, 0, 0, 0, 0};
            String CmdStr = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray_Tmp));

            String _DevTypeReserveCode = Dev.get_DevTypeReserveCode();
            if (_DevTypeReserveCode != null && _DevTypeReserveCode.length() > 0) {
                // The vendor code is characters 2 and 3 of the reserve code, so a non-empty code
                // shorter than four characters makes substring throw
                // StringIndexOutOfBoundsException.
                String _dev_vendor_code = _DevTypeReserveCode.substring(2, 4);
                String ContentStr = "";

                if (TextUtils.isEmpty(people)) {
                    ContentStr = uncode_str;
                } else {
                    ContentStr = people + ":" + uncode_str;
                }

                String NotiStr;
                // QY2 vendors get the ReGetNotiBuff01 limit and every other vendor the
                // type-dependent ReGetNotiBuff00 limit. The DFU check below then replaces either
                // result.
                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                    NotiStr = ReGetNotiBuff01(ContentStr);
                else
                    NotiStr = ReGetNotiBuff00(ContentStr);

                // DFU devices get their own length limit on the untruncated text
                if (Dev.isDFU()) {
                    NotiStr = ReGetNotiBuff02(ContentStr);
                }
                // Only the possibly shortened text is hex-converted, so any "..." added during
                // truncation is part of the payload.
                ContentStr = Hex.SUcs2toHexStrUTF8(NotiStr);

                String[] DataStr_array = BtPP_CH.Build_BrltFrameDivPkg(Head, Fnc, CmdStr, ContentStr);
                // Notification frames pass 3000 as the last OCmd argument, where most settings
                // calls here pass 2000.
                BTManager.getInstance().OCmd(0, "", DataStr_array, 3000);
            }
        }
    }

    //消息，推送内容 全部在这里处理
    public static void SendPushContent(int notiType, String phoneNumber, String uncode_str) {
        // Dispatches push notifications. While connect flag 2 is set, it calls Dev.setNoticeJL for
        // JL devices before the sync check. Then, if sync info exists and the reserve code gives a
        // vendor code, it builds a notice-info frame (O_PP_Brlt with CMD_Brlt_NotiInfo) plus
        // content frames for the given notiType. A notiType outside 1 to 11, 21 and 22 sends
        // nothing.
        if (L4M.Get_Connect_flag() == 2) {
            boolean IsSyn = false;
            IsSyn = Dev.IsSynInfo();

            // This runs before the IsSyn test, so JL devices get setNoticeJL on every connected
            // call, even when sync info is missing.
            if (Dev.isJL())
                Dev.setNoticeJL();

            if (IsSyn) {

                String _DevTypeReserveCode = Dev.get_DevTypeReserveCode();
                if (_DevTypeReserveCode != null && _DevTypeReserveCode.length() > 0) {
                    // Same two-character vendor slice as SendSMSInstruction, with the same
                    // four-character minimum on the reserve code.
                    String _dev_vendor_code = _DevTypeReserveCode.substring(2, 4);

                    if (TextUtils.isEmpty(_dev_vendor_code) == false) {
                        // model_strArr holds only the content frames and is built only when there
                        // is text. The QY1 and QY2 branches send it, while any other vendor sends
                        // CmdArr: the notice-info frame followed by those content frames.
                        String[] model_strArr = null;

                        // Types 1 and 2 set flag slot 2 or 3 and append "01" to the notice-info
                        // payload. Types 3 to 11, 21 and 22 all set slot 4 and append "01" plus a
                        // sub-type byte.
                        if (notiType == 1) {
                            byte[] cmd_bytarray = {0, 0, 1, 0, 0, 0, 0, 0};

                            // strSql is the collapsed flag value followed by "01"; O_PP_Brlt wraps
                            // it into the notice-info frame on the next line.
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "01";

                            // Only element 0 of this array survives once content frames exist,
                            // because the merge below copies CmdArr[0] and then appends the
                            // content frames.
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            // phoneNumber must be non-null here, because equals runs before
                            // isEmpty. A literal "null" string is treated like an empty number.
                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }

                            // In types 1, 2 and 8 onward, a literal "null" text skips both framing
                            // and sending, so nothing goes out. uncode_str must also be non-null,
                            // since equals is called on it first.
                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    String ContentStr = "";
                                    int iInex = -1;
                                    // With an empty number, indexOf returns 0 and the text passes
                                    // through unchanged. Worked cases for number "Bob": text "Bob:
                                    // hi" gives index 0 and content "Bob: hi"; "hello" gives -1
                                    // and "Bob:hello"; "Re Bob x" gives index 3 and "Bob x",
                                    // dropping what came before the number.
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    // The truncation limit is picked by vendor and then overridden
                                    // for DFU devices. The override works on the full ContentStr,
                                    // not on the already shortened NotiStr.
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);

                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String CmdStr = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray));
                                    // Content frames use the push-content function code with the
                                    // same flag value as the notice-info payload, but without the
                                    // trailing "01".
                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg(Head, BtPP_CH.CMD_Brlt_PushContent.split("@")[0], CmdStr, ContentStrHex);
                                    // The merge keeps the first notice-info frame and appends
                                    // every content frame in order, so n content frames give an
                                    // array of n + 1 entries.
                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }
                                // QY1 sends only the content frames after Dev.setNotilS, QY2 sends
                                // only the content frames after Dev.setNotice, and any other
                                // vendor sends CmdArr. When there was no text, CmdArr is still
                                // exactly what O_PP_Brlt returned.
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    TJDLog.log("DEV_VendorCode_QY1");
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        TJDLog.log("DEV_VendorCode_QY2");
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 2) {
                            // Type 2 differs from type 1 only in setting flag slot 3 instead of
                            // slot 2. The null handling, merging, truncation and vendor dispatch
                            // are the same.
                            byte[] cmd_bytarray = {0, 0, 0, 1, 0, 0, 0, 0};

                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "01";

                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }

                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    String ContentStr = "";
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);
                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String CmdStr = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray));
                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg(Head, BtPP_CH.CMD_Brlt_PushContent.split("@")[0], CmdStr, ContentStrHex);
                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 3) {

                            // Type 3 sets slot 4 and appends "0101", that is "01" plus sub-type
                            // "01". The sub-type is also passed separately to
                            // Build_BrltFrameDivPkg2 for the content frames.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0101";

                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            // Unlike types 1 and 2, isEmpty is tested first, so a null phoneNumber
                            // becomes "" instead of throwing. A null or "null" text skips framing
                            // here but still reaches the vendor dispatch below.
                            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.equals("null")) {
                                phoneNumber = "";
                            }
                            if (!TextUtils.isEmpty(uncode_str) && uncode_str.equals("null") == false) {
                                int iInex = -1;
                                iInex = uncode_str.indexOf(phoneNumber);

                                if (iInex >= 0) {
                                    String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                    ContentStr = phoneNumber + PhoneFor;
                                } else {
                                    ContentStr = phoneNumber + ":" + uncode_str;
                                }

                                String NotiStr;
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                    NotiStr = ReGetNotiBuff01(ContentStr);
                                else
                                    NotiStr = ReGetNotiBuff00(ContentStr);
                                if (Dev.isDFU()) {
                                    NotiStr = ReGetNotiBuff02(ContentStr);
                                }
                                String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                // Build_BrltFrameDivPkg2 receives sub-type "01" as its own
                                // argument, so the content frames carry the same sub-type as the
                                // notice-info payload.
                                model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "01", ContentStrHex);

                                String[] cmdArr = new String[model_strArr.length + 1];
                                cmdArr[0] = CmdArr[0];
                                for (int i = 0; i < model_strArr.length; i++) {
                                    cmdArr[1 + i] = model_strArr[i];
                                }
                                CmdArr = cmdArr;
                            }

                            // The dispatch sits outside the text check, so this branch sends even
                            // without text; other vendors then send the notice-info frame alone.
                            if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                Dev.setNotilS();
                                BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                            } else {
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                    Dev.setNotice();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 4) {

                            // Types 4 to 7 repeat type 3 with sub-types "02" to "05", appended
                            // after "01" in the notice-info payload and passed to
                            // Build_BrltFrameDivPkg2.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0102";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            // Only emptiness is tested, so a null number becomes "" but a literal
                            // "null" string is kept as text, unlike types 1, 2, 3 and 8 onward.
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            // A text of "null" is framed and sent like any other text in this
                            // branch; only null or empty text skips framing.
                            if (TextUtils.isEmpty(uncode_str) == false) {
                                int iInex = -1;
                                iInex = uncode_str.indexOf(phoneNumber);

                                if (iInex >= 0) {
                                    String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                    ContentStr = phoneNumber + PhoneFor;
                                } else {
                                    ContentStr = phoneNumber + ":" + uncode_str;
                                }

                                String NotiStr;
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                    NotiStr = ReGetNotiBuff01(ContentStr);
                                else
                                    NotiStr = ReGetNotiBuff00(ContentStr);

                                if (Dev.isDFU()) {
                                    NotiStr = ReGetNotiBuff02(ContentStr);
                                }
                                String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "02", ContentStrHex);
                                String[] cmdArr = new String[model_strArr.length + 1];
                                cmdArr[0] = CmdArr[0];
                                for (int i = 0; i < model_strArr.length; i++) {
                                    cmdArr[1 + i] = model_strArr[i];
                                }
                                CmdArr = cmdArr;
                            }
                            if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                Dev.setNotilS();
                                BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                            } else {
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                    Dev.setNotice();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else
                                    BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                            }
                        } else if (notiType == 5) {
                            // Type 5 uses sub-type "03" and otherwise follows type 4 step for
                            // step, including the dispatch outside the text check.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0103";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            if (TextUtils.isEmpty(uncode_str) == false) {
                                int iInex = -1;
                                iInex = uncode_str.indexOf(phoneNumber);

                                if (iInex >= 0) {
                                    String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                    ContentStr = phoneNumber + PhoneFor;
                                } else {
                                    ContentStr = phoneNumber + ":" + uncode_str;
                                }

                                String NotiStr;
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                    NotiStr = ReGetNotiBuff01(ContentStr);
                                else
                                    NotiStr = ReGetNotiBuff00(ContentStr);

                                if (Dev.isDFU()) {
                                    NotiStr = ReGetNotiBuff02(ContentStr);
                                }
                                String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "03", ContentStrHex);

                                String[] cmdArr = new String[model_strArr.length + 1];
                                cmdArr[0] = CmdArr[0];
                                for (int i = 0; i < model_strArr.length; i++) {
                                    cmdArr[1 + i] = model_strArr[i];
                                }
                                CmdArr = cmdArr;
                            }

                            if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                Dev.setNotilS();
                                BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                            } else {
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                    Dev.setNotice();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else
                                    BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                            }
                        } else if (notiType == 6) {
                            // Type 6 uses sub-type "04", with the same emptiness-only checks as
                            // types 4 and 5.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0104";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            if (TextUtils.isEmpty(uncode_str) == false) {
                                int iInex = -1;
                                iInex = uncode_str.indexOf(phoneNumber);

                                if (iInex >= 0) {
                                    String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                    ContentStr = phoneNumber + PhoneFor;
                                } else {
                                    ContentStr = phoneNumber + ":" + uncode_str;
                                }

                                String NotiStr;
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                    NotiStr = ReGetNotiBuff01(ContentStr);
                                else
                                    NotiStr = ReGetNotiBuff00(ContentStr);

                                if (Dev.isDFU()) {
                                    NotiStr = ReGetNotiBuff02(ContentStr);
                                }
                                String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "04", ContentStrHex);

                                String[] cmdArr = new String[model_strArr.length + 1];
                                cmdArr[0] = CmdArr[0];
                                for (int i = 0; i < model_strArr.length; i++) {
                                    cmdArr[1 + i] = model_strArr[i];
                                }
                                CmdArr = cmdArr;
                            }

                            if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                Dev.setNotilS();
                                BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                            } else {
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                    Dev.setNotice();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else

                                    BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                            }
                        } else if (notiType == 7) {
                            // Type 7 uses sub-type "05", the last of the branches that accept a
                            // literal "null" as ordinary text.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0105";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            if (TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            if (TextUtils.isEmpty(uncode_str) == false) {
                                int iInex = -1;
                                iInex = uncode_str.indexOf(phoneNumber);

                                if (iInex >= 0) {
                                    String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                    ContentStr = phoneNumber + PhoneFor;
                                } else {
                                    ContentStr = phoneNumber + ":" + uncode_str;
                                }

                                String NotiStr;
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                    NotiStr = ReGetNotiBuff01(ContentStr);
                                else
                                    NotiStr = ReGetNotiBuff00(ContentStr);

                                if (Dev.isDFU()) {
                                    NotiStr = ReGetNotiBuff02(ContentStr);
                                }
                                String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "05", ContentStrHex);

                                String[] cmdArr = new String[model_strArr.length + 1];
                                cmdArr[0] = CmdArr[0];
                                for (int i = 0; i < model_strArr.length; i++) {
                                    cmdArr[1 + i] = model_strArr[i];
                                }
                                CmdArr = cmdArr;
                            }
                            if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                Dev.setNotilS();
                                BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                            } else {
                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                    Dev.setNotice();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else

                                    BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                            }
                        } else if (notiType == 8) {
                            // Types 8 to 11 go back to the stricter checks of types 1 and 2, with
                            // sub-types "06" to "09". Both arguments must be non-null, and a
                            // literal "null" text sends nothing.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0106";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";

                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }

                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);

                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "06", ContentStrHex);

                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }

                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 9) {
                            // Type 9 uses sub-type "07"; its dispatch sits inside the "null"
                            // check, as in type 8.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0107";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";

                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }

                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);

                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "07", ContentStrHex);

                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }

                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 10) {
                            // Type 10 uses sub-type "08", with the same checks and dispatch
                            // placement as types 8 and 9.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0108";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";

                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }

                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);

                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "08", ContentStrHex);

                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }

                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 11) {
                            // Type 11 uses sub-type "09", the last two-digit literal before the
                            // computed sub-types of types 21 and 22.
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "0109";
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";

                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }

                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);

                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), "09", ContentStrHex);


                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }

                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 21) {
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            // The sub-type comes from Integer.toHexString: 17 gives "11". A value
                            // below 16 would yield a single digit such as "f", so this form yields
                            // two characters only for 16 to 255.
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "01" + Integer.toHexString(17);
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);

                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                    // The same "11" string goes to Build_BrltFrameDivPkg2, which
                                    // keeps the content frames in step with the notice-info
                                    // payload.
                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), Integer.toHexString(17), ContentStrHex);

                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }

                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        } else if (notiType == 22) {
                            byte[] cmd_bytarray = {0, 0, 0, 0, 1, 0, 0, 0};
                            // Type 22 is type 21 with sub-type 18, which Integer.toHexString
                            // renders as "12".
                            String strSql = Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)) + "01" + Integer.toHexString(18);
                            String[] CmdArr = BtPP_CH.O_PP_Brlt(BtPP_CH.CMD_Brlt_NotiInfo, strSql);

                            String ContentStr = "";
                            if (phoneNumber.equals("null") || TextUtils.isEmpty(phoneNumber)) {
                                phoneNumber = "";
                            }
                            if (!uncode_str.equals("null")) {
                                if (TextUtils.isEmpty(uncode_str) == false) {
                                    int iInex = -1;
                                    iInex = uncode_str.indexOf(phoneNumber);

                                    if (iInex >= 0) {
                                        String PhoneFor = uncode_str.substring(iInex + phoneNumber.length());
                                        ContentStr = phoneNumber + PhoneFor;
                                    } else {
                                        ContentStr = phoneNumber + ":" + uncode_str;
                                    }

                                    String NotiStr;
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2))
                                        NotiStr = ReGetNotiBuff01(ContentStr);
                                    else
                                        NotiStr = ReGetNotiBuff00(ContentStr);
                                    if (Dev.isDFU()) {
                                        NotiStr = ReGetNotiBuff02(ContentStr);
                                    }
                                    String ContentStrHex = Hex.SUcs2toHexStrUTF8(NotiStr);

                                    String _Fnc_Tmp = BtPP_CH.CMD_Brlt_PushContent.split("@")[0];

                                    model_strArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, _Fnc_Tmp, Hex.GetOneValueHexStr(Hex.SetByte8G(cmd_bytarray)), Integer.toHexString(18), ContentStrHex);

                                    String[] cmdArr = new String[model_strArr.length + 1];
                                    cmdArr[0] = CmdArr[0];
                                    for (int i = 0; i < model_strArr.length; i++) {
                                        cmdArr[1 + i] = model_strArr[i];
                                    }
                                    CmdArr = cmdArr;
                                }

                                if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY1)) {
                                    Dev.setNotilS();
                                    BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                } else {
                                    if (_dev_vendor_code.equals(BaseContents.DEV_VendorCode_QY2)) {
                                        Dev.setNotice();
                                        BTManager.getInstance().OCmd(0, "", model_strArr, 3000);
                                    } else
                                        BTManager.getInstance().OCmd(0, "", CmdArr, 3000);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Shortens notification text using a character budget sCnt and a bound of sCnt*3*2 characters
     * of SUcs2toHexStrUTF8 output. sCnt starts at 15, is raised to 40 for type codes beginning
     * "4131" or "5444", and is replaced by 50 or 100 for JL devices depending on Dev.isJL_First().
     * Text no longer than sCnt characters comes back unchanged.
     */
    static String ReGetNotiBuff00(String strContent) {
        String strReturn = strContent;

        int sCnt = 15;
        int iStrLen = strContent.length();

        // Dev.get_TypeCode() must have at least four characters, otherwise substring throws before
        // any limit is chosen.
        String _cDev_TypeCode2 = Dev.get_TypeCode().substring(0, 4);

        TJDLog.log("设备类型:" + _cDev_TypeCode2);

        if (TextUtils.isEmpty(_cDev_TypeCode2) == false
                && (_cDev_TypeCode2.equals("4131") || _cDev_TypeCode2.equals("5444"))) {
            sCnt = 40;
        }

        // The JL check runs last, so for JL devices it overrides the type-code budget of 40.
        if (Dev.isJL()) {
            if (Dev.isJL_First())
                sCnt = 50;
            else
                sCnt = 100;
        }

        // Scans prefixes from sCnt characters upward and cuts at the first prefix whose hex form
        // exceeds the bound; with sCnt 15 the bound is 90 hex characters. If every prefix up to
        // length minus one stays within the bound, the text is returned unchanged, with no "...".
        if (iStrLen > sCnt) {
            for (int i = sCnt; i < iStrLen; i++) {
                String strR_Tmp = strContent.substring(0, i);
                String strR_Tmp_H = Hex.SUcs2toHexStrUTF8(strR_Tmp);
                if (strR_Tmp_H.length() > (sCnt * 3) * 2) {
                    // Keeps i - 2 characters, two fewer than the first overlong prefix, before
                    // appending "...". For i = 20, the result is 18 characters plus "...".
                    strReturn = strContent.substring(0, i - 2);
                    strReturn = strReturn + "...";
                    break;
                }
            }
        }

        return strReturn;
    }

    /**
     * Variant used for QY2 vendors: the budget is 31 characters, or 60 or 100 for JL devices, with
     * a fixed 186-character hex bound and an i - 1 cut. The bound does not grow with the JL
     * budgets, so the first prefix checked may already exceed it, and then the cut falls at sCnt -
     * 1 characters.
     */
    static String ReGetNotiBuff01(String strContent) {
        String strReturn = strContent;

        int sCnt = 31;
        int iStrLen = strContent.length();

        if (Dev.isJL()) {
            if (Dev.isJL_First())
                sCnt = 60;
            else
                sCnt = 100;
        }

        if (iStrLen > sCnt) {
            for (int i = sCnt; i < iStrLen; i++) {
                String strR_Tmp = strContent.substring(0, i);
                String strR_Tmp_H = Hex.SUcs2toHexStrUTF8(strR_Tmp);
                // 186 equals 31*3*2, the value ReGetNotiBuff00's formula would give for this
                // method's default budget.
                if (strR_Tmp_H.length() > 186) {
                    strReturn = strContent.substring(0, i - 1);
                    strReturn = strReturn + "...";
                    break;
                }
            }
        }

        return strReturn;
    }

    /**
     * DFU variant with a fixed 48-character budget, a bound of 48*3*2 = 288 hex characters and an
     * i - 1 cut. It ignores vendor, type code and JL state.
     */
    static String ReGetNotiBuff02(String strContent) {
        String strReturn = strContent;

        int sCnt = 48;
        int iStrLen = strContent.length();

        if (iStrLen > sCnt) {
            for (int i = sCnt; i < iStrLen; i++) {
                String strR_Tmp = strContent.substring(0, i);
                String strR_Tmp_H = Hex.SUcs2toHexStrUTF8(strR_Tmp);
                if (strR_Tmp_H.length() > (sCnt * 3) * 2) {
                    strReturn = strContent.substring(0, i - 1);
                    strReturn = strReturn + "...";
                    break;
                }
            }
        }

        return strReturn;
    }

    //UI Get
    public static int BractletGetUI(L4M.BTResultListenr l) {
        // Sends CMD_Brlt_UIGet with no payload. As in the other getters here, l is registered only
        // when non-null and only after OCmder returns.
        String Fnc = BtPP_CH.CMD_Brlt_UIGet;
        int iReturn = BTManager.getInstance().OCmder(1, 1, Fnc, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //UI Set
    public static String BractletSetUI(BractletUISet.UISetData uiSetData) {
        // Maps the seven UISetData switches to data bytes 0 to 6 in field order, with byte 7 fixed
        // at 1. It sends an all-zero command value followed by the data value, each collapsed by
        // Hex.SetByte8G.
        boolean sw_step = uiSetData.mSW_step;
        boolean sw_dis = uiSetData.mSW_dis;
        boolean sw_kal = uiSetData.mSW_kal;
        boolean sw_hear = uiSetData.mSW_hear;
        boolean sw_pree = uiSetData.mSW_pree;
        boolean sw_find = uiSetData.mSW_find;
        boolean sw_mac = uiSetData.mSW_mac;

        String Fnc = BtPP_CH.CMD_Brlt_UISet;
        byte[] cmdbuff_byte = {0, 0, 0, 0, 0, 0, 0, 0};

        // Each switch becomes 1 or 0. The trailing fixed 1 means the data value is never all
        // zeros, even with every switch off.
        byte[] dataBuff_byte = {
                (byte) (sw_step ? 1 : 0), (byte) (sw_dis ? 1 : 0), (byte) (sw_kal ? 1 : 0), (byte) (sw_hear ? 1 : 0),
                (byte) (sw_pree ? 1 : 0), (byte) (sw_find ? 1 : 0), (byte) (sw_mac ? 1 : 0), (byte) 0x01
        };

        String CmdStr = Hex.GetOneValueHexStr(Hex.SetByte8G(cmdbuff_byte));
        String DataStr = Hex.GetOneValueHexStr(Hex.SetByte8G(dataBuff_byte));

        // The int status from OCmder is returned as the string that L4M.ChangeSendResult produces.
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(1, 1, Fnc, CmdStr + DataStr, 2000));
    }

    //Camera，Respone
    public static int CameraCap_Respone() {
        // Answers under CMD_Brlt_TakeCap_O with payload "01", passing 0 as the last OCmder
        // argument like CameraOn() and CameraOff().
        String Fnc = BtPP_CH.CMD_Brlt_TakeCap_O;
        String CmdStr = "01";

        return BTManager.getInstance().OCmder(1, 1, Fnc, CmdStr, 0);
    }

    //Camera，On,不需要回应
    public static int CameraOn() {
        String Fnc = BtPP_CH.CMD_Brlt_RemoteCapOn;
        String CmdStr = "";

        return BTManager.getInstance().OCmder(1, 1, Fnc, CmdStr, 0);
    }

    //Camera，On
    public static int CameraOn(L4M.BTResultListenr l) {
        // Same request as CameraOn(), but with 2000 as the last argument and an optional listener
        // registered afterwards.
        String Fnc = BtPP_CH.CMD_Brlt_RemoteCapOn;
        String CmdStr = "";

        int iReturn = BTManager.getInstance().OCmder(1, 1, Fnc, CmdStr, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //Camera，OFF,不需要回应
    public static int CameraOff() {
        String Fnc = BtPP_CH.CMD_Brlt_RemoteCapOFF;
        String CmdStr = "";

        return BTManager.getInstance().OCmder(1, 1, Fnc, CmdStr, 0);
    }

    //AlarmClock Get
    public static int AlarmClockGet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_AlarmClockGet, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //AlarmClock Set
    public static String AlarmClockSet(AlarmClock.AlarmClockData alarmClockData) {
        // Payload order is id, switch, a fixed 1, interval, the collapsed weeks array, hour and
        // minute. Each int is cast to a byte, so only its low 8 bits are kept: an interval of 300
        // is sent as 44.
        int clockId_int = alarmClockData.clockId_int;//闹钟id
        int clock_switch = alarmClockData.clock_switch;//闹钟开关状态
        int interval = alarmClockData.interval;//闹钟间隔
        byte[] weeks = alarmClockData.weeks;//闹钟每周重复的天
        int hours = alarmClockData.hours;//闹钟时
        int minutes = alarmClockData.minutes;//闹钟分

        String CmdStr =
                Hex.GetOneValueHexStr((byte) clockId_int) +//闹钟id
                        Hex.GetOneValueHexStr((byte) clock_switch) +//闹钟开关状态
                        Hex.GetOneValueHexStr((byte) 1) +
                        Hex.GetOneValueHexStr((byte) interval) +//闹钟间隔
                        Hex.GetOneValueHexStr(Hex.SetByte8G(weeks)) +//闹钟每周重复的天
                        Hex.GetOneValueHexStr((byte) hours) +//闹钟时
                        Hex.GetOneValueHexStr((byte) minutes);//闹钟分
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_AlarmClockSet, CmdStr, 2000));
    }

    //Drink Get
    public static int DrinkGet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_DrinkGet, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //Drink Set
    public static String DrinkSet(BractletDrinkSet.DrinkSetData drinkSetData) {
        // allminutes travels as one byte, so values above 255 wrap; 270 is sent as 14.
        int allminutes = drinkSetData.allminutes;//总分钟
        String CmdStr =
                Hex.GetOneValueHexStr((byte) allminutes);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_DrinkSet, CmdStr, 2000));
    }

    //Sedentary Get
    public static int SedentaryGet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_SedentaryGet, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //Sedentary Set
    public static String SedentarySet(BractletSedentarySet.SedentarySetData sedentarySetData) {
        // Same one-byte encoding as DrinkSet under CMD_Brlt_SedentarySet, with the same wrap above
        // 255.
        int allminutes = sedentarySetData.allminutes;//总分钟
        String CmdStr =
                Hex.GetOneValueHexStr((byte) allminutes);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_SedentarySet, CmdStr, 2000));
    }

    //device find
    public static int FindDev() {
        // Variant without a listener; the overload below sends the same command and can register
        // one.
        String Fnc = BtPP_CH.CMD_Brlt_FindDev;

        return BTManager.getInstance().OCmder(1, 1, Fnc, "", 2000);
    }

    public static int FindDev(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_FindDev, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //device find stop
    public static int FindDevStop() {
        // Stopping uses a hand-built frame with function "22" and empty command and data parts,
        // rather than the CMD_Brlt_FindDev constant used to start.
        String Fnc = "22";

        String[] DataStr_array = {BtPP_CH.Build_BrltFramePkg(Head, Fnc, "", "")};
        return BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
    }


    //Func Get
    public static int Brlt_FuncGet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_FuncGet, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //Func Set
    public static String Brlt_FuncSet(BractletFuncSet.FuncSetData funcSetData) {
        // Data byte order is mSW_manage, mSW_sed, mSW_drink, mSW_camera, a fixed 0 at index 4,
        // mSW_antilost, mSw_sleep_time and mSw_realtime_hr. The command value is all zeros, as in
        // BractletSetUI.
        boolean sw_manage = funcSetData.mSW_manage;
        boolean sw_sed = funcSetData.mSW_sed;
        boolean sw_drink = funcSetData.mSW_drink;
        boolean sw_camera = funcSetData.mSW_camera;
        boolean sw_antilost = funcSetData.mSW_antilost;
        boolean mSw_sleep_time = funcSetData.mSw_sleep_time;
        boolean mSw_realtime_hr = funcSetData.mSw_realtime_hr;

        byte[] cmdbuff_byte = {0, 0, 0, 0, 0, 0, 0, 0};

        byte[] dataBuff_byte = {
                (byte) (sw_manage ? 1 : 0), (byte) (sw_sed ? 1 : 0), (byte) (sw_drink ? 1 : 0), (byte) (sw_camera ? 1 : 0),
                (byte) 0, (byte) (sw_antilost ? 1 : 0  ), (byte) (mSw_sleep_time ? 1 : 0), (byte) (mSw_realtime_hr ? 1 : 0)
        };

        String CmdStr1 = Hex.GetOneValueHexStr(Hex.SetByte8G(cmdbuff_byte));
        String DataStr1 = Hex.GetOneValueHexStr(Hex.SetByte8G(dataBuff_byte));

        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_FuncSet, CmdStr1 + DataStr1, 2000));
    }

    //Language Get
    public static int Brlt_LANGGet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_LANGGet, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    //Language Set
    public static String Brlt_LANGSet(TimeUnitSet.TimeUnitSetData languageSetData) {
        // Takes a TimeUnitSetData and sends its Sett1, Sett2 and Sett3 as three single bytes, in
        // that order, under CMD_Brlt_LANGSet.
        int Sett1 = languageSetData.Sett1;//语言
        int Sett2 = languageSetData.Sett2;//时间
        int Sett3 = languageSetData.Sett3;//单位

        String CmdStr =
                Hex.GetOneValueHexStr((byte) Sett1) +
                        Hex.GetOneValueHexStr((byte) Sett2) +
                        Hex.GetOneValueHexStr((byte) Sett3);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_LANGSet, CmdStr, 2000));
    }

    //Brlt_UserPara Set
    public static String Brlt_UserParaSet(BrltUserParaSet.UserParaSetData userParaSetData) {
        // Sends four bytes: gender, height, weight and age, each truncated to 8 bits. The first
        // OCmder argument is 0 here, while Brlt_UserParaGet passes 1.
        int mGender = userParaSetData.mGender;//性别
        int mHeight = userParaSetData.mHeight;//身高
        int mWeight = userParaSetData.mWeight;//体重
        int mAge = userParaSetData.mAge;//年龄

        String CmdStr =
                Hex.GetOneValueHexStr((byte) mGender) +
                        Hex.GetOneValueHexStr((byte) mHeight) +
                        Hex.GetOneValueHexStr((byte) mWeight) +
                        Hex.GetOneValueHexStr((byte) mAge);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_UserParaSet, CmdStr, 2000));
    }

    //Brlt_UserPara Get
    public static int Brlt_UserParaGet(L4M.BTResultListenr l) {
        int iReturn = BTManager.getInstance().OCmder(1, 1, BtPP_CH.CMD_Brlt_UserParaGet, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int BatLevel(L4M.BTResultListenr l) {
        // Battery request with an empty payload and 0 as the first OCmder argument; l is
        // registered afterwards when non-null.
        int iReturn = BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_BatLevel, "", 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int getDialParameter(L4M.BTResultListenr l) {
        String strSql = "00";
        // Uses the literal command name "39@00" with payload "00" instead of a BtPP_CH constant.
        int iReturn = BTManager.getInstance().OCmder(0, 1, "39@00", strSql, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int getDeviceSize(L4M.BTResultListenr l) {
        String strSql = "";
        // Uses the literal command name "45@00" with an empty payload.
        int iReturn = BTManager.getInstance().OCmder(0, 1, "45@00", strSql, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int HrtTimingGet(L4M.BTResultListenr l) {
        // Read form of the "1A" frame: an empty command part and data byte 0. HrtTimingSet uses
        // command byte 1 with the value as data, the same read/write split used by the brightness
        // and power-mode pairs.
        String Fnc = "1A";
        String InputCmdStr = Hex.GetOneValueHexStr((byte) 0);

        String[] DataStr_array = {BtPP_CH.Build_BrltFramePkg(Head, Fnc, "", InputCmdStr)};

        int iReturn = BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    /**
     * Write form: command byte 1 and the value cast to one data byte, so values above 255 wrap.
     */
    public static String HrtTimingSet(int value) {
        String CMD_Data = Hex.GetOneValueHexStr((byte) 1);
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) value);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "1A", CMD_Data, CMD_Data0);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    /**
     * Read form of the "26" frame: empty command part, data byte 0.
     */
    public static int ScrBrightnessGet(L4M.BTResultListenr l) {
        String Fnc = "26";
        String InputCmdStr = Hex.GetOneValueHexStr((byte) 0);

        String[] DataStr_array = {BtPP_CH.Build_BrltFramePkg(Head, Fnc, "", InputCmdStr)};

        int iReturn = BTManager.getInstance().OCmd(0, "", DataStr_array, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    /**
     * Write form of "26": command byte 1 with the value truncated to one byte.
     */
    public static String ScrBrightnessSet(int value) {
        String CMD_Data = Hex.GetOneValueHexStr((byte) 1);
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) value);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "26", CMD_Data, CMD_Data0);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    /**
     * Sends a plan as one "23" frame followed by "24" title frames, all in a single OCmd call. The
     * plan data starts with a fixed 1, then year, month, day, hour, minute, repeat, index and mEm,
     * one byte each. The year must therefore already fit in 8 bits; 2024 would go out as 0xE8.
     */
    public static String PlanSend(BracltPlanSet.PlanSetData planSetData) {
        int mYear = planSetData.mYear;//年
        int mMonth = planSetData.mMonth;//月
        int mDay = planSetData.mDay;//日
        int mHour = planSetData.mHour;
        int mMinute = planSetData.mMinute;
        int mRepeat = planSetData.mRepeat;
        int mIndex = planSetData.mIndex;
        int mEm = planSetData.mEm;

        String title = planSetData.mTitle;

        String PlanData = Hex.GetOneValueHexStr((byte) 1) +
                Hex.GetOneValueHexStr((byte) mYear) +
                Hex.GetOneValueHexStr((byte) mMonth) +
                Hex.GetOneValueHexStr((byte) mDay) +
                Hex.GetOneValueHexStr((byte) mHour) +
                Hex.GetOneValueHexStr((byte) mMinute) +
                Hex.GetOneValueHexStr((byte) mRepeat) +
                Hex.GetOneValueHexStr((byte) mIndex) +
                Hex.GetOneValueHexStr((byte) mEm);

        BtPP_CH.Build_BrltFrameDivPkg2(Head, "23", "", "", PlanData);

        BtPP_CH.Build_BrltFrameDivPkg(Head, "23", "", PlanData);

        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "23", "", PlanData);

        // The title is converted by SUcs2toHexStrUTF8 and split by Build_BrltFrameDivPkg under
        // function "24" with command byte 1.
        String CmdStr = Hex.SUcs2toHexStrUTF8(title);

        // plan frame first, then the title frames
        String[] Lang_PkgArr = BtPP_CH.Build_BrltFrameDivPkg(Head, "24", Hex.GetOneValueHexStr((byte) 1), CmdStr);
        String[] temp_CmdArr1 = new String[Lang_PkgArr.length + 1];

        temp_CmdArr1[0] = Lang_Pkg;
        // Slot 0 holds the plan frame and the title frames follow in order, giving n + 1 entries
        // for n title frames.
        for (int i = 0; i < Lang_PkgArr.length; i++) {
            temp_CmdArr1[1 + i] = Lang_PkgArr[i];
        }

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", temp_CmdArr1, 2000));
    }

    //Pedo Time segment date
    public static String CommPedoTime(int calendar_date, int interval) {
        // calendar_date is sent as one byte, and interval is forwarded as OCmder's last argument,
        // where the fixed requests in this class pass 2000.
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_PedoTimeDat, Hex.GetOneValueHexStr((byte) calendar_date), interval));
    }

    //Pedo Total
    public static String CommPedoTotal(int calendar_date, int interval) {
        // Same shape as CommPedoTime with CMD_Brlt_PedoTotalDat.
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_PedoTotalDat, Hex.GetOneValueHexStr((byte) calendar_date), interval));
    }

    //SleepDay Time segment date
    public static String CommSleepTime(int calendar_date, int interval) {
        // Same shape as CommPedoTime with CMD_Brlt_sleepTimeDat.
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_sleepTimeDat, Hex.GetOneValueHexStr((byte) calendar_date), interval));
    }

    //Sleep Total
    public static String CommSleepTotal(int calendar_date, int interval) {
        // Same shape as CommPedoTime with CMD_Brlt_SleepTotalDat.
        return L4M.ChangeSendResult(BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_SleepTotalDat, Hex.GetOneValueHexStr((byte) calendar_date), interval));
    }

    public static void LanguageZH() {
        // Codes 1, 0 and 7 match the zh, en and ru entries of LanguageSwitch.
        SynLanguage(1);
    }

    public static void LanguageEN() {
        SynLanguage(0);
    }

    public static void LanguageRU() {
        SynLanguage(7);//俄罗斯7
    }

    public static String DisturbSet(BracltDisturbSet.DisturbSetData disturbSetData) {
        // Raw 10-byte frame: 0xAB, total length, function code, mRw, mSw, then the start minute
        // and end minute as two big-endian bytes each, then a CRC8 byte. A start of 1320 is
        // written as 0x05, 0x28.
        int mRw = disturbSetData.mRw;
        int mSw = disturbSetData.mSw;

        int mStartMinute = disturbSetData.mStartMinute;
        int mEndMinute = disturbSetData.mEndMinute;

        byte[] write_bytes = new byte[10];

        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 10;
        write_bytes[2] = 0x2D;                    // function code
        write_bytes[3] = (byte) (mRw);
        write_bytes[4] = (byte) (mSw);
        write_bytes[5] = (byte) ((mStartMinute >> 8) & 0xFF);
        write_bytes[6] = (byte) ((mStartMinute) & 0xFF);
        write_bytes[7] = (byte) ((mEndMinute >> 8) & 0xFF);
        write_bytes[8] = (byte) ((mEndMinute) & 0xFF);

        // getCrc8 receives the whole array while slot 9 is still 0, and its result fills that
        // slot. Every raw 0xAB frame in this class is sealed the same way.
        write_bytes[9] = CRC.getCrc8(write_bytes);
        // toHexString renders the bytes as lowercase two-digit hex, and that single string is sent
        // as a one-element array.
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static int DisturbGet(L4M.BTResultListenr l) {
        // Reads the "2D" setting through the framed builder with data 0, while DisturbSet writes
        // it as a raw 0xAB frame.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "2D", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static String DialInfoSet(BracltWallPaperSet.WallPaperSetData wallPaperSetData) {
        // 11-byte raw frame under 0x2E: a fixed 1, then timePosition, timeTop, timeBottom,
        // ContentColor, DialSelect and DefaultBg as one byte each, then the CRC.
        int timePosition = wallPaperSetData.timePosition;//时钟位置
        int timeTop = wallPaperSetData.timeTop;//时钟顶部距离
        int timeBottom = wallPaperSetData.timeBottom;//时钟底部距离
        int ContentColor = wallPaperSetData.ContentColor;//内容颜色
        int DialSelect = wallPaperSetData.DialSelect;//表盘选择
        int DefaultBg = wallPaperSetData.DefaultBg;//默认背景

        byte[] write_bytes = new byte[11];

        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 11;
        write_bytes[2] = 0x2E;                    // function code
        write_bytes[3] = (byte) (0x01);
        write_bytes[4] = (byte) (timePosition);
        write_bytes[5] = (byte) (timeTop);
        write_bytes[6] = (byte) (timeBottom);
        write_bytes[7] = (byte) (ContentColor);
        write_bytes[8] = (byte) (DialSelect);
        write_bytes[9] = (byte) (DefaultBg);

        write_bytes[10] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static String WallPaperInfoSet(BracltWallPaperSet.WallPaperSetData wallPaperSetData) {
        // Same length and function code as DialInfoSet but without timeTop and timeBottom. The
        // four values fill slots 4 to 7, slots 8 and 9 keep Java's default 0, and the CRC goes in
        // slot 10.
        int timePosition = wallPaperSetData.timePosition;//时钟位置
        int ContentColor = wallPaperSetData.ContentColor;//内容颜色
        int DialSelect = wallPaperSetData.DialSelect;//表盘选择
        int DefaultBg = wallPaperSetData.DefaultBg;//默认背景

        byte[] write_bytes = new byte[11];

        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 11;
        write_bytes[2] = 0x2E; // function code
        write_bytes[3] = (byte) (0x01);
        write_bytes[4] = (byte) (timePosition);
        write_bytes[5] = (byte) (ContentColor);
        write_bytes[6] = (byte) (DialSelect);
        write_bytes[7] = (byte) (DefaultBg);
        write_bytes[10] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static int DialInfoGet(L4M.BTResultListenr l) {
        // Framed "2E" read with data 0, the counterpart of the raw DialInfoSet and
        // WallPaperInfoSet frames.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "2E", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int PowerModeGet(L4M.BTResultListenr l) {
        // Read form of the power-mode frame with data 0; PowerModeSet is the write form with
        // command byte 1.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "30 ", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static String PowerModeSet(int value) {
        String CMD_Data = Hex.GetOneValueHexStr((byte) 1);
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) value);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "30", CMD_Data, CMD_Data0);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static int NumSMsGet(L4M.BTResultListenr l) {
        // Function "31" with data 0; GetMacAddress sends the same function with data 1.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "31", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static String NumSMsSet(String value) {
        // The frame is value.length() + 5 bytes: four header bytes, one byte per character and the
        // CRC. Each character is parsed as a decimal digit, so "138" gives bytes 1, 3, 8 in an
        // 8-byte frame. Any non-digit makes Integer.parseInt throw NumberFormatException.
        byte[] is_byte = new byte[value.length() + 5];
        is_byte[0] = (byte) 0xAB;
        // The length is cast to a byte, so a value of 251 characters or more wraps this field.
        is_byte[1] = (byte) (is_byte.length);
        is_byte[2] = 0x031;                    // function code
        is_byte[3] = (byte) (0x01);

        int end = 0;
        // end always equals i + 1, so each substring is exactly one character.
        for (int i = 0; i < value.length(); i++) {
            end += 1;
            is_byte[4 + i] = (byte) (int) (Integer.parseInt(value.substring(i, end)));
        }

        is_byte[is_byte.length - 1] = CRC.getCrc8(is_byte);
        String[] is_String = new String[]{toHexString(is_byte)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", is_String, 2000));
    }

    public static String TotalTrackSet(int value) {
        // Function "32" with the value as one byte; RemoveDevSet uses the same function with a
        // fixed 1.
        String CMD_Data = Hex.GetOneValueHexStr((byte) value);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "32", "", CMD_Data);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    /**
     * Function "33" with the value truncated to one data byte.
     */
    public static String TrackInfoTypeSet(int value) {

        String CMD_Data = Hex.GetOneValueHexStr((byte) value);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "33", "", CMD_Data);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static String TrackInfoTypeDetailSet(int TrackIndex, long curryDate) {//当前日期
        // TrackIndex takes two big-endian bytes and curryDate its low 32 bits in four big-endian
        // bytes; higher bits of the long are dropped. TrackIndex 258 becomes 0x01, 0x02.
        byte[] is_byte = new byte[10];
        is_byte[0] = (byte) 0xAB;
        is_byte[1] = (byte) (is_byte.length);
        is_byte[2] = 0x034;                    // function code
        is_byte[3] = (byte) ((TrackIndex >> 8) & 0xFF);
        is_byte[4] = (byte) ((TrackIndex) & 0xFF);

        is_byte[5] = (byte) ((curryDate >> 24) & 0xFF);

        is_byte[6] = (byte) ((curryDate >> 16) & 0xFF);
        is_byte[7] = (byte) ((curryDate >> 8) & 0xFF);
        is_byte[8] = (byte) ((curryDate >> 0) & 0xFF);

        is_byte[9] = CRC.getCrc8(is_byte);
        String[] is_String = new String[]{toHexString(is_byte)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", is_String, 2000));
    }

    public static String OpenResultTemperature(int value) {
        // Function "35" with the value as one byte. TemptureCheckSet writes function 0x35 as a raw
        // frame that also carries an interval.
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) value);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "35", "", CMD_Data0);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static int GetTemperature() {
        // Function "40" with data 0; it returns OCmd's int status directly.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "40", "", CMD_Data);
        return BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
    }

    public static String EsimGet() {
        // This form returns the ChangeSendResult text; the overload below returns OCmd's int and
        // can register a listener.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "39", "", CMD_Data);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static int EsimGet(L4M.BTResultListenr l) {
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "39", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int SleepTimeGet(L4M.BTResultListenr l) {
        // Framed "36" read with data 0; SleepTimeSet writes the same function as a raw frame.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "36", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static String SleepTimeSet(String SsleepTime, String WsleepTime) {

        // Each argument needs at least four decimal digits, with characters 0-1 and 2-3 parsed
        // separately. So "2230" and "0700" give bytes 22, 30, 7, 0 after the fixed 1. Shorter
        // strings make substring throw, and non-digits make parseInt throw.
        byte[] is_byte = new byte[9];
        is_byte[0] = (byte) 0xAB;
        is_byte[1] = (byte) (is_byte.length);
        is_byte[2] = 0x36;                    // function code
        is_byte[3] = (byte) (0x01);
        is_byte[4] = (byte) (Integer.parseInt(SsleepTime.substring(0, 2)));

        is_byte[5] = (byte) (Integer.parseInt(SsleepTime.substring(2, 4)));
        int iisb = Integer.parseInt(WsleepTime.substring(0, 2));
        is_byte[6] = (byte) (iisb);
        is_byte[7] = (byte) (Integer.parseInt(WsleepTime.substring(2, 4)));

        is_byte[8] = CRC.getCrc8(is_byte);
        String[] is_String = new String[]{toHexString(is_byte)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", is_String, 2000));
    }

    /**
     * 分包发送表盘
     *
     * @param cmd_data 传入需要分包的byte数组
     * @param idx      第几包
     * @return 发送结果
     */
    public static int BrltDialPush(byte[] cmd_data, int idx) {
        // Builds a 20-byte packet with no length or CRC: 0xAB, function 0x29, idx as two
        // big-endian bytes, then up to 16 bytes of cmd_data from offset idx * 16, sent by
        // SendData_direct. For 40 bytes of data, idx 0 and 1 carry 16 bytes each and idx 2 carries
        // 8, with the remaining slots left at 0.
        byte[] bton_data = new byte[20];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0x29;                    // function code
        bton_data[2] = (byte) ((idx >> 8) & 0xFF);
        bton_data[3] = (byte) ((idx) & 0xFF);
        int iStart = idx * 16;
        int iLen = 16;

        // For an idx at or past the end, iLen is zero or negative, the copy loop does not run and
        // a zero payload is sent.
        if (iStart + iLen > cmd_data.length) {
            iLen = cmd_data.length - iStart;
        }

        for (int i = 0; i < iLen; i++) {
            bton_data[4 + i] = cmd_data[iStart + i];
        }

        return BTManager.getInstance().SendData_direct(bton_data);
    }

    /**
     * Passes cmd_data to SendData_direct_JIELI without adding any framing or CRC.
     */
    public static int sendJieLiData(byte[] cmd_data) {
        return BTManager.getInstance().SendData_direct_JIELI(cmd_data);
    }

    /**
     * 表盘数据开始的包编号
     *
     * @param count 包数量
     * @return 调用结果
     */
    public static int BrltTotalDialPush(int count) {
        String[] strRe = null;

        // 7-byte raw frame under 0x28: count as two big-endian bytes, a fixed 1 and the CRC.
        // Counts above 65535 lose their high bits.
        byte[] bton_data = new byte[7];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0X07;
        bton_data[2] = 0X28;                    // function code
        bton_data[3] = (byte) ((count >> 8) & 0xFF);
        bton_data[4] = (byte) ((count) & 0xFF);
        bton_data[5] = 0x01;

        bton_data[6] = CRC.getCrc8(bton_data);

        strRe = new String[]{toHexString(bton_data)};

        return BTManager.getInstance().OCmd(0, "", strRe, 2000);
    }

    /**
     * 分包发送壁纸
     *
     * @param cmd_data 传入需要分包的byte数组
     * @param idx      第几包
     * @return 发送结果
     */
    public static int BrltWallpaperPush(byte[] cmd_data, int idx) {
        // Same 20-byte packet layout as BrltDialPush under function 0x2C, with the same idx * 16
        // offsets and zero padding in the last packet.
        byte[] bton_data = new byte[20];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0X2C;                    // function code
        bton_data[2] = (byte) ((idx >> 8) & 0xFF);
        bton_data[3] = (byte) ((idx) & 0xFF);
        int iStart = idx * 16;
        int iLen = 16;

        if (iStart + iLen > cmd_data.length) {
            iLen = cmd_data.length - iStart;
        }

        for (int i = 0; i < iLen; i++) {
            bton_data[4 + i] = cmd_data[iStart + i];
        }

        return BTManager.getInstance().SendData_direct(bton_data);
    }

    /**
     * 壁纸数据开始的包编号
     *
     * @param count 包数量
     * @return 调用结果
     */
    public static int BrltTotalWallpaperPush(int count) {
        String[] strRe = null;

        // Same count frame as BrltTotalDialPush under function 0x2B.
        byte[] bton_data = new byte[7];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0X07;
        bton_data[2] = 0X2B;                    // function code
        bton_data[3] = (byte) ((count >> 8) & 0xFF);
        bton_data[4] = (byte) ((count) & 0xFF);
        bton_data[5] = 0x01;

        bton_data[6] = CRC.getCrc8(bton_data);

        strRe = new String[]{toHexString(bton_data)};

        return BTManager.getInstance().OCmd(0, "", strRe, 2000);
    }

    public static int OpenTempt() {
        String[] strRe = null;

        // Fixed 6-byte frame under 0x38 with two data bytes of 1. It takes no arguments, so it
        // sends identical bytes on every call.
        byte[] bton_data = new byte[6];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0X06;
        bton_data[2] = 0X38;                    // function code
        bton_data[3] = (byte) ((1));
        bton_data[4] = (byte) ((1) & 0xFF);
        bton_data[5] = CRC.getCrc8(bton_data);

        strRe = new String[]{toHexString(bton_data)};

        return BTManager.getInstance().OCmd(0, "", strRe, 2000);
    }

    /**
     * 联系人数据打包：{*$# [@序号 姓名 %& 号码 ... #$*}
     *
     * @param personList 联系人列表
     * @return 打包后的数据
     */
    public static byte[] BrltPerson(List<BracltPerson> personList) {
        // Packs every contact into a fixed 1 MiB buffer. The layout is four opening marker bytes;
        // then, per contact, two marker bytes, its index as one byte, the name bytes, two
        // separator bytes and the phone number with spaces removed; then four closing marker
        // bytes. The whole 1048576-byte array is returned, so callers take the used length from
        // BrltPersonNum.
        byte[] person_bytes = new byte[1048576];
        person_bytes[0] = 0x7B;
        person_bytes[1] = 0x2A;
        person_bytes[2] = 0x24;
        person_bytes[3] = 0x23;
        int iPos = 4;
        int iIndex = 0;
        for (int i = 0; i < personList.size(); i++) {
            BracltPerson person = personList.get(i);
            person_bytes[iPos++] = 0x5B;
            person_bytes[iPos++] = 0x40;
            // The index is cast to a byte, so the 257th contact gets index 0 again.
            person_bytes[iPos++] = (byte) iIndex;
            // getBytes() uses the platform default charset, so a name's byte count can exceed its
            // character count.
            byte[] name_bytes = person.getmName().getBytes();
            for (int j = 0; j < name_bytes.length; j++) {
                person_bytes[iPos + j] = name_bytes[j];
            }
            iPos += name_bytes.length;
            person_bytes[iPos++] = 0x25;
            person_bytes[iPos++] = 0x26;
            // Spaces are removed before encoding, so "12 3" is stored as the three bytes of "123".
            byte[] phone_bytes = person.getmTelPhone().replace(" ", "").getBytes();
            for (int j = 0; j < phone_bytes.length; j++) {
                person_bytes[iPos + j] = phone_bytes[j];
            }
            iPos += phone_bytes.length;
            iIndex++;
        }
        // The closing markers end at index iPos + 1, the last used byte; everything after it stays
        // 0.
        person_bytes[iPos++] = 0x23;
        person_bytes[iPos++] = 0x24;
        person_bytes[iPos] = 0x2A;
        person_bytes[iPos + 1] = 0x7D;
        return person_bytes;
    }

    /**
     * 联系人数据打包后的长度
     *
     * @param personList 联系人列表
     * @return 数据长度
     */
    public static int BrltPersonNum(List<BracltPerson> personList) {
        // Replays BrltPerson's layout into a scratch buffer only to count bytes, and returns the
        // packed length with the opening markers included. One contact "Al" with phone "12 3"
        // gives 4 + 3 + 2 + 2 + 3 + 4 = 18. Any change to BrltPerson's layout has to be mirrored
        // here, or the two will disagree.
        byte[] person_bytes = new byte[1048576];
        // Starts at 4 to count the opening markers, which this method does not write.
        int iPos = 4;
        int iIndex = 0;
        for (int i = 0; i < personList.size(); i++) {
            BracltPerson person = personList.get(i);
            person_bytes[iPos++] = 0x5B;
            person_bytes[iPos++] = 0x40;
            person_bytes[iPos++] = (byte) iIndex;
            byte[] name_bytes = person.getmName().getBytes();
            for (int j = 0; j < name_bytes.length; j++) {
                person_bytes[iPos + j] = name_bytes[j];
            }
            iPos += name_bytes.length;
            person_bytes[iPos++] = 0x25;
            person_bytes[iPos++] = 0x26;
            byte[] phone_bytes = person.getmTelPhone().replace(" ", "").getBytes();
            for (int j = 0; j < phone_bytes.length; j++) {
                person_bytes[iPos + j] = phone_bytes[j];
            }
            iPos += phone_bytes.length;
            iIndex++;
        }
        person_bytes[iPos++] = 0x23;
        person_bytes[iPos++] = 0x24;
        person_bytes[iPos++] = 0x2A;
        person_bytes[iPos] = 0x7D;
        return iPos + 1;
    }

    /**
     * 分包发送联系人
     *
     * @param cmd_data 传入需要分包的byte数组
     * @param idx      第几包
     * @return 发送结果
     */
    public static int BrltContactPush(byte[] cmd_data, int idx) {
        // Same 20-byte packet layout as BrltDialPush under function 0x30.
        byte[] bton_data = new byte[20];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0x30;                    // function code
        bton_data[2] = (byte) ((idx >> 8) & 0xFF);
        bton_data[3] = (byte) ((idx) & 0xFF);
        int iStart = idx * 16;
        int iLen = 16;

        if (iStart + iLen > cmd_data.length) {
            iLen = cmd_data.length - iStart;
        }

        for (int i = 0; i < iLen; i++) {
            bton_data[4 + i] = cmd_data[iStart + i];
        }

        return BTManager.getInstance().SendData_direct(bton_data);
    }

    /**
     * 联系人数据开始的包编号
     *
     * @param count 包数量
     * @return 调用结果
     */
    public static int BrltTotalContactPush(int count) {
        // Count frame for contacts under 0x2F, with the same layout as BrltTotalDialPush.
        byte[] bton_data = new byte[7];
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = 0X07;
        bton_data[2] = 0X2F;                    // function code
        bton_data[3] = (byte) ((count >> 8) & 0xFF);
        bton_data[4] = (byte) ((count) & 0xFF);
        bton_data[5] = 0x01;

        bton_data[6] = CRC.getCrc8(bton_data);

        String[] strRe = new String[]{toHexString(bton_data)};

        return BTManager.getInstance().OCmd(0, "", strRe, 2000);
    }

    public static int BrltTotalWriteCard(int value1, int value2, String cardData) {
        // Sends a raw 0x43 frame with 0xFF in slot 3, then value1, value2, the card text and the
        // CRC. With null or empty cardData, the frame is 7 bytes with no text. The frame is sized
        // from cardData.length(), so each character must encode to one byte in the default
        // charset; "AB12" gives an 11-byte frame.
        int iReturn;
        if (!TextUtils.isEmpty(cardData)) {
            int iLen = cardData.length() + 7;
            byte[] bton_data = new byte[iLen];
            bton_data[0] = (byte) 0xAB;
            // The length is cast to a byte, so card text of 249 characters or more wraps this
            // field.
            bton_data[1] = (byte) iLen;
            bton_data[2] = 0x43;                    // function code
            bton_data[3] = (byte) 0xFF;
            bton_data[4] = (byte) value1;
            bton_data[5] = (byte) value2;
            byte[] card_bytes = cardData.getBytes();
            for (int i = 0; i < card_bytes.length; i++) {
                bton_data[6 + i] = card_bytes[i];
            }
            bton_data[iLen - 1] = CRC.getCrc8(bton_data);
            String[] strRe = new String[]{toHexString(bton_data)};
            iReturn = BTManager.getInstance().OCmd(0, "", strRe, 2000);
        } else {
            byte[] bton_data = new byte[7];
            bton_data[0] = (byte) 0xAB;
            bton_data[1] = (byte) 7;
            bton_data[2] = 0x43;                    // function code
            bton_data[3] = (byte) 0xFF;
            bton_data[4] = (byte) value1;
            bton_data[5] = (byte) value2;
            bton_data[6] = CRC.getCrc8(bton_data);
            String[] strRe = new String[]{toHexString(bton_data)};
            iReturn = BTManager.getInstance().OCmd(0, "", strRe, 2000);
        }
        return iReturn;
    }

    public static int BrltWriteCardPush(byte[] cmd_data, int idx) {
        // The layout differs from the other 20-byte pushers: slot 1 holds this packet's payload
        // length, slot 2 the 0x43 function code and slot 3 idx as a single byte, so indexes wrap
        // after 255. For 20 bytes of data, idx 0 carries 16 bytes and idx 1 carries 4.
        byte[] bton_data = new byte[20];
        int iStart = idx * 16;
        int iLen;
        if (iStart + 16 <= cmd_data.length) {
            iLen = 16;
        } else {
            iLen = cmd_data.length - iStart;
        }
        bton_data[0] = (byte) 0xAB;
        bton_data[1] = (byte) iLen;
        bton_data[2] = 0x43;                    // function code
        bton_data[3] = (byte) idx;
        for (int i = 0; i < iLen; i++) {
            bton_data[4 + i] = cmd_data[iStart + i];
        }
        return BTManager.getInstance().SendData_direct(bton_data);
    }

    public static void SynTjdWeatherSet(List<RefreshWeather.NewWeatherBean> weatherBeanList) {
        // Sends one 13-byte 0x2A frame per list entry, in list order. The whole list is serialised
        // with Gson for the log first.
        TJDLog.log("weatherBeanList = " + new Gson().toJson(weatherBeanList));

        for (RefreshWeather.NewWeatherBean newWeatherBean : weatherBeanList) {
            TJDLog.log(newWeatherBean.dayIndex + " 天气 = " + new Gson().toJson(newWeatherBean));

            int wType = newWeatherBean.type; //天气类型
            int wCurrent = newWeatherBean.current;   //当前温度
            int wMegathermal = newWeatherBean.max;//最高温度
            int wHypothermia = newWeatherBean.min;//最低温度

            // Layout: type, current, max, min and dayIndex as single bytes, airPressure and
            // altitude as two big-endian bytes each, then the CRC. An airPressure of 1013 is
            // written as 0x03, 0xF5.
            byte[] data_write_byte = new byte[13];
            data_write_byte[0] = (byte) 0xAB;
            data_write_byte[1] = (byte) data_write_byte.length;
            data_write_byte[2] = (byte) 0x2A;
            data_write_byte[3] = (byte) wType;
            data_write_byte[4] = (byte) wCurrent;
            data_write_byte[5] = (byte) wMegathermal;
            data_write_byte[6] = (byte) wHypothermia;
            data_write_byte[7] = (byte) newWeatherBean.dayIndex;
            // Masking with 0xFF00 keeps only bits 8 to 15, so values above 65535 lose their upper
            // bits.
            data_write_byte[8] = (byte) ((newWeatherBean.airPressure & 0xFF00) >> 8) ;
            data_write_byte[9] = (byte) (newWeatherBean.airPressure & 0xFF);
            data_write_byte[10] = (byte) ((newWeatherBean.altitude & 0xFF00) >> 8);
            data_write_byte[11] = (byte) (newWeatherBean.altitude & 0xFF);

            data_write_byte[12] = CRC.getCrc8(data_write_byte);
            String[] data_weather = new String[]{toHexString(data_write_byte)};

            // Each send passes 0 as the last OCmd argument, and its result is only logged, never
            // returned.
            String result = L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", data_weather, 0));
            TJDLog.log("result = " + result);
        }

    }

    /**
     * 发送天气
     *
     * @param weatherSetData 天气数据
     * @return 发送结果
     */
    public static String SynTjdWeatherSet(BracltWeatherSet.WeatherSetData weatherSetData) {
        // Short 8-byte 0x2A form that carries only the type and three temperatures. Temperatures
        // are cast to signed bytes, so -5 becomes 0xFB.
        int wType = weatherSetData.wType;//天气类型
        int wCurrent = weatherSetData.wCurrent;//当前温度
        int wMegathermal = weatherSetData.wMegathermal;//最高温度
        int wHypothermia = weatherSetData.wHypothermia;//最低温度


        byte[] data_write_byte = new byte[8];
        data_write_byte[0] = (byte) 0xAB;
        data_write_byte[1] = (byte) data_write_byte.length;
        data_write_byte[2] = (byte) 0x2A;
        data_write_byte[3] = (byte) wType;
        data_write_byte[4] = (byte) wCurrent;
        data_write_byte[5] = (byte) wMegathermal;
        data_write_byte[6] = (byte) wHypothermia;
        data_write_byte[7] = CRC.getCrc8(data_write_byte);

        String[] data_weather = new String[]{toHexString(data_write_byte)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", data_weather, 2000));
    }

    //设备绑定
    public static int DevBindingSet(L4M.BTResultListenr l) {
        //0xAB 04 动作码 CRC
        byte[] data_write_byte = new byte[4];
        // Action code 1 is the only payload byte, and the CRC is computed while slot 3 is still 0.
        data_write_byte[0] = (byte) 0xAB;
        data_write_byte[1] = 4;
        data_write_byte[2] = 1;
        data_write_byte[3] = CRC.getCrc8(data_write_byte);

        String[] data_set_Clken = new String[]{toHexString(data_write_byte)};

        int iReturn = BTManager.getInstance().OCmd(0, "", data_set_Clken, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    /**
     * 发送天气
     *
     * @param weatherSetData 城市名 天气类型 高温 低温 平均值 当前温度
     * @return 发送结果
     */
    public static String SynWeatherSet(BracltWeatherSet.WeatherSetData weatherSetData) {

        // Sends one "37" frame with a fixed 1 followed by type, high, low, average and current
        // bytes. Then come the city-name frames, converted by SUcs2toHexStrUTF8 and split by
        // Build_BrltFrameDivPkg with command byte 0. Everything goes in one OCmd call, data frame
        // first.
        String wCityName = weatherSetData.wCityName;//城市信息
        int wType = weatherSetData.wType;//天气类型
        int wMegathermal = weatherSetData.wMegathermal;//高温
        int wHypothermia = weatherSetData.wHypothermia;//低温
        int wAverage = weatherSetData.wAverage;//平均值
        int wCurrent = weatherSetData.wCurrent;//当前温度

        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "37", "", Hex.GetOneValueHexStr((byte) 1) + Hex.GetOneValueHexStr((byte) wType) + Hex.GetOneValueHexStr((byte) wMegathermal) + Hex.GetOneValueHexStr((byte) wHypothermia) + Hex.GetOneValueHexStr((byte) wAverage) + Hex.GetOneValueHexStr((byte) wCurrent));
        String ContentStrHex = Hex.SUcs2toHexStrUTF8(wCityName);
        String[] model_strArr = BtPP_CH.Build_BrltFrameDivPkg(Head, "37", Hex.GetOneValueHexStr((byte) 0), ContentStrHex);
        String[] cmdArr = new String[model_strArr.length + 1];
        cmdArr[0] = Lang_Pkg;
        for (int i = 0; i < model_strArr.length; i++) {
            cmdArr[1 + i] = model_strArr[i];
        }
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", cmdArr, 2000));
    }

    /**
     * Stores the callback statically, then registers an anonymous BTManager.BTMDataNotifyCallback
     * through SetOnDataNotifyCallback. Each notification is converted to a hex string, checked
     * against known commands with Ck_PP_Brlt, and its characters 2 to 7 are passed to the stored
     * callback.
     */
    public static void ResultData(ResultData_Callback _resultData) {
        resultData = _resultData;

        BTManager.getInstance().SetOnDataNotifyCallback(0, null, new BTManager.BTMDataNotifyCallback() {
            @Override
            public boolean onRecieve(byte[] data) {
                // Received data is only logged. Both callback methods return false.
                Log.d(TAG, "onRecieve:" + Hex.Bytes2HexStr_f(data));
                return  false;
            }

            @Override
            public boolean onNotify(byte[] dat) {
                Log.d(TAG, "onNotify: " + Hex.Bytes2HexStr_f(dat));
                String DataStr1 = Hex.Bytes2HexStr_f(dat);
                // Ck_PP_Brlt is called with 1 and an empty string, and its answer is compared with
                // CMD_Brlt_UserParaGet to detect user-parameter replies.
                String ResultStr1 = BtPP_CH.Ck_PP_Brlt(1, "", DataStr1);

                Log.d(TAG, "onNotify: retCmd0" + ResultStr1);

                if (ResultStr1.equals(BtPP_CH.CMD_Brlt_UserParaGet)) {
                    // For a user-parameter reply, characters 2 and 3 of the hex string decide what
                    // is saved. "0A" stores characters 16 and 17 through L4M.SaveFunDiscern;
                    // anything else stores an empty string. The "0A" path needs at least 18
                    // characters.
                    String _strCode = DataStr1.substring(2, 4);
                    if (_strCode.equals("0A")) {
                        String _strFun = DataStr1.substring(16, 18);
                        L4M.SaveFunDiscern(_strFun);
                        Log.i(TAG, "UserParaGet--->:" + _strFun);
                    } else
                        L4M.SaveFunDiscern("");
                }
                // The hex string needs at least 8 characters, or substring throws inside the
                // callback. The slice starts at character 2, so the first two characters are not
                // passed on.
                String retCmd = DataStr1.substring(2, 8);

                // When no callback is set, the UserParaGet handling above still runs.
                if (resultData != null) {
                    resultData.onResultData(retCmd);
                }

                return false;
            }
        });
    }

    public static void LanguageSwitch(String language) {
        // Maps a locale string to a device language code by substring tests in a fixed order; the
        // first match wins and 0 is the fallback. Because contains matches anywhere, order
        // matters: "zh-Hant-TW" gives 28, "zh_CN" gives 1, "fr-FR" gives 3, and an unlisted "sv"
        // gives 0. language must be non-null.
        if (language.contains("en")) {
            SynLanguage(0);
        } else if (language.contains("zh")) {
            // Any of "Hant", "HK" or "TW" selects code 28; other zh strings get 1.
            if (language.contains("Hant") || language.contains("HK") || language.contains("TW"))
                SynLanguage(28);//繁体
            else
                SynLanguage(1);
        }
        else if (language.contains("es")) {
            SynLanguage(2);
        } else if (language.contains("fr")) {
            SynLanguage(3);
        } else if (language.contains("de")) {
            SynLanguage(4);
        } else if (language.contains("th")) {
            SynLanguage(5);
        } else if (language.contains("ar")) {
            SynLanguage(6);
        } else if (language.contains("ru")) {
            SynLanguage(7);
        } else if (language.contains("ko")) {
            SynLanguage(8);
        } else if (language.contains("ro")) {
            SynLanguage(9);
        } else if (language.contains("pt")) {
            SynLanguage(10);
        } else if (language.contains("it")) {
            SynLanguage(11);
        } else if (language.contains("pl")) {
            SynLanguage(12);
        } else if (language.contains("ja")) {
            SynLanguage(13);
        } else if (language.contains("hr")) {
            SynLanguage(14);
        } else if (language.contains("el")) {
            SynLanguage(15);
        } else if (language.contains("uk")) {
            SynLanguage(16);
        } else if (language.contains("bg")) {
            SynLanguage(17);
        } else if (language.contains("hy")) {
            SynLanguage(18);
        } else if (language.contains("iw")) {
            SynLanguage(19);
        } else if (language.contains("ms")) {
            SynLanguage(20);
        } else if (language.contains("tr")) {
            SynLanguage(21);
        } else if (language.contains("in")) {
            SynLanguage(22);
        } else if (language.contains("nl")) {
            SynLanguage(23);
        } else if (language.contains("hi")) {
            SynLanguage(24);
        } else if (language.contains("bn")) {
            SynLanguage(25);
        } else if (language.contains("vi")) {
            SynLanguage(26);
        } else if (language.contains("fa")) {
            SynLanguage(27);
        } else if (language.contains("fi")) {
            SynLanguage(29);
        } else if (language.contains("cs")) {
            SynLanguage(30);
        } else if (language.contains("hu")) {
            SynLanguage(31);
        }
        else {
            SynLanguage(0);
        }
    }


    /**
     * Sends a "21" frame with the code as its only data byte and returns the ChangeSendResult
     * text.
     */
    public static String SynLanguage(int language) {
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "21", "", Hex.GetOneValueHexStr((byte) language));
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }


    /**
     * Writes xx as one data byte under function "50"; the overload below sends the fixed byte 0x24
     * under the same function.
     */
    public static String TemptSet(int xx) {
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) xx);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "50", "", CMD_Data0);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static String TemptSet() {
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) 0x24);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "50", "", CMD_Data0);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static int GetMacAddress(L4M.BTResultListenr l) {
        // Function "31" with data 1, the same function that NumSMsGet reads with data 0.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 1);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "31", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static String RemoveDevSet() {
        // Function "32" with data 1; TotalTrackSet sends the same function with a caller value.
        String mCmd_data = Hex.GetOneValueHexStr((byte) (0x01));
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "32", "", mCmd_data);
        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    //应答消息代码
    public static String ResponseAppSet() {
        // ResponseAppSet and StopAppSet share function "0A" and differ only in the data byte, 1 or
        // 2.
        String mCmd_data = Hex.GetOneValueHexStr((byte) (0x01));
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "0A", "", mCmd_data);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    //停止消息代码
    public static String StopAppSet() {
        String mCmd_data = Hex.GetOneValueHexStr((byte) (0x02));
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "0A", "", mCmd_data);

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000));
    }

    public static int UserParaGet(L4M.BTResultListenr l) {
        // Framed "06" read with data 0, separate from the named CMD_Brlt_UserParaGet request sent
        // by Brlt_UserParaGet.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "06", "", CMD_Data);

        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static int UserParaSet(int mHeight, int mWeight, L4M.BTResultListenr l) {
        // Sends 1, height, weight and 28 in the positions Brlt_UserParaSet uses for gender,
        // height, weight and age, so only height and weight come from the caller. OCmder's status
        // is returned as an int.
        String CmdStr =
                Hex.GetOneValueHexStr((byte) 1) +
                        Hex.GetOneValueHexStr((byte) mHeight) +
                        Hex.GetOneValueHexStr((byte) mWeight) +
                        Hex.GetOneValueHexStr((byte) 28);

        int iReturn = BTManager.getInstance().OCmder(0, 1, BtPP_CH.CMD_Brlt_UserParaSet, CmdStr, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    /**
     * Only builds the "21" frame around a caller-supplied data string and returns it; nothing is
     * sent.
     */
    public static String SynLanguage(String light_Pkg) {
        return BtPP_CH.Build_BrltFramePkg(Head, "21", "", light_Pkg);
    }

    public static String LocalStepSet(int step) {
        // 8-byte raw frame under 0x20 with step as four big-endian bytes: 10000 is written as
        // 0x00, 0x00, 0x27, 0x10.
        byte[] write_bytes = new byte[8];
        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 8;
        write_bytes[2] = 0x20;                    // function code
        write_bytes[3] = (byte) ((step >> 24) & 0xFF);
        write_bytes[4] = (byte) ((step >> 16) & 0xFF);
        write_bytes[5] = (byte) ((step >> 8) & 0xFF);
        write_bytes[6] = (byte) ((step >> 0) & 0xFF);
        write_bytes[7] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static void TargetSteps(int step) {
        // Sends the frames returned by Build_BrltFrameDivPkg2, built from command byte 1 and step
        // cast to one byte, so 10000 arrives as 0x10. TargetStepSet carries the full four-byte
        // value instead. Nothing is returned.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 1);
        String CMD_Data0 = Hex.GetOneValueHexStr((byte) step);
        String[] Lang_PkgArr = BtPP_CH.Build_BrltFrameDivPkg2(Head, "", "25", CMD_Data, CMD_Data0);
        BtPP_CH.Build_BrltFrameDivPkg(Head, "25", CMD_Data, CMD_Data0);
        BTManager.getInstance().OCmd(0, "", Lang_PkgArr, 2000);
    }

    public static int TargetStepGet(L4M.BTResultListenr l) {
        // Framed "25" read with data 0; l is registered afterwards when non-null.
        String CMD_Data = Hex.GetOneValueHexStr((byte) 0);
        String Lang_Pkg = BtPP_CH.Build_BrltFramePkg(Head, "25", "", CMD_Data);
        int iReturn = BTManager.getInstance().OCmd(0, "", new String[]{Lang_Pkg}, 2000);
        if (l != null)
            L4M.SetResultListener(l);

        return iReturn;
    }

    public static String TargetStepSet(int step) {
        // 9-byte raw frame: function 0x25, flag 1, step in four big-endian bytes, then the CRC.
        byte[] write_bytes = new byte[9];
        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 9;
        write_bytes[2] = 0x25;                    // function code
        write_bytes[3] = 1;
        write_bytes[4] = (byte) ((step >> 24) & 0xFF);
        write_bytes[5] = (byte) ((step >> 16) & 0xFF);
        write_bytes[6] = (byte) ((step >> 8) & 0xFF);
        write_bytes[7] = (byte) ((step >> 0) & 0xFF);
        write_bytes[8] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static String LocalMacSet(String mac) {
        // mac must be 12 hex digits with no separators, each pair parsed in base 16, so
        // "A1B2C3D4E5F6" gives 0xA1 through 0xF6. A colon-separated address makes parseInt throw
        // on the first pair that contains a colon, and fewer than 12 characters make substring
        // throw.
        byte[] write_bytes = new byte[10];
        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 10;
        write_bytes[2] = 0x31;                    // function code
        write_bytes[3] = (byte) Integer.parseInt(mac.substring(0, 2), 16);
        write_bytes[4] = (byte) Integer.parseInt(mac.substring(2, 4), 16);
        write_bytes[5] = (byte) Integer.parseInt(mac.substring(4, 6), 16);
        write_bytes[6] = (byte) Integer.parseInt(mac.substring(6, 8), 16);
        write_bytes[7] = (byte) Integer.parseInt(mac.substring(8, 10), 16);
        write_bytes[8] = (byte) Integer.parseInt(mac.substring(10, 12), 16);
        write_bytes[9] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static String TemptureCheckSet(int value, int interval) {
        // 7-byte frame under 0x35: value as one byte and interval as two big-endian bytes, so an
        // interval of 300 becomes 0x01, 0x2C.
        byte[] write_bytes = new byte[7];
        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 7;
        write_bytes[2] = 0x35;                    // function code
        write_bytes[3] = (byte) value;
        write_bytes[4] = (byte) ((interval >> 8) & 0xFF);
        write_bytes[5] = (byte) ((interval >> 0) & 0xFF);
        write_bytes[6] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static String RFidDataGet() {
        // Fixed 6-byte 0x40 frame with data bytes 1 and 4; no argument changes its content.
        byte[] write_bytes = new byte[6];
        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = 6;
        write_bytes[2] = 0x40;                    // function code
        write_bytes[3] = 1;
        write_bytes[4] = 4;
        write_bytes[5] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    public static String sendAlipayStatus(int status) {
        // 5-byte frame under 0x55 carrying status truncated to one byte.
        byte[] write_bytes = new byte[5];
        write_bytes[0] = (byte) 0xAB;
        write_bytes[1] = (byte) 5;
        write_bytes[2] = 0x55;                    // function code
        write_bytes[3] = (byte) status;
        write_bytes[4] = CRC.getCrc8(write_bytes);
        String[] write_data = new String[]{toHexString(write_bytes)};

        return L4M.ChangeSendResult(BTManager.getInstance().OCmd(0, "", write_data, 2000));
    }

    /**
     * Renders each byte as two lowercase hex digits, masking with 0xff so negative bytes print as
     * 80 to ff: {0xAB, 0x05} becomes "ab05". Null or empty input throws IllegalArgumentException.
     */
    private static String toHexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Values below 16 need the leading zero, because Integer.toHexString(5) returns just
            // "5".
            if ((byteArray[i] & 0xff) < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(byteArray[i] & 0xff));
        }
        return hexString.toString().toLowerCase();
    }

    public static int openBtBluetooth() {
        // openBtBluetooth sends the literal command "53@01" and closeBtBluetooth sends "53@00",
        // both with an empty payload.
        return BTManager.getInstance().OCmder(1, 1, "53@01", "", 2000);
    }

    public static int closeBtBluetooth() {
        return BTManager.getInstance().OCmder(1, 1, "53@00", "", 2000);
    }

    /**
     * Returns 0 without sending anything.
     */
    public static int getOtherFunction() {
        return 0;
    }

    /**
     * Receives characters 2 to 7 of each notification's hex string from the callback that
     * ResultData registers.
     */
    public interface ResultData_Callback {
        void onResultData(String result);
    }
}
