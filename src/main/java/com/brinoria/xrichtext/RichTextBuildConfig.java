/*
 * Build constants for this library: debug off, its package name and the release build type.
 */
package com.brinoria.xrichtext;

public final class RichTextBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brinoria.xrichtext";
  public static final String BUILD_TYPE = "release";
}
