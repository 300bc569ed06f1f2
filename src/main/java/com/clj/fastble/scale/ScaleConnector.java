/*
 * Picks the scale driver from the BLE device name and keeps it, so a later release can reach the
 * last scale that was started.
 */
package com.clj.fastble.scale;

import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;

/**
 * 按设备名选择身高体重秤并开始测量
 */
public class ScaleConnector {

    private DrasalorWeightScale scale;

    public DrasalorWeightScale currentScale() {
        return scale;
    }

    /**
     * An unknown name leaves the previous scale in place.
     */
    public void start(BleDevice bleDevice, User user, ScaleMeasureListener listener) {
        // The match is exact and case-sensitive.
        if ("drasalor weight".equals(bleDevice.getName())) {
            scale = DrasalorWeightScale.getInstance();
            scale.begin(bleDevice, user, listener);
        }
    }

    /**
     * The scale field stays set after release, so currentScale still returns it.
     */
    public void release() {
        if (scale != null) {
            scale.release();
        }
    }
}
