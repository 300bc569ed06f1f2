package com.dralerex.drasalor.android.lib_common.utils;

import androidx.core.content.FileProvider;

/**
 * Bugly file provider
 */
public class BuglyFileProvider extends FileProvider {
}
