/*
 * Measures free space on the external storage directory with StatFs, as a one-decimal gigabyte
 * string or as raw bytes.
 */
package com.videogo.util;

import android.os.StatFs;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;

public class MemoryUtil {

	public static final long MB = 1048576L;

	public static String getUnusedMemory() {
		String unusedMemoryStr = "";
		try {
			File root = PrivacyMethod.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());
			// Casting to long before multiplying keeps, e.g., 4096 × 1,000,000 blocks (over 2^31)
			// from overflowing int; the divisor is 2^30.
			float sdFreeGB = (long) sf.getBlockSize() * sf.getAvailableBlocks() * 1.0F / 1.0737418E09F;// UNIT = 1073741824
			unusedMemoryStr = String.valueOf(Math.floor(sdFreeGB * 10.0) / 10.0);
		} catch (Exception e1) {
		}
		return unusedMemoryStr;
	}
    
	public static long getUnusedMemoryByte() {
		File root = PrivacyMethod.getExternalStorageDirectory();
		StatFs sf = new StatFs(root.getPath());
		long unusedMemoryByte = (long) sf.getBlockSize() * sf.getAvailableBlocks();

		return unusedMemoryByte;
	}
    
    
}
