/*
 * An empty class with no members or behaviour.
 */
package com.dralerex.drasalor.android.module_main.view;

public class PlaceholderView {
}
