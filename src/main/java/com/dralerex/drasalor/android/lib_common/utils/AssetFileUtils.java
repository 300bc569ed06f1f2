package com.dralerex.drasalor.android.lib_common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的文件复制到本地路径。
 */
public final class AssetFileUtils {

    private AssetFileUtils() {
    }

    /** 复制成功为 true；assets 里没有该文件或写不了为 false（写了一半的文件会删掉）。 */
    public static boolean copyAssetToFile(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            dest.delete();
            return false;
        }
    }
}
