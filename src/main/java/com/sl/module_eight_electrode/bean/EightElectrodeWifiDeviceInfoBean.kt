/*
 * Groups the connection strings for a broker: client id, user name and password, host addresses,
 * and the publish and subscribe topics.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeWifiDeviceInfoBean(
    val clientId: String,
    val endPoint: String,
    val hostUrl: String,
    val mqttPubTopic: String,
    val password: String,
    val subscribeTopic: String,
    val userName: String
)
