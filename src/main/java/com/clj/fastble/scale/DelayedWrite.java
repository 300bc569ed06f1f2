/*
 * Sends a delayed acknowledgement write to a scale, then hands the measurement packet back to its
 * owner for decoding. The owner builds it with the command bytes and the result packet and posts
 * it on a handler. run writes the command on the write characteristic. Both write outcomes call
 * handleFeatureData with the same packet, unless the owner's cancelled flag is set by then.
 */
package com.clj.fastble.scale;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.mars.xlog.LogUtils;

class DelayedWrite implements Runnable {
    final M1ProScale owner;
    final byte[] command;
    final byte[] writeData;

    DelayedWrite(final M1ProScale owner, final byte[] command, final byte[] writeData) {
        this.owner = owner;
        this.command = command;
        this.writeData = writeData;
    }

    @Override
    public void run() {
        BleManager.getInstance().write(owner.bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, command, new WriteCallback(this));
    }

    class WriteCallback extends BleWriteCallback {

        final DelayedWrite delayed;

        WriteCallback(final DelayedWrite delayed) {
            this.delayed = delayed;
        }

        @Override
        public void onWriteFailure(BleException exception) {
            if (delayed.owner.cancelled) {
                return;//销毁状态
            }
            LogUtils.d("M1ProScaleXH", "onWriteFailure  " + exception.toString());
            // A failed acknowledgement still delivers the measurement, so the reading is decoded
            // on either path.
            delayed.owner.handleFeatureData(delayed.writeData);
        }

        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (delayed.owner.cancelled) {
                return;//销毁状态
            }
            LogUtils.d("M1ProScaleXH", "onWriteSuccess " + HexUtil.formatHexString(justWrite));
            delayed.owner.handleFeatureData(delayed.writeData);
        }
    }
}
