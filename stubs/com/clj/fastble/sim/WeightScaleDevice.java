// Stand-in for the height-weight scale (drasalor weight): reports its status and saved records, then weighs on command.
package com.clj.fastble.sim;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands come as AC command length data checksum: 01 measure, 02 zero, 03 reset, 04 unit, 05
 * time. Reports go out as CA type length data checksum: 10 state, 11 weight (hundredths, unit), 12
 * saved record (remaining, member id, weight, unit, time), 13 unit, 14 device status, 15 reset
 * result, 16 balance test (seconds, phase 1 started / 2 finished). The checksum is the XOR of the
 * bytes before it.
 */
public class WeightScaleDevice extends SimulatedDevice {

    private final float weight;
    private final List<int[]> records = new ArrayList<>();
    private int unit;

    public WeightScaleDevice(String mac, float weight) {
        super("drasalor weight", mac);
        this.weight = weight;
    }

    /** A measurement the scale saved while no phone was connected. */
    public WeightScaleDevice savedRecord(int memberId, float recordWeight, long timeSeconds) {
        records.add(new int[]{memberId, Math.round(recordWeight * 100), (int) timeSeconds});
        return this;
    }

    /** Someone stands on one leg on the scale for that many seconds. */
    public void balanceTest(int seconds) {
        report(0x16, 0, 0, 1);
        report(0x16, seconds >> 8, seconds, 2);
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        if (value.length < 4 || (value[0] & 0xFF) != 0xAC || xor(value, value.length - 1) != value[value.length - 1]) {
            return;
        }
        switch (value[1]) {
            case 0x01:
                report(0x10, 1);
                int hundredths = Math.round(weight * 100);
                report(0x11, hundredths >> 8, hundredths, unit);
                break;
            case 0x03:
                records.clear();
                report(0x15, 0);
                break;
            case 0x04:
                unit = value[3];
                report(0x13, unit);
                break;
            case 0x05:
                report(0x14, 0);
                for (int i = 0; i < records.size(); i++) {
                    int[] r = records.get(i);
                    report(0x12, records.size() - 1 - i, r[0] >> 24, r[0] >> 16, r[0] >> 8, r[0], r[1] >> 8, r[1], unit,
                            r[2] >>> 24, r[2] >> 16, r[2] >> 8, r[2]);
                }
                records.clear();
                break;
            default:
                break;
        }
    }

    private void report(int type, int... data) {
        byte[] frame = new byte[data.length + 4];
        frame[0] = (byte) 0xCA;
        frame[1] = (byte) type;
        frame[2] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        frame[frame.length - 1] = xor(frame, frame.length - 1);
        send(frame);
    }
}
