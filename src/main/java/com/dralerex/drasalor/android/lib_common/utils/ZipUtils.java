/*
 * Extracts a zip archive into a directory one entry at a time, streaming each file through one 8
 * KB buffer. Each entry's path is resolved canonically before anything is written. If it lands
 * outside the destination, extraction stops with an IOException, and files already written stay in
 * place.
 */
package com.dralerex.drasalor.android.lib_common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件。
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * 把 zipPath 解压到 destDir，保留压缩包内的目录结构。
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        String destCanonical = dest.getCanonicalPath();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                String outCanonical = out.getCanonicalPath();
                // The separator suffix stops a sibling such as "/data/out2" from passing as inside
                // "/data/out". The equals case admits an entry that resolves to the destination
                // itself.
                if (!outCanonical.equals(destCanonical)
                        && !outCanonical.startsWith(destCanonical + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives can list files without separate directory entries, so parent folders
                // are created here. An existing file at this path is overwritten.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // the outer loop goes on to the next entry.
                    while ((n = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
