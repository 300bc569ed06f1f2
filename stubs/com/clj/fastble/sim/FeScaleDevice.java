// Stand-in for the FE mother-and-baby scale (VScale_FE): body frames on the scale, tray and baby-weight frames with the tray in.
package com.clj.fastble.sim;

/**
 * Advertises its model (byte 8) and firmware version (byte 7). After the A1 user frame it sends an
 * 18-byte A4 body frame: weight 2-3 in hundredths, water 6-7 in tenths, impedance 8-9, unit 16
 * (0 kg, 1 jin, 2 lb, 3 oz), fail flag 17. With the baby tray in it sends A7 (byte 2: 1 tray in)
 * and A6 frames: weight 2-3 in hundredths, value type 4 (0xA0 locked), unit 5.
 */
public class FeScaleDevice extends SimulatedDevice {

    public static final int LOCKED = 0xA0;

    private final int model;
    private final int version;
    private float weight;
    private int impedance;
    private float water;
    private int unit;

    public FeScaleDevice(String mac, int model, int version) {
        super("VScale_FE", mac);
        this.model = model;
        this.version = version;
    }

    /** What the scale measures when someone stands on it, and the unit it shows. */
    public FeScaleDevice person(float weight, int impedance, float water, int unit) {
        this.weight = weight;
        this.impedance = impedance;
        this.water = water;
        this.unit = unit;
        return this;
    }

    @Override
    public byte[] getScanRecord() {
        byte[] record = new byte[20];
        record[7] = (byte) version;
        record[8] = (byte) model;
        return record;
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length == 6 && (value[0] & 0xFF) == 0xA1 && weight > 0) {
            byte[] frame = new byte[18];
            frame[0] = (byte) 0xA4;
            frame[1] = 18;
            AScaleDevice.put(frame, 2, Math.round(weight * 100));
            AScaleDevice.put(frame, 6, Math.round(water * 10));
            AScaleDevice.put(frame, 8, impedance);
            frame[16] = (byte) unit;
            send(frame);
        }
    }

    /** The baby tray goes in and a baby of this weight is put on it. */
    public void weighBaby(float babyWeight, int valueType) {
        byte[] tray = {(byte) 0xA7, 0x04, 0x01, 0};
        tray[3] = xor(tray, 3);
        send(tray);
        byte[] frame = {(byte) 0xA6, 0x07, 0, 0, (byte) valueType, 0, 0};
        AScaleDevice.put(frame, 2, Math.round(babyWeight * 100));
        frame[6] = xor(frame, 6);
        send(frame);
    }
}
