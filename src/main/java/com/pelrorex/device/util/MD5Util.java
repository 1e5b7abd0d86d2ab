/*
 * Computes a file's MD5 by reading it in 4096-byte chunks. It returns a result holding the raw
 * 16-byte digest and a 32-character lowercase hex string, or null if any exception occurs. A
 * separate method formats a digest that has already been computed in the same way.
 */
package com.pelrorex.device.util;

import com.pelrorex.device.model.MD5Result;
import com.videogo.util.IOUtil;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util
{
    public static MD5Result generateMD5(String file)
    {
        MD5Result result = new MD5Result();
        FileInputStream in = null;
        try
        {
            byte[] buf = new byte[4096];
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);

            int len;
            while ((len = in.read(buf)) != -1)
            {
                digester.update(buf, 0, len);
            }
            byte[] bytes = digester.digest();
            result.setMd5Bytes(bytes);

            // Signum 1 makes the digest a positive number. toString(16) then drops leading zero
            // digits, so the loop below pads the string back to 32 characters; for example, a
            // digest starting with byte 0x0a would otherwise begin with "a".
            BigInteger bigInt = new BigInteger(1, bytes);
            String hashText = bigInt.toString(16);

            while (hashText.length() < 32)
            {
                hashText = "0" + hashText;
            }

            result.setMd5(hashText);

            return result;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            IOUtil.closeQuietly(in);
        }

        return null;
    }

    /**
     * Pads only up to 32 characters, so it gives a full-width result only for 16-byte input such
     * as an MD5 digest.
     */
    public static String getMD5String(byte[] bytes)
    {
        BigInteger bigInt = new BigInteger(1, bytes);
        String hashText = bigInt.toString(16);
        while (hashText.length() < 32)
        {
            hashText = "0" + hashText;
        }
        return hashText;
    }
}
