/*
 * Keeps one BLE GATT link to a device open inside an Android Service and relays data in both
 * directions through app broadcasts. Outgoing strings arrive as a string array on the
 * "tjdsmart.BT_SendDATA" broadcast; sendData puts each one on the write characteristic. Incoming
 * notifications and reads go out as "tjdsmart.BT_InDATA" broadcasts, and link events go out as
 * text on "tjdsmart.ACT_MSG". All link data lives in the shared BtConnState held in state.
 * serviceType is chosen during service discovery and then decides how data is encoded, which
 * characteristic gets notifications and how input is framed.
 */
package com.evdeno.tjdmain.devices.btv1;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.evdeno.comm.utils.Hex;
import com.evdeno.comm.utils.Logger;
import com.evdeno.tjdmain.devices.DevicePara;
import com.evdeno.tjdmain.devices.DeviceUuids;

import java.util.List;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class DevBt_Service extends Service {
	private final static String LOG_TAG = DevBt_Service.class.getSimpleName();

	private LocalBinder binder = new LocalBinder(); //Android 蓝牙通信的本地绑定器
	/**
	 * Set to the current service in start2; never cleared in the code shown.
	 */
	private static DevBt_Service instance;


	/**
	 * Shared by the public methods, the GATT callback and the receiver thread, with no locking.
	 */
	public BtConnState state = new BtConnState(); 	//连接当前状态

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
		}
	};


	@Override
	public void onCreate()
	{
		super.onCreate();
		Logger.debug(LOG_TAG, "onCreate------");
		// Registers the send receiver as soon as the service is created, so data broadcasts are
		// accepted before any connection exists.
		start2();
	}


	/**
	 * 客户端可以通过调用 startService() 开始服务，如此会调用此方法。
	 * 一旦执行此方法，服务即会启动并可在后台无限期运行。
	 * 如果您  实现此方法，则需要在服务完成任务后通过调用 stopSelf() 或 stopService() 来停止服务。
	 * （如果您只想提供绑定，则无需实现此方法。）
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.debug(LOG_TAG, "onStartCommand------");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 服务不再使用且将被销毁时调用。 您的服务应该实现此方法以清理所有资源，如线程、已注册的侦听器或接收器。 这是服务接收的最后一个调用。
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closes the GATT link and unregisters the receiver after the superclass call.
		stop();
		Logger.debug(LOG_TAG, "onDestroy------");
	}

	/**
	 * 绑定到服务
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.debug(LOG_TAG, "onBind------");
		return binder;
	}

	/**
	 * 初始化Bluetooth Adapter
	 */
	public boolean init_data_ex()
	{
		// Replaces the default adapter picked in the BtConnState constructor with the one from
		// BluetoothManager; false if either lookup fails.
		return state.initBluetooth();
	}


	public void start2()
	{
		running = true;

		instance = this;

		registerDataReceiver();
	}

	public void stop()
	{
		close_Client(); //关闭 Gatt
		unregisterDataReceiver();

		running = false;
	}

	/**
	 * Lets callers force connState, which is the only outside way to make connectBLE accept a call
	 * again while a connection is stuck in CONNECTING.
	 */
	public void en_connect( int conn_state)
	{
		state.connState =conn_state;
	}
	public int getServiceType()
	{
		return state.serviceType;
	}

	/**
	 * 连接蓝牙客户端
	 * @param address 对方设备的蓝牙地址，如从搜索得来的
	 * @return 是否已发起连接
	 */
	public boolean connectBLE(String address)
	{
		// Only a link in the DISCONNECTED state can start a connection. Any other state returns
		// false at once.
		if (state.connState == BluetoothProfile.STATE_DISCONNECTED)
		{
			// From here on connState stays CONNECTING even on the false returns below, until
			// closeGatt or en_connect resets it.
			state.connState = BluetoothProfile.STATE_CONNECTING;

			// A null address falls back to the stored device address from DevicePara.
			if (address==null) address = DevicePara.getDeviceAddress();

			Logger.debug(LOG_TAG, "Address=" + address);
			if (state.adapter == null || address == null || TextUtils.isEmpty(address))
			{
				Logger.warn(LOG_TAG, "BluetoothAdapter not initialized or unspecified address.");
				return false;
			}

			broadcastStatus(null, "start_Connect");


			// 只负责查找我们之前连接或者注册过的MAC地址的连接
			if (state.address != null && address.equals(state.address)
					&& state.gatt != null)
			{
				// Reuses the existing gatt only when the address matches the last one used. Any
				// other address gets a new connectGatt.
				Logger.debug(LOG_TAG, "Trying to use an existing mBluetoothGatt for connection.");
				if (state.gatt.connect())
				{
					broadcastStatus(null, "Connecting");
					return true;
				}
				else
				{

					return false;
				}
			}

			// We want to directly connect to the device, so we are setting the
			// autoConnect parameter to false.
			final BluetoothDevice device = state.adapter.getRemoteDevice(address);
			if (device == null)
			{
				Logger.warn(LOG_TAG, "Device not found.  Unable to connect.");
				return false;
			}

			// autoConnect false asks for a direct connection attempt. Results arrive later on
			// gattCallback, so true here only means the attempt began.
			state.gatt = device.connectGatt(this, false, gattCallback);

			// Stored so that a later call with the same address can take the reuse path above.
			state.address = address;

			return true;
		}
		return false;
	}


	/*-----关闭 Gatt，不支持重复使用 Gatt-------*/
	public void close_Client()
	{
		// Sends "close" even when closeGatt found nothing to close.
		state.closeGatt();
		broadcastStatus(null, "close");
	}


	public void wirte_Characteristic(BluetoothGattCharacteristic ch)
	{
		// Returns quietly without a gatt. Write completion is reported asynchronously in
		// onCharacteristicWrite.
		if (state.adapter == null || state.gatt == null)
		{
			Logger.warn(LOG_TAG, "BluetoothAdapter not initialized");
			return;
		}
		state.gatt.writeCharacteristic(ch);
	}

	public void read_Characteristic(BluetoothGattCharacteristic ch)
	{
		if (state.adapter == null || state.gatt == null)
		{
			Logger.warn(LOG_TAG, "BluetoothAdapter not initialized");
			return;
		}

		if(state.gatt.readCharacteristic(ch)==true){
			Logger.warn(LOG_TAG, "readCharacteristic true");
		}else{
			Logger.warn(LOG_TAG, "readCharacteristic false");
		}
	}


	/**
	 * Turns on local notification delivery, then writes the client configuration descriptor if the
	 * characteristic has one.
	 */
	public void enableNotification(BluetoothGattCharacteristic ch, boolean enabled)
	{
		if (state.adapter == null || state.gatt == null)
		{
			Logger.warn(LOG_TAG, "BluetoothAdapter not initialized");
			return;
		}

		state.gatt.setCharacteristicNotification(ch, enabled);

		BluetoothGattDescriptor descriptor = ch.getDescriptor(UUID.fromString(DeviceUuids.CLIENT_CHARACTERISTIC_CONFIG));

		Logger.warn(LOG_TAG, "set Characteristic："+ch.getUuid()+" Notification");
		if (descriptor != null)
		{
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			state.gatt.writeDescriptor(descriptor);
		}

	}

	public List<BluetoothGattService> get_SupportedGattServices()
	{
		if (state.gatt == null) return null;

		return state.gatt.getServices();
	}

	public BluetoothGattService get_GattService(String uuid)
	{
		if (state.gatt == null) return null;
		return (state.gatt.getService(UUID.fromString(uuid)));
	}

	/**
	 * Picks the service type once and caches it. If the first service UUID is found, serviceType
	 * is 0 and its characteristic is used. Otherwise serviceType is 1 and the second service is
	 * used. A cached writeCharacteristic skips the lookup, so serviceType is only recomputed after
	 * closeGatt clears it.
	 */
	public BluetoothGattCharacteristic getDataCharacteristic()
	{
		if (state.gatt == null) return null;
		if (state.writeCharacteristic == null)
		{
			state.service = state.gatt.getService(UUID.fromString("000018B0-0000-1000-8000-00805f9b34fb"));

			if (state.service != null)
			{
				state.serviceType = 0;
				state.writeCharacteristic = state.service.getCharacteristic(UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb"));

			}
			else
			{

				state.serviceType = 1;
				state.service = state.gatt.getService(UUID.fromString("000018D0-0000-1000-8000-00805f9b34fb"));
				state.writeCharacteristic = state.service.getCharacteristic(UUID.fromString("00002D01-0000-1000-8000-00805f9b34fb"));

			}
		}
		return state.writeCharacteristic;
	}

	/**
	 * Looks up the notify characteristic of the type-1 service and caches it. It also overwrites
	 * state.service with that service.
	 */
	public BluetoothGattCharacteristic getCommandCharacteristic()
	{
		if (state.gatt == null) return null;
		if (state.notifyCharacteristic == null)
		{
			state.service = state.gatt.getService(UUID.fromString("000018D0-0000-1000-8000-00805f9b34fb"));
			state.notifyCharacteristic = state.service.getCharacteristic(UUID.fromString("00002D00-0000-1000-8000-00805f9b34fb"));
		}
		return state.notifyCharacteristic;
	}


	/**
	 * MsgType is not put into the intent. Receivers see only the message text.
	 */
	private void broadcastStatus(String MsgType, String message)
	{
		final Intent intent = new Intent("tjdsmart.ACT_MSG");
		intent.putExtra("Act_MsgSeg0", message);
		sendBroadcast(intent);
	}

	private void broadcastData(String MsgType, String message)
	{
		final Intent intent = new Intent("tjdsmart.BT_InDATA");
		intent.putExtra("BtIndat_d0", message);
		sendBroadcast(intent);
	}

	/**
	 * Length of the partial text frame still waiting for a "#" in type-0 mode.
	 */
	public int getBufferLength()
	{
		return state.rxBuffer.length();
	}

	/**
	 * In type 0 the string is written as text. In type 1 it is hex-decoded to bytes. Null and
	 * runtime exceptions are caught and printed, so a missing characteristic does not end the
	 * caller's thread.
	 */
	public void sendData(String msg)
	{
		try
		{
			Logger.verbose("", "Send: " + msg);
			if (state.serviceType == 0)
			{
				if (state.writeCharacteristic != null)
				{
					state.writeCharacteristic.setValue(msg);
				}
			}
			else
			{

				byte[] chars = Hex.HexChars2Bytes(msg.toCharArray());//将16进制字符串转成字节数组
				state.writeCharacteristic.setValue(chars);
			}

			if (state.writeCharacteristic != null)
			{
				wirte_Characteristic(state.writeCharacteristic);
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Set by start2 and cleared by stop.
	 */
	private static boolean running = false;

	/**
	 * Returned from onBind so that local clients can call the public methods directly.
	 */
	public class LocalBinder extends Binder
	{

		public DevBt_Service getService()
		{
			return DevBt_Service.this;
		} //返回一个最新的service实例,这样你就能公共调用service提供的方法了
	}

	//连接用的状态变量
	private class BtConnState
	{
		BluetoothManager manager;
		BluetoothAdapter adapter;

		BluetoothGatt gatt;
		/**
		 * Holds BluetoothProfile states. connectBLE reads it, and connectBLE, closeGatt and
		 * en_connect write it.
		 */
		int connState = BluetoothProfile.STATE_DISCONNECTED;

		/**
		 * 0 and 1 are the two service layouts chosen in getDataCharacteristic.
		 */
		int serviceType = 0; //默认是0
		BluetoothGattCharacteristic writeCharacteristic;
		BluetoothGattCharacteristic notifyCharacteristic;
		BluetoothGattService service;

		// Stores the connected device's address.
		String address = null;

		//Receive buffer
		String rxBuffer = "";

		/**
		 * Runs at field initialization, before the service is attached, so getSystemService is
		 * only called later in initBluetooth.
		 */
		BtConnState() //构造函数
		{
			adapter = BluetoothAdapter.getDefaultAdapter();
		}

		//初始化返回一个 Bluetooth Adapter.
		public boolean initBluetooth()
		{
			if (manager == null)
			{
				manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
				if (manager == null)
				{
					Logger.error(LOG_TAG, "Unable to initialize BluetoothManager.");
					return false;
				}
			}

			adapter = manager.getAdapter();
			if (adapter == null)
			{
				Logger.error(LOG_TAG, "Unable to obtain a BluetoothAdapter.");
				return false;
			}

			return true;
		}

		public void closeGatt()
		{
			// Does nothing when there is no gatt, so repeated close calls are harmless.
			if (adapter == null || gatt == null)
			{
				Logger.warn(LOG_TAG, "BluetoothAdapter not initialized");
				return;
			}

			gatt.close();
			gatt.disconnect();
			gatt = null;

			// Clearing the cached characteristics makes the next discovery pick the service type
			// again.
			writeCharacteristic = null;
			notifyCharacteristic = null;
			connState = BluetoothProfile.STATE_DISCONNECTED;

		}

	}

	//定义 gatt 回调处理逻辑类
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			if (newState == BluetoothProfile.STATE_CONNECTING)
			{
				broadcastStatus(null, "Connecting");
			}
			else if (newState == BluetoothProfile.STATE_CONNECTED)
			{
				Logger.info(LOG_TAG, "Connected to GATT server.");
				// Discovery is started on state.gatt. Its result arrives in onServicesDiscovered.
				Logger.info(LOG_TAG, "Attempting to start service discovery:" + state.gatt.discoverServices());

			}
			else if (newState == BluetoothProfile.STATE_DISCONNECTED)
			{
				Logger.info(LOG_TAG, "Disconnected from GATT server.");
				// DevBt_Mgr decides whether the disconnect is reported as "ManualDisconn" or
				// "Disconn".
				if (DevBt_Mgr.getMe().ManualDisconn_Get()) {
					broadcastStatus(null, "ManualDisconn");
				}else{
					broadcastStatus(null, "Disconn");
				}
			}
			else if (newState == BluetoothProfile.STATE_DISCONNECTING)
			{
				broadcastStatus(null, "disconnecting");
			}

		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				Logger.warn(LOG_TAG, "onServicesDiscovered received: " + status);
				// Must run first so that serviceType is set before the branch below.
				getDataCharacteristic(); //判断服务类型并初始化所需特征 getDataCharacteristic
				// Type 0 receives on the same characteristic it writes to. Type 1 receives on the
				// separate command characteristic.
				if (state.serviceType == 0)
				{
					enableNotification(getDataCharacteristic(), true);
				}
				else
				{
					enableNotification(getCommandCharacteristic(), true);

				}

				broadcastStatus(null, "BLE_Gatt_OnOk");
			}
			else
			{
				Logger.warn(LOG_TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
			super.onDescriptorRead(gatt, descriptor, status);
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
		{

		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			if (status == BluetoothGatt.GATT_SUCCESS)
			{
				// rxBuffer is replaced outright, so in type 0 any partial frame is lost when a
				// read completes.
				state.rxBuffer = Hex.Bytes2HexStr_f(characteristic.getValue());
				Logger.warn(LOG_TAG, "onCharacteristicRead received<<" + status + " UUID: " + characteristic.getUuid().toString() + " Data: " + state.rxBuffer);

				broadcastData(null, state.rxBuffer);

				state.rxBuffer = "";

			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			byte[] d = characteristic.getValue();
			// Logs written values as text in type 0 and as hex in type 1, matching how sendData
			// encoded them.
			if (state.serviceType == 0)
			{
				String s1 = new String(d);
				Logger.warn(LOG_TAG, "onCharacteristicWrite >>" + status + "  Data: " + s1);
			}
			else
			{
				Logger.warn(LOG_TAG, "onCharacteristicWrite >>" + status + "  Data: " + Hex.Bytes2HexStr_f(d));
			}

		}//写完成

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
											BluetoothGattCharacteristic characteristic)
		{

			byte[] d = characteristic.getValue();
			if (d != null)
			{
				if (state.serviceType == 0)
				{
					String s1 = new String(d);
					Logger.warn(LOG_TAG, "onCharacteristicChanged <<" + s1);
					// Type-0 input is text that is collected across notifications and framed by
					// "#".
					state.rxBuffer += s1;
					if (state.rxBuffer.contains("#"))
					{
						// At most one frame is emitted per notification. "AB#CD" gives i=2: it
						// emits "AB#" and keeps "CD". "AB#" has i+1=3, equal to the length, so the
						// whole buffer goes out and is cleared. "#X" has i=0, so "#X" goes out
						// whole. With "A#B#", the "B#" part waits for the next notification.
						int i = state.rxBuffer.indexOf("#");
						String s3 = "";
						// 没有找到分割字符串,或者分割字符串在最后
						if ((i <= 0) || ((i + 1) >= state.rxBuffer.length()))
						{
							s3 = state.rxBuffer;
							Logger.verbose("", "onCharacteristicChanged data 22>>:" + s3);
							broadcastData(null, s3);
							state.rxBuffer = "";
						}
						else
						{
							s3 = state.rxBuffer.substring(0, i + 1);
							Logger.verbose("", "onCharacteristicChanged data 11>>:" + s3);
							broadcastData(null, s3);
							state.rxBuffer = state.rxBuffer.substring(i + 1);
						}
					}
					else if (state.rxBuffer.equals("NULL"))
					{
						// A buffer holding exactly "NULL" or the fixed announce text below is
						// dropped without a broadcast.
						state.rxBuffer = "";
					}
					else if (state.rxBuffer.equals("$LHBT TJD_Dev TJD_AP"))
					{
						// Sets BTPP_WKR.DatLink_Step to 128 unless it is already 129.
						if (BTPP_WKR.DatLink_Step != 129)
							BTPP_WKR.DatLink_Step = 128;
						state.rxBuffer = "";
					}

				}
				else
				{
					// Each type-1 notification is broadcast at once as one hex string, with no
					// framing.
					state.rxBuffer = Hex.Bytes2HexStr_f(characteristic.getValue());
					Logger.verbose("", "onCharacteristicChanged data <<" + state.rxBuffer);
					broadcastData(null, state.rxBuffer);

					state.rxBuffer = "";
				}
			}
		}
	};

	/*-----广播方式接收发送消息-----*/
	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			// Sends on a new thread so that the sleeps below do not block the main thread that
			// delivers the broadcast.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					String[] sendStrs = intent.getStringArrayExtra("BtSendDat_d0");
					for (int i = 0; i < sendStrs.length; i++)
					{
						sendData(sendStrs[i]);
						// Waits 2000 ms between items but not after the last, so three strings
						// cost two waits.
						if ((sendStrs.length > 1) && (i < (sendStrs.length - 1)))
						{
							try
							{
								Thread.sleep(2000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}
	};

	private void registerDataReceiver()
	{
		IntentFilter intentFilter = new IntentFilter("tjdsmart.BT_SendDATA");
		// From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(receiver, intentFilter);
		}
	}

	private void unregisterDataReceiver()
	{
		try
		{
			// Swallows the IllegalArgumentException Android throws for a receiver that is not
			// registered, so stop can run more than once.
			unregisterReceiver(receiver);
		}
		catch (Exception e)
		{
		}
	}


}
