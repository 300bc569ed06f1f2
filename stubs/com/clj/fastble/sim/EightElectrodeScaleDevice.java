// Stand-in for the eight-electrode scale (drasalor-8): acknowledges each command frame it is sent.
package com.clj.fastble.sim;

/**
 * Command frames are B5 5B, the message id, the payload length, FF and the payload. Each command is
 * answered with B5 5B, the same id, length 1, FF and 00 (accepted).
 */
public class EightElectrodeScaleDevice extends SimulatedDevice {

    public EightElectrodeScaleDevice(String mac) {
        super("drasalor-8", mac);
    }

    @Override
    public int getMaxMtu() {
        return 512;
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length >= 5 && (value[0] & 0xFF) == 0xB5 && (value[1] & 0xFF) == 0x5B) {
            send(new byte[]{(byte) 0xB5, 0x5B, value[2], 0x01, (byte) 0xFF, 0x00});
        }
    }
}
