// Stand-in for the S3 skipping rope: sends its session start, live jump counts, the session summary and its events.
package com.clj.fastble.sim;

import com.clj.fastble.BleUuids;

/**
 * Every frame has three header bytes, then the data. Data frames go out on the data characteristic.
 * Live frames: byte 2 holds the state in its low nibble (2 started, 3 jumping), 3-4 the jumps since
 * the last frame (low byte first), 9 the heart rate, 10 the seconds since the last frame, 11-12 the
 * calories. The summary frame: state 4 (free jumping), calories 3-4, jumps 5-6, start time 7-10
 * (seconds), resting heart rate 11, seconds 12-13, records still to come 14, highest and lowest heart
 * rate 15 and 16. Event frames go out on the event characteristic: byte 0 the event (E2 battery low),
 * byte 1 the flag (00 success), byte 2 the value.
 */
public class SkipRopeDevice extends SimulatedDevice {

    private static final int HEADER = 3;
    private static final int EVENT_BATTERY_LOW = 0xE2;

    private volatile byte[] lastWrite;

    public SkipRopeDevice(String mac) {
        super("S3", mac);
    }

    /** The jumper starts a session on the rope. */
    public void start() {
        data(live(2, 0, 0, 0, 0));
    }

    /** Jumps made since the last report. */
    public void jump(int jumps, int seconds, int heartRate, int calories) {
        data(live(3, jumps, seconds, heartRate, calories));
    }

    /** The session ends; the rope sends its totals. */
    public void finish(int jumps, int seconds, int calories, long startSeconds, int heartMax, int heartMin) {
        byte[] frame = new byte[HEADER + 17];
        frame[HEADER + 2] = 0x04;
        little(frame, HEADER + 3, calories, 2);
        little(frame, HEADER + 5, jumps, 2);
        little(frame, HEADER + 7, (int) startSeconds, 4);
        little(frame, HEADER + 12, seconds, 2);
        frame[HEADER + 15] = (byte) heartMax;
        frame[HEADER + 16] = (byte) heartMin;
        data(frame);
    }

    /** The rope's battery runs low: it tells the phone with an event, at the given percent. */
    public void batteryLow(int percent) {
        byte[] frame = new byte[HEADER + 3];
        frame[HEADER] = (byte) EVENT_BATTERY_LOW;
        frame[HEADER + 2] = (byte) percent;
        send(BleUuids.SKIP_EVENT_NOTIFY_UUID, frame);
    }

    /** The last command the phone wrote to the rope (weight, targets, time), as written. */
    public byte[] lastWrite() {
        return lastWrite;
    }

    @Override
    public void onWrite(String service, String characteristic, byte[] value) {
        lastWrite = value;
    }

    private void data(byte[] frame) {
        send(BleUuids.SKIP_DATA_NOTIFY_UUID, frame);
    }

    private static byte[] live(int state, int jumps, int seconds, int heartRate, int calories) {
        byte[] frame = new byte[HEADER + 13];
        frame[HEADER + 2] = (byte) state;
        little(frame, HEADER + 3, jumps, 2);
        frame[HEADER + 9] = (byte) heartRate;
        frame[HEADER + 10] = (byte) seconds;
        little(frame, HEADER + 11, calories, 2);
        return frame;
    }

    private static void little(byte[] frame, int index, int value, int size) {
        for (int i = 0; i < size; i++) {
            frame[index + i] = (byte) (value >> (8 * i));
        }
    }
}
