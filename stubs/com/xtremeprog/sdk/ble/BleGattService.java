// Stand-in for the xtremeprog BLE SDK's GATT service (not served).
package com.xtremeprog.sdk.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattService {

    private final UUID uuid;
    private final List<BleGattCharacteristic> characteristics;

    public BleGattService(UUID uuid, List<BleGattCharacteristic> characteristics) {
        this.uuid = uuid;
        this.characteristics = new ArrayList<>(characteristics);
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BleGattCharacteristic> getCharacteristics() {
        return characteristics;
    }
}
