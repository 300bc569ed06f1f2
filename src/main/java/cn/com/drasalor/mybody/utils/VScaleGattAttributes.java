/*
 * Groups service and characteristic UUIDs for two scale models: the ffe0 service with ffe1 for
 * results and ffe3 for user settings, and the ffc0 service with ffc2 for results and ffc1 for user
 * settings. Note that the result and setting ids are in opposite order between the two models.
 */
package cn.com.drasalor.mybody.utils;

/**
 * 体脂秤的服务与特征值：旧秤 VScale 通知结果，新秤 BodyMini 读取结果
 */
public class VScaleGattAttributes {

	public static final String BLE_SCALE_SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
	public static final String BLE_SCALE_TEST_RESULT_CHARACTERISTIC_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
	public static final String BLE_SCALE_SET_USER_CHARACTERISTIC_UUID = "0000ffe3-0000-1000-8000-00805f9b34fb";

	public static final String BLE_NEW_SCALE_SERVICE_UUID = "0000ffc0-0000-1000-8000-00805f9b34fb";
	public static final String BLE_NEW_SCALE_TEST_RESULT_CHARACTERISTIC_UUID = "0000ffc2-0000-1000-8000-00805f9b34fb";
	public static final String BLE_NEW_SCALE_SET_USER_CHARACTERISTIC_UUID = "0000ffc1-0000-1000-8000-00805f9b34fb";
}
