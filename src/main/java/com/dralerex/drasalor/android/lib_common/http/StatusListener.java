/*
 * Single-method listener that receives an integer status whenever it changes.
 */
package com.dralerex.drasalor.android.lib_common.http;

public interface StatusListener {
    void onStatusChanged(int newStatus);
}
