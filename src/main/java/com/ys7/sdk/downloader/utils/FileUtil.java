/*
 * Static helpers for copying, deleting and unpacking files, each reporting failure by returning
 * false instead of throwing. copyAssetsFiles walks an asset tree recursively, telling folders from
 * files by whether openFd succeeds, and hands each file to copyAssetFile. unzip writes every
 * non-directory zip entry under an output folder and, on any error, removes that folder through
 * deleteFile. copyFile moves bytes with FileChannel transfers, and close swallows IOException so
 * it can run inside finally blocks.
 */
package com.ys7.sdk.downloader.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtil {
    public static boolean copyAssetFile(Context context, String assetPath, String targetPath) {
        final AssetManager assetManager = context.getAssets();
        try (final InputStream inputStream = assetManager.open(assetPath); final OutputStream outStream = new FileOutputStream(targetPath)) {
            // Copies in 10 KB chunks; read returns -1 at the end of the asset, and each write
            // takes only len bytes so the last partial chunk is not padded.
            final byte[] data = new byte[1024 * 10];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                outStream.write(data, 0, len);
            }

        } catch (final Exception e) {
            // Any failure, such as a missing asset or an unwritable target, becomes false;
            // try-with-resources has already closed both streams by this point.
            return false;
        }
        return true;
    }

    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException e) {
            // ignore
        }
    }

    /**
     * Copies the asset folder relativePath (an empty string means the asset root) into targetDir,
     * recursing into subfolders; it stops at the first failure and returns false, so a partial
     * copy can remain.
     */
    public static boolean copyAssetsFiles(Context context, final String relativePath, final String targetDir) {
        final AssetManager assetManager = context.getAssets();
        try {
            final String[] list = assetManager.list(relativePath);
            for (final String s : list) {
                // At the root the asset name is used alone, e.g. "a.txt"; below it, relativePath
                // "web" gives "web/a.txt".
                final String subAssetPath = relativePath.isEmpty() ? s : String.format("%s/%s", relativePath, s);
                final String targetPath = String.format("%s/%s", targetDir, s);
                boolean isDir;
                // openFd works only on uncompressed asset files, so a successful open marks the
                // entry as a file.
                try (final AssetFileDescriptor fd = assetManager.openFd(subAssetPath)) {
                    fd.getLength();
                    isDir = false;
                } catch (final IOException e) {
                    // An exception whose message mentions "compressed" is taken as a compressed
                    // file, any other IOException as a directory.
                    isDir = !e.getMessage().contains("compressed");
                }
                final File targetFile = new File(targetPath);
                if (isDir) {
                    // An existing directory is reused; otherwise mkdirs must succeed before
                    // recursing into it.
                    if (targetFile.isDirectory() || targetFile.mkdirs()) {
                        if (!copyAssetsFiles(context, subAssetPath, targetPath)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (!copyAssetFile(context, subAssetPath, targetPath)) {
                        return false;
                    }
                }
            }
        } catch (final Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Copies from into to, deleting any existing target first and creating the target's parent
     * folders when it is missing; returns false for null arguments or on any I/O error.
     */
    public static boolean copyFile(File from, File to) {
        if (from == null || to == null) {
            return false;
        }
        if (!to.exists()) {
            to.getParentFile().mkdirs();
        } else {
            to.delete();
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(from);
            fos = new FileOutputStream(to);
            FileChannel in = fis.getChannel();
            FileChannel out = fos.getChannel();
            long pos;
            int bufferSize = 100 * 1024;
            // Moves at most 100 KB per pass and shrinks the chunk for the tail, so a 250 KB file
            // goes as 100, 100 and 50 KB. The input position is advanced by hand because
            // transferTo with an explicit position does not move it.
            while (in.position() != in.size()) {
                if ((in.size() - in.position()) < bufferSize) {
                    bufferSize = (int) (in.size() - in.position());
                }
                pos = in.position();
                in.transferTo(pos, bufferSize, out);
                in.position(in.position() + bufferSize);
            }
            return true;
        } catch (Exception e) {
        } finally {
            // Both streams are closed even when a copy step throws; close accepts null for a
            // stream that was never opened.
            close(fis);
            close(fos);
        }
        return false;
    }

    /**
     * Deletes a file or a whole folder tree; a path that does not exist counts as success.
     * Children go first because File.delete cannot remove a non-empty folder, and the walk stops
     * at the first child that cannot be deleted.
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        } else if (file.isFile()) {
            return file.delete();
        }

        File[] children = file.listFiles();
        // listFiles returns null on an I/O error; the folder delete below is still attempted.
        if (children != null) {
            for (File child : children) {
                if (!deleteFile(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Returns true only when zipFile exists and every entry was processed; a missing zip returns
     * false without touching outDir.
     */
    public static boolean unzip(File zipFile, File outDir) {
        try {
            if (zipFile.exists()) {
                final ZipFile zip;
                // The charset constructor exists from API 24; older releases use the default UTF-8
                // entry names.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    zip = new ZipFile(zipFile, Charset.forName("GBK"));
                } else {
                    zip = new ZipFile(zipFile);
                }
                Enumeration<? extends ZipEntry> emu = zip.entries();
                while (emu.hasMoreElements()) {
                    ZipEntry entry = emu.nextElement();
                    //不处理文件夹
                    if (!entry.isDirectory()) {
                        InputStream unzipStream = zip.getInputStream(entry);
                        File file = new File(outDir + "/" + entry.getName());
                        // 跳过会解压到目标目录之外的条目
                        if (!file.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                            unzipStream.close();
                            continue;
                        }
                        File parentFile = file.getParentFile();
                        // Folder entries are skipped, so each file's parent folders are created on
                        // demand.
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int len = 0;
                        while ((len = unzipStream.read(buffer, 0, buffer.length)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        unzipStream.close();
                    }
                }
                return true;
            }
        } catch (Throwable e) {
            // On failure outDir is deleted whole, including anything it held before unzipping.
            LogUtil.e("FileUtil", "unzip fail. please make sure no chinese file name in zip ! " + e);
            deleteFile(outDir);
        }
        return false;
    }
}
