package com.clj.fastble.o;

import com.clj.fastble.BleManager;
import com.clj.fastble.BleUuids;

/**
 * Delayed task that writes the reply frame and keeps the notify frame for parsing.
 */
class i$c implements Runnable {
  final byte[] reply;
  final byte[] writeData;
  final i owner;

  i$c(final i owner, final byte[] reply, final byte[] writeData) {
    this.owner = owner;
    this.reply = reply;
    this.writeData = writeData;
  }

  @Override
  public void run() {
    BleManager.getInstance()
        .write(owner.bleDevice, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, reply,
            new i$c$a(this));
  }
}
