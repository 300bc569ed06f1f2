package com.clj.fastble.o;

import com.clj.fastble.c_2;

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
    c_2.w()
        .m0(owner.bleDevice, com.clj.fastble.a_2.w, com.clj.fastble.a_2.y, reply,
            new i$c$a(this));
  }
}
