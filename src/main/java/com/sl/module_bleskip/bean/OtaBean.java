package com.sl.module_bleskip.bean;

/**
 * 跳绳固件升级信息
 */
public class OtaBean {
}
