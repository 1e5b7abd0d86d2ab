/*
 * Computes MD5 digests of files read through a content Uri or a filesystem path. The result is a
 * FileMd5Info holding the raw digest bytes, the total bytes read and a 32-digit lowercase hex
 * string. Both generateMD5 overloads stream the input through a 4 KB buffer, so memory use does
 * not grow with file size. Any exception while opening or reading is printed and turns into a null
 * result. getMD5String applies the same hex formatting to any byte array.
 */
package com.pelrorex.btbusiness.util;

import android.content.Context;
import android.net.Uri;

import com.pelrorex.btprotocol.model.FileMd5Info;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {

    public static   FileMd5Info generateMD5(Context context, Uri uri) {
        FileMd5Info fileMd5Info = new FileMd5Info();
        MessageDigest digest = null;
        InputStream fis = null;
        // read may fill less than 4096 bytes, which is why update and the length count use n
        // rather than the buffer size.
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        // A long counter keeps the byte count correct for files over 2 GB, which would overflow an
        // int.
        long length = 0;
        try {
            fis = context.getContentResolver().openInputStream(uri);
            digest = MessageDigest.getInstance("MD5");
            while ((n = fis.read(buffer)) != -1) {
                length += n;
                digest.update(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns null rather than a partial result; the finally block still runs to
            // close the stream.
            return null;
        } finally {
            IOUtils.closeQuietly(fis);
        }

        // digest is non-null here because any failure before this point has already returned.
        byte[] md5Bytes = digest.digest();
        fileMd5Info.setMd5Bytes(md5Bytes);
        fileMd5Info.setBytesLength(length);

        // Signum 1 reads the 16 bytes as an unsigned value, so a first byte of 0x80 or higher does
        // not produce a minus sign.
        BigInteger bigInt = new BigInteger(1, md5Bytes);
        String md5 = bigInt.toString(16);
        // toString(16) drops leading zeros. A digest whose first byte is 0x0A prints with 31
        // digits, so one '0' is added back to reach 32.
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        fileMd5Info.setMd5(md5);
        return fileMd5Info;
    }

    /**
     * The same padding works on any array: an empty array gives 32 zeros, and arrays longer than
     * 16 bytes can yield more than 32 digits.
     */
    public static String getMD5String(byte[] bytes) {
        BigInteger bigInt = new BigInteger(1, bytes);
        String md5 = bigInt.toString(16);
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }

        return md5;
    }

    /**
     * Same flow as the Uri overload, but the file is opened by path; a missing or unreadable file
     * is printed and returns null.
     */
    public static FileMd5Info generateMD5(String filePath) {
        FileMd5Info fileMd5Info = new FileMd5Info();
        MessageDigest digest = null;
        FileInputStream fis = null;
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        long length = 0;
        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filePath);
            while ((n = fis.read(buffer)) != -1) {
                length += n;
                digest.update(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(fis);
        }

        byte[] md5Bytes = digest.digest();
        fileMd5Info.setMd5Bytes(md5Bytes);
        fileMd5Info.setBytesLength(length);

        BigInteger bigInt = new BigInteger(1, md5Bytes);
        String md5 = bigInt.toString(16);
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        fileMd5Info.setMd5(md5);
        return fileMd5Info;
    }
}
