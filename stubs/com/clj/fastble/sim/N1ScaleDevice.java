// Stand-in for the N1 scale (BodyMini1): after the user frame it sends one complete body-data frame.
package com.clj.fastble.sim;

/**
 * The frame is BC 01 1D and a flags byte (bit 1: more segments follow, bit 0: failed), the 61 body
 * values as the BodyMini sends them, then the tail D4 C6 C8 D4. It needs the 512-byte MTU the app
 * asks for.
 */
public class N1ScaleDevice extends SimulatedDevice {

    private final float[] values;

    public N1ScaleDevice(String mac, float[] values) {
        super("BodyMini1", mac);
        this.values = values;
    }

    @Override
    public int getMaxMtu() {
        return 512;
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length > 2 && (value[0] & 0xFF) == 0xBC && (value[2] & 0xFF) == 0x81) {
            byte[] frame = BodyMiniScaleDevice.bodyFrame((byte) 0x1D, values, 4);
            int end = frame.length;
            frame[end - 4] = (byte) 0xD4;
            frame[end - 3] = (byte) 0xC6;
            frame[end - 2] = (byte) 0xC8;
            frame[end - 1] = (byte) 0xD4;
            send(frame);
        }
    }
}
