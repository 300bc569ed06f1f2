/*
 * Lets a component be told to reload its content.
 */
package com.dralerex.drasalor.android.lib_common.base;

public interface Refreshable {
    void refresh();
}
