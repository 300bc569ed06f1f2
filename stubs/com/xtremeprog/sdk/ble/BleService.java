// Stand-in for the xtremeprog BLE SDK's service (not served): talks to the peripherals a test adds (a scale sends what the device would) and broadcasts the results.
package com.xtremeprog.sdk.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers come only from the peripherals registered with addPeripheral, unlike the SDK's service,
 * which works through the Android Bluetooth stack and broadcasts when the device replies. Here a
 * scan posts one BLE_DEVICE_FOUND per registered peripheral and finishes, and a connect to a known
 * address broadcasts BLE_GATT_CONNECTED and then BLE_SERVICE_DISCOVERED at once, with no GATT
 * traffic. Reads and writes are answered by Peripheral.onRead and onWrite.
 */
public class BleService extends Service {

    public static final String BLE_NOT_SUPPORTED = "com.xtremeprog.sdk.ble.not_supported";
    public static final String BLE_NO_BT_ADAPTER = "com.xtremeprog.sdk.ble.no_bt_adapter";
    public static final String BLE_DEVICE_FOUND = "com.xtremeprog.sdk.ble.device_found";
    public static final String BLE_GATT_CONNECTED = "com.xtremeprog.sdk.ble.gatt_connected";
    public static final String BLE_GATT_DISCONNECTED = "com.xtremeprog.sdk.ble.gatt_disconnected";
    public static final String BLE_SERVICE_DISCOVERED = "com.xtremeprog.sdk.ble.service_discovered";
    public static final String BLE_CHARACTERISTIC_READ = "com.xtremeprog.sdk.ble.characteristic_read";
    public static final String BLE_CHARACTERISTIC_NOTIFICATION = "com.xtremeprog.sdk.ble.characteristic_notification";
    public static final String BLE_CHARACTERISTIC_INDICATION = "com.xtremeprog.sdk.ble.characteristic_indication";
    public static final String BLE_CHARACTERISTIC_WRITE = "com.xtremeprog.sdk.ble.characteristic_write";
    public static final String BLE_CHARACTERISTIC_CHANGED = "com.xtremeprog.sdk.ble.characteristic_changed";

    public static final String EXTRA_DEVICE = "DEVICE";
    public static final String EXTRA_ADDR = "ADDRESS";
    public static final String EXTRA_UUID = "UUID";
    public static final String EXTRA_VALUE = "VALUE";

    /** A device in range, as the test builds it. */
    public interface Peripheral {
        BluetoothDevice getDevice();

        List<BleGattService> getServices();

        /** What a read of the characteristic gives. */
        byte[] onRead(BleGattCharacteristic characteristic);

        /** Takes a write; returns what the device then notifies, or null. */
        byte[] onWrite(BleGattCharacteristic characteristic, byte[] value);
    }

    private static final List<Peripheral> PERIPHERALS = new ArrayList<>();

    public static synchronized void addPeripheral(Peripheral peripheral) {
        PERIPHERALS.add(peripheral);
    }

    public static synchronized void removeAllPeripherals() {
        PERIPHERALS.clear();
    }

    private static synchronized List<Peripheral> peripherals() {
        return new ArrayList<>(PERIPHERALS);
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLE_NOT_SUPPORTED);
        filter.addAction(BLE_NO_BT_ADAPTER);
        filter.addAction(BLE_DEVICE_FOUND);
        filter.addAction(BLE_GATT_CONNECTED);
        filter.addAction(BLE_GATT_DISCONNECTED);
        filter.addAction(BLE_SERVICE_DISCOVERED);
        filter.addAction(BLE_CHARACTERISTIC_READ);
        filter.addAction(BLE_CHARACTERISTIC_NOTIFICATION);
        filter.addAction(BLE_CHARACTERISTIC_INDICATION);
        filter.addAction(BLE_CHARACTERISTIC_WRITE);
        filter.addAction(BLE_CHARACTERISTIC_CHANGED);
        return filter;
    }

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBle ble = new Ble();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public IBle getBle() {
        return ble;
    }

    /** Sends the broadcast on the main thread, as a radio answer would come. */
    private void broadcast(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }

    private Intent event(String action, String address) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDR, address);
        return intent;
    }

    private final class Ble implements IBle {
        private final Set<String> connected = new HashSet<>();
        private final Set<String> notifying = Collections.synchronizedSet(new HashSet<String>());
        private boolean scanning;

        private Peripheral find(String address) {
            for (Peripheral peripheral : peripherals()) {
                if (peripheral.getDevice().getAddress().equals(address)) {
                    return peripheral;
                }
            }
            return null;
        }

        @Override
        public boolean adapterEnabled() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        }

        @Override
        public void startScan() {
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                broadcast(new Intent(BLE_NO_BT_ADAPTER));
                return;
            }
            scanning = true;
            for (Peripheral peripheral : peripherals()) {
                final Intent intent = new Intent(BLE_DEVICE_FOUND);
                intent.putExtra(EXTRA_DEVICE, peripheral.getDevice());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanning) {
                            sendBroadcast(intent);
                        }
                    }
                });
            }
        }

        @Override
        public void stopScan() {
            scanning = false;
        }

        @Override
        public boolean requestConnect(String address) {
            Peripheral peripheral = find(address);
            if (peripheral == null) {
                broadcast(event(BLE_GATT_DISCONNECTED, address));
                return false;
            }
            connected.add(address);
            broadcast(event(BLE_GATT_CONNECTED, address));
            broadcast(event(BLE_SERVICE_DISCOVERED, address));
            return true;
        }

        @Override
        public void disconnect(String address) {
            if (connected.remove(address)) {
                broadcast(event(BLE_GATT_DISCONNECTED, address));
            }
        }

        @Override
        public List<BleGattService> getServices(String address) {
            Peripheral peripheral = connected.contains(address) ? find(address) : null;
            return peripheral == null ? null : peripheral.getServices();
        }

        @Override
        public boolean requestCharacteristicNotification(String address, BleGattCharacteristic characteristic) {
            if (!connected.contains(address)) {
                return false;
            }
            notifying.add(address);
            Intent intent = event(BLE_CHARACTERISTIC_NOTIFICATION, address);
            intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
            broadcast(intent);
            return true;
        }

        @Override
        public boolean requestReadCharacteristic(String address, BleGattCharacteristic characteristic) {
            Peripheral peripheral = connected.contains(address) ? find(address) : null;
            if (peripheral == null) {
                return false;
            }
            byte[] value = peripheral.onRead(characteristic);
            characteristic.setValue(value);
            Intent intent = event(BLE_CHARACTERISTIC_READ, address);
            intent.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
            intent.putExtra(EXTRA_VALUE, value);
            broadcast(intent);
            return true;
        }

        @Override
        public boolean requestWriteCharacteristic(String address, BleGattCharacteristic characteristic, String remark) {
            Peripheral peripheral = connected.contains(address) ? find(address) : null;
            if (peripheral == null) {
                return false;
            }
            Log.d("BleService", "write " + remark + " to " + address);
            byte[] answer = peripheral.onWrite(characteristic, characteristic.getValue());
            Intent written = event(BLE_CHARACTERISTIC_WRITE, address);
            written.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
            broadcast(written);
            if (answer != null && notifying.contains(address)) {
                Intent changed = event(BLE_CHARACTERISTIC_CHANGED, address);
                changed.putExtra(EXTRA_UUID, characteristic.getUuid().toString());
                changed.putExtra(EXTRA_VALUE, answer);
                broadcast(changed);
            }
            return true;
        }
    }
}
