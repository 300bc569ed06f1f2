/*
 * sendMeasureReply posts this runnable to write the B4 reply held in data. Its ResponseCallback
 * then parses the received packet held in writeData once that write completes.
 */
package com.clj.fastble.scale;

import com.clj.fastble.BleUuids;
import com.clj.fastble.BleManager;

class ResponseWriter implements Runnable {

    final byte[] writeData;
    final byte[] data;
    final M1NewScaleDevice device;

    ResponseWriter(final M1NewScaleDevice device, final byte[] data, final byte[] writeData) {
        this.device = device;
        this.data = data;
        this.writeData = writeData;
    }

    @Override
    public void run() {
        BleManager.getInstance().write(device.bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, new ResponseCallback(this));
    }
}
