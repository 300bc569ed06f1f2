// Stand-in for the body-fat scales on the A1/A4/B4 protocol (VScaleM1, VScaleM1_new, VScaleM1_pro(_new), VScale_M1, VScale_M2(_new)).
package com.clj.fastble.sim;

/**
 * Takes the user profile (A1 or A3 frame), answers B1 and then sends one A4 measurement frame:
 * weight 2-3, fat 4-5, water 6-7, impedance or bone 8-9, muscle 10-11, metabolism 12-13, BMI 14-15
 * (all tenths, high byte first, impedance whole), visceral fat 16, XOR checksum 17.
 */
public class AScaleDevice extends SimulatedDevice {

    private final float weight;
    private final float fat;
    private final float water;
    private final int impedanceOrBone;
    private final float muscle;
    private final float metabolism;
    private final float bmi;
    private final int visceral;

    private AScaleDevice(String name, String mac, float weight, float fat, float water, int impedanceOrBone,
                         float muscle, float metabolism, float bmi, int visceral) {
        super(name, mac);
        this.weight = weight;
        this.fat = fat;
        this.water = water;
        this.impedanceOrBone = impedanceOrBone;
        this.muscle = muscle;
        this.metabolism = metabolism;
        this.bmi = bmi;
        this.visceral = visceral;
    }

    /** A scale that measures impedance and leaves the body composition to the app. */
    public static AScaleDevice measuringImpedance(String name, String mac, float weight, int impedance, float fat,
                                                  float water, int visceral) {
        return new AScaleDevice(name, mac, weight, fat, water, impedance, 0, 0, 0, visceral);
    }

    /** A scale that works out the body composition itself. */
    public static AScaleDevice computing(String name, String mac, float weight, float fat, float water, float bone,
                                         float muscle, float metabolism, float bmi, int visceral) {
        return new AScaleDevice(name, mac, weight, fat, water, Math.round(bone * 10), muscle, metabolism, bmi, visceral);
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        int command = value.length > 0 ? value[0] & 0xFF : 0;
        if ((command == 0xA1 || command == 0xA3) && value.length == 6) {
            boolean valid = xor(value, 5) == value[5];
            byte[] reply = {(byte) 0xB1, 0x04, (byte) (valid ? 0 : 1), 0};
            reply[3] = xor(reply, 3);
            send(reply);
            if (valid) {
                send(measurement());
            }
        }
    }

    private byte[] measurement() {
        byte[] frame = new byte[18];
        frame[0] = (byte) 0xA4;
        frame[1] = 18;
        put(frame, 2, Math.round(weight * 10));
        put(frame, 4, Math.round(fat * 10));
        put(frame, 6, Math.round(water * 10));
        put(frame, 8, impedanceOrBone);
        put(frame, 10, Math.round(muscle * 10));
        put(frame, 12, Math.round(metabolism * 10));
        put(frame, 14, Math.round(bmi * 10));
        frame[16] = (byte) visceral;
        frame[17] = xor(frame, 17);
        return frame;
    }

    static void put(byte[] frame, int index, int value) {
        frame[index] = (byte) (value >> 8);
        frame[index + 1] = (byte) value;
    }
}
