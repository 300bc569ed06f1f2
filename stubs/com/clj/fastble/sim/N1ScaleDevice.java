// Stand-in for the N1 scale (BodyMini1): after the user frame it sends its weight frame, then one complete body-data frame.
package com.clj.fastble.sim;

/**
 * Frames are BC 01, an identifier (0x02 weight, 0x1D body data) and a flags byte (bit 1: more
 * segments follow, bit 0: failed). The weight frame carries hundreds, units and hundredths at 5-7
 * as the BodyMini's; the body frame the 61 body values as the BodyMini sends them, then the tail
 * D4 C6 C8 D4. It needs the 512-byte MTU the app asks for.
 */
public class N1ScaleDevice extends SimulatedDevice {

    private final float weight;
    private final float[] values;

    public N1ScaleDevice(String mac, float weight, float[] values) {
        super("BodyMini1", mac);
        this.weight = weight;
        this.values = values;
    }

    @Override
    public int getMaxMtu() {
        return 512;
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length > 2 && (value[0] & 0xFF) == 0xBC && (value[2] & 0xFF) == 0x81) {
            int hundredths = Math.round(weight * 100);
            send(new byte[]{(byte) 0xBC, 0x01, 0x02, 0, 0, (byte) (hundredths / 10000),
                    (byte) (hundredths / 100 % 100), (byte) (hundredths % 100)});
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
