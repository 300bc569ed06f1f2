// Stand-in for the first M1 scale (VScale): asks for the user once the weight settles, then sends its body data.
package com.clj.fastble.sim;

/**
 * On listening it sends a settled-weight frame (bytes 2 and 3 zero, weight in tenths at 4-5). The
 * app answers with the 0x10 user frame; the scale then sends weight 4-5, fat 6-7, water 8-9, bone
 * 10-11 and muscle 12-13 (tenths), visceral fat 14 and energy 15-16.
 */
public class OldM1ScaleDevice extends SimulatedDevice {

    private final float weight;
    private final float fat;
    private final float water;
    private final float bone;
    private final float muscle;
    private final int visceral;
    private final int energy;

    public OldM1ScaleDevice(String mac, float weight, float fat, float water, float bone, float muscle, int visceral,
                            int energy) {
        super("VScale", mac);
        this.weight = weight;
        this.fat = fat;
        this.water = water;
        this.bone = bone;
        this.muscle = muscle;
        this.visceral = visceral;
        this.energy = energy;
    }

    @Override
    protected void onListening() {
        byte[] settled = new byte[6];
        settled[0] = 0x20;
        settled[1] = 6;
        AScaleDevice.put(settled, 4, Math.round(weight * 10));
        send(settled);
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length == 5 && value[0] == 0x10) {
            byte[] frame = new byte[17];
            frame[0] = 0x20;
            frame[1] = 17;
            frame[2] = 1;
            AScaleDevice.put(frame, 4, Math.round(weight * 10));
            AScaleDevice.put(frame, 6, Math.round(fat * 10));
            AScaleDevice.put(frame, 8, Math.round(water * 10));
            AScaleDevice.put(frame, 10, Math.round(bone * 10));
            AScaleDevice.put(frame, 12, Math.round(muscle * 10));
            frame[14] = (byte) visceral;
            AScaleDevice.put(frame, 15, energy);
            send(frame);
        }
    }
}
