/*
 * Picks the scale implementation for a device by its advertised name and forwards stop and reset
 * to it.
 */
package com.clj.fastble.eightelectrodeble;

import com.clj.fastble.User;
import com.clj.fastble.data.BleDevice;

/**
 * Unified handler for scale devices.
 */
public class ScaleDeviceHandler {

    private int scaleType;
    private BaseScale scale;

    public ScaleDeviceHandler() {
    }

    public BaseScale getBaseScale() {
        return scale;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void stop() {
        if (null != scale) {
            scale.stop();
        }
    }

    public void reset() {
        if (null != scale) {
            scale.reset();
        }
    }


    /**
     * Only one exact device name selects the shared EightElectrodeScale and sets type 35. Any
     * other name, or a null name, leaves scale and scaleType unchanged.
     */
    public void startScale(final BleDevice mBleDevice, User mUser, ScaleStatusListener iScaleStatus) {

        if (("drasalor-8").equals(mBleDevice.getName())) {
            scale = EightElectrodeScale.getInstance();
            scale.start(mBleDevice, mUser, iScaleStatus);
            scaleType = 35;
        }

    }

}
