/*
 * Collects hashing, symmetric and asymmetric encryption, PBKDF2 key derivation and hex conversion
 * helpers behind static nested classes and methods. The string-level AES methods derive a key from
 * a seed string with getRawKey, run AES in CBC mode with PKCS5 padding, and hex-encode the
 * ciphertext with toHex; decryption reverses this through toByte. MD5 and SHA256 also finish in
 * toHex, whose null-to-empty rule shapes what their string methods return. No mutable state is
 * shared: each call gets its own MessageDigest, Cipher or generator instance.
 */
package com.videogo.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;

public class EncryptUtils {

    /**
     * MD5 digest.
     */
    public static class MD5 {

        public static final String TAG = "MD5";

        /**
         * Null or empty input is returned unchanged, so null stays null and "" stays "". Otherwise
         * the platform-default-charset bytes are hashed and rendered as uppercase hex, so the
         * 16-byte digest becomes 32 characters; if the byte digest returns null, toHex turns it
         * into "".
         */
        public static String digest(String str) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            return toHex(digest(str.getBytes()));
        }

        /**
         * Returns null both for null input and when the runtime lacks the algorithm; the second
         * case is only logged.
         */
        public static byte[] digest(byte[] data) {
            if (data == null) {
                return null;
            }
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                return md.digest(data);
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, e);
            }
            return null;
        }
    }

    public static class SHA256 {

        public static final String TAG = "SHA256";


        /**
         * Same contract as MD5.digest(String), but the 32-byte digest becomes 64 uppercase hex
         * characters.
         */
        public static String digest(String str) {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            return toHex(digest(str.getBytes()));
        }

        public static byte[] digest(byte[] data) {
            if (data == null) {
                return null;
            }
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                return md.digest(data);
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, e);
            }
            return null;
        }
    }


    /**
     * AES Encrypt
     */
    public static class AES {
        public static final String TAG = "AES";

        /**
         * Any exception, including a NullPointerException from a null seed or cleartext, is logged
         * and gives null. PKCS5 padding rounds the ciphertext up to whole 16-byte blocks, so a
         * 5-byte cleartext gives 16 bytes, or 32 hex characters.
         */
        public static String encrypt(String seed, String cleartext) {
            String result = null;
            byte[] bytes;
            try {
                bytes = encrypt(getRawKey(seed.getBytes()), cleartext.getBytes());
            } catch (Exception e) {
                Log.w(TAG, e);
                return result;
            }

            result = toHex(bytes);
            return result;
        }

        /**
         * Expects hex from encrypt(String, String) and the same seed. Any failure in key
         * derivation, hex parsing or the cipher is logged and gives null. The plaintext bytes are
         * decoded with the platform default charset.
         */
        public static String decrypt(String seed, String encrypted) {
            String result = null;
            byte[] bytes = null;
            try {
                bytes = decrypt(getRawKey(seed.getBytes()), toByte(encrypted));
            } catch (Exception e) {
                Log.w(TAG, e);
                return result;
            }

            result = new String(bytes);
            return result;
        }


        /**
         * The key bytes come from the seed alone on each branch, which lets decrypt(String,
         * String) rebuild the key that encrypt(String, String) used. On API 28 and above, 32 key
         * bytes come from InsecureSHA1PRNGKeyDerivator. Below that, a seeded SHA1PRNG feeds a
         * 256-bit KeyGenerator.
         */
        @SuppressLint("DeletedProvider")
        public static SecretKey getRawKey(byte[] seed) throws Exception {
            int apiVersion = android.os.Build.VERSION.SDK_INT;
            if (apiVersion >= 28) {
                byte[] keyBytes = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(seed, 32);
                return new SecretKeySpec(keyBytes, "AES");
            }else{
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                SecureRandom sr = null;
                // Provider choice by API level: 24 to 27 use the in-class CryptoProvider, 17 to 23
                // ask for the provider named "Crypto", and anything lower uses the default lookup.
                if (apiVersion > 23) {
                    sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
                } else if (apiVersion >= 17) {
                    sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
                } else {
                    sr = SecureRandom.getInstance("SHA1PRNG");
                }

                // The seed is set before kgen.init, so the generator draws its key bytes from this
                // seeded source.
                sr.setSeed(seed);
                kgen.init(256, sr);
                SecretKey skey = kgen.generateKey();
                byte[] raw = skey.getEncoded();
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                return skeySpec;
            }
        }

        /**
         * The IV is a new array of the cipher's block size (16 bytes for AES), which Java fills
         * with zeros. decrypt below builds the same IV, so the two only pair with each other.
         */
        private static byte[] encrypt(SecretKey key, byte[] clear) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] encrypted = cipher.doFinal(clear);
            return encrypted;
        }

        private static byte[] decrypt(SecretKey key, byte[] encrypted) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        }

        /**
         * IV 超过16个字节时只使用前16个字节
         *
         * @param key       AES的密钥
         * @param ras18byte IV
         * @param clear     待加密的内容
         * @return 返回加密后的内容
         * @throws Exception
         */
        public static byte[] encrypt(SecretKey key, byte[] ras18byte, byte[] clear) throws Exception {
            // The key must be 16, 24 or 32 bytes for Cipher.init to accept it. Exceptions
            // propagate to the caller.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用前16个字节
            if (ras18byte.length > 16) {
                // Copies into a new array, so the caller's longer IV array is not modified; an
                // 18-byte IV uses bytes 0 to 15.
                byte[] arrayiv = new byte[16];
                System.arraycopy(ras18byte, 0, arrayiv, 0, 16);
                ras18byte = arrayiv;
            }
            // An IV shorter than 16 bytes reaches init unchanged, and CBC init rejects it with
            // InvalidAlgorithmParameterException.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ras18byte));
            byte[] encrypted = cipher.doFinal(clear);
            return encrypted;
        }

        /**
         * Mirror of the explicit-IV encrypt: the same 16-byte truncation must apply, so an IV
         * passed to both gives matching blocks.
         */
        public static byte[] decrypt(SecretKey key, byte[] ras18byte, byte[] encrypted) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //使用前16个字节
            if (ras18byte.length > 16) {
                byte[] arrayiv = new byte[16];
                System.arraycopy(ras18byte, 0, arrayiv, 0, 16);
                ras18byte = arrayiv;
            }
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ras18byte));
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        }

        /**
         * Wraps raw key bytes such as the 32-byte output of PBKDF2.getKey(..., 32); the length is
         * checked only when the cipher is initialised.
         */
        public static byte[] encrypt( byte[] key,byte[] encode, byte[] clear)
        throws Exception
        {
           return  encrypt(new SecretKeySpec(key,"AES"),encode,clear);
        }


        /**
         * Decrypt counterpart of the raw-key encrypt overload, with the same key-length and IV
         * rules.
         */
        public static byte[] decrypt(byte[] rawKey,byte[] encode, byte[] encrypted)
        throws Exception
        {
            return decrypt(new SecretKeySpec(rawKey,"AES"),encode,encrypted);
        }



    }

    /**
     * Registers a provider named "Crypto" that maps the SecureRandom.SHA1PRNG service to an
     * implementation class by name. The class is resolved only when getRawKey requests the service
     * on API 24 to 27.
     */
    public static class CryptoProvider extends Provider {
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");

            // The "ImplementedIn" attribute is standard Provider metadata marking the service as a
            // software implementation.
            put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }



    public static class RSA {
        public static final String TAG = "RSA";

        /**
         * The public key must be DER-encoded X.509 SubjectPublicKeyInfo. OAEP with SHA-256 caps
         * the plaintext at the modulus size minus 66 bytes, so a 2048-bit key accepts at most 256
         * - 2*32 - 2 = 190 bytes. Larger input makes doFinal throw.
         */
        public static byte[] encrypt(byte[] data, byte[] publicKey) throws Exception {
            X509EncodedKeySpec   keySpec       = new X509EncodedKeySpec(publicKey);
            KeyFactory           keyFactory    = KeyFactory.getInstance("RSA");
            Cipher               cipher        = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,     keyFactory.generatePublic(keySpec));
            return               cipher.doFinal(data);
        }


        /**
         * The private key must be PKCS#8 DER. The data must be exactly one ciphertext block of the
         * modulus length, for example 256 bytes for a 2048-bit key.
         */
        public static byte[] decrypt(byte[] data, byte[] privateKey) throws Exception {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
            KeyFactory          keyFactory    = KeyFactory.getInstance("RSA");
            Cipher              cipher        = Cipher.getInstance("RSA/ECB/OAEPWithSHA256AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE,    keyFactory.generatePrivate(keySpec));
           return cipher.doFinal(data);
        }

        /**
         * keysize is in bits, for example 2048. Null is returned only when RSA is unavailable; an
         * unsupported size throws the unchecked InvalidParameterException, which is not caught.
         */
        public static KeyPair generateKeyPair(int keysize) {
            try {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
                keyPairGenerator.initialize(keysize);
                return keyPairGenerator.genKeyPair();
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, e);
                return null;
            }
        }

    }

    /**
     * 使用pbkdf2算法生成AES key
     */
    public static class PBKDF2 {
        /**
         * PBKDF2 with HMAC-SHA256. The requested length is converted to bits, so keySizeBytes 32
         * asks for 256 bits and returns 32 bytes, which suits the raw-key AES overloads.
         */
        public static byte[] getKey(byte[] passphrase, byte[] salt, int iterations, int keySizeBytes){
            PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator(new SHA256Digest());
            gen.init(passphrase, salt, iterations);
            return ((KeyParameter) gen.generateDerivedMacParameters(keySizeBytes*8)).getKey();
        }
    }

    /**
     * Writes the high nibble, then the low one. The & 0x0f undoes sign extension: (byte)0xA5 is
     * -91, -91 >> 4 is -6, and -6 & 0x0f is 10, giving 'A'; the low nibble is 5, so the result is
     * "A5".
     */
    public static void appendHex(StringBuffer sb, byte b) {
        final String hexChars = "0123456789ABCDEF";
        sb.append(hexChars.charAt((b >> 4) & 0x0f)).append(hexChars.charAt(b & 0x0f));
    }

    /**
     * Same nibble split as appendHex, with lowercase digits.
     */
    public static void appendHexLower(StringBuffer sb, byte b) {
        final String hexChars = "0123456789abcdef";
        sb.append(hexChars.charAt((b >> 4) & 0x0f)).append(hexChars.charAt(b & 0x0f));
    }

    /**
     * Reads two characters per byte, case-insensitively. An odd trailing character is ignored, so
     * "0aF" gives one byte, 0x0a. "FF" parses to 255, and byteValue wraps it to -1. A non-hex pair
     * throws NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * Uses the platform default charset, so fromHex reverses it only under the same charset.
     */
    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    /**
     * Lowercase twin of toHex(byte[]); a null array also gives "".
     */
    public static String toLowerHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexLower(sb, bytes[i]);
        }
        return sb.toString();
    }

    /**
     * Null gives "" rather than null; every byte becomes two uppercase characters.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(sb, bytes[i]);
        }
        return sb.toString();
    }

    /**
     * Inverse of toHex(String): parses the hex pairs and decodes them with the default charset.
     */
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }


    /**
     * 使用 SecureRandom 算法生成指定字节数的随机码
     */
    public static byte[] generateRandom(int numberOfBytes) {
        // Each call creates a self-seeded SecureRandom. Zero gives an empty array, and a negative
        // count throws NegativeArraySizeException. Lengths of 16, 24 or 32 fit the raw-key AES
        // overloads, and 16 fits their IV.
        SecureRandom r = new SecureRandom();
        byte[] aesKey = new byte[numberOfBytes];
        r.nextBytes(aesKey);
        return aesKey;
    }

}
