/*
 * Holds fixed build constants: the application id, a release build type, and debug switched off.
 */
package com.norvonor.netexpand;

public final class AppConfig {
  public static final String applicationId = "com.norvonor.netexpand";
  public static final String buildType = "release";
  public static final boolean debug = false;
}
