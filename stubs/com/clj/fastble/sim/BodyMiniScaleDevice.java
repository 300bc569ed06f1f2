// Stand-in for the BodyMini scale: answers reads with a weight frame, then with its body-data frame.
package com.clj.fastble.sim;

/**
 * Frames start BC 01 and a type byte: 0x02 is weight (hundreds, units, hundredths at 5-7), 0x03 is
 * body data (61 values from byte 4, four bytes each: sign, hundreds, units, hundredths). The app
 * writes BC 01 81 with the user, then code 130 after the weight and code 131 after the body data.
 */
public class BodyMiniScaleDevice extends SimulatedDevice {

    private final float weight;
    private final float[] values;
    private boolean weighed;

    /**
     * @param values the 61 body values in the scale's order: fat-free mass 0, muscle 3, fat mass 15,
     *               fat percentage 18, visceral fat 24, BMI 25, BMR 28, score 60
     */
    public BodyMiniScaleDevice(String mac, float weight, float[] values) {
        this("BodyMini", mac, weight, values);
    }

    BodyMiniScaleDevice(String name, String mac, float weight, float[] values) {
        super(name, mac);
        this.weight = weight;
        this.values = values;
    }

    /** The 61 values for a person of this weight, fat percentage, BMI, visceral fat and score. */
    public static float[] bodyValues(float weight, float fatPercent, float bmi, int visceral, float score) {
        float[] values = new float[61];
        values[15] = weight * fatPercent / 100;
        values[0] = weight - values[15];
        values[18] = fatPercent;
        values[24] = visceral;
        values[25] = bmi;
        values[60] = score;
        return values;
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length > 2 && (value[0] & 0xFF) == 0xBC && (value[2] & 0xFF) == 130) {
            weighed = true;
        }
    }

    @Override
    public byte[] onRead(String service, String characteristic) {
        if (!weighed) {
            int hundredths = Math.round(weight * 100);
            return new byte[]{(byte) 0xBC, 0x01, 0x02, 0, 0, (byte) (hundredths / 10000),
                    (byte) (hundredths / 100 % 100), (byte) (hundredths % 100)};
        }
        weighed = false;
        return bodyFrame((byte) 0x03, values, 4);
    }

    /** Header BC 01, the type, one spare byte, the values and a tail of padding bytes. */
    static byte[] bodyFrame(byte type, float[] values, int tail) {
        byte[] frame = new byte[4 + values.length * 4 + tail];
        frame[0] = (byte) 0xBC;
        frame[1] = 0x01;
        frame[2] = type;
        for (int i = 0; i < values.length; i++) {
            int at = 4 + i * 4;
            float v = Math.abs(values[i]);
            int hundredths = Math.round(v * 100);
            frame[at] = (byte) (values[i] < 0 ? 1 : 0);
            frame[at + 1] = (byte) (hundredths / 10000);
            frame[at + 2] = (byte) (hundredths / 100 % 100);
            frame[at + 3] = (byte) (hundredths % 100);
        }
        return frame;
    }
}
