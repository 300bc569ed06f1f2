// Stand-in for the Xiaohongshu share SDK's FileProvider (not served): its own subclass, so the manifest can declare
// it under the share authority beside androidx FileProvider.
package com.xingin.xhssharesdk;

import androidx.core.content.FileProvider;

public class XhsShareFileProvider extends FileProvider {
}
