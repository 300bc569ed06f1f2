package com.clj.fastble.o;

import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.b_2;
import com.tencent.mars.xlog.LogUtils;

class i$c$a extends com.clj.fastble.n.k {
  final i$c task;

  i$c$a(final i$c task) {
    this.task = task;
  }

  @Override
  public void e(BleException exception) {
    // Parsing follows both failure and success of the reply write, so a lost reply still yields a
    // result. Both paths skip parsing after stop.
    if (task.owner.stopped) {
      return;
    }
    LogUtils.d("M1ProScale", "M2 onWriteFailure  " + exception.toString());
    task.owner.handleMeasureData(task.writeData);

  }

  @Override
  public void f(int current, int total, byte[] justWrite) {
    if (task.owner.stopped) {
      return;
    }
    LogUtils.d("M1ProScale", "onWriteSuccess " + b_2.f(justWrite));
    task.owner.handleMeasureData(task.writeData);
  }
}
