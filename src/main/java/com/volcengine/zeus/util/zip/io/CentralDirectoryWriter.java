package com.volcengine.zeus.util.zip.io;

import com.volcengine.zeus.util.zip.entry.ZipArchive;
import com.volcengine.zeus.util.zip.entry.ZipEntryInfo;
import com.volcengine.zeus.util.zip.entry.ZipWriteContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Zip文件 Central Directory File Header 目录的构造类
 */
public final class CentralDirectoryWriter {
    /**
     * 写入Central Directory File Header
     */
    public static void writeCentralDirectory(ZipWriteContext context, ByteArrayOutputStream out) throws IOException {
        ZipArchive zipArchive = context.archive;
        // A null archive, a null entry list or an empty list writes nothing, so the output gets no
        // central directory records at all.
        if (zipArchive == null || zipArchive.entries == null || zipArchive.entries.size() <= 0) {
            return;
        }
        List<ZipEntryInfo> zipInfos = context.archive.entries;
        for (ZipEntryInfo zipInfo : zipInfos) {
            LittleEndianIo littleEndianIo = context.io;
            // A null entry aborts the whole write, but the records already written for earlier
            // entries stay in out.
            if (zipInfo == null) {
                throw new IOException("input parameters is null, cannot write local file header");
            }
            // write signature
            littleEndianIo.writeInt(out, 33639248);
            // write version made by
            littleEndianIo.writeShort(out, 0);
            // write version needed to extract
            littleEndianIo.writeShort(out, 0);
            // write general purpose bit flags
            littleEndianIo.writeShort(out, 0);
            // write data compression method
            littleEndianIo.writeShort(out, zipInfo.compressionMethod);
            // write date and time
            littleEndianIo.writeShort(out, 2081);
            // Both timestamp fields are constants, so every entry gets the same modification time
            // whatever the source file's time was.
            littleEndianIo.writeShort(out, 545);
            // write crc
            littleEndianIo.writeInt(out, (int) zipInfo.crc);
            // write compressed size
            littleEndianIo.writeInt(out, (int) zipInfo.compressedSize);
            // write uncompressed size
            littleEndianIo.writeInt(out, (int) zipInfo.uncompressedSize);
            // write file name length
            byte[] fileNameBytes = new byte[0];
            // Null, empty or whitespace-only names are written with length 0 and no name bytes.
            // The length counts UTF-8 bytes, not characters, so "é" counts as 2.
            if (zipInfo.fileName != null && zipInfo.fileName.trim().length() > 0) {
                fileNameBytes = zipInfo.fileName.getBytes(Charset.forName("UTF-8"));
            }
            littleEndianIo.writeShort(out, fileNameBytes.length);
            // write extra field length
            int extraLength = zipInfo.extraLength;
            // This length must equal the number of bytes appended at the end of the record, or
            // readers will misplace the next record.
            littleEndianIo.writeShort(out, extraLength);
            // write file comment length
            littleEndianIo.writeShort(out, 0);
            // write disk number start
            byte[] dnStartBytes = new byte[2];
            // Disk number start, internal attributes and external attributes are all written as
            // zero bytes.
            out.write(dnStartBytes);
            // write internal file attributes
            byte[] fAttrsBytes = new byte[2];
            out.write(fAttrsBytes);
            // write external file attributes
            byte[] eAttrsBytes = new byte[4];
            out.write(eAttrsBytes);
            // write relative offset of local file header
            littleEndianIo.writeInt(out, (int) zipInfo.localHeaderOffset);
            // write file name
            if (fileNameBytes.length > 0) {
                out.write(fileNameBytes);
            }
            // write extra field
            if (extraLength > 0) {
                // The extra field is filled with zeros; only its length comes from the entry.
                out.write(new byte[extraLength]);
            }
        }
    }
}
