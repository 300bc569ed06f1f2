package com.dralerex.drasalor.android.lib_common.constants;

/**
 * 请求码
 */
public class RequestCodes {

    // 默认请求码
    public static final int DEFAULT_REQUEST_CODE = 0x41;
}
