// Stand-in for FastBle's BleManager: scans, connects and exchanges values with the devices in sim.SimulatedDevices.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.sim.SimulatedDevice;
import com.clj.fastble.sim.SimulatedDevices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleManager {

    private static final String TAG = "FastBle";
    private static final long ADVERTISING_DELAY = 100;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<String, BleDevice> seen = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private boolean log;
    private int maxConnectCount = 7;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;

    private final SimulatedDevice.Link link = new SimulatedDevice.Link() {
        @Override
        public void notify(SimulatedDevice device, String characteristic, byte[] value) {
            final byte[] copy = value.clone();
            handler.post(() -> {
                Connection connection = connections.get(device.getMac());
                BleNotifyCallback callback = connection == null ? null : connection.notifyCallbacks.get(characteristic);
                if (callback != null) {
                    log("notify " + device.getName() + " " + characteristic);
                    callback.onCharacteristicChanged(copy);
                }
            });
        }

        @Override
        public void lost(SimulatedDevice device) {
            Connection connection = connections.get(device.getMac());
            if (connection != null) {
                drop(connection, false);
            }
        }
    };

    private static class Connection {
        final BleDevice device;
        final SimulatedDevice peer;
        final BluetoothGatt gatt;
        BleGattCallback gattCallback;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<String, List<BleWriteCallback>> writeCallbacks = new HashMap<>();
        final Map<String, List<BleReadCallback>> readCallbacks = new HashMap<>();

        Connection(BleDevice device, SimulatedDevice peer, BluetoothGatt gatt, BleGattCallback gattCallback) {
            this.device = device;
            this.peer = peer;
            this.gatt = gatt;
            this.gattCallback = gattCallback;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(0, count);
        reConnectInterval = interval;
        return this;
    }

    public BleManager setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanState() {
        return scanState;
    }

    /** Reports the devices in range that pass the scan rule, then the whole list when the scan time is up. */
    public void scan(final BleScanCallback callback) {
        if (scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        final BleScanRuleConfig rule = scanRule;
        final List<BleDevice> found = new ArrayList<>();
        log("scan");
        later(() -> callback.onScanStarted(true), 0);
        for (final SimulatedDevice peer : SimulatedDevices.all()) {
            if (!rule.accepts(peer.getName(), peer.getMac())) {
                continue;
            }
            later(() -> {
                BleDevice device = new BleDevice(peer.getName(), peer.getMac(), peer.getRssi(), peer.getScanRecord());
                seen.put(device.getMac(), device);
                found.add(device);
                // Each passing device is reported once, through both onLeScan and onScanning,
                // whereas FastBle calls onLeScan for every advertisement it receives and
                // onScanning only for devices not yet seen in the current scan.
                callback.onLeScan(device);
                callback.onScanning(device);
            }, ADVERTISING_DELAY);
        }
        later(() -> {
            scanState = BleScanState.STATE_IDLE;
            callback.onScanFinished(found);
        }, rule.getScanTimeOut());
    }

    /**
     * Only drops the queued scan tasks, so a cancelled scan never reaches onScanFinished, whereas
     * FastBle stops the scan and still reports onScanFinished with the devices found so far.
     */
    public void cancelScan() {
        handler.removeCallbacksAndMessages(scanToken);
        scanState = BleScanState.STATE_IDLE;
    }

    /**
     * No null check on the callback, no check that Bluetooth is on, and nothing is returned,
     * whereas FastBle throws IllegalArgumentException for a null BleGattCallback, reports
     * onConnectFail with "Bluetooth not enable!" when the adapter is off, and returns the
     * BluetoothGatt.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        attempt(bleDevice, callback, reConnectCount);
    }

    public void connect(String mac, BleGattCallback callback) {
        BleDevice device = seen.get(mac);
        connect(device != null ? device : new BleDevice(null, mac, 0, null), callback);
    }

    private void attempt(final BleDevice bleDevice, final BleGattCallback callback, final int retries) {
        if (connections.size() >= maxConnectCount) {
            handler.post(() -> callback.onConnectFail(bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "Exceeded the maximum number of connections")));
            return;
        }
        final SimulatedDevice peer = SimulatedDevices.find(bleDevice.getMac());
        if (peer == null) {
            handler.postDelayed(() -> {
                if (retries > 0) {
                    handler.postDelayed(() -> attempt(bleDevice, callback, retries - 1), reConnectInterval);
                } else {
                    callback.onConnectFail(bleDevice,
                            new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }, connectOverTime);
            return;
        }
        handler.post(() -> {
            BluetoothDevice remote = bleDevice.getDevice();
            // The gatt is null whenever getDevice() gives null, so onConnectSuccess and
            // onDisConnected can receive a null BluetoothGatt, whereas FastBle passes the gatt of
            // the real link.
            BluetoothGatt gatt = remote == null ? null : remote.connectGatt(context, false, new BluetoothGattCallback() {
            });
            Connection connection = new Connection(bleDevice, peer, gatt, callback);
            connections.put(bleDevice.getMac(), connection);
            log("connected " + bleDevice.getName());
            peer.connected(link);
            callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && connections.containsKey(bleDevice.getMac());
    }

    /**
     * The callback is not checked for null here, whereas FastBle throws IllegalArgumentException
     * for a null BleNotifyCallback.
     */
    public void notify(BleDevice bleDevice, final String service, final String notifyUuid, final BleNotifyCallback callback) {
        final Connection connection = connectionOf(bleDevice);
        if (connection == null) {
            handler.post(() -> callback.onNotifyFailure(notConnected()));
            return;
        }
        connection.notifyCallbacks.put(notifyUuid, callback);
        handler.post(() -> {
            if (connection.notifyCallbacks.get(notifyUuid) != callback) {
                return;
            }
            callback.onNotifySuccess();
            connection.peer.notifyEnabled(service, notifyUuid);
        });
    }

    public void write(BleDevice bleDevice, String service, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(bleDevice, service, writeUuid, data, true, callback);
    }

    /**
     * The split flag is ignored: the whole value reaches the device in one step and success is
     * reported once, as (1, 1, value). FastBle, with split true, cuts data longer than 20 bytes
     * into 20-byte packets and calls onWriteSuccess for each one with the current and total
     * counts.
     */
    public void write(BleDevice bleDevice, final String service, final String writeUuid, byte[] data, boolean split,
                      final BleWriteCallback callback) {
        final Connection connection = connectionOf(bleDevice);
        if (connection == null) {
            handler.post(() -> callback.onWriteFailure(notConnected()));
            return;
        }
        if (data == null) {
            handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "data is Null!")));
            return;
        }
        final byte[] value = data.clone();
        pending(connection.writeCallbacks, writeUuid).add(callback);
        handler.post(() -> {
            if (!pending(connection.writeCallbacks, writeUuid).remove(callback)) {
                return;
            }
            log("write " + connection.device.getName() + " " + writeUuid);
            connection.peer.onWrite(service, writeUuid, value);
            callback.onWriteSuccess(1, 1, value);
        });
    }

    public void read(BleDevice bleDevice, final String service, final String readUuid, final BleReadCallback callback) {
        final Connection connection = connectionOf(bleDevice);
        if (connection == null) {
            handler.post(() -> callback.onReadFailure(notConnected()));
            return;
        }
        pending(connection.readCallbacks, readUuid).add(callback);
        handler.post(() -> {
            if (!pending(connection.readCallbacks, readUuid).remove(callback)) {
                return;
            }
            byte[] value = connection.peer.onRead(service, readUuid);
            if (value == null) {
                callback.onReadFailure(new BleException(BleException.ERROR_CODE_GATT, "gatt read operation failed"));
            } else {
                callback.onReadSuccess(value);
            }
        });
    }

    public void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        final Connection connection = connectionOf(bleDevice);
        if (connection == null) {
            handler.post(() -> callback.onSetMTUFailure(notConnected()));
        } else if (mtu < 23 || mtu > 512) {
            handler.post(() -> callback.onSetMTUFailure(
                    new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should be between 23 and 512")));
        } else {
            handler.post(() -> callback.onMtuChanged(Math.min(mtu, connection.peer.getMaxMtu())));
        }
    }

    public void removeNotifyCallback(BleDevice bleDevice, String uuid) {
        Connection connection = connectionOf(bleDevice);
        if (connection != null) {
            connection.notifyCallbacks.remove(uuid);
        }
    }

    public void removeWriteCallback(BleDevice bleDevice, String uuid) {
        Connection connection = connectionOf(bleDevice);
        if (connection != null) {
            connection.writeCallbacks.remove(uuid);
        }
    }

    public void removeReadCallback(BleDevice bleDevice, String uuid) {
        Connection connection = connectionOf(bleDevice);
        if (connection != null) {
            connection.readCallbacks.remove(uuid);
        }
    }

    /** Drops every notify, write and read callback of the device. */
    public void clearCharacterCallback(BleDevice bleDevice) {
        Connection connection = connectionOf(bleDevice);
        if (connection != null) {
            connection.notifyCallbacks.clear();
            connection.writeCallbacks.clear();
            connection.readCallbacks.clear();
        }
    }

    /** The connection stays, but its state changes are no longer reported. */
    public void removeConnectGattCallback(BleDevice bleDevice) {
        Connection connection = connectionOf(bleDevice);
        if (connection != null) {
            connection.gattCallback = null;
        }
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = connectionOf(bleDevice);
        if (connection != null) {
            drop(connection, true);
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            drop(connection, true);
        }
    }

    public void destroy() {
        cancelScan();
        disconnectAllDevice();
        connections.clear();
    }

    private void drop(final Connection connection, final boolean active) {
        connections.remove(connection.device.getMac());
        connection.peer.disconnected();
        if (connection.gatt != null) {
            connection.gatt.close();
        }
        final BleGattCallback callback = connection.gattCallback;
        log("disconnected " + connection.device.getName());
        if (callback != null) {
            handler.post(() -> callback.onDisConnected(active, connection.device, connection.gatt, 0));
        }
    }

    private Connection connectionOf(BleDevice bleDevice) {
        return bleDevice == null ? null : connections.get(bleDevice.getMac());
    }

    private static <T> List<T> pending(Map<String, List<T>> callbacks, String uuid) {
        List<T> list = callbacks.get(uuid);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(uuid, list);
        }
        return list;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    private void later(Runnable task, long delay) {
        handler.postAtTime(task, scanToken, SystemClock.uptimeMillis() + delay);
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }
}
