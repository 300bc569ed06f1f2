// Stand-in for the xtremeprog BLE SDK's interface (not served). Results come as broadcasts (BleService actions).
package com.xtremeprog.sdk.ble;

import java.util.List;

public interface IBle {

    /** Whether the Bluetooth adapter is on. */
    boolean adapterEnabled();

    void startScan();

    void stopScan();

    boolean requestConnect(String address);

    void disconnect(String address);

    List<BleGattService> getServices(String address);

    boolean requestCharacteristicNotification(String address, BleGattCharacteristic characteristic);

    boolean requestReadCharacteristic(String address, BleGattCharacteristic characteristic);

    /** remark tags the write in the log. */
    boolean requestWriteCharacteristic(String address, BleGattCharacteristic characteristic, String remark);
}
