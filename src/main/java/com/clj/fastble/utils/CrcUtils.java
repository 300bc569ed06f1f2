/*
 * Streams a file through java.util.zip.CRC32 in 4 KB chunks to get its checksum without loading
 * the whole file into memory.
 */
package com.clj.fastble.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * 固件文件校验
 */
public class CrcUtils {

    /**
     * 整个文件的 CRC32
     */
    public static int calculateCrc(File file) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[4096];
        try (InputStream input = new BufferedInputStream(new FileInputStream(file))) {
            int n;
            while ((n = input.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
        }
        // The unsigned 32-bit value is cast to int, so a checksum of 3,000,000,000 comes back as
        // -1,294,967,296.
        return (int) crc.getValue();
    }
}
