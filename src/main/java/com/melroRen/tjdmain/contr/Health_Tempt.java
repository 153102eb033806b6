/*
 * Turns stored temperature records for a device and day into a page model, and runs a live
 * measurement that reports one reading with its device timestamp. GetTemptPageData converts each
 * stored hundredths value to a one-decimal string, optionally in Fahrenheit, then derives current,
 * last and maximum values from that list. Get_TemptMeasureResult sends the open command and, on a
 * 0 return, registers an L4M callback. That callback handles the 380101 acknowledgement, parses a
 * 3800 result frame into a value and time, and reports a TimerOut error as FAIL. TestFlag, TestCnt
 * and mTemptListener are static state shared with the ForceEnd and ForceClose methods.
 */
package com.melroRen.tjdmain.contr;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evdeno.comm.utils.TimeUtils;
import com.evdeno.tjdmain.icentre.BData_Ext;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.db.database.TemptDaoImpl;
import com.melroRen.tjdmain.db.enity.TemptData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Health_Tempt {
	
	/**
	 * The result callback compares against these same values written as literals.
	 */
	public final static String CMD_Brlt_OpenTempt = "380101";
	public final static String CMD_Brlt_OpenTemptResult = "3800";
	
    public static final String OPENOK = "OpenOK";
    public static final String OPENSTART = "OpenStart";
	private static final String TAG = "Health_Tempt";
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
	static TemptDaoImpl mTemptDaoImpl;

	private static DecimalFormat decimalF = new DecimalFormat("00");// 输出两位整数
	private  static DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
	/**界面数据
	 * 
	 *
	 *	About Page
	 */
	public static class TemptPageData {
		/**
		 * 0 for Celsius, 1 when the user unit is "IN LB" and the values were converted to
		 * Fahrenheit; stays 0 when there are no records.
		 */
		public int unit;
		public List<TemptDiz> mTemptDiz;

		/**
		 * Current is the first record in the DAO list, and last is the second, or the first again
		 * when there is only one; all four are "00" when there are no records.
		 */
		public String currentTempHead;
		public String currentTempWrist;
		/**
		 * Maximum of the displayed values, so in Fahrenheit when unit is 1, formatted with
		 * String.valueOf on a Float.
		 */
		public String maxTempHead;
		public String maxTempWrist;
		public String lastTempHead;
		public String lastTempWrist;

	}
	
	public static class TemptDiz {
		/**测量时间*/
		public String mMsrTime;
		/**温度*/
		public String mTemptHeadData;
		public String mTemptWristData;
		public String mDate;

	}
	
	public static TemptPageData GetTemptPageData(Context context, String mac, String date_yyyyMMdd) {

		List<TemptDiz> mTemptDiz = null;

		TemptPageData mTemptPageData = new TemptPageData();
		DecimalFormat df4=new DecimalFormat("0.00");//保留两位,若不足填充0
		// 设置日期
		String date = TimeUtils.DateFmt_1to01(date_yyyyMMdd);

		// An empty or null mac returns the page with every field null and unit 0.
		if (TextUtils.isEmpty(mac))
			return mTemptPageData;

		mTemptDaoImpl = TemptDaoImpl.getInstance(context);
		List<TemptData> data = mTemptDaoImpl.getTemptDataList(mac,date);
		if (data!=null&& data.size()>0) {

			mTemptDiz = new ArrayList<>();

			for(int i=0;i<data.size();i++){
				TemptDiz diz = new TemptDiz();
				TemptData d = data.get(i);
				diz.mDate = d.getmDate();
				diz.mMsrTime = d.getmDateTime();
				// Stored values are hundredths: "3650" / 100 gives 36.5.
				float temptHeadData_float = Float.parseFloat(d.getmTemptHeadData())/100;
				float temptWristData_float = Float.parseFloat(d.getmTemptWristData())/100;

				String tempHead = String.format(Locale.getDefault(), "%s", temptHeadData_float);
				tempHead = tempHead.replace(",", ".");
				String tempWrist = String.format(Locale.getDefault(), "%s", temptWristData_float);
				tempWrist = tempWrist.replace(",", ".");

				// Keeps everything up to one digit after the dot without rounding, e.g. "36.5"
				// stays "36.5" and "36.57" becomes "36.5".
				diz.mTemptHeadData = tempHead.substring(0,tempHead.indexOf(".")+2);
				diz.mTemptWristData = tempWrist.substring(0,tempWrist.indexOf(".")+2);

				mTemptPageData.unit = 0;

				// The Fahrenheit strings overwrite the Celsius ones just computed; unit is reset
				// to 0 and set again for each record.
				if (BData_Ext.GetUser_Unit().equals("IN LB")) {
					Float temptHeadData = Float.parseFloat(d.getmTemptHeadData())/100;
					String result1 = Unit(temptHeadData);
					diz.mTemptHeadData = result1;
					Float temptWristData = Float.parseFloat(d.getmTemptWristData())/100;
					String result2 = Unit(temptWristData);
					diz.mTemptWristData = result2;

					mTemptPageData.unit = 1;

				}

				mTemptDiz.add(diz);
			}
			mTemptPageData.mTemptDiz = mTemptDiz;
		}else{
			mTemptDiz = null;
		}

		List<Float> headList = new ArrayList<>();
		List<Float> wristList = new ArrayList<>();

		if (mTemptDiz!=null&& mTemptDiz.size()>0){

			for(int j=0;j<mTemptDiz.size();j++){
				TemptDiz d = mTemptDiz.get(j);
				// The maximum is found by parsing the display strings back, so it reflects the
				// truncated one-decimal values.
				Float head = Float.parseFloat(d.mTemptHeadData);
				Float wrist = Float.parseFloat(d.mTemptWristData);

				headList.add(head);
				wristList.add(wrist);

			}

			TemptDiz one = mTemptDiz.get(0);
			mTemptPageData.currentTempHead = one.mTemptHeadData;
			mTemptPageData.currentTempWrist = one.mTemptWristData;
			if (mTemptDiz.size()>1) {
				TemptDiz two = mTemptDiz.get(1);
				mTemptPageData.lastTempHead = two.mTemptHeadData;
				mTemptPageData.lastTempWrist = two.mTemptWristData;
			}else{
				mTemptPageData.lastTempHead = one.mTemptHeadData;
				mTemptPageData.lastTempWrist = one.mTemptWristData;
			}

		}else{
			mTemptPageData.currentTempHead = "00";
			mTemptPageData.currentTempWrist = "00";
			mTemptPageData.lastTempHead = "00";
			mTemptPageData.lastTempWrist = "00";
		}

		// With no records both lists are empty, and the max fields copy the "00" placeholders.
		if (headList.size()>0){
			Float head = Collections.max(headList);
			mTemptPageData.maxTempHead = String.valueOf(head);
		}else{
			mTemptPageData.maxTempHead = mTemptPageData.currentTempHead;
		}

		if (wristList.size()>0){
			Float wrist = Collections.max(wristList);
			mTemptPageData.maxTempWrist = String.valueOf(wrist);
		}else{
			mTemptPageData.maxTempWrist = mTemptPageData.currentTempWrist;
		}

		return mTemptPageData;
	}

	/** 摄氏度转华氏度，保留一位小数 */
	private static String Unit(float src){
		DecimalFormat df4=new DecimalFormat("0.00");//保留两位,若不足填充0
		// Applies the Celsius-to-Fahrenheit formula, then truncates to one decimal like the
		// Celsius path, e.g. 35.0 gives 95.0.
		double result = (src*9/5)+32;
		String str = String.format(Locale.getDefault(), "%s", result);
		str = str.replace(",", ".");
		return str.substring(0,str.indexOf(".")+2);
	}

	public static void ForceEnd_TemptMeasure() {
		
		TestFlag=0;
		TestCnt=0;

		
    }
	public static void ForceClose_TemptMeasure() {
		TestFlag=0;
		TestCnt=0;
		// Passing null makes Get_TemptMeasureResult return at its first check, so this only clears
		// the counters and leaves mTemptListener unchanged.
		Get_TemptMeasureResult(null);
	}

	public static TemptListener mTemptListener=null;
	public interface TemptListener{
		void OnOpen(String OpenStatus);
		void OnClose(String CloseStatus);
		void OnData(String OpenStatus,String data,String time);
		void OnErr(String ErrStatus,String error);
	}
	static Handler mHandler=new Handler();
	static int TestFlag=0;
	static int TestCnt=0;

	public static void Get_TemptMeasureResult(TemptListener mTemptListener1){
	  	if(mTemptListener1==null) {
			return;
		}
	  	mTemptListener=mTemptListener1;
    	
		if(L4M.GetConnectedMAC()==null)
		{
			return;
		}
		// A second call while TestFlag is 1 acts as a toggle: it stops the measurement and reports
		// CLOSE without sending.
		if( TestFlag==1)
		{
			TestFlag=0;
			mTemptListener.OnClose(Health_Tempt.CLOSE);
			return;
		}
		
		TestFlag=1;
		mTemptListener.OnOpen(Health_Tempt.OPENSTART);

		int retcode =  L4Command.OpenTempt() ;

		// Negative send codes map to connection errors; only 0 goes on to register the result
		// callback.
		if(retcode==-3||retcode==-4)
		{
			//未连接
			mTemptListener.OnErr(CONNECT, WRONGCONNECTION);
		}else if(retcode==-2){
			mTemptListener.OnErr(CONNECT, ARESYNCHRONIZED);
		}else if(retcode==-1){
			mTemptListener.OnErr(CONNECT, CONNECTLATER);
		}else if(retcode==0){

			L4M.SetResultListener(new L4M.BTResultListenr(){
  
 				@Override
				public void On_Result(String type, String succ_rawdata_reason, Object autocmd_or_null) {

 					// An ERROR whose reason is TIMEOUT is dropped here; the distinct reason
 					// TimerOut is handled further down as a failed measurement.
 					if(type.equals("ERROR")&& succ_rawdata_reason.equals("TIMEOUT")){
 						return;
					}


					String result_header="";
					if(L4M.GetRemoteType() == 1)
					{
						// For remote type 1, a plain OK or empty reply carries no frame; otherwise
						// chars 4 to 10 are the header. For any other type result_header stays
						// empty, so only the ERROR branch can match.
						if(succ_rawdata_reason.equals("OK")||TextUtils.isEmpty(succ_rawdata_reason))
						{
							return;
						}
						result_header=succ_rawdata_reason.substring(4,10);
					}
  					if( ( result_header.equals("380101")))
					{
						
						// The acknowledgement is reported only while a measurement is still marked
						// open.
						if(TestFlag==1){
							TestCnt++;
							mTemptListener.OnOpen(Health_Tempt.OPENOK);
							
						}

					}
					else if (result_header.contains("3800"))
					{
						//无数据时能判断出错误,不执行这一步
						if(succ_rawdata_reason.equals("OK")||TextUtils.isEmpty(succ_rawdata_reason)) {
							return;
						}
						// Chars 8-10 are the whole degrees and chars 10-12 the hundredths, both in
						// hex: "24" and "32" give 36 and 50, so Temperature is the hundredths
						// value 3650.
						String temp = succ_rawdata_reason.substring(8,10);
						String decimalism1 = succ_rawdata_reason.substring(10,12);
						int integer = Integer.parseInt(temp,16);
						int decimalism =Integer.parseInt(decimalism1,16);
						int Temperature = integer*100+decimalism;

						// Chars 12 to 24 hold year, month, day, hour, minute and second as one hex
						// byte each; the year gets a "20" prefix and every field is padded to two
						// digits, e.g. month "0C" becomes "12".
						String year = succ_rawdata_reason.substring(12,14);
						String month = succ_rawdata_reason.substring(14,16);
						String day = succ_rawdata_reason.substring(16,18);
						String hour = succ_rawdata_reason.substring(18,20);
						String minute = succ_rawdata_reason.substring(20,22);
						String second = succ_rawdata_reason.substring(22,24);

						String date = "20" +decimalF.format(Integer.parseInt(year,16)) +"-"+
								decimalF.format(Integer.parseInt(month,16)) +"-"+
								decimalF.format(Integer.parseInt(day,16)) +" "+
								decimalF.format(Integer.parseInt(hour,16)) +":"+
								decimalF.format(Integer.parseInt(minute,16)) +":"+
								decimalF.format(Integer.parseInt(second,16));

						// The flag and counter are cleared before the callbacks, and the listener
						// is dropped after END, which finishes the measurement.
						TestFlag=0;
						TestCnt=0;
  							mTemptListener.OnData(Health_Tempt.RESULTDATA, String.valueOf(Temperature), date);
							mTemptListener.OnClose(Health_Tempt.END);
							mTemptListener = null;

					}		
					else if( type.equals("ERROR"))
					{
						// A TimerOut error ends the measurement as FAIL with an empty value and
						// time, then releases the listener.
						if(succ_rawdata_reason.equals("TimerOut")){
  							mTemptListener.OnData(Health_Tempt.FAIL, "","");
							mTemptListener.OnClose(Health_Tempt.END);
							mTemptListener=null;
						}

					}
				}				
 			});		
			
		}

	}

}
