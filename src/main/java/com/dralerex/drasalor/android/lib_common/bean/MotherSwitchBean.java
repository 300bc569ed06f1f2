/*
 * Package-private empty class that declares no fields or methods and holds no data.
 */
package com.dralerex.drasalor.android.lib_common.bean;

class MotherSwitchBean {
}
