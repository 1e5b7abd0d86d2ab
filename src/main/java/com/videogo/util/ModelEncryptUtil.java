/*
 * Encrypts a string with AES/CBC/PKCS7Padding and returns hex, keyed by hex-decoding MD5Util's
 * string for the password and using the fixed AES_IV.
 */
package com.videogo.util;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.symmetric.AES;

public class ModelEncryptUtil {
    /**
    *算法/模式/填充                16字节加密后数据长度        不满16字节加密后长度
    *PKCS5P[SCS7Padding]            32                          16
    */
    public static String encryptToHex(String data,String password) {
        // A null data or password yields null instead of ciphertext.
        if(data != null && password != null)
        {
            LogUtil.i("ModelEncryptUtil", " data length = " + data.length());
            String key = MD5Util.getMD5String(password);
            AES aes = new AES("CBC", "PKCS7Padding", HexUtil.decodeHex(key), AES_IV);
            return aes.encryptHex(data);
        }
        return null;
    }

    public final static byte[] AES_IV={'1','2','3','4','5','6','7','8','0','0','0','0','0','0','0','0'};
}
