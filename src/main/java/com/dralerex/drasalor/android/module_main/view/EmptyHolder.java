/*
 * Declares an empty class with no fields or methods.
 */
package com.dralerex.drasalor.android.module_main.view;

public class EmptyHolder {
}
