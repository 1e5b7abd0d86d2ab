/*
 * Builds a new version of a file tree from a base tree plus a patch tree, where each patch entry
 * is either a bsdiff patch applied to the matching base file or a whole replacement copied as is.
 * The list-based merge recreates the target, checks each relative path stays inside all three
 * roots, then runs mergeFile on it. The tree-based merge recreates the target, walks the patch
 * tree with patchDirectory, then fills in untouched base files with copyLeftFiles. Each step
 * returns false at the first failure, which can leave a partial target.
 */
package com.ys7.sdk.downloader.utils;

import com.videogo.bsdiff.DiffUtils;
import com.videogo.bsdiff.PatchUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class MergeUtil {
    public final static String TAG = "MergeUtil";

    // bsdiff标志
    public static byte[] BSDIFF_MAGIC = "BSDIFF40".getBytes();
    /**
     * Shared read buffer for isPatchFile, sized to the magic; isPatchFile is synchronized because
     * of this sharing.
     */
    public static byte[] header = new byte[8];

    /**
     * 根据oldFile和newFile生成patch文件存放到patchFile
     *
     * @param oldFile   原始文件
     * @param newFile   待升级文件
     * @param patchFile 输出补丁文件
     */
    public static void diff(File oldFile, File newFile, File patchFile) {
        DiffUtils.getInstance().genDiff(oldFile.getPath(), newFile.getPath(), patchFile.getPath());
    }

    /**
     * 判断是否为bsdiff生成的patch，不影响原始文件
     */
    synchronized public static boolean isPatchFile(final File file) {
        // A file no longer than the eight-byte magic cannot hold a patch.
        if (file.length() <= BSDIFF_MAGIC.length) {
            return false;
        }

        try {
            FileInputStream fi = new FileInputStream(file);
            // Only the leading bytes are read, so large files are not scanned.
            fi.read(header);
            fi.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Arrays.equals(BSDIFF_MAGIC, header);
    }

    /**
     * 执行patch操作
     *
     * @param oldFile   原始文件
     * @param patchFile 补丁文件
     * @param newFile   输出文件
     * @return 0成功, 非0失败
     */
    public static int patch(File oldFile, File patchFile, File newFile) {
        // PatchUtils takes the output path before the patch path, the reverse of this method's
        // parameter order; 0 means success.
        return PatchUtils.patch(oldFile.getAbsolutePath(), newFile.getAbsolutePath(), patchFile.getAbsolutePath());
    }

    /**
     * 合并文件
     *
     * @param baseFile  base文件
     * @param patchFile 补丁文件!!! 若不存在则表示无差异文件, 直接将base文件复制到目标文件
     * @param targetFile        输出目的文件
     */
    public static boolean mergeFile(File baseFile, File patchFile, File targetFile) {
        // Parent folders are created first so the patch or copy step has a folder to write into.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        // A missing patch file means the file is unchanged and the base is copied; a patch file
        // without the bsdiff magic is a complete new file that replaces the base.
        if (patchFile.exists()) {
            if (isPatchFile(patchFile)) {
                // Applying a patch needs a regular base file; a missing one is logged and fails
                // the merge.
                if (!baseFile.exists() || !baseFile.isFile()) {
                    LogUtil.e(TAG, baseFile.getName() + " base file lost or damaged");
                    return false;
                }
                if (patch(baseFile, patchFile, targetFile) != 0) {
                    return false;
                }
            } else {
                if (!FileUtil.copyFile(patchFile, targetFile)) {
                    LogUtil.e(TAG, patchFile.getName() + " copy patch file fail");
                    return false;
                }
            }
        } else {
            if (!FileUtil.copyFile(baseFile, targetFile)) {
                LogUtil.e(TAG, baseFile.getPath() + " copy base file fail");
                return false;
            }
        }

        return true;
    }

    /**
     * 遍历文件夹，结合两个巨大的版本文件夹
     * @param patchFile
     * @param baseFile
     * @param targetFile
     */
    public static boolean patchDirectory(File patchFile, File baseFile, File targetFile) {
        // Recurses through the patch tree, pairing each entry by name with the same path under
        // baseFile and targetFile; a folder that cannot be listed fails the whole walk.
        if (patchFile.isFile()) {
            if (isPatchFile(patchFile)) {
                if (!baseFile.exists() || !baseFile.isFile()) {
                    LogUtil.e(TAG, baseFile.getName() + " base file lost or damaged");
                    return false;
                }
                if (patch(baseFile, patchFile, targetFile) != 0) {
                    return false;
                }
            } else {
                if (!FileUtil.copyFile(patchFile, targetFile)) {
                    return false;
                }
            }
        } else {
            File[] list = patchFile.listFiles();
            if (list == null) {
                return false;
            }
            // A single mkdir is enough because the parent already exists, made by recreateDir for
            // the root or by the previous recursion level.
            targetFile.mkdir();
            for (File file : list) {
                if (!patchDirectory(file, new File(baseFile, file.getName()), new File(targetFile, file.getName()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links first; appending the separator stops
     * "/a/base2/x" from counting as inside "/a/base".
     */
    private static boolean isInside(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes dir with all its contents and creates it again empty; fails if either step fails.
     */
    public static boolean recreateDir(File dir) {
        if (!FileUtil.deleteFile(dir)) {
            return false;
        }
        if (!dir.mkdirs()) {
            return false;
        }
        return true;
    }

    /**
     * 遍历文件夹，merge两个巨大的版本文件夹
     * @param listFile 待合并文件列表
     * @param baseDir base目录
     * @param patchDir patch目录
     * @param targetDir 待合并目录
     */
    public static boolean merge(List<String> listFile, File baseDir, File patchDir, File targetDir) {
        if (!recreateDir(targetDir)) {
            LogUtil.w(TAG, "prepare target dir failed");
            return false;
        }

        String targetPath = targetDir.getPath();
        String basePath = baseDir.getPath();
        String patchPath = patchDir.getPath();

        File mergeTargetFile;
        for (final String filePath : listFile) {
            // Entries are relative paths starting with "/", such as "/md5s.json", so plain
            // concatenation joins them to each root.
            mergeTargetFile = new File(targetPath + filePath);
            File mergeBaseFile = new File(basePath + filePath);
            File mergePatchFile = new File(patchPath + filePath);
            // A path like "/../x" would escape its root; the whole merge is refused rather than
            // skipping that entry.
            if (!isInside(targetDir, mergeTargetFile) || !isInside(baseDir, mergeBaseFile)
                    || !isInside(patchDir, mergePatchFile)) {
                LogUtil.w(TAG, "invalid file path " + filePath);
                return false;
            }
            if (!mergeFile(mergeBaseFile, mergePatchFile, mergeTargetFile)) {
                LogUtil.w(TAG, targetDir.getName() + " merge task fail");
                return false;
            }
        }

        LogUtil.d(TAG, targetDir.getName() + " merge complete");
        return true;
    }

    /**
     * 遍历文件夹，merge两个巨大的版本文件夹
     * @param baseFile
     * @param patchFile
     * @param targetFile
     */
    public static boolean merge(File baseFile, File patchFile, File targetFile) {
        if (!recreateDir(targetFile)) {
            LogUtil.i(TAG, "prepare target dir failed");
            return false;
        }
        if (!patchDirectory(patchFile, baseFile, targetFile)) {
            LogUtil.i(TAG, "patch files failed");
            return false;
        }
        // Runs after patching, so only base entries with no counterpart in the target are copied
        // and files produced by the patch step are kept.
        if (!copyLeftFiles(baseFile, targetFile)) {
            LogUtil.i(TAG, "move left base files fail");
            return false;
        }

        return true;
    }

    /**
     * 拷贝剩余的文件
     * @param baseFile
     * @param targetFile
     */
    public static boolean copyLeftFiles(File baseFile, File targetFile) {
        if (baseFile.isFile()) {
            // An existing target came from the patch step and is left untouched.
            if (!targetFile.exists()) {
                if (!baseFile.getParentFile().exists()) {
                    baseFile.getParentFile().mkdirs();
                }
                if (!FileUtil.copyFile(baseFile, targetFile)) {
                    return false;
                }
            }
        } else {
            // A base folder that cannot be listed fails the copy.
            File[] list = baseFile.listFiles();
            if (list == null) {
                return false;
            }
            if (!targetFile.exists()) {
                if (!targetFile.mkdirs()) {
                    return false;
                }
            }
            for (File file : list) {
                if (!copyLeftFiles(file, new File(targetFile, file.getName()))) {
                    return false;
                }
            }
        }

        return true;
    }
}
