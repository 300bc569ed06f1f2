/*
 * Keeps one Bluetooth LE GATT connection to a device, finds its two fixed write and notify
 * characteristics, and turns the frames the device indicates into replies, stored battery and sync
 * data, and a list of step records. Control runs in a loop through the service itself: GATT
 * callbacks post local broadcasts, and mLocalReceiver, registered for some of those actions in
 * onCreate, reacts by finding characteristics, enabling indications, or reassembling and answering
 * frames. Outgoing payloads go through writeRXCharacteristic and onCharacteristicWrite, which
 * share gvalue, cacheCount and sendIndex to send 20-byte chunks, one per write callback.
 * initialize must run before connect, which onCreate ensures, and phone-call and SMS broadcasts
 * reconnect to the stored device address.
 */
package cn.com.drasalor.mybody.service;

import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.drasalor.mybody.R;
import cn.com.drasalor.mybody.bean.Steps;
import cn.com.drasalor.mybody.storage.StorageUtils;
import cn.com.drasalor.mybody.storage.UserUtils;
import cn.com.drasalor.mybody.utils.SampleGattAttributes;
import cn.com.drasalor.mybody.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server
 * hosted on a given Bluetooth LE device.
 */
public class BluetoothLeService extends Service {
    
    /**
     * Message codes handled by handler: the first only disconnects, while the second also shows a
     * toast and broadcasts SEND_DEVICES_ROM_OK before disconnecting.
     */
    private static final int BLUETOOTHLESEVICE_DISCONNECT = 10001;
    private static final int UPDATE_ROM = 10002;

	/**
	 * Compared against each characteristic's UUID in both broadcast helpers to choose heart-rate
	 * parsing over raw bytes.
	 */
	public final static UUID UUID_HEART_RATE_MEASUREMENT = UUID
			.fromString(SampleGattAttributes.HEART_RATE_MEASUREMENT);
	
	/**
	 * Set when a ringing call leads to a successful connect, and read when the call goes off-hook
	 * to log the accepted number; being static, it is shared by every instance in the process.
	 */
	private static boolean incomingFlag = false;
	private static boolean smscomingFlag = false;
	private static boolean updaterom = false;
	/**
	 * Number taken from the PHONE_STATE extra at ringing time; it stays unchanged if connect
	 * fails.
	 */
	private static String incoming_number = null;
	private static int ledcorlor = 1;
	private static int cycle_max = 3;
	private static short steps = 0;

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Compared by connect to decide between reconnecting the existing GATT object and opening a
	 * new one; onStart overwrites it from each starting intent.
	 */
	private String mBluetoothDeviceAddress;
	private String mBluetoothDeviceName;
	/**
	 * Null after close(), which forces the next connect through connectGatt.
	 */
	private BluetoothGatt mBluetoothGatt;
	
	
	/**
	 * Set only by displayGattServices from the fixed UUIDs and cleared by disconnect; each reply
	 * path checks mWriteCharacteristic for null first, so nothing is sent before discovery
	 * finishes.
	 */
	private BluetoothGattCharacteristic mWriteCharacteristic,mNotifyCharacteristic;
	
	
	/**
	 * Outgoing buffer: gvalue holds the whole payload, cacheCount its length and sendIndex the
	 * first byte not yet handed to a write; both counters return to 0 once the last chunk is
	 * acknowledged.
	 */
	private byte[] gvalue = new byte[CACHE_SIZE];
	private int cacheCount = 0;
	private int sendIndex = 0;

	
	
	/**
	 * Chunking in writeRXCharacteristic and onCharacteristicWrite never hands more than this many
	 * bytes to one write.
	 */
	private final static int MAX_BLE_LEN = 20;// max payload per characteristic write
	
	/**
	 * Incoming reassembly buffer: fragments are appended at mRecvCount until a complete frame is
	 * present; mIndex is only read, so each header is parsed from offset 0.
	 */
	private byte[] mArray = new byte[CACHE_SIZE];
	private int mRecvCount = 0;
	private int mIndex = 0;
	
    /**
     * Bounds both buffers; an incoming fragment that would run past it restarts reassembly from
     * offset 0.
     */
    private static final int CACHE_SIZE = 1024;
	/**
	 * Values stored in mConnectionState by connect and by the GATT callback.
	 */
	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	
	
	

	
	
	/**
	 * Returned from onBind so that a bound client in the same process can call getService and use
	 * the public methods directly.
	 */
	private IBinder mBinder = new LocalBinder();

	private int mConnectionState = STATE_DISCONNECTED;

	/**
	 * Each callback either posts a local broadcast for mLocalReceiver or a bound client, or
	 * continues a pending chunked write.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		// On connect, this starts service discovery and drops any step records and half-received
		// frame from an earlier session. On disconnect, close() releases the GATT object before
		// the broadcast, so listeners already see mBluetoothGatt as null.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			String intentAction;
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				intentAction = "cn.com.drasalor.mybody.action_gatt_connected";
				mConnectionState = STATE_CONNECTED;
				if(mBluetoothGatt != null)
					mBluetoothGatt.discoverServices();
				// Clearing here matters because stepList is otherwise emptied only after a battery
				// report (type 0x2), so records from a session that ended early would reach the
				// next SYNC_OK.
				stepList.clear();
				mRecvCount = 0;
				broadcastUpdate(intentAction);
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				intentAction = "cn.com.drasalor.mybody.action_gatt_disconnected";
				mConnectionState = STATE_DISCONNECTED;
				// Closing here is what lets a later connect() open a fresh connection, because the
				// reuse branch needs a non-null mBluetoothGatt.
				close();
				broadcastUpdate(intentAction);

			}
		}

		// Only a successful discovery is announced; the broadcast reaches mLocalReceiver, which
		// then looks up the write and notify characteristics.
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate("cn.com.drasalor.mybody.action_gatt_services_discovered");
			} 
		}

		// Reads use the text-plus-hex format of broadcastUpdate(action, characteristic), while
		// indications use broadcastUpdateIndicate, which keeps raw bytes for frame parsing.
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate("cn.com.drasalor.mybody.action_data_available", characteristic);
			}
		}

		// Every indication or notification is forwarded under the indi action, the one
		// data-carrying action mLocalReceiver parses.
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			broadcastUpdateIndicate("cn.com.drasalor.mybody.indi_action_data_available", characteristic);
		}
		
		// Each completed write sends the next slice of gvalue, so chunks go out strictly one at a
		// time. For a 45-byte payload, writeRXCharacteristic sends bytes 0-19 (sendIndex 20). The
		// callbacks then send bytes 20-39 (sendIndex 40) and 40-44 (sendIndex 45), and the next
		// callback finds sendIndex equal to cacheCount and resets both to 0.
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			if(sendIndex < cacheCount){
				if(cacheCount - sendIndex > MAX_BLE_LEN){
					byte[] value = new byte[MAX_BLE_LEN];
					for(int i = 0 ; i < value.length;i++)
						value[i] = gvalue[sendIndex+i];
					sendIndex = sendIndex + MAX_BLE_LEN;
					characteristic.setValue(value);
					mBluetoothGatt.writeCharacteristic(characteristic);
				}else{
					byte[] value = new byte[cacheCount - sendIndex];
					for(int i = 0 ; i < value.length;i++)
						value[i] = gvalue[sendIndex + i];
					sendIndex = sendIndex + (cacheCount - sendIndex);
					characteristic.setValue(value);
					mBluetoothGatt.writeCharacteristic(characteristic);
				}
			}else{
				cacheCount = 0;
				sendIndex = 0;
			}
		}
	};
	
	/**
	 * Action-only broadcast for connection and discovery events; LocalBroadcastManager keeps it
	 * inside the app process.
	 */
	private void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Heart-rate values become a decimal String extra, and everything else keeps the raw byte
	 * array. Because heart rate is stored as a String, getByteArrayExtra in mLocalReceiver returns
	 * null for it and the receiver stops early; an empty value adds no extra and ends the same
	 * way.
	 */
	@SuppressLint("NewApi")
	private void broadcastUpdateIndicate(final String action,
			final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);

		// This is special handling for the Heart Rate Measurement profile. Data
		// parsing is
		// carried out as per profile specifications.
		if (UUID_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
			int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			int format = -1;
			// Bit 0 of the flags byte selects a 16-bit or an 8-bit rate at offset 1. For example,
			// flags 0x01 with bytes 0x2C 0x01 give 300, and flags 0x00 with 0x48 give 72.
			if ((flag & 0x01) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
			}
			final int heartRate = characteristic.getIntValue(format, 1);
			intent.putExtra("cn.com.drasalor.mybody.EXTRA_DATA", String.valueOf(heartRate));
		} else {
			// For all other profiles, passes the raw bytes.
			final byte[] data = characteristic.getValue();
			if (data != null && data.length > 0) {
				intent.putExtra("cn.com.drasalor.mybody.EXTRA_DATA", data);
			}
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Used for read results: a value that is not heart rate becomes its bytes decoded as text in
	 * the platform charset, a line break, then uppercase hex, so bytes 0x41 0x42 give AB followed
	 * by 4142.
	 */
	@SuppressLint("NewApi")
	private void broadcastUpdate(final String action,
			final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);

		// This is special handling for the Heart Rate Measurement profile. Data
		// parsing is
		// carried out as per profile specifications.
		if (UUID_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
			int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			int format = -1;
			if ((flag & 0x01) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
			}
			final int heartRate = characteristic.getIntValue(format, 1);
			intent.putExtra("cn.com.drasalor.mybody.EXTRA_DATA", String.valueOf(heartRate));
		} else {
			// The descriptor values logged here are the ones cached on the characteristic object;
			// this loop sends no read request to the device.
			Log.d("pb", "characteristic.getDescriptors() ：" + characteristic.getDescriptors().size());
			for (BluetoothGattDescriptor des : characteristic.getDescriptors()) {
				Log.d("pb", "des.getDescriptors() ：" + des.getValue());
				Log.d("pb", "des.getDescriptors() ：" + (des.getValue() == null ? null : new String(des.getValue())));
			}
			// For all other profiles, writes the data as text followed by HEX.
			final byte[] data = characteristic.getValue();
			if (data != null && data.length > 0) {
				final StringBuilder stringBuilder = new StringBuilder(
						data.length);
				// %02X on a boxed Byte prints the unsigned 8-bit value, so -1 prints FF rather
				// than a longer sign-extended form.
				for (byte byteChar : data)
					stringBuilder.append(String.format("%02X", byteChar));
				intent.putExtra("cn.com.drasalor.mybody.EXTRA_DATA", new String(data) + "\n"
						+ stringBuilder.toString());
			}
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Lets a bound client in the same process obtain this instance directly.
	 */
	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Unbinding always closes the GATT connection, even while the service keeps running through
	 * startService; the next connect then opens a new connection.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		// Release GATT resources when the client unbinds.
		close();
		return super.onUnbind(intent);
	}

	/**
	 * Caches the manager and adapter, and returns false when either is missing or Bluetooth is
	 * off. The adapter field is still set when Bluetooth is off, so the isEnabled check in connect
	 * is what blocks connecting then. onCreate calls this and ignores the result.
	 */
	@SuppressLint("NewApi")
	public boolean initialize() {
		// For API level 18 and above, get a reference to BluetoothAdapter
		// through
		// BluetoothManager.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			return false;
		}

		return mBluetoothAdapter.isEnabled();
	}

	/**
	 * Returns false for a missing adapter, a null or empty address, or Bluetooth turned off. When
	 * the address matches the last one and a GATT object still exists, that object reconnects;
	 * otherwise a new direct connection replaces it. True only means the attempt started, and the
	 * outcome arrives later in onConnectionStateChange.
	 */
	@SuppressLint("NewApi")
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null || address.isEmpty()){
			return false;
		}
		if(!mBluetoothAdapter.isEnabled()){
			return false;
		}
			
		// Previously connected device. Try to reconnect.
		if (mBluetoothDeviceAddress != null
				&& address.equals(mBluetoothDeviceAddress)
				&& mBluetoothGatt != null) {
			if (mBluetoothGatt.connect()) {
				mConnectionState = STATE_CONNECTING;
				return true;
			} else {
				return false;
			}
		}

		final BluetoothDevice device = mBluetoothAdapter
				.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		// We want to directly connect to the device, so we are setting the
		// autoConnect
		// parameter to false.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		mConnectionState = STATE_CONNECTING;
		return true;
	}


	/**
	 * Only requests the disconnect; GATT resources are released later, when the callback reports
	 * STATE_DISCONNECTED and calls close(). Dropping both characteristics makes the reply paths
	 * skip writes until discovery runs again.
	 */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.disconnect();
		mWriteCharacteristic = null;
		mNotifyCharacteristic = null;
	}

	
	/**
	 * Called from onUnbind, onDestroy and the disconnect callback; a second call does nothing
	 * because the field is set to null.
	 */
	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	/**
	 * The result arrives later in onCharacteristicRead and is broadcast as data_available; without
	 * a connection the call is ignored.
	 */
	@SuppressLint("NewApi")
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * Two steps are needed: the local call routes changes to onCharacteristicChanged, and the
	 * descriptor write asks the device to start sending. The descriptor always receives
	 * ENABLE_INDICATION_VALUE, whatever enabled says, so the device is asked for indications.
	 */
	@SuppressLint("NewApi")
	public void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			Log.w("lm", "BluetoothAdapter not initialized");
			return;
		}

		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(UUID
						.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	/**
	 * Returns null when there is no connection; displayGattServices returns at once on null.
	 */
	@SuppressLint("NewApi")
	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null)
			return null;
		return mBluetoothGatt.getServices();
	}
	
	/**
	 * Copies the payload into gvalue and sends the first chunk at once, and onCharacteristicWrite
	 * sends the rest. A payload of 12 bytes sets sendIndex to 12 and goes out in one write, after
	 * which the next callback resets the counters. Callers need an open connection, since
	 * mBluetoothGatt is used directly. Starting a new payload before the callbacks finish replaces
	 * gvalue and the counters.
	 */
	@SuppressLint("NewApi")
	public void writeRXCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
	
		cacheCount = value.length;
		sendIndex = 0;
		for(int i = 0 ; i < value.length; i++)
			gvalue[i] = value[i];
		// send the first chunk now, the rest follows in onCharacteristicWrite
		if(cacheCount > MAX_BLE_LEN)
			sendIndex = MAX_BLE_LEN;
		else
			sendIndex = cacheCount;
		byte[] base = new byte[sendIndex];
		for(int i = 0 ; i < base.length; i++)
			base[i] = gvalue[i];
		characteristic.setValue(base);
		mBluetoothGatt.writeCharacteristic(characteristic);
		
	}
	
	/**
	 * Walks every characteristic of every service and keeps those whose UUID matches one of the
	 * two fixed strings, compared without regard to case. If several services carry a match, the
	 * last one seen wins. Neither field is cleared here, so a match from an earlier discovery
	 * stays when none is found.
	 */
	@SuppressLint("NewApi")
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;
		String uuid = null;
		final List<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
		final List<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<ArrayList<HashMap<String, String>>>();

		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices) {
			final HashMap<String, String> currentServiceData = new HashMap<String, String>();
			uuid = gattService.getUuid().toString();

			// Loops through available Characteristics.
			final ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
			final List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			final ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<HashMap<String, String>>();
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				final HashMap<String, String> currentCharaData = new HashMap<String, String>();
				charas.add(gattCharacteristic);
				uuid = gattCharacteristic.getUuid().toString();

				Log.d("BluetoothLeService", " Characteristic-" + uuid);

				if (uuid.equalsIgnoreCase("0000fff2-0000-1000-8000-00805f9b34fb")) {
					Log.d("BluetoothLeService", " meet notify character ");
					mNotifyCharacteristic = gattCharacteristic;
				}

				if (uuid.equalsIgnoreCase("0000fff1-0000-1000-8000-00805f9b34fb")) {
					mWriteCharacteristic = gattCharacteristic;
					Log.d("BluetoothLeService", " meet write character ");
				}
			}

			gattCharacteristicData.add(gattCharacteristicGroupData); 

		}
	}

	
	/**
	 * Only discovery, indicated data and the disconnect request reach mLocalReceiver through the
	 * local manager; phone and SMS actions are registered separately with the system in onCreate.
	 */
	private static IntentFilter makeLocalIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.drasalor.mybody.action_gatt_services_discovered");
		intentFilter.addAction("cn.com.drasalor.mybody.indi_action_data_available");
		intentFilter.addAction("cn.com.drasalor.mybody.DISCONNECT_INTENT");
		return intentFilter;
	}

    /**
     * Step records collected from type 0xd requests during one connection; the list is emptied on
     * connect and after a battery report ends the sync.
     */
    private ArrayList<Steps> stepList = new ArrayList<Steps>();
	/**
	 * Builds a 4-byte reply of version, type and a big-endian result code (res 0x0102 gives bytes
	 * 01 02) and hands it to Utils.mergeFromFac with 20002 and the request's seq. Returns true
	 * whether or not a write happened, because a missing write characteristic only skips the send.
	 */
	private boolean sendCMDResponse(byte cmd_version, byte cmd_type, short res, int seq){
		byte[] base = new byte[1 + 1 + 2];
		base[0] = cmd_version;
		base[1] = cmd_type;
		base[2] = (byte)( (res >> 8) & 0xff);
		base[3] = (byte)( (res >> 0) & 0xff);

		byte[] value = Utils.mergeFromFac(base,20002,seq);

		String resultHex = Utils.bytesToHexString(value);        
		Log.d("BluetoothLeService","resultHex " + resultHex);
		if(mWriteCharacteristic != null)
		{
			Log.d("BluetoothLeService","write step response to watch ");
			writeRXCharacteristic(mWriteCharacteristic, value);
		}
		return true;
	}

	/**
	 * The same receiver is registered twice: with LocalBroadcastManager for in-app actions and
	 * with the system for call and SMS broadcasts. onDestroy removes both registrations, and
	 * initialize runs first so that connect has an adapter.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("BluetoothLeService","---onCreate---  " );
		initialize();
		LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeLocalIntentFilter());
		IntentFilter phoneFilter = new IntentFilter("android.intent.action.PHONE_STATE");
		phoneFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		phoneFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(mLocalReceiver, phoneFilter);
	}

	/**
	 * Each start replaces the stored address and name from the intent extras, with null when an
	 * extra is missing, while a null intent keeps the previous address; connect then returns false
	 * for a null or empty address.
	 */
	@Override
	public void onStart(Intent intent, int startID) {
		super.onStart(intent, startID);
		if (intent != null)
		{ 
			mBluetoothDeviceAddress = intent.getStringExtra("macaddr");
			mBluetoothDeviceName = intent.getStringExtra("bindname"); 
		}
		connect(mBluetoothDeviceAddress);
	}

    
	/**
	 * Both registrations made in onCreate are undone here before the GATT object is closed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
		unregisterReceiver(mLocalReceiver);
		close();
	}
    /**
     * The no-argument Handler binds to the thread that creates the service, which is the main
     * thread, so the toast is shown there.
     */
    public Handler handler = new Handler() {
        int count = 0;  
        @Override  
        public void handleMessage(Message msg) {  
        	msg.getData();
        	switch (msg.what)
        	{
        	case BLUETOOTHLESEVICE_DISCONNECT: 
            	disconnect();
        		break;
        		
        	case UPDATE_ROM:
        		Log.d("BluetoothLeService","---handler---" + UPDATE_ROM);
        		Toast.makeText(BluetoothLeService.this, getResources().getString(R.string.send_rom_ok), Toast.LENGTH_SHORT).show();
        		
        		Intent intent1 = new Intent("cn.com.drasalor.mybody.SEND_DEVICES_ROM_OK");
        		LocalBroadcastManager.getInstance(BluetoothLeService.this).sendBroadcast(intent1);    
            	disconnect();
        		break;
        	}
        }
    };
    
    
    /**
     * One receiver serves both registrations and dispatches on the action: discovery, reassembling
     * and answering device frames, call and SMS reconnects, and disconnect requests. It runs on
     * the main thread, so frame handling and replies here never overlap each other.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        
        @SuppressLint("NewApi")
		@Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();  
        Log.d("pb", "################" + action + "#####################");

        // Indications are enabled only when both fixed characteristics were found, so a device
        // lacking either one stays connected but sends no frames.
        if("cn.com.drasalor.mybody.action_gatt_services_discovered".equals(action)){
    		
    		List<BluetoothGattService> gattServices = getSupportedGattServices();    		
    		displayGattServices(gattServices);
    		
    		if((mNotifyCharacteristic != null) && (mWriteCharacteristic != null)){
	    		int charaProp = mNotifyCharacteristic.getProperties();
			    if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			    	Log.d("BluetoothLeService"," listen  notify!!! ");
			    	setCharacteristicNotification(mNotifyCharacteristic, true);
			    }
    		}
        } else if ("cn.com.drasalor.mybody.indi_action_data_available".equals(action)) {
    	
            byte[] data = intent.getByteArrayExtra("cn.com.drasalor.mybody.EXTRA_DATA");
            if ((data != null) && (data.length > 0)) {
  		      String resStr = Utils.bytesToHexString(data);
                Log.d("BluetoothLeService","meet indicate extra data " + resStr);
            } 
            // A heart-rate String extra or a missing extra ends here without touching the buffer.
            if (data == null)
                return;
            int copyLen = data.length;
        	// If the fragment would overflow the buffer, the partial frame is dropped and this
        	// fragment starts a new one at offset 0.
        	if(mRecvCount + data.length > CACHE_SIZE){
        		mRecvCount = 0;
        		copyLen = Math.min(data.length, CACHE_SIZE);
        	}
        	if(copyLen > 0){
        		// accumulate packet fragments until the full frame has arrived
        		for(int i = 0 ; i < copyLen; i++)
        			mArray[mRecvCount+i] = data[i];
        		mRecvCount = mRecvCount + copyLen;
        		// The 8-byte header is magic, version, then a big-endian length, command id and
        		// sequence number; for example, bytes 2-3 of 00 0E give a packLen of 14.
        		if(mRecvCount >= 8){
            		byte magic = mArray[mIndex + 0];
            		byte ver = mArray[mIndex + 1];
            		short packLen = (short)((mArray[mIndex+2 +0]&0xff) << 8 | (mArray[mIndex+2+1]&0xff) << 0); 
            		short cmdId = (short)((mArray[mIndex+4 +0]&0xff) << 8 | (mArray[mIndex+4+1]&0xff) << 0); 
            		short seq = (short)((mArray[mIndex+6 +0]&0xff) << 8 | (mArray[mIndex+6+1]&0xff) << 0); 
            		Log.d("BluetoothLeService","magic " + magic+ " ver " + ver + " len " + packLen + " id " + cmdId + " seq " + seq);
            		// packLen counts the header too. With packLen 14, a 10-byte fragment waits and
            		// a 4-byte one completes the frame, leaving 6 payload bytes in rawData; bytes
            		// past packLen in the same fragment are copied into rawData as well.
            		if(mRecvCount >= packLen){
            			// Only command 10002 with at least a version byte and a type byte is
            			// answered; any other complete frame is discarded when mRecvCount resets
            			// below.
            			if(cmdId == 10002 && mRecvCount - 8 >= 2){
            				Log.d("BluetoothLeService", "meet ECI_req_sendDataToManufacturerSvr request");
                            int headLen = 8;
                            byte[] rawData = new byte[mRecvCount - headLen];
                            for(int i = 0 ; i < mRecvCount - headLen; i++)
                                rawData[i] = mArray[mIndex + i + headLen];
                            Log.d("BluetoothLeService", "cmd version " + rawData[0] + " type " + rawData[1]);
                            // rawData[1] is the request type and picks the reply.
                            switch(rawData[1])
                            {
                                // Type 0x1 is acknowledged with result 0 and nothing else.
                                case 0x1:
                                    sendCMDResponse((byte)0,rawData[1],(short)0,seq);
                                    break;
                                // Type 0x2 ends a sync: it stores the battery byte and the sync
                                // time, records the device address, broadcasts SYNC_OK with the
                                // collected steps, then clears them and disconnects.
                                case 0x2:{
                                	if(rawData.length < 3)
                                		break;
                                	
                                    byte batteryLife = rawData[2];
                                    Log.d("BluetoothLeService","battery " + batteryLife);
                                    
                                    sendCMDResponse((byte)0,rawData[1],(short)0,seq);
                                    UserUtils.setPowerPercent(BluetoothLeService.this, batteryLife);
                                    UserUtils.setSyncTime(BluetoothLeService.this, new Date().getTime());
                                    
                                    //Save current address if addr is empty
                                    String addr = StorageUtils.getStringValue(BluetoothLeService.this,
                                            "bindmacaddr",
                                            "");
                                    if(addr == null || addr.isEmpty()){
                                        StorageUtils.setStringValue(BluetoothLeService.this,
                                                "bindmacaddr",
                                                mBluetoothDeviceAddress);
                                    }
                                     
                                    UserUtils.getBindSerial(BluetoothLeService.this);
                                    Intent syncOkIntent = new Intent("cn.com.drasalor.mybody.SYNC_OK");
                                    // A separate list goes into the extra because local broadcasts
                                    // deliver the same object later, after stepList.clear() below
                                    // has run.
                                    ArrayList<Steps> list = new ArrayList<Steps>();
                                    list.addAll(stepList);
                                     
                                    syncOkIntent.putExtra("SERIALIZABLE_DATA", list);
                                    LocalBroadcastManager.getInstance(BluetoothLeService.this).sendBroadcast(syncOkIntent);
                                    // Unlike the conditional write above, this stores the current
                                    // address every time.
                                    StorageUtils.setStringValue(BluetoothLeService.this,
                                            "bindmacaddr",
                                            mBluetoothDeviceAddress);
                                    stepList.clear();
                                    disconnect();
                                }
                                	break;
                                // Type 0x8 is answered with type 3 carrying the phone's clock: 4
                                // bytes of Unix seconds, big-endian, then the UTC offset in whole
                                // hours.
                                case 0x8:{
                                	byte[] base = new byte[7];
                            		base[0] = 0;//ver
                            		base[1] = 3;//type
                            		long sec = new Date().getTime();
                            		sec = sec/1000;
                            		base[2+0] = (byte) ((sec >> 24) & 0xff);
                            		base[2+1] = (byte) ((sec >> 16) & 0xff);
                            		base[2+2] = (byte) ((sec >> 8) & 0xff);
                            		base[2+3] = (byte) ((sec >> 0) & 0xff);
                                    
                            		TimeZone zone = java.util.TimeZone.getDefault();
                            		int raw = zone.getOffset(new Date().getTime());
                            		// The offset is truncated to hours: UTC+8 gives 28800000 ms
                            		// and so 8, UTC+5:30 gives 5, and UTC-5 gives -5, sent as byte
                            		// 0xFB.
                            		raw = raw/60/60/1000;
                            		Log.d("BluetoothLeService","timezone offset "+raw + " zone " + zone);
                            		base[6] = (byte) ((raw >> 0) & 0xff);
                            		
                            		byte[] value = Utils.mergeFromFac(base,20002,seq);
                            		
                                    String resultHex = Utils.bytesToHexString(value);        
                                    Log.d("BluetoothLeService","resultHex " + resultHex);
                                    if(mWriteCharacteristic != null)
                                    {
                                    	Log.d("BluetoothLeService","write fac response to watch ");
                                    	 writeRXCharacteristic(mWriteCharacteristic, value);
                                    }
                                }
                                	break;
                                // Type 0xd carries step records: a count at bytes 2-3, a start
                                // time at 4-7, then 8-byte records of end time, steps and type.
                                // The first record starts at the header start time and each later
                                // one at the previous end, so a start of 1000 with ends 1300 and
                                // 1600 stores [1000,1300] and [1300,1600].
                                case 0xd:{
                                	if(rawData.length < 8)
                                		break;
                                	short stepCount = (short)((rawData[2]&0xff) << 8 | (rawData[3]&0xff) << 0); 
                                	Log.d("BluetoothLeService","stepCount " + stepCount);

                                	long startTime = (rawData[4]&0xff) << 24 | (rawData[5]&0xff) << 16 | (rawData[6]&0xff) << 8 | (rawData[7]&0xff) << 0; 
                                	Log.d("BluetoothLeService"," start time " + startTime);

                                    long lastEndtime = 0;
                                    for(int i = 0; i < stepCount; i++){
                                        int offset = i*8 + 8;
                                        // The loop stops at the first record that would run past
                                        // rawData, so a count larger than the data present stores
                                        // only the whole records that arrived.
                                        if(offset + 8 > rawData.length)
                                            break;
                                        byte[] array = new byte[6];
                                        for(int j = 0 ; j < array.length;j++)
                                            array[j] = rawData[8+i*6+j];

                                        long endtime = (rawData[offset]&0xff) << 24 | (rawData[offset+1]&0xff) << 16 | (rawData[offset+2]&0xff) << 8 | (rawData[offset+3]&0xff) << 0; 
                                        short stepPerHour = (short)((rawData[offset+4]&0xff) << 8 | (rawData[offset+5]&0xff)); 
                                        short type = (short)((rawData[offset+6]&0xff) << 8 | (rawData[offset+7]&0xff)); 
                                        Log.d("pb"," end " + endtime + " step "+stepPerHour);

                                       
                                        if(i == 0){

                                        	Steps step = new Steps();
                                        	step.setStartTime(startTime);
                                        	step.setEndTime(endtime);
                                        	step.setStepType(type);
                                        	step.setSteps(stepPerHour);
                                        	
                                        	stepList.add(step);
                                        	
                                            
                                            Log.d("pb", "stepType ： " +type );
                                        }else {
                                        	
                                        	Steps step = new Steps();
                                        	step.setStartTime(lastEndtime);
                                        	step.setEndTime(endtime);
                                        	step.setStepType(type);
                                        	step.setSteps(stepPerHour);
                                        	
                                        	stepList.add(step);
                                        	
                                        	Log.d("pb", "stepType ： " +type );
                                        }
                                        lastEndtime = endtime;
                                    }

                                	// Every 0xd request gets a zero-result reply of the same type,
                                	// even when no record was stored.
                                	byte[] base = new byte[4];
                            		base[0] = 0;//ver
                            		base[1] = 0xd;//type
                            		base[2] = 0;
                            		base[3] = 0;
                            		
                            		byte[] value = Utils.mergeFromFac(base,20002,seq);
                            		
                                    String resultHex = Utils.bytesToHexString(value);        
                                    Log.d("BluetoothLeService","resultHex " + resultHex);
                                    if(mWriteCharacteristic != null)
                                    {
                                    	 writeRXCharacteristic(mWriteCharacteristic, value);
                                    }
                                }
                                	break;
                                default:
                                    break;
                            }
            			}

                		// After any complete frame, handled or not, reassembly restarts at offset
                		// 0.
                		mRecvCount = 0;
            		}
        		}

            }
        }
        else if (intent.getAction().equals("android.intent.action.PHONE_STATE"))
		{
			
        	// phone_flag defaults to true when unset. A ringing call reconnects to the stored
        	// address and records the number only if connect starts the attempt; going off-hook
        	// only logs.
        	UserUtils.getDeviceModel(BluetoothLeService.this);
        	Boolean phone_flag = StorageUtils.getBooleanValue(BluetoothLeService.this, "phone_flag", true);
        	Log.d("lm","phone_flag:" + phone_flag);
        	
        	if(phone_flag)
        	{
        			//判断电话状态
    			TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
    				switch (tm.getCallState())
    				{
    				case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机
    					if (incomingFlag)
    					{					
    						Log.i("lm", "incoming ACCEPT :" + incoming_number);
    					}
    		
    					break;
    				case TelephonyManager.CALL_STATE_RINGING: // 来电
    					if(connect(mBluetoothDeviceAddress)){
    	    				incomingFlag = true;
    						incoming_number = intent.getStringExtra("incoming_number");
    						Log.i("lm", "RINGING :" + incoming_number);
    	    			}
    					break;
    		
    				case TelephonyManager.CALL_STATE_IDLE: // 无任何状态
    					break;
    				}
        	}
			else
			{
				Toast.makeText(BluetoothLeService.this, getResources().getString(R.string.not_find_fastfox_service), Toast.LENGTH_SHORT).show();
			}
		}
		else if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
		{
			UserUtils.getDeviceModel(BluetoothLeService.this);
			Boolean phone_flag = StorageUtils.getBooleanValue(BluetoothLeService.this, "phone_flag", true);
        	Log.d("debug23", "phone_flag:" + phone_flag);

			
        	// An incoming SMS reconnects the same way and sets smscomingFlag on success.
        	if(phone_flag){
        			if(connect(mBluetoothDeviceAddress)){
        				smscomingFlag = true;
        			}
        	}else{
        		Toast.makeText(BluetoothLeService.this, getResources().getString(R.string.not_find_fastfox_service), Toast.LENGTH_SHORT).show();
        	}

		}
		else if(intent.getAction().equals("cn.com.drasalor.mybody.DISCONNECT_INTENT"))
		{
			// Disconnect requests from elsewhere in the app arrive here through the local filter.
			disconnect();
		}
        
        }
     };
}
