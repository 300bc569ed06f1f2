/*
 * Private string keys for the gender, device type and other data entries.
 */
package com.sl.module_mother.fragment

object DeviceInfoKeys {
    private const val GENDER_KEY = "gender"
    private const val DEVICE_TYPE_KEY = "deviceType"
    private const val OTHER_DATA_KEY = "otherData"
}
