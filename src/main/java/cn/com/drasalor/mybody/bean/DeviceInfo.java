/*
 * Mutable record tying a Bluetooth device to its serial, identifiers and signal strength.
 */
package cn.com.drasalor.mybody.bean;

import android.bluetooth.BluetoothDevice;

public class DeviceInfo {

	public String devicesn;
	public String devicespec;
	/**
	 * A boxed Boolean, so it is null until code assigns it.
	 */
	public Boolean devicetype;
	public  BluetoothDevice device;
	public int rssi;
}
