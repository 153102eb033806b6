/*
 * Scans for nearby Bluetooth LE watches, lists them, and lets the user connect one, while showing
 * the current link's name, address and state. Scans start from onResume when no device is
 * connected, and from the search buttons. Each scan result goes through mLeBTModScanCB into
 * whichever ListViewAdapter is in mLVdapter at that moment, and onResume and Btn_Atcion replace
 * that adapter with a fresh empty one. Link state changes arrive through DataReceiver, which
 * initView registers and onDestroy unregisters, and each one refreshes the header via
 * UpdateUi_BtConInfo. A stored Search_FirstOne flag decides whether the intro view or the search
 * panel is shown.
 */
package com.evdeno.lefun.ui_page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.PermissionUtil;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_Dialog_MakeSure;
import com.melroRen.tjdmain.AppIC;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.L4DateUtils;

import java.util.ArrayList;

public class SearchDevActivity extends Activity implements View.OnClickListener
{
	public static final String TAG = "SearchDevActivity";
	public Activity mContext;
	private ImageButton iBtn_left;

	private RelativeLayout rl_block_step_on, rl_block_step_off, rl_search;
	private ImageView iv_block_step_bg;
	private Button btn_search, btn_search_first;
	private TextView iv_block_step_on, iv_block_step_off;
	private TextView tv_BtName, tv_BtAddr, tv_BtSt;
	private View view_start;
	private ListView lv_bt_dev;

	private ListViewAdapter mLVdapter = new ListViewAdapter();

	/**
	 * Counts scan callbacks since the last reset, repeats of the same device included, and so caps
	 * how many results one scan can deliver.
	 */
	int deviceConnect = 0;
	/**
	 * These callbacks always write to the adapter currently held in mLVdapter, so replacing the
	 * adapter sends all later results to the new one.
	 */
	private Dev.BTScanCB mLeBTModScanCB = new Dev.BTScanCB()
	{
		@Override
		public void onStoppedScan()
		{
			Log.i(TAG, "ModCB StoppedScan ");
			// The scan has already stopped (Dev.StopScan reports here too), so only the menu is
			// rebuilt; stopping again from here would call back without end.
			invalidateOptionsMenu();
		}

		@Override
		public void onStartedScan()
		{
			// Each new scan starts from an empty list, so devices found by an earlier scan are not
			// kept.
			mLVdapter.clear();
			mLVdapter.notifyDataSetChanged();
		}

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord, String advName)
		{
			// The work runs on the UI thread because it changes the adapter and, through
			// notifyDataSetChanged, the ListView.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Log.i(TAG, "mLeBTModScanCB onLeScan: " + device.getName());
					Log.i(TAG, "record=" + L4DateUtils.getBytes2HexStr(scanRecord));

					// Example: callbacks 1 to 19 each add their device, and addDevice drops
					// repeats; the 20th stops the scan, resets the count to 0 and adds nothing.
					deviceConnect++;

					if (deviceConnect >= 20)
					{
						Dev.StopScan();
						deviceConnect = 0;
					} else
					{
						mLVdapter.addDevice(device);
					}
					mLVdapter.notifyDataSetChanged();
				}
			});
		}

		@Override
		public void onScanErr(int errorCode)
		{

		}
	};
	/**
	 * Unbinds as soon as the service connects, so a binding made with this connection lasts only
	 * until that moment.
	 */
	private ServiceConnection bt_conn_toService = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			unbindService(bt_conn_toService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_dev);
		// Without a Bluetooth adapter the screen closes: initView never runs, so no views are bound
		// and the status receiver is not registered.
		if (Dev.FastCheckAdapter(this) == null) {
			finish();
			return;
		}
		PermissionUtil.checkPermissions(this);

		StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);

		initView();
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops any running scan so its callbacks no longer reach this screen, then unregisters
		// the status receiver.
		Dev.StopScan();
		unconfigure_view();
	}


	protected void onPause()
	{
		super.onPause();
		mLVdapter.clear();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Flag 2 is the connected state, so a scan starts on its own only while no link is up.
		if (L4M.Get_Connect_flag() != 2){
			Dev.BTCheckOn_AskResult(this);
			ScanLeDevice(true);
		}
		// A fresh adapter shows an empty list each time the screen returns, and the scan callbacks
		// reach it through the field.
		mLVdapter = new ListViewAdapter();
		lv_bt_dev.setAdapter(mLVdapter);
		UpdateUi_BtConInfo();

		// CheckView writes 1 once the intro is dismissed; any other value, including one never
		// stored, shows the intro instead of the search panel.
		int isData = AppIC.SData().getIntData("Search_FirstOne");
		if (isData == 1)
		{
			view_start.setVisibility(View.GONE);
			rl_search.setVisibility(View.VISIBLE);
		} else
		{
			view_start.setVisibility(View.VISIBLE);
			rl_search.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Key code 4 is KeyEvent.KEYCODE_BACK; the screen finishes, and the event is still passed
		// on to the default handling.
		if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A resultCode of 0 is Activity.RESULT_CANCELED.
		if (requestCode == 1 && resultCode == 0)
		{ //要求打开蓝牙，却被取消了
			this.finish();
		} else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * ListView列表
	 */
	private class ListViewAdapter extends BaseAdapter
	{

		/**
		 * Index read by getSelectDevice; it starts at 0 and changes only through
		 * setSelectPosition.
		 */
		Integer mSelectPosition = 0;

		public ListViewAdapter()
		{
		}

		private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();

		public void addDevice(BluetoothDevice device)
		{
			// BluetoothDevice equality compares the hardware address, so a device reported again
			// is not listed twice.
			if (!mLeDevices.contains(device))
			{
				mLeDevices.add(device);
			}
		}

		public void setSelectPosition(Integer position)
		{
			mSelectPosition = position;
		}

		public BluetoothDevice getSelectDevice()
		{
			if (mSelectPosition == null)
			{
				return null;
			} else
			{
				return mLeDevices.get(mSelectPosition);
			}
		}

		public BluetoothDevice getDevice(int position)
		{
			try
			{
				// A position outside the list gives null instead of throwing.
				return mLeDevices.get(position);
			} catch (Exception e)
			{
				return null;
			}
		}

		public void clear()
		{
			mLeDevices.clear();
		}

		@Override
		public int getCount()
		{
			return mLeDevices.size();
		}

		@Override
		public Object getItem(int i)
		{
			return mLeDevices.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			ViewHolder viewHolder_LBItem;
			// Rows are recycled: a row is inflated only when none is passed in, and its TextViews
			// are kept in a ViewHolder tag so later calls skip findViewById.
			if (view == null)
			{
				view = LayoutInflater.from(mContext).inflate(R.layout.vw_search_ble_item, null);
				viewHolder_LBItem = new ViewHolder();
				viewHolder_LBItem.tv_name = (TextView) view.findViewById(R.id.tv_name);
				viewHolder_LBItem.tv_address = (TextView) view.findViewById(R.id.tv_address);
				view.setTag(viewHolder_LBItem);
			} else
			{
				viewHolder_LBItem = (ViewHolder) view.getTag();
			}

			BluetoothDevice device = mLeDevices.get(i);
			final String deviceName = device.getName();
			// The name is written only when it is non-empty; the address is written for every row.
			if (deviceName != null && deviceName.length() > 0)
			{
				viewHolder_LBItem.tv_name.setText(deviceName);
			}
			viewHolder_LBItem.tv_address.setText(device.getAddress());
			return view;
		}
	}

	/**
	 * Holds a row's two TextViews so getView can reuse them without looking them up again.
	 */
	static class ViewHolder
	{
		TextView tv_name;
		TextView tv_address;
	}

	public void initView()
	{
		// Set first because the adapter inflates its rows with mContext and the confirm dialogs
		// are built with it.
		mContext = this;
		iBtn_left = (ImageButton) findViewById(R.id.btn_left);
		iBtn_left.setOnClickListener(this);

		iv_block_step_bg = (ImageView) findViewById(R.id.iv_block_step_bg);
		view_start = findViewById(R.id.view_start);

		iv_block_step_on = (TextView) findViewById(R.id.iv_block_step_on);
		iv_block_step_on.setOnClickListener(this);
		iv_block_step_off = (TextView) findViewById(R.id.iv_block_step_off);
		iv_block_step_off.setOnClickListener(this);

		rl_block_step_on = (RelativeLayout) findViewById(R.id.rl_block_step_on);
		rl_block_step_off = (RelativeLayout) findViewById(R.id.rl_block_step_off);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);

		btn_search = (Button) findViewById(R.id.btn_search);
		tv_BtName = (TextView) findViewById(R.id.tv_BtName);
		tv_BtAddr = (TextView) findViewById(R.id.tv_BtAddr);
		tv_BtSt = (TextView) findViewById(R.id.tv_BtSt);

		btn_search_first = (Button) findViewById(R.id.btn_search_first);
		btn_search_first.setOnClickListener(this);

		tv_BtSt.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		lv_bt_dev = (ListView) findViewById(R.id.lv_bt_dev);
		lv_bt_dev.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id)
			{
				// The tapped position is captured as final, so the confirm dialog later reads the
				// same slot of whichever adapter is current then.
				Log.w(TAG, "onItemClick on:" + position + " " + mLVdapter.getDevice(position).getAddress());

				Dev.Try_Connect(mLVdapter.getDevice(position), new Dev.ConnectReslutCB()
				{
					@Override
					public void OnNewDev(String l4dname, String l4daddr)
					{
					}


					@Override
					public void OnConnectReslut(boolean on, BluetoothDevice dev)
					{
						// Any result stops scanning first; when the result reports true, a confirm
						// dialog asks the user to drop the current link.
						Btn_Atcion(0);
						ScanLeDevice(false);

						if (on)
						{
							//已连接设备提示
							Vw_Dialog_MakeSure dialog = new Vw_Dialog_MakeSure(mContext, R.string.Str_NUll, R.string.first_disconnect_device);
							dialog.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener()
							{
								@Override
								public void click()
								{
									// Confirming stops scanning, shows the disconnecting text,
									// closes the current link by hand, and then connects the
									// tapped device at once through Cache_Connect.
									Btn_Atcion(0);
									ScanLeDevice(false);
									UpdateUi_BtConInfo();
									tv_BtSt.setText(getResources().getString(R.string.disconnecting));
									Dev.RemoteDev_CloseManual();
									//直接链接
									Dev.Cache_Connect(mLVdapter.getDevice(position));
								}
							});
							dialog.show();
						}
					}
				});
			}
		});

		// The status receiver is registered only after every view is bound, since its callbacks
		// write to the header views.
		configure_view();
	}

	public void configure_view()
	{
		initReceiver();
	}

	public void unconfigure_view()
	{
		unReceiver();
	}
	@Override
	public void onClick(View v)
	{
		// btn_search and iv_block_step_off start a fresh scan, iv_block_step_on stops it, and
		// btn_search_first leaves the intro.
		switch (v.getId())
		{
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_search:
				Btn_Atcion(1);
				break;
			case R.id.btn_search_first:
				CheckView();
				break;
			case R.id.iv_block_step_on:
				Btn_Atcion(0);
				break;
			case R.id.iv_block_step_off:
				Btn_Atcion(1);
				break;
			case R.id.tv_BtSt:
				// Tapping the status text does something only while connected, that is, while the
				// flag is 2.
				if (L4M.Get_Connect_flag() == 2)
				{
					Vw_Dialog_MakeSure dialog = new Vw_Dialog_MakeSure(mContext, R.string.Str_NUll, R.string.sure_disconnect_device);
					dialog.setOnOKClickListener(new Vw_Dialog_MakeSure.OnOKClickListener()
					{
						@Override
						public void click()
						{
							// The connected MAC is saved under TempAddr before the link is closed;
							// a new scan then starts and the header is refreshed.
							AppIC.SData().setStringData("TempAddr", L4M.GetConnectedMAC());

							Btn_Atcion(1);
							Dev.RemoteDev_CloseManual();

							UpdateUi_BtConInfo();
						}
					});//先中断连接，才能去扫描其他设备
					dialog.show();
				}
				break;
		}
	}

	private void CheckView()
	{
		// Stored persistently, so later onResume calls go straight to the search panel.
		AppIC.SData().setIntData("Search_FirstOne", 1);
		rl_search.setVisibility(View.VISIBLE);
		view_start.setVisibility(View.GONE);
	}

	/**
	 * 0 stops scanning; any other value starts a scan and then installs an empty adapter.
	 */
	private void Btn_Atcion(int id)
	{
		if (id == 0)
			ScanLeDevice(false);
		else
		{
			ScanLeDevice(true);
			mLVdapter = new ListViewAdapter();
			lv_bt_dev.setAdapter(mLVdapter);
		}
	}

	private int UpdateUi_BtConInfo()
	{
		// Name and address come from L4M in all three known states, and only the status text
		// differs; any other flag value leaves the three views unchanged.
		if (L4M.Get_Connect_flag() == 0)//未连接
		{
			tv_BtName.setText(L4M.GetConnecteddName());
			tv_BtAddr.setText(L4M.GetConnectedMAC());
			tv_BtSt.setText(getResources().getString(R.string.strId_wu_conn));
		} else if (L4M.Get_Connect_flag() == 1) //正在连接
		{
			tv_BtName.setText(L4M.GetConnecteddName());
			tv_BtAddr.setText(L4M.GetConnectedMAC());
			tv_BtSt.setText(getResources().getString(R.string.strId_is_conn));
		} else if (L4M.Get_Connect_flag() == 2) //已经连接
		{
			tv_BtName.setText(L4M.GetConnecteddName());
			tv_BtAddr.setText(L4M.GetConnectedMAC());
			tv_BtSt.setText(getResources().getString(R.string.strId_bnormal));
		}
		return L4M.Get_Connect_flag();
	}

	@SuppressLint("NewApi")
	private void ScanLeDevice(boolean enable)
	{
		if (enable)
		{
			// Both filters are set again before each scan: a list of model names under index 0 and
			// a single TJDR entry under index 1. Results go to mLeBTModScanCB.
			Dev.SetScanFilterLi(0, new String[]{"Lefun", "F1", "F1S", "F2", "F3", "F3S", "F4", "F6", "F6S", "F7", "F7S", "F9", "F9S", "F10", "F11", "F12", "F13", "F15", "F16","F18","M3","W3"});
			Dev.SetScanFilter(1, "TJDR");
			Dev.StartScan(this, mLeBTModScanCB, 10000);
			Log.i(TAG, "Bt_scanLeDevice On ");

		} else
		{
			Dev.StopScan();
			Log.i(TAG, "Bt_scanLeDevice off ");
		}

		// The options menu is rebuilt both when a scan starts and when it stops, as onStoppedScan
		// also does.
		invalidateOptionsMenu();
	}

	/*******************************广播函数*****************************************/
	/** 广播接收者，用于表盘到APP软件的连接状态 */
	private L4M.BTStReceiver DataReceiver = new L4M.BTStReceiver()
	{
		@Override
		public void OnRec(String key, String value)
		{
			// Null values are ignored. Values containing Connecting, BT_BLE_Connected or close all
			// refresh the header, and other values are dropped. Exceptions during the refresh are
			// printed, not thrown.
			if (value == null)
			{
				return;
			}
			try
			{
				if (value.contains("Connecting"))
				{
					UpdateUi_BtConInfo();
				} else if (value.contains("BT_BLE_Connected"))
				{
					UpdateUi_BtConInfo();
				} else if (value.contains("close"))
				{ //出现错误，肯定是断开
					UpdateUi_BtConInfo();
				}
			} catch (ArrayIndexOutOfBoundsException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/** 注册与APP软件连接通信的广播 */
	private void initReceiver()
	{
		L4M.registerBTStReceiver(this, DataReceiver);
	}

	/** 取消注册 */
	private void unReceiver()
	{
		L4M.unregisterBTStReceiver(this, DataReceiver);
	}

}
