/*
 * Scans for Bluetooth LE devices for a fixed period and lets the user pick one, returning its name
 * and address as the activity result. Scan callbacks run addDevice on the UI thread, which keeps
 * mLeDevices ordered strongest signal first. When the SCAN_STOP message fires after SCAN_PERIOD,
 * up to 25 of those entries are copied into mListDevices, which is the list the adapter shows.
 * onResume starts a scan and registers a connectivity receiver, and onPause stops the scan, clears
 * the shown list and unregisters the receiver, so the two must stay paired. Each device is tagged
 * by looking up its MAC in a table loaded from an asset.
 */
package cn.com.drasalor.mybody.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.drasalor.mybody.BaseActivity;
import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.DeviceInfo;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.calculation.StepFacade;
import cn.com.drasalor.mybody.storage.StorageUtils;
import cn.com.drasalor.mybody.utils.BluetoothUtils;
import cn.com.drasalor.mybody.utils.LogUtil;
import cn.com.drasalor.mybody.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DeviceScanActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Scan length in milliseconds. scanLeDevice posts SCAN_STOP with this delay, so a scan ends
	 * after 12 seconds unless it is stopped earlier.
	 */
	private static final long SCAN_PERIOD = 12000;
	
	/**
	 * Request code passed to startActivityForResult when the user is asked to turn Bluetooth on.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	
	private static final int LOAD_DATA_FINISH = 1001;
	
	/**
	 * Posted with a delay by scanLeDevice(true) to end the scan, and removed again by
	 * scanLeDevice(false).
	 */
	private static final int SCAN_STOP = 1002;
	
	private static final int DEVICES_COUNT = 0xDB7;
	
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * True while a scan is running. initView and onItemClick check it before stopping the scan and
	 * closing the progress dialog.
	 */
	private boolean mScanning;

	/**
	 * initView builds the device list only when mBindMacAddress is null or empty.
	 */
	private String mBindMacAddress, mBindName;

	private ListView deviceLv;

	private LeDeviceListAdapter mLeDeviceListAdapter;

	/**
	 * mLeDevices collects every accepted scan result in descending RSSI order. mListDevices holds
	 * the entries actually shown and is created by the adapter constructor.
	 */
	private ArrayList<DeviceInfo> mLeDevices,mListDevices;
	
	/**
	 * Filled from the device_ff.bin asset by loadSnBuf and searched by BluetoothUtils.checkBinFile
	 * in addDevice.
	 */
	private byte[] snbuf = new byte[14044*4];     //56176
	
	private ConnectivityManager connectivityManager;
	
	private NetworkInfo info;

	private BluetoothAdapter.LeScanCallback mLeScanCallback = null;

	/**
	 * Set by mReceiver to whether an active network is available.
	 */
	private boolean networkflag = false;

	private int count;

	@SuppressLint("NewApi")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FINISH:

				if (null != mLeDeviceListAdapter) {
					mLeDeviceListAdapter.notifyDataSetChanged();
				}

				break;

			case SCAN_STOP:

				// Ends the scan: the dialog is closed, the flag is cleared and the callback is
				// unregistered before the results are published.
				closeProgressDialog();
				mScanning = false;
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				invalidateOptionsMenu();
				// Copies at most 25 of the strongest results into the shown list. With 30 found,
				// indices 0 to 24 are copied; with 7 found, all 7 are. Entries are appended and
				// the list is not cleared here, so clearing it is left to onPause.
				if (mLeDevices.size()< 25 ) {
					for(int i = 0; i < mLeDevices.size(); i++){
						mListDevices.add(mLeDevices.get(i));
					}
				}else {
					for(int i = 0; i < 25; i++){
						mListDevices.add(mLeDevices.get(i));
					}
				}
				mLeDeviceListAdapter.notifyDataSetChanged();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		initView();

	}

	protected void onResume() {
		super.onResume();

		// 注册网络监听
		IntentFilter mFilter = new IntentFilter();
		// This action string equals ConnectivityManager.CONNECTIVITY_ACTION, which onReceive
		// checks.
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mReceiver, mFilter);

		// Each resume starts a new scan with its own timeout.
		scanLeDevice(true);
	}

	protected void onPause() {
		super.onPause();

		// scanLeDevice(false) also removes the pending SCAN_STOP, so no stop message can copy
		// results after the pause.
		scanLeDevice(false);
		if (null != mLeDeviceListAdapter) {
			// Only the shown list is cleared. mLeDevices keeps its entries, so the next SCAN_STOP
			// copies previously found devices again.
			mLeDeviceListAdapter.clear();
		}
		unregisterReceiver(mReceiver);
	}

	/**
	 * 网络判断
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {

				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();

				if (info != null && info.isAvailable()) {
					networkflag = true;
					info.getTypeName();

					// 网络可用时获取步数数据
					ArrayList<Steps> stepList = StepFacade.getAllStepsList(context);
					// A failure on one Steps record only prints its stack trace, and the loop
					// moves on to the next record.
					for (int i = 0; i < stepList.size(); i++) {
						Steps s = stepList.get(i);
						try {
							// 对象转byte数组
							Utils.objectToBytes(s);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				} else {
					networkflag = false;
				}
			}
		}

	};

	private void initView() {
		findViewById(R.id.back_tv).setOnClickListener(this);
		deviceLv = (ListView) findViewById(R.id.ac_scan_device_listview);

		
		// Must exist before any scan result arrives, because both addDevice and the SCAN_STOP
		// handler read it.
		mLeDevices = new ArrayList<DeviceInfo>();
		
		//版本判断
		versionTooLow();
		
		loadSnBuf();
		
		// 检查设备是否支持BLE，如不支持则关闭当前Activty
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			showToast(R.string.ble_not_supported);
			finish();
		}

		// The callback has to exist before onResume's scanLeDevice passes it to startLeScan and
		// stopLeScan.
		initLeCallback();
		
		// 初始化蓝牙适配器
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// 蓝牙不支持close当前Activity
		if (mBluetoothAdapter == null) {
			showToast(R.string.error_bluetooth_not_supported);
			finish();
			// The return skips the adapter setup, because every later step needs a Bluetooth
			// adapter.
			return;
		}
		
		// The adapter and the item click listener are installed only in this branch. The scan
		// callback and onItemClick both use mLeDeviceListAdapter.
		if (mBindMacAddress == null || mBindMacAddress.isEmpty()) {
			mLeDeviceListAdapter = new LeDeviceListAdapter(this);
			deviceLv.setAdapter(mLeDeviceListAdapter);
			deviceLv.setOnItemClickListener(this);// 设置设备点击事件监听器

			// 蓝牙未启用时请求用户启用，结果通过
			// onActivityResult(int, int, Intent) 返回
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		} else {
			// When a bound address exists, any running scan is stopped and no list is set up.
			if (mScanning) {
				closeProgressDialog();
				if (mBluetoothAdapter!=null) {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
				}
				mScanning = false;
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_tv:
				finish();
				break;
            default:break;
		}
	}
	
	/**
	 * 提示版本较低
	 */
	private void versionTooLow(){
		// JELLY_BEAN_MR2 is API level 18, the level at which the BluetoothAdapter LE scan methods
		// used here became available. Confirming the dialog finishes the activity.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage(res.getString(R.string.SDKVersion));
			builder.setTitle("");
			builder.setPositiveButton(res.getString(R.string.ok), new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					DeviceScanActivity.this.finish();
				}
			});
			builder.show();
		}
	}
	
	private void loadSnBuf(){
		AssetManager am = res.getAssets(); 
	    
		String binName = "device_ff.bin";
		
		try {
			// Reads the asset with one read call into the fixed-size buffer. An IOException is
			// only printed, and snbuf keeps whatever it held before.
			InputStream is = am.open(binName);
			is.read(snbuf);	
			is.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		} 
	   
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StorageUtils.setBooleanValue(this, "isFirstIn", false);
		
		// The scan is stopped before returning a result, so no callback keeps running after the
		// activity finishes.
		if (mScanning) {
			closeProgressDialog();
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mScanning = false;
		}

		// The position indexes mListDevices, the same list that getView renders.
		final DeviceInfo deviceInfo = mLeDeviceListAdapter.getDevice(position);
		
		if (null != deviceInfo) {
			// The caller receives the chosen device with RESULT_OK and the DEVICE_NAME and
			// DEVICE_ADDRESS extras.
			Intent intent = new Intent();
			intent.putExtra("DEVICE_NAME",
					deviceInfo.device.getName());
			intent.putExtra("DEVICE_ADDRESS",
					deviceInfo.device.getAddress());
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	// Device scan callback.
	@SuppressLint("NewApi")
	private void initLeCallback(){
		mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, final int rssi,
					final byte[] scanRecord) {

				// RSSI is a negative dBm value, so abs(rssi) <= 90 keeps results of -90 dBm or
				// stronger. For example, -75 passes and -95 is dropped.
				if (Math.abs(rssi) <= 90) {
						// The work is moved to the UI thread because addDevice changes mLeDevices,
						// which the main-thread handler also reads.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DeviceInfo info = new DeviceInfo();
								info.device = device;
								
								// Only addresses with this prefix are kept. The MAC is turned into
								// bytes for the table lookup and also stored as devicespec, which
								// addDevice compares against addresses already found.
								if(device.getAddress()!=null && device.getAddress().startsWith("F4")){
									String mac = device.getAddress();
									byte[] newRecord = BluetoothUtils.macToByteArray(mac);
									
		
									info.devicespec = mac;
		
										info.rssi = rssi;
										
										boolean added = mLeDeviceListAdapter.addDevice(info, newRecord);
										if (added) {
											mLeDeviceListAdapter.notifyDataSetChanged();
										}
								}
							}
		
						});
					
				}
			}
		};
	}
	
	/**
	 * 设备扫描
	 * 
	 * @param enable
	 */
	private void scanLeDevice(final boolean enable) {

		// 设置蓝牙设备扫描时间
		if (enable) {
			// The timeout is posted before the scan starts, so every scan has a stop, and the
			// dialog stays up until that stop.
			handler.sendEmptyMessageDelayed(SCAN_STOP, SCAN_PERIOD);
			showProgressDialog();
			mScanning = true;
			// 扫描所有设备
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			handler.removeMessages(SCAN_STOP);
			closeProgressDialog();
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		// Rebuilds the options menu so it reflects the new mScanning state.
		invalidateOptionsMenu();
	}

	// Adapter for holding devices found through scanning.
	class LeDeviceListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public LeDeviceListAdapter(Context context) {
			mListDevices = new ArrayList<DeviceInfo>();
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Skips a result whose devicespec already matches a stored entry's address, ignoring case. Otherwise
		 * it looks up checkMac in snbuf. A non-empty result marks the device as devicetype and
		 * replaces its devicespec with that value.
		 */
		public boolean addDevice(DeviceInfo device, byte[] checkMac) {
			boolean find = false;

			for (int i = 0; i < mLeDevices.size(); i++) {
				DeviceInfo item = mLeDevices.get(i);
				
				if (item.device.getAddress().equalsIgnoreCase(device.devicespec)) {
					find = true;
					break;
				}
			}

			if (find) {
				return false;
			}
			
			// The table lookup runs only for a MAC that has not been seen before.
			String sn = BluetoothUtils.checkBinFile(snbuf, checkMac);
			
			if (sn != null && !sn.isEmpty()) {
				device.devicetype = true;
				device.devicespec = sn;
			} else {
				device.devicetype = false;
			}

			LogUtil.d("lm","------add device ------");
			boolean added = false;

			// Inserts before the first entry with a weaker RSSI, so the list stays sorted
			// strongest first. For example, -60 inserted into [-50, -70, -80] goes to index 1.
			for (int i = 0; i < mLeDevices.size(); i++) {
				DeviceInfo info = mLeDevices.get(i);

				if (device.rssi > info.rssi) {
					mLeDevices.add(i, device);
					added = true;
					break;
				}

			}

			// The entry is appended when the list is empty or every stored entry is at least as
			// strong.
			if (!added) {
				mLeDevices.add(device);
			}
			return false;
		}

		public DeviceInfo getDevice(int position) {
			return mListDevices.get(position);
		}

		public void clear() {
			mListDevices.clear();
		}

		@Override
		public int getCount() {
			// Returns 0 rather than failing if the list has not been created.
			return null == mListDevices ? 0 : mListDevices.size();
		}

		@Override
		public Object getItem(int i) {
			return mListDevices.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the id; no stable ids are used.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// General ListView optimization code.
			if (view == null) {
				view = mInflater.inflate(R.layout.adapter_bracelet_item_device,
						null);
				viewHolder = new ViewHolder();
				viewHolder.devicesIcon = (ImageView) view.findViewById(R.id.devices_icon);
				viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
				viewHolder.deviceSn = (TextView) view.findViewById(R.id.device_sn);
				viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
				viewHolder.deviceSpecific = (TextView) view.findViewById(R.id.device_specific);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			DeviceInfo device = mListDevices.get(i);
			device.device.getName();
			String deviceName = "MyStep";
			// The name row gets the label set on the line above in either branch.
			if (deviceName != null && deviceName.length() > 0) {
				viewHolder.deviceName.setText(deviceName);
			} else {
				viewHolder.deviceName.setText("MyStep");
			}


			
			// The serial row and the device icon are set only when devicesn is present. Otherwise
			// the serial row is hidden, and in both cases the MAC is shown.
			if (device.devicesn != null && !device.devicesn.isEmpty()) {
				viewHolder.deviceSn.setText(device.devicesn);
				viewHolder.deviceAddress.setText(device.device.getAddress());
				viewHolder.devicesIcon.setBackgroundResource(R.drawable.devices_icon);
				viewHolder.deviceSn.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deviceSn.setVisibility(View.GONE);
				viewHolder.deviceAddress.setText(device.device.getAddress());
			}

			// devicespec is stored as the tag of the specific TextView, not as its text.
			if (device.devicespec != null) {
				viewHolder.deviceSpecific.setTag(device.devicespec);
			}
			
			
			return view;
		}

	}

	/**
	 * Caches the views of one list row so that getView skips findViewById when a row is reused.
	 */
	class ViewHolder {
		ImageView devicesIcon;
		TextView deviceAddress;
		TextView deviceName;
		TextView deviceSpecific;
		TextView deviceSn;
	}

	
}
