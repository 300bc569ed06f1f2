/*
 * Subclasses FileProvider without changes, so it inherits all of its file-URI sharing behaviour.
 */
package com.dralerex.drasalor.android.moudle_community.photo;

import androidx.core.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
