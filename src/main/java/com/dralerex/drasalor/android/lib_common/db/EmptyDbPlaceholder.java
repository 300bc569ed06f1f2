/*
 * Declares an empty final class with no fields or methods.
 */
package com.dralerex.drasalor.android.lib_common.db;

public final class EmptyDbPlaceholder {
}
