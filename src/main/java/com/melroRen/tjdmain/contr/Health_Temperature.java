/*
 * Drives a single temperature measurement on a connected device through static state.
 * Get_TemperatureMeasureResult stores the listener and sends the open frame built by OpenTemp;
 * when that send returns 0, it registers an L4M result callback that reports the acknowledgement
 * and the final reading. TestFlag marks a measurement in progress and TestCnt counts
 * acknowledgements; InitData and the ForceEnd/ForceClose methods reset both.
 * GetTemperaturePageDataData only looks up the device record for a MAC and hands back a page
 * object with no fields set.
 */
package com.melroRen.tjdmain.contr;

import android.os.Handler;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.db.DevListInfoDO;
import com.evdeno.tjdmain.devices.btv1.BtPP_CH;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.melroRen.tjdmain.L4M;

import java.util.List;

public class Health_Temperature {
	
	
    public static final String OPENOK = "OpenOK";
    public static final String OPENSTART = "OpenStart";
	private static final String TAG = "Health_Temperature";
	public static final String RESULTDATA = "ResultData";
	public static final String END = "End";
	public static final String ERROR = "ERROR";
	public static final String TIMEOUT = "TimerOut";
	public static final String START = "Start";
	public static final String CLOSE = "Close";
	public static final String CONNECT = "Connect";
	public static final String CONNECTLATER = "ConnectLater";
	public static final String ARESYNCHRONIZED = "AreSynchronized";
	public static final String FAIL = "Fail";
	public static final String NOTSUPPORT = "NotSuppport";
	public static final String WRONGCONNECTION = "WrongConnection";
	
	
	/**界面数据
	 * 
	 *
	 *	About Page
	 */
	public static class TemperaturePageData {
		/**设备类型*/
		public String DevType;
		/**实时温度*/
		public String Temperature;
		/**
		 * 表单数据
		 */
		public List<TemperatureDiz> mTemperatureDiz;
	}
	
	public static class TemperatureDiz {
		/**温度*/
		public String mTemperature;
		/**测量时间*/
		public String mMsrTime;
	}


	public static DevListInfoDO mDevListInfoDO = new DevListInfoDO();
	public static TemperatureListener mTemperatureListener=null;
	public interface TemperatureListener{
		void OnOpen(String OpenStatus);
		void OnClose(String CloseStatus);
		void OnData(String OpenStatus,String data);
		void OnErr(String ErrStatus,String error);
	}
	
	
	/**根据MAC和指定日期 来拿到界面要显示的数据*/
	public static TemperaturePageData GetTemperaturePageDataData(String mac, String date_yyyyMMdd) {

		// The page object comes back unfilled both when mac is null and after the device lookup.
		TemperaturePageData mAEP_Info = new TemperaturePageData();
		// 设置日期
		TimeUtils.DateFmt_1to01(date_yyyyMMdd);
		
		// curMAC＝NULL 直接返回空的界面数据
		if (null == mac) {
			return mAEP_Info;
		}

		// 拿到传过来MAC对应的设备对象
		BaseDataList.mAE_DevInfo = mDevListInfoDO.get(mac);

		return mAEP_Info;
	}


	
	public static void InitData()
	{
		TestFlag=0;
		TestCnt=0;
	}
	static Handler mHandler=new Handler();
	static int TestFlag=0;
	static int TestCnt=0;
    public static int OpenTemp()
    {
    	// The frame carries command 35 with a one-byte payload of 0x01; in the callback, the reply
    	// header 35@01 acknowledges it and 35@02 carries the result.
    	String cmd = BtPP_CH.Build_BrltFramePkg("AB", "35", "", Hex.GetOneValueHexStr((byte)0x01));
	    return BTManager.getInstance().OCmd(0, "", new String[]{cmd},2000);
    }
	public static void ForceEnd_TemperatureMeasure() {
		
		TestFlag=0;
		TestCnt=0;
    }
	public static void ForceClose_TemperatureMeasure() {
		TestFlag=0;
		TestCnt=0;
		// Passing null makes Get_TemperatureMeasureResult return at its first check, so this only
		// clears the counters and leaves mTemperatureListener unchanged.
		Get_TemperatureMeasureResult(null);
	}
	public static void Get_TemperatureMeasureResult(TemperatureListener mtemperatureListener){
	  	if(mtemperatureListener==null) {
	  	
			return;
		}
	  	mTemperatureListener=mtemperatureListener;
		if(L4M.GetRemoteVer()==0)
		{
			mTemperatureListener.OnErr(CONNECT, CONNECTLATER);
			return;
		}
    	
		if(L4M.GetConnectedMAC()==null)
		{
			return;
		}
		// A second call while TestFlag is 1 acts as a toggle: it stops the measurement and reports
		// CLOSE instead of sending again.
		if( TestFlag==1)
		{
			TestFlag=0;
			mTemperatureListener.OnClose(Health_Temperature.CLOSE);
			return;
		}
		
		TestFlag=1;
		mTemperatureListener.OnOpen(Health_Temperature.OPENSTART);
		
		int retcode =  OpenTemp() ;  
		// Negative send codes map to connection errors; only 0 goes on to register the result
		// callback.
		if(retcode==-3||retcode==-4)
		{
			//未连接
			mTemperatureListener.OnErr(CONNECT, WRONGCONNECTION);
		}else if(retcode==-2){
			mTemperatureListener.OnErr(CONNECT, ARESYNCHRONIZED);
		}else if(retcode==-1){
			mTemperatureListener.OnErr(CONNECT, CONNECTLATER);
		}else if(retcode==0){

			L4M.SetResultListener(new L4M.BTResultListenr(){
  
 				@Override
				public void On_Result(String type, String succ_rawdata_reason, Object autocmd_or_null) {				
  
					String result_header="";
					// Only remote type 1 has its reply parsed; for any other type result_header
					// stays empty, so neither header branch can match.
					if(L4M.GetRemoteType() == 1)
					{
						result_header = BtPP_CH.Ck_PP_Brlt(1, "", succ_rawdata_reason);
					}
  					if( ( result_header.equals("35@01")))
					{
						
						// The acknowledgement is reported only while a measurement is still marked
						// open.
						if(TestFlag==1){
							TestCnt++;
							mTemperatureListener.OnOpen(Health_Temperature.OPENOK);
							
						}
						
						  

					}
					else if (L4M.GetRemoteType() == 1 && result_header.equals("35@02"))
					{
						byte[] data = Hex.HexChars2Bytes(succ_rawdata_reason.toCharArray());
  						// Chars 8 to 12 hold the reading as four hex digits, e.g. "0E42" gives
  						// 3650; the flag and counter are cleared before reporting.
  						int Temperature = Integer.parseInt(succ_rawdata_reason.substring(8, 12),16);
						TestFlag=0;
						TestCnt=0;
						// A value of 2 at index 3 of the decoded bytes means a valid reading, and
						// any other value is reported as FAIL with empty data; either way the
						// listener then gets END and is released.
						if(data[3]==2)
						{
  							mTemperatureListener.OnData(Health_Temperature.RESULTDATA, String.valueOf(Temperature));
							mTemperatureListener.OnClose(Health_Temperature.END);
							mTemperatureListener=null;
						}else{
  							mTemperatureListener.OnData(Health_Temperature.FAIL, "");
							mTemperatureListener.OnClose(Health_Temperature.END);
							mTemperatureListener=null;
						}						
						
					}		
					else if( type.equals("ERROR"))
					{
						// A TimerOut error reaches this branch but triggers no callback.
						if(succ_rawdata_reason.equals("TimerOut")){
							

						}

					}
				}				
 			});		
			
		}

	}

}
