/*
 * Runnable that the scale posts on its main handler after an A4 frame. It writes the B4 reply
 * frame to the write characteristic and keeps the A4 frame, so the write callback can decode it
 * afterwards.
 */
package com.clj.fastble.o;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;

class OldM1ProReplyTask implements Runnable {
  final byte[] reply;
  final byte[] writeData;
  final OldM1ProScale owner;

  OldM1ProReplyTask(final OldM1ProScale owner, final byte[] reply, final byte[] writeData) {
    this.owner = owner;
    this.reply = reply;
    this.writeData = writeData;
  }

  @Override
  public void run() {
    BleManager.getInstance()
        .write(owner.bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, reply,
            new OldM1ProReplyWriteCallback(this));
  }
}
