/*
 * Computes a file's SHA-256 by reading it in 1024-byte chunks and writing each digest byte as two
 * lowercase hex digits, which gives 64 characters. Any exception is logged and turns into an empty
 * string, not an exception for the caller.
 */
package com.pelrorex.device.util;

import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class Sha256Util
{
    private static final String TAG = "Sha256Util";

    public static String calculateSHA256(String filePath)
    {
        FileInputStream fileInputStream = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(filePath);

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1)
            {
                digest.update(buffer, 0, bytesRead);
            }
            // The stream is closed here and again in the finally block. The second close goes
            // through closeQuietly, so it does not throw.
            fileInputStream.close();

            byte[] hashBytes = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes)
            {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 becomes "ff". Single
                // digits get a leading zero below, so 10 becomes "0a".
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1)
                {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e)
        {
            LogUtil.e(TAG, "calculateSHA256 error", e);
        } finally
        {
            IOUtil.closeQuietly(fileInputStream);
        }
        return "";
    }
}
