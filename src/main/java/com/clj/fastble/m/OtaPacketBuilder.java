/*
 * Writes and reads little-endian OTA frames. buildPacket lays out a command byte, a 4-byte
 * address, a 2-byte length and the data, and buildPacketLong lays out a command byte, a 4-byte
 * checksum and a 4-byte length. The getters read fields of a reply and return -1, or 0 for flags,
 * when the reply is too short.
 */
package com.clj.fastble.m;

/**
 * 跳绳固件升级（OTA）数据包
 * <p>
 * 下发：命令 地址(4) 长度(2) 数据，整包校验为 命令 校验值(4) 文件长度(4)；
 * 应答：命令 状态 标志 值(4)，多字节均为低位在前。
 */
public class OtaPacketBuilder {

    public byte[] buildPacket(int command, int address, byte[] data, int length) {
        // Null data gives a 7-byte header with length 0. Otherwise length must not exceed
        // data.length, or arraycopy throws.
        int size = data == null ? 0 : length;
        byte[] packet = new byte[7 + size];
        packet[0] = (byte) command;
        putInt(packet, 1, address);
        // For example, a size of 300 (0x012C) gives bytes 0x2C then 0x01, and sizes above 65535
        // lose their high bits.
        packet[5] = (byte) size;
        packet[6] = (byte) (size >> 8);
        if (size > 0) {
            System.arraycopy(data, 0, packet, 7, size);
        }
        return packet;
    }

    public byte[] buildPacketLong(int command, int crc, byte[] data, long length) {
        // data is not read, and the cast keeps only the low 32 bits of length.
        byte[] packet = new byte[9];
        packet[0] = (byte) command;
        putInt(packet, 1, crc);
        putInt(packet, 5, (int) length);
        return packet;
    }

    public int getCommand(byte[] reply) {
        return reply == null || reply.length < 1 ? -1 : reply[0] & 0xFF;
    }

    public int getStatus(byte[] reply) {
        return reply == null || reply.length < 2 ? -1 : reply[1] & 0xFF;
    }

    public int getFlags(byte[] reply) {
        return reply == null || reply.length < 3 ? 0 : reply[2] & 0xFF;
    }

    public int getValue(byte[] reply) {
        if (reply == null || reply.length < 7) {
            return -1;
        }
        // For example, bytes 10 00 01 00 give 0x00010010, which is 65552.
        return (reply[3] & 0xFF) | (reply[4] & 0xFF) << 8 | (reply[5] & 0xFF) << 16 | (reply[6] & 0xFF) << 24;
    }

    /**
     * Stores value low byte first across four bytes.
     */
    private static void putInt(byte[] packet, int offset, int value) {
        packet[offset] = (byte) value;
        packet[offset + 1] = (byte) (value >> 8);
        packet[offset + 2] = (byte) (value >> 16);
        packet[offset + 3] = (byte) (value >> 24);
    }
}
