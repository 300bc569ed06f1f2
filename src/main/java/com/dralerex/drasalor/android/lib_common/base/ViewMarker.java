package com.dralerex.drasalor.android.lib_common.base;

/**
 * 定义View对象的接口
 */
public interface ViewMarker {

}
