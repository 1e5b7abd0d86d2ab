package com.videogo.bsdiff;

import com.videogo.util.LogUtil;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a bsdiff patch: the old file and the patch give the new file.
 */
public class PatchUtils {

    /** 0 when the new file was written, -1 when it could not be. */
    public static int patch(String oldFilePath, String newFilePath, String patchFilePath) {
        try {
            byte[] old = Files.readAllBytes(new File(oldFilePath).toPath());
            byte[] patch = Files.readAllBytes(new File(patchFilePath).toPath());
            try (OutputStream out = new FileOutputStream(newFilePath)) {
                Patch.patch(old, patch, out);
            }
            return 0;
        } catch (Exception e) {
            LogUtil.e("PatchUtils", "patch failed", e);
            new File(newFilePath).delete();
            return -1;
        }
    }
}
