/*
 * Holds two GATT UUIDs as strings in the standard 128-bit form, for matching a characteristic and
 * a descriptor.
 */
package cn.com.drasalor.mybody.utils;

/**
 * 标准 GATT 属性
 */
public class SampleGattAttributes {

	public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
