/*
 * Runnable that, when run, writes one prepared frame to the scale's write characteristic. It keeps
 * the received notification frame in writeData so the completion callback can parse it.
 */
package com.clj.fastble.scale;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;

class DelayedWriteTask implements Runnable {
    final M1ScaleController controller;
    final byte[] frame;
    final byte[] writeData;

    DelayedWriteTask(final M1ScaleController controller, final byte[] frame, final byte[] writeData) {
        this.controller = controller;
        this.frame = frame;
        this.writeData = writeData;
    }

    @Override
    public void run() {
        // The result goes to WriteCompletionCallback, which parses writeData whether the write
        // succeeds or fails.
        BleManager.getInstance().write(controller.bleDevice
                , BleUuids.SERVICE_UUID
                , BleUuids.WRITE_UUID, frame
                , new WriteCompletionCallback(this));
    }
}
