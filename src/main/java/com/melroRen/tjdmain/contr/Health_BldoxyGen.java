/*
 * Runs one blood-oxygen measurement over Bluetooth and reads stored readings for display.
 * Get_BldOxyGenMeasureResult checks the link and sends the open command through startMeasureBO. On
 * success it installs an L4M result listener that turns device replies into calls on the shared
 * static BldOxyGenListener. The static TestFlag marks a measurement in progress: it is set before
 * the command and cleared when a "10@04" reply arrives, by a repeat call, and by InitData,
 * ForceEnd and ForceClose; ForceClose also drops both listeners. GetBodOxyGenPageData separately
 * maps database rows for one device and date into page data.
 */
package com.melroRen.tjdmain.contr;

import android.content.Context;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.BldOxyGenDaoImpl;
import com.melroRen.tjdmain.db.enity.BldOxyGenData;

import java.util.ArrayList;
import java.util.List;

import libs.tjd_module_base.log.core.TJDLog;

//血氧测量交互
public class Health_BldoxyGen {


    /**
     * Status strings passed to BldOxyGenListener: OnOpen gets OPENSTART then OPENOK, OnData gets
     * RESULTDATA or FAIL, OnClose gets CLOSE or END, and every OnErr call uses CONNECT as its
     * type.
     */
    public static final String OPENSTART      = "OpenStart";

    public static final String OPENOK          = "OpenOK";

    public static final String FAIL          = "Fail";

    public static  final String   START = "Start";  //开始测量

    public static final String WRONGCONNECTION = "WrongConnection";

    public static final String CONNECTLATER = "ConnectLater";  //请稍后重试


    public static final  String  RESULTDATA     ="ResultData";

    public static final String  END = "End";

    public static final String  CLOSE = "Close";

    public static final String  CONNECT = "Connect";     //请连接设备

    public static final String  ARESYNCHRONIZED = "AreSynchronized";//正在同步数据请稍后重试

    public static final String  NOTSUPPORT = "NotSuppport";//不支持


    /**
     * Compared with the TypeInfo of device results; an ERROR whose data is the literal "TIMEOUT"
     * is ignored by the result listener.
     */
    public  static final String  ERROR          = "ERROR";

    public  static final String TIMEOUT     = "TimerOut";     //超时


    private static final String TAG             = "Health_BldoxyGen";

    /**
     * Single static listener shared by all calls. Each Get_BldOxyGenMeasureResult call replaces it
     * and ForceClose nulls it, so every callback site checks it for null first.
     */
    public   static Health_BldoxyGen.BldOxyGenListener bldOxyGenListener 				= null;



    public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();

    /**
     * Fetched again from BldOxyGenDaoImpl.getInstance on each page-data request.
     */
    static BldOxyGenDaoImpl mBldOxyGenDaoImpl ;


    /**
     * Page model: all readings for the day, plus a headline value and time taken from the first
     * reading.
     */
    public static class BldOxyGenPageData{
        public List<BldOxyGenDiz> mBldOxyGenDiz;
        public String DevType;
        public String mMsrTime;
        public String  BldOxyGen;
    }

    /**
     * One stored reading, with its fields copied unchanged from a BldOxyGenData row.
     */
    public static class BldOxyGenDiz {
        public  String  mDate;
        public  String  mMsrTime;
        public  String  mBldOxyGen;
    }

    // 血氧测量交互回调接口
    public static interface BldOxyGenListener {
        void OnOpen(String info);
        /**
         * type is RESULTDATA with the reading as decimal text, or FAIL with empty data.
         */
        void OnData(String type, String data);
        void OnClose(String info);
        void OnErr(String type, String info);
    }

    /**
     * With a null curMac every field stays null. An empty or missing query result leaves the list
     * null and sets BldOxyGen to "00".
     */
    public static  BldOxyGenPageData GetBodOxyGenPageData(Context context, String curMac,String curDate){

        BldOxyGenPageData bldOxyGenPageData =  new BldOxyGenPageData();
        // The date is passed through TimeUtils.DateFmt_1to01 before it is used as the query key.
        curDate = TimeUtils.DateFmt_1to01(curDate);

        if (curMac != null  ){

            List<BldOxyGenDiz>  bldOxyGenDiz_s  = null;
            mBldOxyGenDaoImpl =  BldOxyGenDaoImpl.getInstance(context);
            List<BldOxyGenData>  bldOxyGenDatas =   mBldOxyGenDaoImpl.getBldOxyGenData(curMac,curDate);

            if(  bldOxyGenDatas != null  && bldOxyGenDatas.size() > 0  ){
                bldOxyGenDiz_s = new ArrayList<>();
                for (int i = 0; i < bldOxyGenDatas.size(); i++) {


                    BldOxyGenData bldOxyGenData = bldOxyGenDatas.get(i);
                    BldOxyGenDiz bldOxyGenDiz =   new BldOxyGenDiz();


                    bldOxyGenDiz.mDate  = bldOxyGenData.getmDate();
                    bldOxyGenDiz.mMsrTime           = bldOxyGenData.getmDateTime();
                    bldOxyGenDiz.mBldOxyGen = bldOxyGenData.getmBldOxyGen();

                    bldOxyGenDiz_s.add(bldOxyGenDiz);
                }
            }

            bldOxyGenPageData.mBldOxyGenDiz = bldOxyGenDiz_s;

           // The headline uses index 0, so which reading shows depends on the order in which the
           // DAO returns rows.
           if(   bldOxyGenDiz_s != null && bldOxyGenDiz_s.size() > 0  ){

               BldOxyGenDiz bldOxyGenDiz =  bldOxyGenDiz_s.get(0);
               bldOxyGenPageData.BldOxyGen = bldOxyGenDiz.mBldOxyGen;
               bldOxyGenPageData.mMsrTime = bldOxyGenDiz.mMsrTime;
           }
            else
           {
               // Default when there are no readings; mMsrTime stays null in this case.
               bldOxyGenPageData.BldOxyGen = "00";
           }




        }


        return  bldOxyGenPageData;


    }





    /**
     * Resets only the in-progress flag; the listeners are left as they are.
     */
    public static void  InitData(){

         TestFlag = 0;

    }

    /**
     * Sends the open command through BTManager and returns its code unchanged;
     * Get_BldOxyGenMeasureResult treats 0 as success and -1 to -4 as errors.
     */
    public static int startMeasureBO() {

        return  BTManager.getInstance().OCmder(1,
                0,
                BtPP_CH.CMD_Brlt_OpenBldOxygen,
                "",
                3000);
    }

    /**
     * 1 while a measurement is open, 0 otherwise. The result listener reads it to decide whether
     * OPENOK is still reported, and Get_BldOxyGenMeasureResult reads it to treat a repeat call as
     * a stop.
     */
    static   int TestFlag = 0;



    /**
     * Clears the flag but keeps both listeners, so a late "0F@04" reply is no longer reported
     * while a final result still reaches the listener.
     */
    public static void ForceEnd_BldOxyGenMeasure(){
        TestFlag =0;

    }






    /**
     * Clears the flag and detaches both this class's listener and the L4M result listener, so
     * later device replies are no longer turned into callbacks here.
     */
    public static void ForceClose_BldOxyGenMeasure(){


        TestFlag =0;
        bldOxyGenListener  = null;
        L4M.SetResultListener(null);


    }


    /**
     * Starts a measurement, or stops one if TestFlag is already 1. The listener is stored before
     * any check, so even an early error replaces the previous listener.
     */
    public static void Get_BldOxyGenMeasureResult(BldOxyGenListener listener) {

        bldOxyGenListener = listener;

        TJDLog.log("TestFlag = "+TestFlag);

        // A remote version of 0, or a null connected MAC below, ends the call with OnErr(CONNECT,
        // CONNECTLATER), and nothing is sent.
        if(L4M.GetRemoteVer() == 0){

            if(bldOxyGenListener !=null  ){

                bldOxyGenListener.OnErr(CONNECT,CONNECTLATER);
            }

            return ;
        }



        if(L4M.GetConnectedMAC() == null ){

            if(bldOxyGenListener !=null  ){

                bldOxyGenListener.OnErr(CONNECT,CONNECTLATER);
            }

            return ;
        }


        // A second call while a measurement is open acts as a stop: the flag is cleared and
        // OnClose(CLOSE) is reported without any device command.
        if(TestFlag == 1 ){


            TestFlag = 0;

            if(bldOxyGenListener !=null  ){

                bldOxyGenListener.OnClose(CLOSE);
            }

            return;
        }

        // Set before sending, so that an open reply arriving quickly finds the measurement active.
        TestFlag = 1;

        if(bldOxyGenListener !=null  ){

            bldOxyGenListener.OnOpen(OPENSTART);
        }

        int retCode =   startMeasureBO();


        // -4 and -3 map to WRONGCONNECTION, -2 to ARESYNCHRONIZED and -1 to CONNECTLATER; any
        // other nonzero code produces no callback at all.
        if(retCode == -4 || retCode == -3 ) {
            if(bldOxyGenListener !=null  ){

                bldOxyGenListener.OnErr(CONNECT,WRONGCONNECTION);
            }
        }
        else if(retCode== -2) {
            if (bldOxyGenListener != null) {

                bldOxyGenListener.OnErr(CONNECT, ARESYNCHRONIZED);
            }
        }else if(retCode== -1) {
            if (bldOxyGenListener != null) {

                bldOxyGenListener.OnErr(CONNECT, CONNECTLATER);
            }
        }
        else if(retCode== 0) {


                L4M.BTResultListenr resultListener = new L4M.BTResultListenr() {
                    @Override
                    public void On_Result(String TypeInfo, String StrData, Object DataObj) {


                        // Timeout errors are ignored and nothing removes the listener, so it keeps
                        // waiting for a later reply.
                        if (TypeInfo.equals(ERROR) && StrData.equals("TIMEOUT")) {



                        } else {



                            TJDLog.log("TypeInfo = " + TypeInfo+",StrData = " + StrData+",DataObj = " + DataObj);


                            String retCmd = "";
                            // Only remote type 1 replies are parsed; for other types retCmd stays
                            // empty, so only the ERROR branch below can match.
                            if (L4M.GetRemoteType() == 1) {


                                // "OK" and empty data are skipped before parsing.
                                if (StrData.equals("OK") || TextUtils.isEmpty(StrData)) {
                                    return;
                                }
                                retCmd = BtPP_CH.Ck_PP_Brlt(1, "", StrData);

                            }

                            TJDLog.log("retCmd = " + retCmd);

                            // "0F@04" is reported as OPENOK only while TestFlag is still 1, so a
                            // forced end or a stop suppresses it.
                            if (retCmd.equals("0F@04")) {

                                if (TestFlag == 1 ) {

                                    if(bldOxyGenListener !=null  ) {
                                        bldOxyGenListener.OnOpen(OPENOK);
                                    }

                                }

                            } else if (retCmd.equals("10@04")) {


                                // StrData is hex text decoded to raw bytes; it must yield at least
                                // five bytes, or the index reads below throw.
                                byte[] bytes = Hex.HexChars2Bytes(StrData.toCharArray());

                                 // Any "10@04" reply ends the measurement, whatever its outcome,
                                 // so the next call starts a new one.
                                 TestFlag  = 0;

                                // bytes[4] & 0xff reads the value as unsigned: a byte of -1 (0xFF)
                                // becomes 255, not -1. When bytes[3] is not 4, FAIL with empty
                                // data is sent instead.
                                if(bytes[3] == 4) {

                                    if(bldOxyGenListener !=null  ) {
                                        bldOxyGenListener.OnData(RESULTDATA, String.valueOf(bytes[4]&0xff)  );
                                        if (bldOxyGenListener != null) bldOxyGenListener.OnClose(END); // OnData may have closed the measurement

                                    }

                                }
                                else
                                {
                                    if(bldOxyGenListener !=null  ) {

                                        bldOxyGenListener.OnData(FAIL, "");
                                        if (bldOxyGenListener != null) bldOxyGenListener.OnClose(END);

                                    }

                                }


                            } else if (TypeInfo.equals(ERROR)) {

                                if (StrData.equals(TIMEOUT)) {

                                } else {

                                }
                            }

                        }
                    }
                };
                L4M.SetResultListener(resultListener);



        }
    }

}
