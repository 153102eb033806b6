/*
 * Drives command traffic to a Bluetooth device from static state. Single commands go out through
 * Sender or send_data, and named task lists of command cells are stepped one cell at a time by
 * PP_TW_Def.Do_Default. SRun is the periodic tick: it starts the post-connection task once
 * isLinkOk has moved SyS_Step to 1, counts down reply timeouts and advances the active list.
 * BTPPParser1 is the receive side: it feeds packets to BtPP_CH, reports them to listeners and ends
 * the wait so the next cell can go out. All paths share SendcmdAtom, whose isWait flag allows one
 * awaited reply at a time, and SyS_TWType, which selects idle (0), single-command (1) or task-list
 * (2) handling. PreInit_Set_SyncMode must run before Init_PPTW, because each task constructor
 * reads AutoSysnData_Mode, and Set_WKR_Callback must be called before anything can be sent.
 */
package com.evdeno.tjdmain.devices.btv1;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.comm.utils.LLog;
import com.evdeno.tjdmain.devices.UpdateUI;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.evdeno.tjdmain.icentre.ICC_MSwitcher;

import java.util.HashMap;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;
import libs.tjd_module_base.log.core.TJDLogLevel;

/**
 * All state is static, so every caller shares one sender, one pending command and one active task
 * list.
 */
public class BTPP_WKR {
    private final static String TAG = BTPP_WKR.class.getSimpleName();
    /**
     * When 1, reply progress from DevBufData_GetCountChg restarts the wait timer, and a timeout
     * also clears BtPP_CH's part counters; when 0, the auto-sync branch of SRun also restarts
     * AutoSYS_Tick once it passes 60.
     */
    public static int PPType;
    /***
     * 发送方式: 0 通过 ICC_MSwitcher 广播发送, 1 通过 BTManager 直接发送
     */
    public static int SendType = 1;
    public static String PPType_Ver = "";
    /**
     * Connection stage: 0 before isLinkOk, 1 after it, and 2 once SRun has posted the
     * post-connection task, so that task is posted once per pass from 0 to 2.
     */
    public static int SyS_Step = 0;
    /**
     * 0 handles plain commands plus the optional auto-sync counters; 1 handles a single awaited
     * command, and BTPPParser1 drops it back to 0 on any packet; any other value hands SRun's tick
     * to Now_TW, whose Do_Default acts only at 2 and sets 0 when the list is done.
     */
    public static int SyS_TWType = 0;
    /***
     * 自动同步数据模式
     */
    public static int AutoSysnData_Mode = 0;
    /**
     * Must be above 0 for Post_SysnTW_afterConn to start the post-connection task; the counter
     * branch of SRun runs only when it equals 2.
     */
    private static int En_AutoSyS_function = 1;
    /**
     * Task list stepped by SRun and TWNext_Default; set by the Post_SysnTW methods and left
     * pointing at the finished list after the run ends.
     */
    public static PP_TW_Def Now_TW = null;
    /**
     * The one command whose reply is awaited; its isWait, TickUp and TMO are the timeout state
     * that every send path, SRun and the parser read and write.
     */
    public static BtPP_CH.PP_CMD_ATOM SendcmdAtom = new BtPP_CH.PP_CMD_ATOM();
    /**
     * Task objects are reused on every run, so the Post_SysnTW methods restart a task with
     * mTw.Reset() rather than building a new one.
     */
    private static HashMap<String, PP_TW_Def> PPTW_Hsm = new HashMap<String, PP_TW_Def>();
    /**
     * Both listeners get every onPro event, this one first, then ForOutSide_BTPPListener2; either
     * may be null.
     */
    public static BtPP_CH.BTPP_Listener ForOutSide_BTPPListener = null;
    public static BtPP_CH.BTPP_Listener ForOutSide_BTPPListener2 = null;
    /**
     * Asked by _exCallBTConected on each send that checks the link.
     */
    private static WKR_Callback mWKR_Callback = null;

    public static void Set_ppType_Ver(int ppType, String ppType_Ver) {
        PPType = ppType;
        PPType_Ver = ppType_Ver;
    }

    /**
     * Values other than 0 and 1 make every send method skip transmission while still returning 0.
     */
    public static void Set_SendType(int sendType) {
        BTPP_WKR.SendType = sendType;
    }

    /**
     * Resets only the auto-sync counters; the pending command, SyS_TWType and the active task are
     * left as they are.
     */
    public static void Clear() {
        SysnDO.Reset();
    }

    /**
     * Reports multi-part reply progress from BtPP_CH's counters: 0 when mtatal is 0, 255 when midx
     * has reached mtatal (also zeroing TickUp), otherwise 1. Example: mtatal 4 with midx 2 gives
     * 1, which callers treat as progress that restarts the timeout; midx 4 gives 255, meaning the
     * reply is complete.
     */
    public static int DevBufData_GetCountChg() {
        if (BtPP_CH.mtatal > 0) {
            if (BtPP_CH.midx == BtPP_CH.mtatal) {
                SendcmdAtom.TickUp = 0;
                return 255;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Zeroes both counters after a timeout or a completed reply, so the next poll returns 0
     * instead of carrying the old count into the next command.
     */
    private static void DevBufData_CountChg_TMOReset() {
        BtPP_CH.mtatal = 0;
        BtPP_CH.midx = 0;
    }

    /**
     * Has effect on the tasks only if called before Init_PPTW, since their constructors read
     * AutoSysnData_Mode once, when they are built.
     */
    public static void PreInit_Set_SyncMode(int autoSysnDataMode) {
        AutoSysnData_Mode = autoSysnDataMode;
    }

    /**
     * Builds one instance of each task. Calling it again replaces every entry with fresh instances
     * built from the current AutoSysnData_Mode, but Now_TW keeps the old object until the next
     * Post_SysnTW call.
     */
    public static void Init_PPTW() {
        PPTW_Hsm.put("SYNC_ALL", new TASK_SYNC());
        PPTW_Hsm.put("SYNC_AFTER_CONNECTED", new TASK_SYNC_AFTER_CONNECTED());
        PPTW_Hsm.put("SYNC_STEP_SLEEP_HR_BP_BO", new TASK_GET_STEP_SLEEP_HR_BP_BO());
        PPTW_Hsm.put("TODAY_SYNC_STEP_SLEEP_HR_BP_BO", new TODAY_TASK_GET_STEP_SLEEP_HR_BP_BO());
        PPTW_Hsm.put("SYNC_STEP", new TASK_GET_STEP());
        PPTW_Hsm.put("SYNC_STEP_SLEEP", new TASK_GET_STEP_SLEEP());
    }

    /**
     * Returns null for any name that Init_PPTW has not registered, including every name before
     * Init_PPTW runs.
     */
    public static PP_TW_Def GetPPTW(String PPTadkName) {
        PP_TW_Def _Task = PPTW_Hsm.get(PPTadkName);
        if (_Task != null) {
            return _Task;
        }
        return null;
    }

    /**
     * Called by the parser once a reply is finished. BtPP_CH.Set_PP_Brlt(0, 0) runs in every case;
     * when a task list is running, it is then stepped at once instead of on the next SRun tick.
     */
    public static void TWNext_Default(int idx, String dat) {
        BtPP_CH.Set_PP_Brlt(0, 0);

        if (SyS_TWType == 2) {
            if (Now_TW != null) {
                Now_TW.Do_Default(0, null);
            }
        }
    }

    public static void Bt_SysnTWType(int SysnTWType) {
        SyS_TWType = SysnTWType;
    }

    /**
     * Restarts the post-connection task from its first cell and puts both UI pages at 1 percent.
     * If the task is missing, the mode still becomes 2, and SRun then finds Now_TW null and does
     * nothing.
     */
    public static void Post_SysnTW_afterConn() {
        if (En_AutoSyS_function > 0) {
            SyS_TWType = 2;
            Now_TW = GetPPTW("SYNC_AFTER_CONNECTED");
            if (Now_TW != null) {
                Now_TW.mTw.Reset();
            }
            if (SyS_TWType == 2) {
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Main", 200, "1");
                UpdateUI.UpdateUi_ForPage("Ui_PageData_Health", 200, "1");
            }
        } else {
            LLog.d(TAG, "====Stop  in Post_SysnTW");
        }
    }

    /**
     * PPTadkName must be a key registered by Init_PPTW, because the task found is dereferenced
     * directly. Replacing Now_TW mid-run abandons the previous list where it stood; SendcmdAtom's
     * wait is kept, so the new list starts once that reply arrives or times out.
     */
    public static void Post_SysnTW(String PPTadkName) {
        SyS_TWType = 2;
        Now_TW = GetPPTW(PPTadkName);
        Now_TW.mTw.Reset();
        if (SyS_TWType == 2) {
            UpdateUI.UpdateUi_ForPage("Ui_PageData_Main", 200, "1");
            UpdateUI.UpdateUi_ForPage("Ui_PageData_Health", 200, "1");
        }
    }

    /**
     * Moves SyS_Step from 0 to 1 so that the next SRun posts the post-connection task; at stage 1
     * or 2 it changes nothing. It returns true in every case.
     */
    public static boolean isLinkOk() {
        if (SyS_Step == 0) {
            if (true) {
                SyS_Step = 1;
            }
        }
        return true;
    }

    /**
     * Periodic tick, with timeouts counted in calls: a wait ends when TickUp exceeds TMO / 1000,
     * so with TMO 3000 the fourth tick without progress fires the timeout. Stage 1 of SyS_Step
     * takes priority over all other work on that tick.
     */
    public static void SRun() {
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Debug);
        TJDLog.setLogLevel(TJDLogLevel.LEVEL_Error);

        if (SyS_Step == 1) {
            SyS_Step = 2;
            Post_SysnTW_afterConn();
        } else if (SyS_TWType == 0) {

            // The counters form a cycle. Past 600 ticks the step becomes 1 and AutoSYS_Tick
            // restarts; at 661 all three return to 0, so the cycle repeats every 661 ticks.
            // BTPPParser1 zeroes AutoSYS_Tick on every received packet.
            if (En_AutoSyS_function == 2) {
                SysnDO.AutoSYS_Tick++;
                SysnDO.AutoSYS_TimeData_Tick++;
                LLog.d(TAG, "AutoSYS_TimeData_Tick=" + SysnDO.AutoSYS_TimeData_Tick);
                if (SysnDO.AutoSYS_TimeData_Tick > 600 && SysnDO.AutoSYS_TimeData_Step == 0) {
                    SysnDO.AutoSYS_Tick = 0;
                    SysnDO.AutoSYS_TimeData_Step = 1;
                    Bt_SysnTWType(0);
                }
                else if (SysnDO.AutoSYS_TimeData_Tick > 660) {
                    SysnDO.AutoSYS_Tick = 0;
                    SysnDO.AutoSYS_TimeData_Tick = 0;
                    SysnDO.AutoSYS_TimeData_Step = 0;
                }
                if (PPType == 0 && SysnDO.AutoSYS_Tick > 60) {
                    SysnDO.AutoSYS_Tick = 0;
                    Bt_SysnTWType(0);
                }
            }
            // Single-command timeout in mode 0. For PPType 1, any newly received part resets
            // TickUp, so a long multi-part reply is not cut off. On expiry, the command's own
            // callback gets -1 before the listeners get SI_CMDATOM with "TimerOut".
            if (SendcmdAtom.isWait == 1) {
                int rx_atatal_Chg = 0;
                if (PPType == 1) {
                    rx_atatal_Chg = DevBufData_GetCountChg();//返回大于0,有数据更新
                    if (rx_atatal_Chg > 0) {
                        SendcmdAtom.TickUp = 0;
                    }
                }
                SendcmdAtom.TickUp++;
                if (SendcmdAtom.TickUp > SendcmdAtom.TMO / 1000) {
                    if (PPType == 1) {
                        DevBufData_CountChg_TMOReset();
                    }
                    SendcmdAtom.TickUp = 0;
                    SendcmdAtom.isWait = 0;
                    if (SendcmdAtom.ItfCB != null) {
                        SendcmdAtom.ItfCB.IData(-1, null, "TimerOut");
                    }

                    onPro(BtPP_CH.SI_CMDATOM, -1, "TimerOut");
                }
            }
        } else if (SyS_TWType == 1) {
            if (SendcmdAtom.isWait == 1) {
                int rx_atatal_Chg = 0;
                if (PPType == 1) {
                    rx_atatal_Chg = DevBufData_GetCountChg();//返回大于0,有数据更新
                    if (rx_atatal_Chg > 0) {
                        SendcmdAtom.TickUp = 0;
                    }
                }
                SendcmdAtom.TickUp++;
                if (SendcmdAtom.TickUp > SendcmdAtom.TMO / 1000) {
                    //超时了,把异常的状态返回到上层应用去
                    if (PPType == 1) {
                        DevBufData_CountChg_TMOReset();
                    }

                    SendcmdAtom.TickUp = 0;
                    SendcmdAtom.isWait = 0;
                    if (SendcmdAtom.ItfCB != null) {
                        SendcmdAtom.ItfCB.IData(-1, null, "TimerOut");
                    }

                    onPro(BtPP_CH.SI_CMDATOM, -1, "TimerOut");
                }
            }
        } else {
            // Any other mode hands the tick to the active list, which either sends its next cell
            // or counts down the current cell's wait.
            if (Now_TW != null) {
                Now_TW.Do_Default(0, null);
            }
        }
    }

    /**
     * Names of the registered task lists start that list and return 0; any other name is sent as a
     * single command through Sender, whose code is returned. CMD_Name must not be null, since
     * equals is called on it.
     */
    public static int OCmder(int DevType, String CMD_Name, String data, int tmo_waitres) {
        if (CMD_Name.equals("SYNC_STEP_SLEEP_HR_BP_BO")) {
            Post_SysnTW("SYNC_STEP_SLEEP_HR_BP_BO");
        } else if (CMD_Name.equals("TODAY_SYNC_STEP_SLEEP_HR_BP_BO")) {
            Post_SysnTW("TODAY_SYNC_STEP_SLEEP_HR_BP_BO");
        } else if (CMD_Name.equals("SYNC_ALL")) {
            Post_SysnTW("SYNC_ALL");
        } else if (CMD_Name.equals("SYNC_STEP")) {
            Post_SysnTW("SYNC_STEP");
        } else if (CMD_Name.equals("SYNC_STEP_SLEEP")) {
            Post_SysnTW("SYNC_STEP_SLEEP");
        } else if (CMD_Name.equals("SYNC_AFTER_CONNECTED")) {
            Post_SysnTW("SYNC_AFTER_CONNECTED");
        } else {
            return Sender(DevType, CMD_Name, data, tmo_waitres);
        }
        return 0;
    }


    /**
     * datlen is passed as tmo_waitres, so a positive datlen arms the wait with TMO equal to
     * datlen, and 0 clears it; MAC is always empty.
     */
    public static int OCmd(int DevType, String CMD, String[] data, int datlen) {
        return send_data(DevType, "", data, datlen);
    }


    /**
     * Returns -3 when not connected and -1 while a reply is awaited. Otherwise it returns 0,
     * including when nothing is sent because no atom matches, the atom has no callback or OData
     * returns null. tmo_waitres picks the wait: negative keeps the atom's own TMO, 0 sends without
     * waiting, and positive sets TMO to it, so 3000 lets SRun wait until TickUp reaches 4.
     */
    private static int Sender(int DevType, String CMD_Name, String data, int tmo_waitres) {
        if (!_exCallBTConected()) {
            return -3;//蓝牙未连接,无法发送数据
        }
        if (SendcmdAtom.isWait == 1) {
            return -1;//buzy中
        }

        BtPP_CH.PP_CMD_ATOM mcmdAtom = BtPP_CH.GetCMDAtom_Ex(CMD_Name);
        if (mcmdAtom != null) {
            if (mcmdAtom.ItfCB != null) {
                // SendcmdAtom is filled before sending, so the parser can match the reply by
                // CMD_Name and a timeout can reach this atom's callback.
                SendcmdAtom.Set(mcmdAtom);
                String sData[] = mcmdAtom.ItfCB.OData(0, mcmdAtom.CMD_Name, data);
                if (sData != null) {
                    if (tmo_waitres < 0) {
                        send_data(DevType, "", sData, mcmdAtom.TMO);
                    } else if (tmo_waitres == 0) {
                        send_data(DevType, "", sData);
                        SendcmdAtom.isWait = 0;
                        SendcmdAtom.TMO = 0;
                    } else if (tmo_waitres > 0) {
                        send_data(DevType, "", sData);
                        SendcmdAtom.isWait = 1;
                        SendcmdAtom.TMO = tmo_waitres;
                    }
                }
            }
        }
        return 0;
    }


    /**
     * Fire-and-forget send: it refuses with -1 while a reply is awaited and leaves the wait state
     * untouched.
     */
    public static int send_data(int DevType, String MAC, String[] sData) {
        if (!_exCallBTConected()) {
            return -3;//蓝牙未连接,无法发送数据
        }

        if (SendcmdAtom.isWait == 1) {
            return -1;//buzy中
        }

        if (SendType == 0) {
            ICC_MSwitcher.broadcast_Data(MAC, sData);
        } else if (SendType == 1) {
            BTManager.getInstance().SendDataMutil_direct(sData);
        }

        return 0;
    }


    /**
     * Sends one string without the connection or busy check and without touching the wait state;
     * it returns null in every case. For SendType 0 it uses the broadcast overload that takes a
     * Context.
     */
    public static String Send_Test(Context context, String MAC, String sData) {

        if (SendType == 0) {
            ICC_MSwitcher.broadcast_Data(context, MAC, new String[]{sData});
        } else if (SendType == 1) {
            BTManager.getInstance().SendDataMutil_direct(new String[]{sData});
        }


        return null;
    }


    /**
     * Unlike the three-argument overload, it sends even while isWait is 1. A positive tmo_waitres
     * sets TMO but leaves TickUp to the caller; Do_Default zeroes TickUp before each cell.
     */
    public static int send_data(int DevType, String MAC, String[] sData, int tmo_waitres) {
        if (!_exCallBTConected()) {
            return -3;//蓝牙未连接,无法发送数据
        }

        if (SendType == 0) {
            ICC_MSwitcher.broadcast_Data(MAC, sData);
        } else if (SendType == 1) {
            BTManager.getInstance().SendDataMutil_direct(sData);
        }
        // 小于0时不改变等待状态
        if (tmo_waitres == 0) {
            SendcmdAtom.isWait = 0;
            SendcmdAtom.TMO = 0;
        } else if (tmo_waitres > 0) {
            SendcmdAtom.isWait = 1;
            SendcmdAtom.TMO = tmo_waitres;
        }
        return 0;
    }

    //自动匹配解析器2
    public static String BTPPParser1(String cmd) {
        // Receive path for one packet: it zeroes the auto-sync tick, drops mode 1 back to 0, lets
        // BtPP_CH parse the packet, reports it as SI_CMD_PARSER, then decides whether the awaited
        // reply is finished. It returns null in every path.
        SysnDO.AutoSYS_Tick = 0;
        String RequestCMD = null;
        if (SyS_TWType == 1) {
            SyS_TWType = 0;
        }
        TJDLog.log("BTPPParser1 解析数据: " + cmd);
        BtPP_CH.I_PP_Brlt("", cmd);//按数据点处理数据
        TJDLog.log("zcqq BTPPParser2 解析数据: " + cmd);

        //通知外层拿数据
        onPro(BtPP_CH.SI_CMD_PARSER, 1, cmd);

        //判断解析是否完成
        if (BtPP_CH.mtatal == BtPP_CH.midx) {
            // Equal counters mean either that no multi-part reply is in progress or that its last
            // part has arrived; with both at 0 this also ends the wait.
            SendcmdAtom.isWait = 0;
        }

        //收到的是当前发送命令的回复
        if (SendcmdAtom.CMD_Name.equals(BtPP_CH.RecCMD)) {
            // The packet answers the awaited command. A count of 255 (all parts in) or 0 (single
            // reply) ends the wait and steps the task list at once; 1 means more parts are due, so
            // the wait stays.
            int count_Chg = DevBufData_GetCountChg();
            if (count_Chg > 0) {
                if (count_Chg == 255) {
                    SendcmdAtom.isWait = 0;
                    TWNext_Default(0, null);
                }
            } else {
                SendcmdAtom.isWait = 0;
                TWNext_Default(0, null);
            }
        } else if (!TextUtils.isEmpty(SendcmdAtom.CMD_Name)) {
            // Mode 1 was already reset to 0 above, so only task-list modes reach this test. A
            // packet for another command ends the wait only when no multi-part count is pending,
            // and the list then moves on at the next tick rather than at once.
            if (SyS_TWType != 0) {
                int count_Chg = DevBufData_GetCountChg();
                if (count_Chg == 0) {//返回等于0,没有变化
                    SendcmdAtom.isWait = 0;
                }
            }
        }

        return RequestCMD;
    }


    public static void SetPPListener(BtPP_CH.BTPP_Listener BTPPListener) {

        ForOutSide_BTPPListener = BTPPListener;
    }


    public static void SetPPListener2(BtPP_CH.BTPP_Listener BTPPListener) {

        ForOutSide_BTPPListener2 = BTPPListener;
    }

    /**
     * iparaA is the event kind (SI_CMDATOM, SI_CMD_PARSER or SI_PPTW in this class) and iparaB its
     * value, such as the cell index, 255 for the end of a list or -1 for a timeout.
     */
    static void onPro(int iparaA, int iparaB, String iStrDat) {
        TJDLog.log("BTPP_WKR解析数据: iparaA=" + iparaA + "-iparaB=" + iparaB + "-iStrDat=" + iStrDat
                + "-ForOutSide_BTPPListener=" + ForOutSide_BTPPListener + "-ForOutSide_BTPPListener2=" + ForOutSide_BTPPListener2);
        if (ForOutSide_BTPPListener != null) {
            ForOutSide_BTPPListener.Pro(iparaA, iparaB, iStrDat);
        }
        if (ForOutSide_BTPPListener2 != null) {
            ForOutSide_BTPPListener2.Pro(iparaA, iparaB, iStrDat);
        }
    }

    /**
     * Only forwards the save hook to BtPP_CH; nothing is kept here.
     */
    public static void Set_HealDBListener(BtPP_CH.Itf_SaveExt_DO InDo) {
        BtPP_CH.Set_SaveExt_InDo(InDo);
    }

    public static void Set_WKR_Callback(WKR_Callback WKR_Callback) {
        mWKR_Callback = WKR_Callback;
    }

    /***
     * 刷新所有界面数据
     */
    public static void UpdateAllUi() {
        UpdateUI.UpdateUi_ForData(0, "");
    }

    //==================================================protected==============================================================================
    protected static boolean _exCallBTConected() {
        // With no callback registered the link counts as down, so every checked send returns -3
        // until Set_WKR_Callback is called.
        if (mWKR_Callback == null) {
            return false;
        }
        return mWKR_Callback.callGetBTConnectSt();
    }


    private void ______________________________Protected_api() {
    }


    /**
     * 系统同步
     */
    public static class SysnDO {
        /**
         * Advanced by SRun only when En_AutoSyS_function is 2; AutoSYS_Tick also restarts on every
         * packet in BTPPParser1.
         */
        public static int AutoSYS_Tick = 0;
        public static int AutoSYS_TimeData_Tick = 0;
        public static int AutoSYS_TimeData_Step = 0;

        public static void Reset() {
            AutoSYS_Tick = 0;
            AutoSYS_TimeData_Tick = 0;
            AutoSYS_TimeData_Step = 0;
        }
    }


    private void ______________________________iner_class() {
    }


    /**
     * Implemented by the host to report whether the Bluetooth link is up.
     */
    public interface WKR_Callback {
        boolean callGetBTConnectSt();
    }

    /**
     * Cells are chosen once from AutoSysnData_Mode. Mode -1 asks SleepTotalDat for "01" then "00";
     * modes 0 and -2 interleave total and timed sleep for the same two values. Any other mode
     * leaves the list empty, so the run ends on its first step.
     */
    public static class TASK_GET_STEP_SLEEP extends PP_TW_Def {
        TASK_GET_STEP_SLEEP() {
            mTw = new BtPP_CH.BTPP_TWContain();
            if (AutoSysnData_Mode == -1) {
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "01"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));
            } else if (AutoSysnData_Mode == 0 || AutoSysnData_Mode == -2) {
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "01"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "01"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "00"));
            }
        }

    }

    /**
     * Mode -1 sends only the total step request, and modes 0 and -2 add the timed step request,
     * both with empty cell data; other modes give an empty list.
     */
    public static class TASK_GET_STEP extends PP_TW_Def {
        TASK_GET_STEP() {
            mTw = new BtPP_CH.BTPP_TWContain();
            if (AutoSysnData_Mode == -1) {
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, ""));
            } else if (AutoSysnData_Mode == 0 || AutoSysnData_Mode == -2) {
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, ""));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, ""));
            }
        }

    }


    /**
     * Same-day variant: every cell that carries data uses "00". In modes 0 and -2 it sets the time
     * first, then reads totals and timed data, and its GetBldPress and GetBldOxygen cells are
     * built with 9000 rather than 3000.
     */
    public static class TODAY_TASK_GET_STEP_SLEEP_HR_BP_BO extends PP_TW_Def {
        TODAY_TASK_GET_STEP_SLEEP_HR_BP_BO() {
            mTw = new BtPP_CH.BTPP_TWContain();
            if (AutoSysnData_Mode == -1) {
                //同步当天
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));

                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));


                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetHearate, 1, 3000, ""));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldPress, 1, 3000, ""));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldOxygen, 1, 3000, ""));
            } else if (AutoSysnData_Mode == 0 || AutoSysnData_Mode == -2) {
                //初始化时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));
                //同步步数
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "00"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "00"));

                //心率
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetHearate, 1, 3000, ""));
                //血压
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldPress, 1, 9000, ""));
                //血氧
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldOxygen, 1, 9000, ""));
            }


        }
    }


    /**
     * Modes 0 and -2 set the time, request "21@01" and the battery level, then repeat the same
     * four-request group for "00", "01" and "02" before the three health reads; mode -1 asks only
     * for the "00" totals plus those reads.
     */
    public static class TASK_GET_STEP_SLEEP_HR_BP_BO extends PP_TW_Def {
        TASK_GET_STEP_SLEEP_HR_BP_BO() {
            mTw = new BtPP_CH.BTPP_TWContain();
            if (AutoSysnData_Mode == -1) {
                //同步当天
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));

                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));


                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetHearate, 1, 3000, ""));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldPress, 1, 3000, ""));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldOxygen, 1, 3000, ""));
            } else if (AutoSysnData_Mode == 0 || AutoSysnData_Mode == -2) {
                //初始化时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));

                //同步基础数据
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("21@01", 1, 3000, ""));

                //电量获取
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_BatLevel, 1, 3000, ""));

                //同步步数
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "00"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "00"));

                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "01"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "01"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "01"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "01"));

                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "02"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "02"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "02"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "02"));

                //心率
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetHearate, 1, 3000, ""));
                //血压
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldPress, 1, 3000, ""));
                //血氧
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldOxygen, 1, 3000, ""));
            }
        }
    }


    /**
     * Its cells do not depend on AutoSysnData_Mode. They run strictly in list order, each one
     * after the previous reply or timeout.
     */
    public static class TASK_SYNC_AFTER_CONNECTED extends PP_TW_Def {

        TASK_SYNC_AFTER_CONNECTED() {
            mTw = new BtPP_CH.BTPP_TWContain();
            //基础信息

            //电量获取
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_BatLevel, 1, 3000, ""));
            //DevInfo
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_DevInfo, 1, 3000, ""));
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("21@01", 1, 3000, ""));
            //设置目标
            {
                // The target is read when this constructor runs, from Init_PPTW, and is written as
                // 8 upper-case hex digits with Locale.US; 10000 becomes "00002710", and a negative
                // value gives its two's-complement form, so -1 becomes "FFFFFFFF".
                int Data_Target = BData_Ext.getTarget();
                String Data_Target_String = String.format(Locale.US, "%08X", Data_Target);
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("25@01", 1, 3000, Data_Target_String));
            }

            //设置时间
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));


            /*******************************       比较特殊的需要在连接之后同步下来的     *******************************/
            //喝水查询
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_DrinkGet, 1, 3000, ""));

            //久坐设置查询
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SedentaryGet, 1, 3000, ""));

            //功能表
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_FuncGet, 1, 3000, ""));

            //语言功能
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_LANGGet, 1, 3000, ""));

            //MAC30
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_Mac30, 1, 3000, ""));

            //APP参数设置
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_UserParaSet, 1, 3000, "SetDefaultData"));

            //APP参数设置回读
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_UserParaGet, 1, 3000, ""));

            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("39@00", 1, 3000, ""));

            if (true) {
                //同步步数
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "00"));
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "01"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "01"));
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "02"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "02"));

                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "00"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "01"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "02"));
                //心率
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetHearate, 1, 3000, ""));

                //血压
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldPress, 1, 3000, ""));
                //血氧
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldOxygen, 1, 3000, ""));


            }
            mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("51@00", 1, 3000, ""));
        }
    }

    /**
     * Mode -2 only reads device info and sets the time twice. Mode -1 adds the user-parameter
     * write and read-back and today's totals, and mode 0 runs the full list. Any other mode gives
     * an empty list.
     */
    public static class TASK_SYNC extends PP_TW_Def {

        TASK_SYNC() {
            mTw = new BtPP_CH.BTPP_TWContain();
            if (AutoSysnData_Mode == -2) {        //DevInfo
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_DevInfo, 1, 3000, ""));
                //设置时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));
                //初始化时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));
            } else if (AutoSysnData_Mode == -1) {
                //DevInfo
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_DevInfo, 1, 3000, ""));
                //APP参数设置
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_UserParaSet, 1, 3000, "SetDefaultData"));

                //APP参数设置回读
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_UserParaGet, 1, 3000, ""));
                //设置时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));
                //初始化时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));

            } else if (AutoSysnData_Mode == 0) {//DevInfo
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_DevInfo, 1, 3000, ""));
                //电量获取
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_BatLevel, 1, 3000, ""));
                //APP参数设置
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_UserParaSet, 1, 3000, "SetDefaultData"));
                //APP参数设置回读
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_UserParaGet, 1, 3000, ""));
                //设置时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));
                //初始化时间
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_TimeSet, 1, 3000, ""));

                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_Mac30, 1, 3000, ""));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("39@00", 1, 2000, "00"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("45@00", 1, 3000, "00"));
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell("51@00", 1, 3000, ""));


                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_BatLevel, 1, 3000, ""));
                //健康数据
                //同步步数
                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "00"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "00"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "00"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "00"));


                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "01"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "01"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "01"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "01"));

                //总步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTotalDat, 1, 3000, "02"));
                //总睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_SleepTotalDat, 1, 3000, "02"));
                //时间步数
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_PedoTimeDat, 1, 3000, "02"));
                //时间睡眠
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_sleepTimeDat, 1, 3000, "02"));

                //心率
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetHearate, 1, 3000, ""));
                //血压
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldPress, 1, 3000, ""));
                //血氧
                mTw.TWCellLi.add(new BtPP_CH.PP_TWCell(BtPP_CH.CMD_Brlt_GetBldOxygen, 1, 3000, ""));


            }
        }
    }


    /**
     * Base for every task: a subclass only fills mTw in its constructor, and Do_Default is the
     * shared stepper that walks mTw.TWCellLi with mTw.do_i.
     */
    public static abstract class PP_TW_Def {
        public BtPP_CH.BTPP_TWContain mTw;

        /**
         * Returns the cell count, or 0 when the container or its list is missing.
         */
        public int getTotal() {
            if (mTw == null) {
                return 0;
            }
            if (mTw.TWCellLi == null) {
                return 0;
            }
            if (mTw.TWCellLi.size() > 0) {
                return mTw.TWCellLi.size();
            }
            return 0;
        }

        /**
         * do_i is raised before each cell is sent, so it counts cells already dispatched: 0 before
         * the first send and equal to getTotal() once the last one has gone out.
         */
        public int getIndex() {
            if (mTw == null) {
                return 0;
            }
            return mTw.do_i;
        }

        /**
         * Acts only while a task list is running (mode 2). With no reply awaited, it sends the
         * next cell and reports progress, or ends the run after the last cell; with a reply
         * awaited, it watches BtPP_CH's part counters and the timeout.
         */
        public void Do_Default(int idx, String dat) {
            if (SyS_TWType == 2) {
                if (SendcmdAtom.isWait == 0) {
                    SendcmdAtom.TickUp = 0;
                    if (mTw.do_i < mTw.TWCellLi.size()) {
                        BtPP_CH.PP_TWCell mTWCell = mTw.TWCellLi.get(mTw.do_i);
                        onPro(BtPP_CH.SI_PPTW, mTw.do_i, "do_index");
                        mTw.do_i++;
                        // The cell's Tmo goes in as tmo_waitres, so a positive value makes this
                        // cell wait for its reply before the next one is sent.
                        OCmder(1, mTWCell.Cmdname, mTWCell.cmdData, mTWCell.Tmo);
                        // Progress truncates toward zero: after the third of 7 cells, 3 * 100 / 7
                        // = 42.86 gives 42.
                        int percent = (int) ((double) (mTw.do_i) * 100 / (double) (mTw.TWCellLi.size()));
                        UpdateUI.UpdateUi_ForPage("Ui_PageData_Main", 200, String.valueOf(percent));
                        UpdateUI.UpdateUi_ForPage("Ui_PageData_Health", 200, String.valueOf(percent));
                    } else {
                        // Setting mode 0 stops SRun and TWNext_Default from stepping this list
                        // further; doStep 255 and the SI_PPTW event with 255 mark the end.
                        mTw.doStep = 255;
                        SyS_TWType = 0;
                        onPro(BtPP_CH.SI_PPTW, 255, "End");
                        UpdateUI.UpdateUi_ForPage("Ui_PageData_Main", 200, "100");
                        UpdateUI.UpdateUi_ForPage("Ui_PageData_Health", 200, "100");
                    }
                } else {
                    int rx_atatal_Chg = DevBufData_GetCountChg();//返回大于0,有数据更新
                    // All parts of the reply are in, so the wait ends and the method recurses once
                    // to send the next cell on this same tick. Execution then continues below, so
                    // the new cell's TickUp, just zeroed by the recursion, is raised to 1.
                    if (rx_atatal_Chg == 255) {
                        if (PPType == 1) {
                            DevBufData_CountChg_TMOReset();
                        }
                        SendcmdAtom.TickUp = 0;
                        SendcmdAtom.isWait = 0;
                        Do_Default(idx, dat);
                    } else if (rx_atatal_Chg > 0) {
                        SendcmdAtom.TickUp = 0;
                    }
                    SendcmdAtom.TickUp++;
                    // A timeout ends the wait without a retry, so the next tick moves on to the
                    // following cell; the UI pages get -100 only when the command has a callback.
                    if (SendcmdAtom.TickUp > SendcmdAtom.TMO / 1000) {
                        //超时了,把异常的状态返回到上层应用去
                        if (PPType == 1) {
                            DevBufData_CountChg_TMOReset();
                        }
                        SendcmdAtom.TickUp = 0;
                        SendcmdAtom.isWait = 0;
                        if (SendcmdAtom.ItfCB != null) {
                            SendcmdAtom.ItfCB.IData(-1, SendcmdAtom.CMD_Name, "TimerOut");
                            UpdateUI.UpdateUi_ForPage("Ui_PageData_Main", 200, "-100");
                            UpdateUI.UpdateUi_ForPage("Ui_PageData_Health", 200, "-100");
                        }
                        onPro(BtPP_CH.SI_PPTW, mTw.do_i, "TimerOut");
                    }
                }
            }
        }

        @Override
        public String toString() {
            // mTw must be set, as each task constructor here does.
            return "PP_TW_Def{" +
                    "mTw=" + mTw.toString() +
                    '}';
        }
    }
}
