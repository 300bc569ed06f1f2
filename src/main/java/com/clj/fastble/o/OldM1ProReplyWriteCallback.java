/*
 * Completion handler for the B4 reply write. Either outcome passes the kept A4 frame to
 * owner.handleMeasureData, so parsing goes ahead whether or not the scale accepted the reply.
 */
package com.clj.fastble.o;

import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.tencent.mars.xlog.LogUtils;

class OldM1ProReplyWriteCallback extends BleWriteCallback {
  final OldM1ProReplyTask task;

  OldM1ProReplyWriteCallback(final OldM1ProReplyTask task) {
    this.task = task;
  }

  @Override
  public void onWriteFailure(BleException exception) {
    // Once the owner is cancelled, both outcomes return early and nothing is parsed.
    if (task.owner.cancelled) {
      return;
    }
    LogUtils.d("M1ProScale", "M2 onWriteFailure  " + exception.toString());
    task.owner.handleMeasureData(task.writeData);

  }

  @Override
  public void onWriteSuccess(int current, int total, byte[] justWrite) {
    if (task.owner.cancelled) {
      return;
    }
    LogUtils.d("M1ProScale", "onWriteSuccess " + HexUtil.formatHexString(justWrite));
    task.owner.handleMeasureData(task.writeData);
  }
}
