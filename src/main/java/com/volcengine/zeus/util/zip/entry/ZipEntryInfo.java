package com.volcengine.zeus.util.zip.entry;

/**
 * Zip文件 Local File Header 数据的构造类
 */
public final class ZipEntryInfo {
    /**
     * Local File Header 固定部分的字节数
     * [local header signature local][version extraction needed to] [general purpose flag]
     * [compress method][last mod file time][last mod file date]
     * [crc-32][compressed size][uncompressed size]
     * [file name length][extra field length]
     */
    public final long fixedHeaderSize = 30;
    //---------------------------- 以下属性待赋值
    /**
     * Local file header 部分
     */
    public int fileNameLength;
    /**
     * CentralDirectoryWriter writes this many zero bytes as the extra field.
     */
    public int extraLength;

    /**
     * 中央目录部分
     */
    public int commentLength;

    /**
     * 2 bytes
     */
    public int compressionMethod;

    /**
     * 4 bytes
     */
    public long crc = 0L;

    /**
     * 4 bytes
     */
    public long compressedSize = 0L;

    /**
     * 4 bytes
     */
    public long uncompressedSize = 0L;

    /**
     * 当前Entry在文件指针中的起始位置
     */
    public long localHeaderOffset;

    /**
     * 文件名字符串
     */
    public String fileName;

    // 压缩大小，如果无压缩，取值为原始大小
    public final long dataSize() {
        // A compressedSize of 0 means "not compressed" here, and the size falls back to
        // uncompressedSize.
        return (compressedSize > 0) ? compressedSize : uncompressedSize;
    }

    // 一个ZipFile的Entry当前的总Size（包含LOCSIG文件头）
    public final long totalSize() {
        // For a 10-byte name, no extra field and 100 data bytes: 30 + 10 + 0 + 100 = 140.
        return headerSize() + dataSize();
    }

    // 头文件大小（Local File Header） = 固定值 + 文件名长度 + extraLength
    public final long headerSize() {
        return fixedHeaderSize + fileNameLength + extraLength;
    }
}
