/*
 * Release build values for the common library; every field is a compile-time constant that is
 * inlined where it is used.
 */
package com.dralerex.drasalor.android.lib_common;

public final class LibCommonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dralerex.drasalor.android.lib_common";
  public static final String BUILD_TYPE = "release";
  public static final boolean FLAG = false;
}
