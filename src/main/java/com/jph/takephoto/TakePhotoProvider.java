/*
 * An empty FileProvider subclass; all its file-sharing behavior is inherited from FileProvider.
 */
package com.jph.takephoto;

import androidx.core.content.FileProvider;

public class TakePhotoProvider extends FileProvider {
}
