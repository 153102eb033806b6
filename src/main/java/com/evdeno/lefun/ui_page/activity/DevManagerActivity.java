/*
 * Shows firmware details of the connected device and runs over-the-air firmware updates. Each
 * resume refreshes model, MAC and version text, and stores the MAC in tempAddr for later updates.
 * A version check asks OTAUpgrade for info, and versionOta stores the build and upgrade paths,
 * reveals the update panel and downloads a description text. Confirming the update downloads the
 * bin, saves its returned path under "BinResponse" and hands it to UpdateManager with tempAddr.
 * UpdateManager's progress callbacks drive the full-screen overlay. Because tempAddr is set only
 * in Equ_infi, the upgrade paths rely on onResume having run first.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.evdeno.comm.utils.CDownTimer;
import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.NetworkUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.evdeno.lefun.views.Vw_Dialog_Progress;
import com.evdeno.lefun.views.Vw_Toast;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Constants;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.L4Command;
import com.melroRen.tjdmain.contr.OTAUpgrade;
import com.melroRen.tjdmain.ctrls.UpdateManager;
import com.melroRen.tjdmain.utils.FileUtils;
import com.utils.okhttp.OkHttpClientManager;

import java.io.File;
import java.io.IOException;

public class DevManagerActivity extends Activity implements View.OnClickListener {
	public static final String TAG = "DevManagerActivity";
	private Activity	         mActivity;
	private ImageButton          iBtn_left;
	
	/**
	 * Progress bar and its percent label live inside lay_full, the overlay shown while an upgrade
	 * runs.
	 */
	private ProgressBar progesss;
	private TextView progesssValue;
	private LinearLayout lay_full;
	

	private TextView             tt_model;
	private TextView             tt_version_r;
	private TextView 			 tt_version_y;
	private TextView             tt_progress;
	private TextView             tt_content;
	private TextView             tt_mac;
	private TextView             tt_content_version;
	private LinearLayout		 lay_ota;
	
	private RelativeLayout		 rl_firmawre;
	
	
	private Button               btn_ota;
	private Button               btn_ota_update;
	private Button               btn_localota;
	
	
	/**
	 * MAC of the connected device, read in Equ_infi and passed to every UpdateManager as the
	 * upgrade target.
	 */
	private String  tempAddr;
	/**
	 * Written only by versionOta when an update exists, and read by DownBin through OTA_Dis's OK
	 * button.
	 */
	private String mBuildPath;
	private String mUpPath;
	
	/**
	 * Created with the activity on the main thread, so its delayed retries and delayed upgrades
	 * run there too.
	 */
	Handler mHandler=new Handler();
	/**
	 * Counts automatic retries after failed upgrades; reset by btn_ota_update and capped by the
	 * check in finishOTA.
	 */
	int update_count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dec_manager);

		initView();
		CheckUpdateOta();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	    Equ_infi(); //设备固件信息

	}
//    清除本地升级文件夹
	private void CheckUpdateOta() {
				// Removes the stored upgrade folder so downloads from this screen start without
				// old files.
				FileUtils.deleteDirectory(FileUtils.GetPath(2, "tjdsmartwh", null));
	}
//   菊花转动升级
	private void  LocalUpgrade() {	
		getFileStreamPath("SmartBand.bin");
		UpdateManager bootloaderUpdate = new UpdateManager(mActivity);
	    // Starts the upgrade from a fixed file name, not a full path; the listener is attached
	    // only after this call.
	    bootloaderUpdate.updateOTA("SmartBand.bin", tempAddr);
			 
		 lay_full.setVisibility(View.VISIBLE);
		  
	 	  bootloaderUpdate.setOnOTAUpdateListener(new UpdateManager.OnOTAUpdateListener(){

				@Override
				public void progressChanged(int maxValue, int currentvalue) {
					// Multiplies before dividing so integer math keeps the percent: 512 of 2048
					// gives 51200/2048 = 25, while dividing first would give 0.
					int pro=(currentvalue*100/maxValue);
					Log.e(""+TAG, "progress:"+pro);
					progesss.setProgress(pro);
					progesssValue.setText(pro+"");
					
					// On reaching 100 the overlay is hidden and the bar reset, so a later run
					// starts from 0.
					if(pro ==100){
						Vw_Toast.makeText( getResources().getString(R.string.strId_ota_success)).show();	
						lay_full.setVisibility(View.GONE);
							progesss.setProgress(0);
							progesssValue.setText(0+"");
							 lay_full.setVisibility(View.GONE);	
					}
				}
     		@Override
				public void startOTA(int dataLen) {
				}
				@Override
				public void finishOTA(boolean isSuccess) {
					// Only failure is handled here; success is handled when progress reaches 100.
					if(!isSuccess){
						 lay_full.setVisibility(View.GONE);	
						 Vw_Toast.makeText( getResources().getString(R.string.strId_ota_fail)).show();	
					}
				}
			});
	}
	
//	 菊花转动升级
	private void OtaUpgrade(String savePath) {
		new File(savePath).getName();
		UpdateManager bootloaderUpdate = new UpdateManager(mActivity);
	    bootloaderUpdate.updateOTA(savePath, tempAddr);
		 
		 lay_full.setVisibility(View.VISIBLE);
		  
	 	  bootloaderUpdate.setOnOTAUpdateListener(new UpdateManager.OnOTAUpdateListener(){

				@Override
				public void progressChanged(int maxValue, int currentvalue) {
					int pro=(currentvalue*100/maxValue);
					progesss.setProgress(pro);
					progesssValue.setText(pro+"");
					
					if(pro ==100){
						Vw_Toast.makeText( getResources().getString(R.string.strId_ota_success)).show();	
						// After success the connection is recovered and sync state reset, and the
						// update panel and button are hidden so the same update is not offered
						// again.
						L4M.Connection_Recovery();
						Dev.ResetSyn();
						
							progesss.setProgress(0);
							progesssValue.setText(0+"");
							 lay_full.setVisibility(View.GONE);	
							 lay_ota.setVisibility(View.GONE);
							 btn_ota_update.setVisibility(View.GONE);
					}
				}
     		    @Override
				public void startOTA(int dataLen) {
				}
				@Override
				public void finishOTA(boolean isSuccess) {
					if(!isSuccess){
						lay_full.setVisibility(View.GONE);	
							
									// Reads the saved bin path from storage, because the retry
									// needs the path that DownBin stored.
									final String binRes = AppIC.SData().getStringData("BinResponse");
									// Clears pending callbacks so repeated failures cannot stack
									// several scheduled retries.
									mHandler.removeCallbacksAndMessages(null);
									// 失败后最多重试两次
									if (update_count<2) {
										
									// Retries after 3 s. The count rises inside run: starting from
									// 0, failures schedule retries at counts 0 and 1, and a third
									// failure sees 2 and stops, so at most three attempts happen.
									mHandler.postDelayed(new Runnable() {
										
										@Override
										public void run() {
											update_count ++;
											OtaUpgrade(binRes);
										}
									}, 3000);
								 }
									// The failure toast appears on every failure, including ones
									// followed by a scheduled retry.
									Vw_Toast.makeText( getResources().getString(R.string.strId_ota_fail)).show();
					   }
						
					}
			});
	}
	
	public void Equ_infi() {
		tempAddr = L4M.GetConnectedMAC();
		// TextUtils.isEmpty also covers null. When not connected the fields keep their earlier
		// text, though tempAddr is still overwritten.
		boolean isConnect=(L4M.GetRemoteType() == 1)&&
				(tempAddr != null)&&
				(!TextUtils.isEmpty(tempAddr));
		if(isConnect){
	    tt_model.setText(L4Command.DevName(tempAddr));
	    tt_mac.setText(tempAddr);
	    String hardware =Dev.get_HWVerCode();
		String software = Dev.get_SWVerCode();
		tt_version_y.setText(hardware);
		tt_version_r.setText(software);
		}  
	}

	public void initView() {
		mActivity               = this;
		iBtn_left               =(ImageButton) findViewById(R.id.btn_left);
		tt_model                =(TextView) findViewById(R.id.tt_equ_model);
		tt_mac                  =(TextView) findViewById(R.id.tt_equ_mac);
		tt_version_r            =(TextView) findViewById(R.id.tt_equ_version);
		tt_version_y            =(TextView) findViewById(R.id.tt_equ_version_y);

		tt_content              =(TextView) findViewById(R.id.tt_content_ota);
		tt_content_version 		= (TextView) findViewById(R.id.tt_content_version);
		tt_progress             =(TextView) findViewById(R.id.tt_progress);
		btn_ota                 =(Button) findViewById(R.id.btn_ota);
		btn_ota_update          =(Button) findViewById(R.id.btn_ota_update);
		btn_localota            =(Button) findViewById(R.id.btn_localota);
		lay_ota					= (LinearLayout) findViewById(R.id.lay_ota);
	  lay_full = (LinearLayout)findViewById(R.id.lay_full);
		progesss                =(ProgressBar) findViewById(R.id.progesss1);
		progesssValue           =(TextView) findViewById(R.id.progesss_value1);
		rl_firmawre             =(RelativeLayout) findViewById(R.id.rl_firmawre);
		
		
		// Lets the downloaded description scroll inside its TextView.
		tt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		iBtn_left.setOnClickListener(this);
		btn_ota.setOnClickListener(this);
		btn_ota_update.setOnClickListener(this);
		btn_localota.setOnClickListener(this);
		rl_firmawre.setOnClickListener(this);
	

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_left:
			mActivity.finish();
			break;
		case R.id.btn_localota: // 本地固件升级
			// When the connect flag is 2, the connection is force-closed and the upgrade waits 3
			// s; otherwise it starts at once.
			if(L4M.Get_Connect_flag()==2){
				L4M.close_force();
			    mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						LocalUpgrade();
					}
				}, 3000);
			}else{
				LocalUpgrade();
			}	
			break;
		case R.id.btn_ota:
				// Shows a progress dialog for 3000 ms and runs the version check when its
				// countdown ends.
				Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {
					@Override
					public void OnEnd() {
						OTA_Upgrade();
					}
				});
			break;
		case R.id.btn_ota_update:
			// Gives each user-started update a fresh retry budget.
			update_count = 0;
			if(L4M.Get_Connect_flag()==2){
				L4M.close_force();
			    mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						OTA_Dis();
					}
				}, 3000);
			}else{
				OTA_Dis();
			}
			break;
		case R.id.rl_firmawre:
			// Same flow as btn_ota: a 3 s progress dialog, then the version check.
			Vw_Dialog_Progress.Start(mActivity, null, 3000, new CDownTimer.OnFinishListener() {
				@Override
				public void OnEnd() {
					OTA_Upgrade();
				}
			});
			
		break;
		default:
			break;
		}
	}

	public void OTA_Dis() {
		Vw_Dialog_MakeSure shdm = new Vw_Dialog_MakeSure(mActivity, R.string.Str_NUll, getResources()
				.getString(R.string.strId_update_whether));
		shdm.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener() {
			@Override
			public void click() {
				// Uses the paths from the most recent version check.
				DownBin(mBuildPath, mUpPath);
			}
		});
		shdm.show();
	}

	public void OTA_Upgrade() {
		// Without a network only a toast appears and no request is made.
		if (NetworkUtil.isNetworkAvailable(mActivity)) {
			GetOtaTlinkInfo();
		} else {
			Vw_Toast.makeText( getResources().getString(R.string.strId_net_work)).show();
		}
	}

	public void GetOtaTlinkInfo() {
		OTAUpgrade.GetInfomation(mActivity);
		// Results arrive asynchronously through versionOta, registered here after the request is
		// started.
		OTAUpgrade.setVersionOta(versionOta);
	}
    
	OTAUpgrade.VersionOta versionOta = new OTAUpgrade.VersionOta() {
		@Override
		 public void Data(String status, String version, String buildPath, String txtPath, String upPath) {
			// Any status other than DEV_OtaNotNull hides the update panel and reports that no
			// update is available.
			if(status.equals(BaseContents.DEV_OtaNotNull)){ 
				lay_ota.setVisibility(View.VISIBLE);
				btn_ota_update.setVisibility(View.VISIBLE);
				tt_content_version.setText( String.valueOf(version)); 
			  mBuildPath = buildPath;
			  mUpPath = upPath;
				Log.i(""+TAG, "TXT--->:"+buildPath+"=="+txtPath+"=="+upPath);
				// Only the description is downloaded now; the bin waits for the user to confirm in
				// OTA_Dis.
				DownTxt(buildPath,txtPath);	
			}else{
				lay_ota.setVisibility(View.GONE);
				btn_ota_update.setVisibility(View.GONE);
				Vw_Toast.makeText(getResources().getString(R.string.strId_up_version)).show();
			}
		}
	};

	private void DownBin(String dir, String name) {
		// Keeps the last path segment as the file name: "fw/v2/band.bin" gives "band.bin"; with no
		// slash, lastIndexOf returns -1, so the whole name is kept.
		final String strFileStr = name.substring(name.lastIndexOf("/") + 1);
		final String SavePath = FileUtils.GetPath(1, "tjdsmartwh", dir + "/");
		// The download URL is EXTRANET joined with the relative name by a slash.
		OkHttpClientManager.downloadAsynBin(Constants.EXTRANET + "/" + name, SavePath, strFileStr,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						// A failed bin download is only logged; no overlay or toast is shown.
						Log.e(""+TAG, "bin文件下载失败----->:" + request);

					}
					@Override
					public void onResponse(final String response) {
						Log.i(""+TAG, "bin文件----->:" + response);
						
							 // The response is used as the local file path; it is stored so
							 // failure retries in OtaUpgrade can reuse it.
							 AppIC.SData().setStringData("BinResponse", response);
							 OtaUpgrade(response);					
					}
				});
	}

	private void DownTxt(String dir, String name) {
		final String strFileStr = name.substring(name.lastIndexOf("/") + 1);
		final String SavePath = FileUtils.GetPath(1, "tjdsmartwh", dir + "/");
		OkHttpClientManager.downloadAsyn(Constants.EXTRANET + "/" + name, SavePath, strFileStr,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e(""+TAG, "描述文档下载失败----->:" + request);

					}
					@Override
					public void onResponse(String response) {
						Log.i(""+TAG, "描述文档----->:" + response);					
					    try {
							// Reads the saved file and turns literal backslash-n pairs into real
							// line breaks. On IOException the old text stays.
							tt_content.setText(FileUtils.readFile(response).replace("\\n", "\n"));
						} catch (IOException e) {
							e.printStackTrace();
						}	
					}
				});
	}

	
}
