package com.volcengine.zeus.util.zip.entry;

import com.volcengine.zeus.util.zip.io.LittleEndianIo;

/**
 * What a zip writer works with: the archive being written and the little-endian writer.
 */
public final class ZipWriteContext {
    public final ZipArchive archive;
    public final LittleEndianIo io;

    public ZipWriteContext(ZipArchive archive, LittleEndianIo io) {
        this.archive = archive;
        this.io = io;
    }
}
