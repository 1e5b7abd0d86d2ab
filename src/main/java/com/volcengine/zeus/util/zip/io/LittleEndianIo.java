package com.volcengine.zeus.util.zip.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 一些关于小端格式IO的读取
 */
@SuppressWarnings("unused")
public final class LittleEndianIo {

    /**
     * All instance reads and writes share these two buffers, so one instance must not be used by
     * several threads at once.
     */
    public final byte[] shortBuffer = new byte[2];
    public final byte[] intBuffer = new byte[4];

    /**
     * 小端合并方式，合并2个字节转换为int型 --> c1 c2 -> c2 c1 0 0 --> 0 0 c2 c1
     *
     * @param src 数据源, 只解析前两个字节
     * @return int
     */
    public static int readLittleEndianShort(byte[] src) {
        // The result is always between 0 and 65535; bytes 0x34 0x12 give 0x1234.
        return ((src[0] & 0xff) | (src[1] & 0xff) << 8);
    }

    /**
     * 小端合并方式，合并4个字节转换为int型 --> c1 c2 c3 c4 -> c4 c3 c2 c1
     *
     * @param src 数据源, 只解析前四个字节
     * @return int
     */
    public static int readLittleEndianInt(byte[] src) {
        // Bytes 0x01 0x02 0x03 0x04 give 0x04030201. A last byte of 0x80 or more gives a negative
        // int.
        return ((src[0] & 0xff) | (src[1] & 0xff) << 8 | (src[2] & 0xff) << 16 | (src[3] & 0xff) << 24);
    }

    /**
     * 提取lit-Endian的int
     *
     * @param rf RandomAccessFile
     * @return int
     */
    public final int readInt(RandomAccessFile rf) throws IOException {
        // readFully throws EOFException if fewer than 4 bytes remain in the file.
        rf.readFully(intBuffer);
        return LittleEndianIo.readLittleEndianInt(intBuffer);
    }

    /**
     * 提取lit-Endian的short
     *
     * @param rf RandomAccessFile
     * @return int
     */
    public final int readShort(RandomAccessFile rf) throws IOException {
        rf.readFully(shortBuffer);
        return LittleEndianIo.readLittleEndianShort(shortBuffer);
    }

    /**
     * 把int值写入byte[]中
     *
     * @param dest 目标byte数组
     * @param v    写入的值 int类型
     */
    public static void writeLittleEndianShort(byte[] dest, int v) {
        // Only the low 16 bits are kept, so 0x12345 is written as 0x45 0x23.
        dest[1] = (byte) (v >>> 8);
        dest[0] = (byte) (v & 0xFF);
    }

    /**
     * 把int值写入byte[]中
     *
     * @param dest 目标byte数组
     * @param v    写入的值 int类型
     */
    public static void writeLittleEndianInt(byte[] dest, int v) {
        // Callers pass longs cast to int, so values above 4 GiB keep only their low 32 bits.
        dest[3] = (byte) (v >>> 24);
        dest[2] = (byte) (v >>> 16);
        dest[1] = (byte) (v >>> 8);
        dest[0] = (byte) (v & 0xFF);
    }

    // --------- write

    public final void writeShort(ByteArrayOutputStream out, int val) throws IOException {
        writeLittleEndianShort(shortBuffer, val);
        out.write(shortBuffer);
    }

    public final void writeInt(OutputStream out, int val) throws IOException {
        writeLittleEndianInt(intBuffer, val);
        out.write(intBuffer);
    }
}
