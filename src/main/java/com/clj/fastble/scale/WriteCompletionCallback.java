/*
 * Handles the result of the acknowledgement write made by DelayedWriteTask. On success or failure
 * alike it logs and passes the task's saved notification frame to parseFeatureData, unless the
 * controller has been cancelled.
 */
package com.clj.fastble.scale;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.mars.xlog.LogUtils;

/**
 * 回传给秤信息后的写数据回调
 */
class WriteCompletionCallback extends BleWriteCallback {
    final DelayedWriteTask task;

    WriteCompletionCallback(final DelayedWriteTask task) {
        this.task = task;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Nothing is parsed once the controller has been cancelled.
        if (task.controller.cancelled) return;

        LogUtils.d("M1ScaleXH", "onWriteSuccess " + HexUtil.formatHexString(justWrite));

        /** 解析特征值 */
        task.controller.parseFeatureData(task.writeData);
    }

    @Override
    public void onWriteFailure(BleException exception) {
        if (task.controller.cancelled) return;

        LogUtils.d("M1ScaleXH", "onWriteFailure  " + exception.toString());

        /** 解析特征值 */
        task.controller.parseFeatureData(task.writeData);
    }

}
