// Stand-in for the Bluetooth devices around the phone: the ones added here are what scans find.
package com.clj.fastble.sim;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SimulatedDevices {

    private static final List<SimulatedDevice> DEVICES = new CopyOnWriteArrayList<>();

    private SimulatedDevices() {
    }

    /** Puts a device in range. */
    public static <T extends SimulatedDevice> T add(T device) {
        remove(find(device.getMac()));
        DEVICES.add(device);
        return device;
    }

    /** Takes a device out of range; a connection to it drops. */
    public static void remove(SimulatedDevice device) {
        if (device != null && DEVICES.remove(device)) {
            device.lost();
        }
    }

    public static void clear() {
        for (SimulatedDevice device : DEVICES) {
            remove(device);
        }
    }

    public static List<SimulatedDevice> all() {
        return new ArrayList<>(DEVICES);
    }

    public static SimulatedDevice find(String mac) {
        for (SimulatedDevice device : DEVICES) {
            if (device.getMac().equalsIgnoreCase(mac)) {
                return device;
            }
        }
        return null;
    }
}
