package cn.com.drasalor.mybody;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
