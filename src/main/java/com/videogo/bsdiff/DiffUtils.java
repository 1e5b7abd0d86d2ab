package com.videogo.bsdiff;

import com.videogo.util.LogUtil;

import io.sigpipe.jbsdiff.Diff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Makes a bsdiff patch from an old file to a new one.
 */
public class DiffUtils {

    private static final DiffUtils INSTANCE = new DiffUtils();

    public static DiffUtils getInstance() {
        return INSTANCE;
    }

    /** 0 when the patch was written, -1 when it could not be. */
    public int genDiff(String oldFilePath, String newFilePath, String patchFilePath) {
        try {
            byte[] old = Files.readAllBytes(new File(oldFilePath).toPath());
            byte[] updated = Files.readAllBytes(new File(newFilePath).toPath());
            try (OutputStream out = new FileOutputStream(patchFilePath)) {
                Diff.diff(old, updated, out);
            }
            return 0;
        } catch (Exception e) {
            LogUtil.e("DiffUtils", "diff failed", e);
            return -1;
        }
    }
}
