/*
 * Synchronises a wearable's health data with a remote HTTP service: it looks up or registers the
 * connected device for the logged-in account, uploads daily step, sleep, heart-rate and
 * blood-pressure records, and downloads such records into local DAO storage. Each public entry
 * point first checks that BTManager reports remote type 1 and otherwise does nothing. The request
 * is sent asynchronously through OkHttpClientManager, and the matching private parse method
 * handles the response text in the callback. A successful upload is announced both by a broadcast
 * Intent and through the static Http_callBack, if Set_Http_callBack registered one beforehand. All
 * shared state is static: the DAO instances, the device list and the callback.
 */
package com.melroRen.tjdmain.ctrls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.Request;
import com.evdeno.tjdmain.db.AE_BldPrsDDO;
import com.evdeno.tjdmain.db.AE_HrtDDO;
import com.evdeno.tjdmain.db.AE_PedoDDO;
import com.evdeno.tjdmain.db.AE_SlpDDO;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.btv2.BTManager;
import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.ICC_APPData;
import com.melroRen.tjdmain.Constants;
import com.utils.okhttp.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every working member is static, so the single instance from getIntance carries no state of its
 * own and callers can also use the static methods directly.
 */
public class BtDataLoad {
	private static final String TAG="BtDataLoad";
	/**
	 * Created eagerly when the class loads, so getIntance never returns null and needs no locking.
	 */
	private static BtDataLoad intance=new BtDataLoad();

	private BtDataLoad(){}

	public static BtDataLoad getIntance(){
		return intance;
	}
	
	/**
	 * Replaced by a fresh empty list each time parseJsonDevInf runs.
	 */
	static List<String> DevInfo_list =null;
	/**
	 * Shared DAOs that the download parsers save records into; being static, every download reuses
	 * the same four instances.
	 */
	private  static AE_PedoDDO          mAE_PedoDDO         = new AE_PedoDDO();
	private  static AE_SlpDDO          mAE_SlpDDO         = new AE_SlpDDO();
	private  static AE_HrtDDO          mAE_HrtDDO         = new AE_HrtDDO();
	private  static AE_BldPrsDDO          mAE_BldPrsDDO         = new AE_BldPrsDDO();
	
	/**
	 * Reads the account's device list returned by devInf. A reply of st "err" with inf "no
	 * devices" registers the connected device through Device_info. Otherwise each entry of data is
	 * checked against the connected MAC. Example: one entry whose AE_DevAddr equals the connected
	 * MAC while D_DevId is empty stores that entry's DevId and uploads nothing.
	 */
	private static void parseJsonDevInf(String json) {
		// The connected address is read once here and then compared against every entry in the
		// loop.
		String mac = BTManager.GetConnectedAddr();
	    DevInfo_list = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(json); 
			String st = jsonObject.optString("st");			
			String inf = jsonObject.optString("inf");	
			// optString returns an empty string for a missing field, so these equals calls cannot
			// throw even when st or inf is absent.
			if(st.equals("err") && inf.equals("no devices"))
			{
				Device_info(mac);
			}else
			{
				// getJSONArray throws JSONException if data is missing; the catch below then ends
				// the parse, and entries already handled keep their effects.
				JSONArray jsonArray =jsonObject.getJSONArray("data");
				for(int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					Log.i(TAG, "DevId----->:"+jsonObject2.getString("DevId"));
					Log.i(TAG, "DevType----->:"+jsonObject2.getString("DevType"));
					Log.i(TAG, "AE_DevAddr----->:"+jsonObject2.getString("AE_DevAddr"));
					Log.i(TAG, "AE_DevName----->:"+jsonObject2.getString("AE_DevName"));
					String sDevId = jsonObject2.getString("DevId");
					String sDevType = jsonObject2.getString("DevType");
					String sAddr = jsonObject2.getString("AE_DevAddr");
					jsonObject2.getString("AE_DevName");
					// D_DevId is filled only while it is still empty, and only from an entry whose
					// address matches the connected MAC, so the first matching entry wins and
					// later ones are ignored.
					if(TextUtils.isEmpty(ICC_APPData.GetInstance().getStringData("D_DevId")))
					{
						if(sAddr.equals(mac))
							ICC_APPData.GetInstance().setStringData("D_DevId", sDevId);
					}
					
					// An entry triggers a registration upload only when both its address and its
					// type code differ from the connected device; three such entries produce three
					// Device_info calls, each using the address read afresh from BTManager.
					if(!sAddr.equals(mac) && !sDevType.equals(DevicePara.GetDev_TypeCode()))
					{
						Device_info(BTManager.GetConnectedAddr());
					}
				}
			}						
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	//获取账户绑定的手环信息，服务器无设备时上传当前手环信息
	public static void DevInf(final String btMac)
	{
		// Only remote type 1 sends the request; any other type returns without a callback. The key
		// and UserID form values come from the strings stored in ICC_APPData.
		if(BTManager.getInstance().GetRemoteType() == 1)
		{
			// The form-encoded reply is passed whole to parseJsonDevInf, which may in turn start a
			// Device_info upload.
			OkHttpClientManager.postAsyn(Constants.EXTRANET + "/api/app/0.1/brlt/devInf", new OkHttpClientManager.ResultCallback<String>()
		    {
			    @Override
			    public void onError(Request request, Exception e) {
				    Log.e(TAG, "获取设备信息失败---->" + request);
			    }

			@Override
			public void onResponse(String response)
			{
				Log.i(TAG, "获取设备信息返回结果---->" + response);
				parseJsonDevInf(response);
			}
		    }, new OkHttpClientManager.Param("key",ICC_APPData.GetInstance().getStringData("U_key")),new OkHttpClientManager.Param("UserID",ICC_APPData.GetInstance().getStringData("U_UsrId")));
		}
   }

	/**
	 * Handles the reply to the add request by writing its DevId into ICC_APPData as D_DevId.
	 */
	private static void parseJsonDevice(String json) {

		String st = null,inf = null,DevId = null;
	    try {
	    JSONObject jsonObject = new JSONObject(json); 
	    st = jsonObject.optString("st");
	    inf = jsonObject.optString("inf");
        // optString yields an empty string when DevId is missing, so a well-formed reply without
        // it stores an empty D_DevId.
        DevId = jsonObject.optString("DevId");			 

	  }catch (JSONException ex) {
	  ex.printStackTrace();
	  }
	    // This runs before the null check, so when the reply is not valid JSON, DevId is still
	    // null and null is stored under D_DevId.
	    ICC_APPData.GetInstance().setStringData("D_DevId", DevId);
	    // st stays null only when JSON parsing failed; returning here keeps the comparisons below
	    // from throwing NullPointerException.
	    if(st == null)
	    	return;
	    
		if((st.equals("ok") && inf.equals("check")) || (st.equals("ok") && inf.equals("add")) )
		{		
		}
		else if(st.equals("err"))
		{
		}
	
   }

	 /**
	  * Registers a device with the account by posting key, UserID, the device type code from
	  * DevicePara, the given address and the device name held in BaseDataList.mAE_DevInfo. The
	  * reply goes to parseJsonDevice, which stores the returned DevId. parseJsonDevInf calls this
	  * when the server reports no devices or lists a different device.
	  */
	 public static void Device_info(final String btMac)
		{
		 if(BTManager.getInstance().GetRemoteType() == 1)
		 		{	
			    // Only remote type 1 sends the registration; for any other type nothing is posted
			    // and D_DevId is left unchanged.
			    OkHttpClientManager.postAsyn(Constants.EXTRANET + "/api/app/0.1/brlt/add", new OkHttpClientManager.ResultCallback<String>() 
				{	
			 		 @Override
				  public void onError(Request request, Exception e) 
			 		 {
					 Log.e(TAG, "设备信息上传失败---->" + request);
			         }

			 		 @Override
				   public void onResponse(String response) 
			 		 {

					  Log.i(TAG, "上传设备信息返回结果---->" + response);
					  parseJsonDevice(response);
					  
				       }
			 	 	}, new OkHttpClientManager.Param("key",ICC_APPData.GetInstance().getStringData("U_key")),
		   			         new OkHttpClientManager.Param("UserID",ICC_APPData.GetInstance().getStringData("U_UsrId")),
		   			         new OkHttpClientManager.Param("DevType", DevicePara.GetDev_TypeCode()),
				             new OkHttpClientManager.Param("AE_DevAddr",btMac),
				             new OkHttpClientManager.Param("AE_DevName", BaseDataList.mAE_DevInfo.mAE_DevName));
		       }
	    }

	 
	 /**
	  * Listener for successful uploads. On each success dook is called first, followed by the
	  * method for the data type that was uploaded.
	  */
	 public static interface Http_callBack
	 {
		 public void dook();         //成功
		 public void dostep();  //天步数
		 public void dosleep(); //天睡眠
		 public void doheart(); //天心率
		 public void dosbldprs(); //血压
	 }
	 
	 /**
	  * Holds at most one listener; a later Set_Http_callBack replaces it, and null turns
	  * notifications off because every upload parser checks for null first.
	  */
	 public static Http_callBack mHttp_callBack;
	 
	 public static void Set_Http_callBack(Http_callBack ml)
	 {
		 mHttp_callBack = ml;
	 }
	 
	 
	 /**
	  * Handles the step upload reply. When st is "ok" it broadcasts action Syn_Step with extra
	  * SynStep set to "ok", then calls dook and dostep. Any other st, including a missing one,
	  * does nothing, and malformed JSON only prints a stack trace.
	  */
	 private static void parseJsonUserData(String json,Context context) {
		 	String Syn_Step = null;
		 	try {
		 			JSONObject jsonObject = new JSONObject(json); 
		 			Syn_Step = jsonObject.optString("st");
		 			String inf = jsonObject.optString("inf");
		 			// optString never returns null, so a reply without st compares as an empty
		 			// string and sends no broadcast.
		 			if(Syn_Step.equals("ok"))
		 			{	 				
		 				Intent intent = new Intent();
		 		        intent.setAction("Syn_Step");    //action与接收器相同
		 		        intent.putExtra("SynStep", Syn_Step);
		 		        // context is the one handed to UserDay_Step and captured by the callback,
		 		        // so it must still be usable when the reply arrives.
		 		        context.sendBroadcast(intent);
		 		       // The broadcast goes out before the listener is called, so receivers may
		 		       // see it before dook runs.
		 		       if(mHttp_callBack != null)
		 	    		{
		 	    			mHttp_callBack.dook();
		 	    			mHttp_callBack.dostep();
		 	    		}
		 	            Log.i(TAG, "context.sendBroadcast(intent)---->");
		 			}else if(Syn_Step.equals("err"))
		 			{
		 		    }
		 	}catch (JSONException ex) {
		 		ex.printStackTrace();
		 	}
		 }
	 
	 
	 /**
	  * Uploads one day of step data as a JSON body to up.pedo.ddat; the reply is handled by
	  * parseJsonUserData. detailObj must not be null.
	  */
	 public static void UserDay_Step(JSONObject detailObj,final Context context)
		{
		 if(BTManager.getInstance().GetRemoteType() == 1)
		 		{			    
				   // detailObj.toString() is evaluated while the call is made, so later changes to
				   // detailObj do not alter the request already sent.
				   OkHttpClientManager.postAsynJSONObj(Constants.EXTRANET + "/api/app/0.1/brlt/up.pedo.ddat", new OkHttpClientManager.ResultCallback<String>() 
				{	
					 @Override
					  public void onError(Request request, Exception e) 
					 {
					  Log.e(TAG, "天步数上传失败---->" + request);
				      }

					 @Override
					   public void onResponse(String response) 
					{
					  Log.i(TAG, "天步数上传结果---->：" + response);
					  parseJsonUserData(response,context);				  

			       }
			  }, detailObj.toString());
		    }
			  
	    }	
	 
	 /**
	  * Same flow as the step parser, for sleep: an "ok" reply broadcasts action Syn_Sleep with
	  * extra SynSleep, then calls dook and dosleep.
	  */
	 private static void parseJsonUserSleep(String json,Context context) {
		 	String Syn_Sleep = null;
		 	try {
		 			JSONObject jsonObject = new JSONObject(json); 
		 			Syn_Sleep = jsonObject.optString("st");
		 			String inf = jsonObject.optString("inf");
		 			if(Syn_Sleep.equals("ok"))
		 			{	 				
		 				Intent intent = new Intent();
		 		        intent.setAction("Syn_Sleep");    //action与接收器相同
		 		        intent.putExtra("SynSleep", Syn_Sleep);
		 		        // The broadcast comes before the listener calls; receivers registered for
		 		        // Syn_Sleep are notified even when no Http_callBack is set.
		 		        context.sendBroadcast(intent);	
		 		        if(mHttp_callBack != null)
			    		{
			    			mHttp_callBack.dook();
			    			mHttp_callBack.dosleep();
			    		}
		 			}else if(Syn_Sleep.equals("err"))
		 			{
		 		    }
		 	}catch (JSONException ex) {
		 		ex.printStackTrace();
		 	}
		 }
	 
	 
	 /**
	  * Uploads one day of sleep data to up.Slp.ddat as a JSON body. The context is kept for the
	  * broadcast made by parseJsonUserSleep.
	  */
	 public static void UserDay_Sleep(JSONObject detailObj,final Context context)
		{
			if(BTManager.getInstance().GetRemoteType() == 1)
			{			    
				  OkHttpClientManager.postAsynJSONObj(Constants.EXTRANET + "/api/app/0.1/brlt/up.Slp.ddat", new OkHttpClientManager.ResultCallback<String>() 
				 {	
					  @Override
					  public void onError(Request request, Exception e) 
					  {
					  Log.e(TAG, "天睡眠上传失败---->" + request);
				       }

					  @Override
					  public void onResponse(String response) 
					  {
					  Log.i(TAG, "睡眠天数据上传结果---->：" + response);
					  parseJsonUserSleep(response,context);
				        }
				  }, detailObj.toString());
			    }
	    }	
	 
	 
	 /**
	  * Heart-rate version of the upload parser: an "ok" reply broadcasts action Syn_HeartRate with
	  * extra SynHeartRate, then calls dook and doheart.
	  */
	 private static void parseJsonUserHeartrate(String json,Context context) {
		 	String Syn_HeartRate = null;
		 	try {
		 			JSONObject jsonObject = new JSONObject(json); 
		 			Syn_HeartRate = jsonObject.optString("st");
		 			String inf = jsonObject.optString("inf");
		 			if(Syn_HeartRate.equals("ok"))
		 			{	 				
		 				Intent intent = new Intent();
		 		        intent.setAction("Syn_HeartRate");    //action与接收器相同
		 		        intent.putExtra("SynHeartRate", Syn_HeartRate);
		 		        context.sendBroadcast(intent);	
		 		       if(mHttp_callBack != null)
			    		{
			    			mHttp_callBack.dook();
			    			mHttp_callBack.doheart();
			    		}
		 			}else if(Syn_HeartRate.equals("err"))
		 			{
		 		    }
		 	}catch (JSONException ex) {
		 		ex.printStackTrace();
		 	}
		 }
	 
	 
	 /**
	  * Uploads heart-rate data to up.Hrt.dat; only remote type 1 sends it, and the reply goes to
	  * parseJsonUserHeartrate.
	  */
	 public static void UserDay_HearTrate(JSONObject detailObj,final Context context)
		{
			if(BTManager.getInstance().GetRemoteType() == 1)
			{			    
				  OkHttpClientManager.postAsynJSONObj(Constants.EXTRANET + "/api/app/0.1/brlt/up.Hrt.dat", new OkHttpClientManager.ResultCallback<String>() 
				 {	
					  @Override
					  public void onError(Request request, Exception e) 
					  {
					  Log.e(TAG, "天心率上传失败---->" + request);
				       }

					  @Override
					  public void onResponse(String response) 
					  {
					  Log.i(TAG, "心率天数据上传结果---->：" + response);
					  parseJsonUserHeartrate(response,context);
				        }
				  }, detailObj.toString());
			    }
	    }	
	 
	 
		 /**
		  * Blood-pressure version of the upload parser: an "ok" reply broadcasts action
		  * Syn_BloodPrs with extra SynBloodPrs, then calls dook and dosbldprs.
		  */
		 private static void parseJsonUserBloodpress(String json,Context context) {
			 	String Syn_BloodPrs = null;
			 	try {
			 			JSONObject jsonObject = new JSONObject(json); 
			 			Syn_BloodPrs = jsonObject.optString("st");
			 			String inf = jsonObject.optString("inf");
			 			if(Syn_BloodPrs.equals("ok"))
			 			{	 				
			 				Intent intent = new Intent();
			 		        intent.setAction("Syn_BloodPrs");    //action与接收器相同
			 		        intent.putExtra("SynBloodPrs", Syn_BloodPrs);
			 		        context.sendBroadcast(intent);	
			 		       if(mHttp_callBack != null)
				    		{
				    			mHttp_callBack.dook();
				    			mHttp_callBack.dosbldprs();
				    		}
			 			}else if(Syn_BloodPrs.equals("err"))
			 			{
			 		    }
			 	}catch (JSONException ex) {
			 		ex.printStackTrace();
			 	}
			 }
		
		 /**
		  * Uploads blood-pressure data to up.BldPrs.dat; the reply goes to parseJsonUserBloodpress
		  * together with the captured context.
		  */
		 public static void UserDay_Bloodpress(JSONObject detailObj,final Context context)
	    {
			if(BTManager.getInstance().GetRemoteType() == 1)
			{			    
				  OkHttpClientManager.postAsynJSONObj(Constants.EXTRANET + "/api/app/0.1/brlt/up.BldPrs.dat", new OkHttpClientManager.ResultCallback<String>() 
				 {	
					  @Override
					  public void onError(Request request, Exception e) 
					  {
					  Log.e(TAG, "天血压上传失败---->" + request);
				       }

					  @Override
					  public void onResponse(String response) 
					  {
					  Log.i(TAG, "血压天数据上传结果---->：" + response);
					  parseJsonUserBloodpress(response,context);
				        }
				  }, detailObj.toString());
			    }
	    }	
	 
	 
	 
		 /**
		  * Reads only st and inf from the track upload reply. A malformed reply prints a stack
		  * trace, and no broadcast or listener call follows either way.
		  */
		 private static void parseJsonUserTrajectoryInfo(String json) {
			 	String st = null;
			 	try {
			 			JSONObject jsonObject = new JSONObject(json); 
			 			st = jsonObject.optString("st");
			 			String inf = jsonObject.optString("inf");
			 			if(st.equals("ok"))
			 			{}
			 			else if(st.equals("err"))
			 			{
			 		    }
			 	}catch (JSONException ex) {
			 		ex.printStackTrace();
			 	}
			 }
		
		 /**
		  * Takes no Context, so unlike the health uploads it produces no broadcast and no
		  * Http_callBack notification.
		  */
		 public static void UserDay_TrajectoryInfo(JSONObject detailObj)
	    {
			if(BTManager.getInstance().GetRemoteType() == 1)
			{			    
				  OkHttpClientManager.postAsynJSONObj("", new OkHttpClientManager.ResultCallback<String>() 
				 {	
					  @Override
					  public void onError(Request request, Exception e) 
					  {
					  Log.e(TAG, "轨迹信息上传失败---->" + request);
				       }

					  @Override
					  public void onResponse(String response) 
					  {
					  Log.i(TAG, "轨迹信息上传结果---->：" + response);
					  parseJsonUserTrajectoryInfo(response);
				        }
				  }, detailObj.toString());
			    }
	    }	
	 
	 
	 
		 /**
		  * Reads st and inf from the detailed track upload reply; JSON errors are printed and
		  * nothing else follows.
		  */
		 private static void parseJsonUserTrajectoryInfoTime(String json) {
			 	String st = null;
			 	try {
			 			JSONObject jsonObject = new JSONObject(json); 
			 			st = jsonObject.optString("st");
			 			String inf = jsonObject.optString("inf");
			 			if(st.equals("ok"))
			 			{}
			 			else if(st.equals("err"))
			 			{
			 		    }
			 	}catch (JSONException ex) {
			 		ex.printStackTrace();
			 	}
			 }	 


		 /**
		  * Sends detailObj as a JSON body and passes the reply to parseJsonUserTrajectoryInfoTime,
		  * which triggers no broadcast or listener call.
		  */
		 public static void UserDay_TrajectoryInfoTime(JSONObject detailObj)
	    {
			if(BTManager.getInstance().GetRemoteType() == 1)
			{			    
				  OkHttpClientManager.postAsynJSONObj("", new OkHttpClientManager.ResultCallback<String>() 
				 {	
					  @Override
					  public void onError(Request request, Exception e) 
					  {
					  Log.e(TAG, "轨迹详细信息上传失败---->" + request);
				       }

					  @Override
					  public void onResponse(String response) 
					  {
					  Log.i(TAG, "轨迹详细数据上传结果---->：" + response);
					  parseJsonUserTrajectoryInfoTime(response);
				        }
				  }, detailObj.toString());
			    }
	    }	
		 
				 /**
				  * Turns a step download reply into AE_PedoDDat records saved in one batch.
				  * getString throws when st, inf, data or any entry field is missing, and the
				  * catch then ends the parse before saveList, so nothing from that reply is
				  * stored.
				  */
				 private static void parseJsonDownStep(String json) {
					 
					 
					 	String st = null;
					 	try {
					 			JSONObject jsonObject = new JSONObject(json); 
					 			 st = jsonObject.getString("st");
					 			 String inf = jsonObject.getString("inf");
					 			 JSONArray jsonArray = jsonObject.getJSONArray("data");	
					 			 List<BaseDataList.AE_PedoDDat> plist = new ArrayList<BaseDataList.AE_PedoDDat>();
					 			 for(int i = 0; i < jsonArray.length(); i++)
								 {
						 			 JSONObject jsonObject2 = jsonArray.getJSONObject(i);
									 Log.i(TAG, "Step_DateTime----->:"+jsonObject2.getString("DateTime"));
									 Log.i(TAG, "Step_Step----->:"+jsonObject2.getString("Step"));
									 Log.i(TAG, "Step_Calorie----->:"+jsonObject2.getString("Calorie"));
									 Log.i(TAG, "Step_Distance----->:"+jsonObject2.getString("Distance"));
									 BaseDataList.AE_PedoDDat mAE_PedoDDat = new BaseDataList.AE_PedoDDat();
									 mAE_PedoDDat.mSynSerFlg    = 1;
									 // Each record is tagged with the currently connected address,
									 // not with the devid used in the request.
									 mAE_PedoDDat.mAE_DevCode   = BTManager.GetConnectedAddr();
									 mAE_PedoDDat.mDateTime     = jsonObject2.getString("DateTime");
									 // mDate keeps the first ten characters of DateTime, so
									 // "YYYY-MM-DD hh:mm:ss" gives "YYYY-MM-DD". A DateTime
									 // shorter than ten characters throws
									 // StringIndexOutOfBoundsException, which the JSONException
									 // catch does not handle.
									 mAE_PedoDDat.mDate         = jsonObject2.getString("DateTime").substring(0, 10);
									 mAE_PedoDDat.mStep         = jsonObject2.getString("Step");
									 mAE_PedoDDat.mCalorie      = jsonObject2.getString("Calorie");
									 mAE_PedoDDat.mDistance     = jsonObject2.getString("Distance");
									 plist.add(mAE_PedoDDat);
								   }
					 			 // Runs once per reply even when data is empty, in which case
					 			 // saveList gets an empty list.
					 			 mAE_PedoDDO.saveList(plist);
					 			 
					 			
					 			 if(st.equals("ok"))
					 			 {}
					 			 else if(st.equals("err"))
					 			 {
					 		    }
					 	}catch (JSONException ex) {
					 		ex.printStackTrace();
					 	}
					 }
				
				 /**
				  * Downloads one day of step data. The query string is built by plain
				  * concatenation, so the values go out exactly as given, and the UserID argument
				  * is sent under the name key. The reply is parsed and stored by
				  * parseJsonDownStep.
				  */
				 public static void UserDownHttpGet_StepDay(String nDate,String UserID,String AE_DevAddr)
			    {
					if(BTManager.getInstance().GetRemoteType() == 1)
					{			    
						  OkHttpClientManager.getAsyn(Constants.EXTRANET + "/api/app/0.1/brlt/dw.pedo.ddat"+"?devid="+AE_DevAddr+"&key="+UserID
								  + "&td=" + nDate, new OkHttpClientManager.ResultCallback<String>() 
						 {
							  @Override
							  public void onError(Request request, Exception e) 
							  {
							  Log.e(TAG, "天步数下载失败---->" + e);
						       }

							  @Override
							  public void onResponse(String response) 
							  {
							  Log.i(TAG, "天步数下载结果----->:" + response);
							  parseJsonDownStep(response);
						        }
						  });
					    }
			    }	
				 
				 
					 /**
					  * Turns a sleep download reply into AE_SlpDDat records saved through
					  * mAE_SlpDDO in a single call. A missing field in any entry aborts the parse
					  * before saving, so nothing from that reply is stored.
					  */
					 private static void parseJsonDownSleep(String json) {
						 
						 
						 	String st = null;
						 	try {
						 			JSONObject jsonObject = new JSONObject(json); 
						 			st = jsonObject.getString("st");
						 			String inf = jsonObject.getString("inf");
						 			JSONArray jsonArray = jsonObject.getJSONArray("data");		
						 			List<BaseDataList.AE_SlpDDat> plist = new ArrayList<BaseDataList.AE_SlpDDat>();
						 			for(int i = 0; i < jsonArray.length(); i++)
						 			{
							 			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
										 Log.i(TAG, "Sleep_nDate----->:"+jsonObject2.getString("nDate"));
										 Log.i(TAG, "Sleep_StartTime----->:"+jsonObject2.getString("StartTime"));
										 Log.i(TAG, "Sleep_EndTime----->:"+jsonObject2.getString("EndTime"));
										 Log.i(TAG, "Sleep_SoberTimLen----->:"+jsonObject2.getString("SoberTimLen"));
										 Log.i(TAG, "Sleep_LightTimLen----->:"+jsonObject2.getString("LightTimLen"));
									 	 Log.i(TAG, "Sleep_DeepTimLen----->:"+jsonObject2.getString("DeepTimLen"));
									 	 Log.i(TAG, "Sleep_SlpLevel----->:"+jsonObject2.getString("SlpLevel"));
									 	 Log.i(TAG, "Sleep_TurnNum----->:"+jsonObject2.getString("TurnNum"));
									 	 
									 	BaseDataList.AE_SlpDDat mAE_SlpDDat = new BaseDataList.AE_SlpDDat();
										mAE_SlpDDat.mSynSerFlg         = 1;
										mAE_SlpDDat.mAE_DevCode        = BTManager.GetConnectedAddr();
										// Unlike the step parser, the date is copied whole from
										// nDate with no substring.
										mAE_SlpDDat.mDate              = jsonObject2.getString("nDate");;
										mAE_SlpDDat.mStartTime         = jsonObject2.getString("StartTime");
										mAE_SlpDDat.mEndTime           = jsonObject2.getString("EndTime");
										mAE_SlpDDat.mSoberTimLen       = jsonObject2.getString("SoberTimLen");
										mAE_SlpDDat.mLightTimLen       = jsonObject2.getString("LightTimLen");
										mAE_SlpDDat.mDeepTimLen        = jsonObject2.getString("DeepTimLen");
										mAE_SlpDDat.mSlpLevel          = jsonObject2.getString("SlpLevel");
										mAE_SlpDDat.mTurnNum           = jsonObject2.getString("TurnNum");
										plist.add(mAE_SlpDDat);
									}
						 			mAE_SlpDDO.saveList(plist);
						 			 
						 			
						 			 if(st.equals("ok"))
						 			 {}
						 			 else if(st.equals("err"))
						 			 {
						 		    }
						 		    
						 		}catch (JSONException ex){
						 			ex.printStackTrace();
						 		}
					 }
					 

				 /**
				  * Downloads one day of sleep data from dw.Slp.ddat with the same devid, key and
				  * td query values as the step download.
				  */
				 public static void UserDownHttpGet_Sleep(String nDate,String UserID,String AE_DevAddr)
			    {
					if(BTManager.getInstance().GetRemoteType() == 1)
					{			    
						  OkHttpClientManager.getAsyn(Constants.EXTRANET + "/api/app/0.1/brlt/dw.Slp.ddat"+"?devid="+AE_DevAddr+"&key="+UserID
								  + "&td=" + nDate, new OkHttpClientManager.ResultCallback<String>() 
						 {
							  @Override
							  public void onError(Request request, Exception e) 
							  {
							  Log.e(TAG, "天睡眠下载失败---->" + e);
						       }

							  @Override
							  public void onResponse(String response) 
							  {
							  Log.i(TAG, "天睡眠下载结果----->:" + response);
							  parseJsonDownSleep(response);
						        }
						  });
					    }
			    }	
				 
				 
					 /**
					  * Turns a heart-rate download reply into AE_HrtDDat records saved in one
					  * batch through mAE_HrtDDO, each tagged with the connected address and
					  * mSynSerFlg 1.
					  */
					 private static void parseJsonDownHeartrate(String json) {
						 
						 
						 	String st = null;
						 	try {
						 			JSONObject jsonObject = new JSONObject(json); 
						 			st = jsonObject.getString("st");
						 			String inf = jsonObject.getString("inf");
						 			JSONArray jsonArray = jsonObject.getJSONArray("data");
						 			List<BaseDataList.AE_HrtDDat> hlist = new ArrayList<BaseDataList.AE_HrtDDat>();
						 			   for(int i = 0; i < jsonArray.length(); i++)
									   {
								 			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
											Log.i(TAG, "Hear_MsrTime----->:"+jsonObject2.getString("MsrTime"));
											Log.i(TAG, "Hear_MsrType----->:"+jsonObject2.getString("MsrType"));
											Log.i(TAG, "Hear_HrtRate----->:"+jsonObject2.getString("HrtRate"));
											
											BaseDataList.AE_HrtDDat mAE_HrtDDat = new BaseDataList.AE_HrtDDat();
											mAE_HrtDDat.mSynSerFlg         = 1;
											mAE_HrtDDat.mAE_DevCode        = BTManager.GetConnectedAddr();
											mAE_HrtDDat.mMsrTime          = jsonObject2.getString("MsrTime");
											mAE_HrtDDat.mMsrType          = jsonObject2.getString("MsrType");
											mAE_HrtDDat.mHrtRate          = jsonObject2.getString("HrtRate");
											hlist.add(mAE_HrtDDat);
										}
						 			// Reached only if every entry had MsrTime, MsrType and
						 			// HrtRate; otherwise the JSONException skips the save
						 			// entirely.
						 			mAE_HrtDDO.saveList(hlist);
						 			 
						 			
						 			 if(st.equals("ok"))
						 			 {}
						 			 else if(st.equals("err"))
						 			 {
						 		    }
						 	}catch (JSONException ex) {
						 		ex.printStackTrace();
						 	}
					 }
				
				 /**
				  * Downloads one day of heart-rate data from dw.Hrt.dat; only remote type 1 sends
				  * the request, and the reply goes to parseJsonDownHeartrate.
				  */
				 public static void UserDownHttpGet_HearTrate(String nDate,String UserID,String AE_DevAddr)
			    {
					if(BTManager.getInstance().GetRemoteType() == 1)
					{			    
						  OkHttpClientManager.getAsyn(Constants.EXTRANET + "/api/app/0.1/brlt/dw.Hrt.dat"+"?devid="+AE_DevAddr+"&key="+UserID
								  + "&td=" + nDate, new OkHttpClientManager.ResultCallback<String>() 
						 {
							  @Override
							  public void onError(Request request, Exception e) 
							  {
							  Log.e(TAG, "天心率下载失败---->" + e);
						       }

							  @Override
							  public void onResponse(String response) 
							  {
							  Log.i(TAG, "天心率下载结果----->:" + response);
							  parseJsonDownHeartrate(response);
						        }
						  });
					    }
			    }	
				 
				 
					 /**
					  * Turns a blood-pressure download reply into AE_BldPrsDDat records holding
					  * MsrTime, HPress and LPress, then saves them in one batch through
					  * mAE_BldPrsDDO.
					  */
					 private static void parseJsonDownBloodpress(String json) {
						 
						 
						 	String st = null;
						 	try {
						 			JSONObject jsonObject = new JSONObject(json); 
						 			st = jsonObject.getString("st");
						 			String inf = jsonObject.getString("inf");
						 			JSONArray jsonArray = jsonObject.getJSONArray("data");
						 			List<BaseDataList.AE_BldPrsDDat> blist = new ArrayList<BaseDataList.AE_BldPrsDDat>();
						 			for(int i = 0; i < jsonArray.length(); i++)
						 			{
							 			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
											Log.i(TAG, "Blood_MsrTime----->:"+jsonObject2.getString("MsrTime"));
											Log.i(TAG, "Blood_HPress----->:"+jsonObject2.getString("HPress"));
											Log.i(TAG, "Blood_LPress----->:"+jsonObject2.getString("LPress"));
										    
											BaseDataList.AE_BldPrsDDat mAE_BldPrsDDat = new BaseDataList.AE_BldPrsDDat();
											mAE_BldPrsDDat.mSynSerFlg         = 1;
											mAE_BldPrsDDat.mAE_DevCode        = BTManager.GetConnectedAddr();
											mAE_BldPrsDDat.mMsrTime          = jsonObject2.getString("MsrTime");
											mAE_BldPrsDDat.mHPress           = jsonObject2.getString("HPress");
											mAE_BldPrsDDat.mLPress           = jsonObject2.getString("LPress");
										    blist.add(mAE_BldPrsDDat);
									    }
						 			mAE_BldPrsDDO.saveList(blist);
						 			 
						 			
						 			 if(st.equals("ok"))
						 			 {}
						 			 else if(st.equals("err"))
						 			 {
						 		    }
						 	}catch (JSONException ex) {
						 		ex.printStackTrace();
						 	}
					 }

				 /**
				  * Downloads one day of blood-pressure data from dw.BldPrs.dat, with the query
				  * values concatenated as given.
				  */
				 public static void UserDownHttpGet_Bloodpress(String nDate,String UserID,String AE_DevAddr)
			    {
					if(BTManager.getInstance().GetRemoteType() == 1)
					{			    
						  OkHttpClientManager.getAsyn(Constants.EXTRANET + "/api/app/0.1/brlt/dw.BldPrs.dat"+"?devid="+AE_DevAddr+"&key="+UserID
								  + "&td=" + nDate, new OkHttpClientManager.ResultCallback<String>() 
						 {
							  @Override
							  public void onError(Request request, Exception e) 
							  {
							  Log.e(TAG, "天血压下载失败---->" + e);
						       }

							  @Override
							  public void onResponse(String response) 
							  {
							  Log.i(TAG, "天血压下载结果----->:" + response);
							  parseJsonDownBloodpress(response);
						        }
						  });
					    }
			    }	
				 
				 
					 /**
					  * Logs TrackID, TrackName, TrStartTim and TrEndTim for each track entry and
					  * stores nothing; a missing field stops the loop at that entry.
					  */
					 private static void parseJsonDownTrajectoryInfo(String json) {
						 
						 
						 	String st = null;
						 	try {
						 			JSONObject jsonObject = new JSONObject(json); 
						 			 st = jsonObject.getString("st");
						 			 String inf = jsonObject.getString("inf");

						 			JSONArray jsonArray = jsonObject.getJSONArray("data");			
									   for(int i = 0; i < jsonArray.length(); i++)
									   {
								 			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
											Log.i(TAG, "TracInfo_TrackID----->:"+jsonObject2.getString("TrackID"));
											Log.i(TAG, "TracInfo_TrackName----->:"+jsonObject2.getString("TrackName"));
											Log.i(TAG, "TracInfo_TrStartTim----->:"+jsonObject2.getString("TrStartTim"));
											Log.i(TAG, "TracInfo_TrEndTim----->:"+jsonObject2.getString("TrEndTim"));
										}			
						 			 
						 			
						 			 if(st.equals("ok"))
						 			 {}
						 			 else if(st.equals("err"))
						 			 {
						 		    }
						 	}catch (JSONException ex) {
						 		ex.printStackTrace();
						 	}
					 }
				
				 /**
				  * The reply goes to parseJsonDownTrajectoryInfo, which only logs it, so this call
				  * changes no local data.
				  */
				 public static void UserDownHttpGet_TrajectoryInfo(String nDate,String UserID,String AE_DevAddr)
			    {
					if(BTManager.getInstance().GetRemoteType() == 1)
					{			    
						  OkHttpClientManager.getAsyn("", new OkHttpClientManager.ResultCallback<String>() 
						 {
							  @Override
							  public void onError(Request request, Exception e) 
							  {
							  Log.e(TAG, "轨迹信息下载失败---->" + request);
						       }

							  @Override
							  public void onResponse(String response) 
							  {
							  Log.i(TAG, "轨迹信息下载结果----->:" + response);
							  parseJsonDownTrajectoryInfo(response);
						        }
						  });
					    }
			    }	
				 
				 
					 /**
					  * Logs each recorded track point, with its time, longitude, latitude, speed,
					  * height, angle and StarNum, and stores nothing; a missing field ends the
					  * loop at that point.
					  */
					 private static void parseJsonDownTrajectoryInfoTime(String json) {
						 
						 
						 	String st = null;
						 	try {
						 			JSONObject jsonObject = new JSONObject(json); 
						 			 st = jsonObject.getString("st");
						 			 String inf = jsonObject.getString("inf");

						 			 JSONArray jsonArray = jsonObject.getJSONArray("data");
									 for(int i = 0; i < jsonArray.length(); i++)
									 {
										 JSONObject jsonObject2 = jsonArray.getJSONObject(i);
										 Log.i(TAG, "TracInfoTime_TrackID----->:"+jsonObject2.getString("TrackID"));
										 Log.i(TAG, "TracInfoTime_RcdTime----->:"+jsonObject2.getString("RcdTime"));
										 Log.i(TAG, "TracInfoTime_Lon----->:"+jsonObject2.getString("Lon"));
										 Log.i(TAG, "TracInfoTime_Lat----->:"+jsonObject2.getString("Lat"));
										 Log.i(TAG, "TracInfoTime_Speed----->:"+jsonObject2.getString("Speed"));
										 Log.i(TAG, "TracInfoTime_Height----->:"+jsonObject2.getString("Height"));
										 Log.i(TAG, "TracInfoTime_Angle----->:"+jsonObject2.getString("Angle"));
										 Log.i(TAG, "TracInfoTime_StarNum----->:"+jsonObject2.getString("StarNum"));
									 }								 			 					 			 
						 			 if(st.equals("ok"))
						 			 {}
						 			 else if(st.equals("err"))
						 			 {
								 		}
						 	}catch (JSONException ex) {
						 		ex.printStackTrace();
						 	}
					 }
				
				 /**
				  * The reply goes to parseJsonDownTrajectoryInfoTime, which only logs the points,
				  * so no local data changes.
				  */
				 public static void UserDownHttpGet_TrajectoryInfoTime(String nDate,String UserID,String AE_DevAddr)
			    {
					if(BTManager.getInstance().GetRemoteType() == 1)
					{			    
						  OkHttpClientManager.getAsyn("", new OkHttpClientManager.ResultCallback<String>() 
						 {
							  @Override
							  public void onError(Request request, Exception e) 
							  {
							  Log.e(TAG, "轨迹详细信息下载失败---->" + request);
						       }

							  @Override
							  public void onResponse(String response) 
							  {
							  Log.i(TAG, "轨迹详细数据下载结果----->:" + response);
							  parseJsonDownTrajectoryInfoTime(response);
						        }
						  });
					    }
			    }
				 	 
}
