// Stand-in for the S3 skipping rope: sends its session start, live jump counts and the session summary.
package com.clj.fastble.sim;

/**
 * Every frame has three header bytes, then the data. Live frames: byte 2 holds the state in its low
 * nibble (2 started, 3 jumping), 3-4 the jumps since the last frame (low byte first), 9 the heart
 * rate, 10 the seconds since the last frame, 11-12 the calories. The summary frame: state 4 (free
 * jumping), calories 3-4, jumps 5-6, start time 7-10 (seconds), resting heart rate 11, seconds
 * 12-13, records still to come 14, highest and lowest heart rate 15 and 16.
 */
public class SkipRopeDevice extends SimulatedDevice {

    private static final int HEADER = 3;

    public SkipRopeDevice(String mac) {
        super("S3", mac);
    }

    /** The jumper starts a session on the rope. */
    public void start() {
        send(live(2, 0, 0, 0, 0));
    }

    /** Jumps made since the last report. */
    public void jump(int jumps, int seconds, int heartRate, int calories) {
        send(live(3, jumps, seconds, heartRate, calories));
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
        send(frame);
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
