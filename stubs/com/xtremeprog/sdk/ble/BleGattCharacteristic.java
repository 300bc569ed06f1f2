// Stand-in for the xtremeprog BLE SDK's characteristic (not served).
package com.xtremeprog.sdk.ble;

import java.util.UUID;

public class BleGattCharacteristic {

    private final UUID uuid;
    private final int properties;
    private byte[] value;

    /** properties: the Bluetooth GATT property bits (0x02 read, 0x08 write, 0x10 notify). */
    public BleGattCharacteristic(UUID uuid, int properties) {
        this.uuid = uuid;
        this.properties = properties;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getProperties() {
        return properties;
    }

    public byte[] getValue() {
        return value;
    }

    public boolean setValue(byte[] value) {
        this.value = value;
        return true;
    }
}
