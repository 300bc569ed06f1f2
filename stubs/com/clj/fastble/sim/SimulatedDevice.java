// Stand-in for a Bluetooth device in range: what a scan sees of it and how it answers a connection.
package com.clj.fastble.sim;

public abstract class SimulatedDevice {

    /** What a connection gives the device to talk back to the phone. */
    public interface Link {
        void notify(SimulatedDevice device, String characteristic, byte[] value);

        void lost(SimulatedDevice device);
    }

    private final String name;
    private final String mac;
    private Link link;
    private String notifyCharacteristic;

    protected SimulatedDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return -60;
    }

    /** The advertising record a scan reports. */
    public byte[] getScanRecord() {
        return new byte[0];
    }

    public int getMaxMtu() {
        return 23;
    }

    public boolean isConnected() {
        return link != null;
    }

    public final void connected(Link link) {
        this.link = link;
        onConnected();
    }

    public final void disconnected() {
        link = null;
        notifyCharacteristic = null;
        onDisconnected();
    }

    public final void notifyEnabled(String service, String characteristic) {
        notifyCharacteristic = characteristic;
        onListening();
    }

    protected void onConnected() {
    }

    protected void onDisconnected() {
    }

    /** The phone now listens for notifications. */
    protected void onListening() {
    }

    /** The phone wrote a value. */
    public void onWrite(String service, String characteristic, byte[] value) {
    }

    /** The value the phone reads; null when the device has none. */
    public byte[] onRead(String service, String characteristic) {
        return null;
    }

    /** Sends a value on the characteristic the phone listens on. */
    protected void send(byte[] frame) {
        if (link != null && notifyCharacteristic != null) {
            link.notify(this, notifyCharacteristic, frame);
        }
    }

    /** Sends a value on one of several characteristics the device notifies on. */
    protected void send(String characteristic, byte[] frame) {
        if (link != null) {
            link.notify(this, characteristic, frame);
        }
    }

    /** The device switches off; a live connection drops. */
    public void powerOff() {
        SimulatedDevices.remove(this);
    }

    final void lost() {
        if (link != null) {
            link.lost(this);
        }
    }

    /** XOR of all bytes of a frame but the last, the checksum most scales append. */
    protected static byte xor(byte[] frame, int length) {
        byte sum = 0;
        for (int i = 0; i < length; i++) {
            sum ^= frame[i];
        }
        return sum;
    }
}
