package com.clj.fastble.scale;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.mars.xlog.LogUtils;

/**
 * Completes an A4 acknowledgement. Whether the B4 write succeeds or fails, the received packet is
 * parsed unless the device has been cancelled.
 */
class ResponseCallback extends BleWriteCallback {
    final ResponseWriter writer;

    ResponseCallback(final ResponseWriter writer) {
        this.writer = writer;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        if (writer.device.cancelled) return;
        LogUtils.d("M1NewScale", "onWriteSuccess " + HexUtil.formatHexString(justWrite));
        writer.device.parseMeasurement(writer.writeData);
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if (writer.device.cancelled) return;
        LogUtils.d("M1NewScale", " onWriteFailure  " + exception.toString());
        writer.device.parseMeasurement(writer.writeData);
    }
}
