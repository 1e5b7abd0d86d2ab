/*
 * Static, stateless helpers that convert between byte arrays, integers, hex text and character
 * strings, plus two SHA-1 digest helpers. Several build on each other: intToBytes(int) and
 * strToAscii pass their hex text through strToBytes, and get2to16 formats each byte with
 * longToHex. Hex output is uppercase in intToHex, longToHex, toHexString and get2to16, and
 * lowercase in bytesToHex and encodeHexString; the parsers accept either case.
 */
package com.cylalix.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConvertUtil {

    /**
     * Big-endian: the first byte lands highest, so {0x01,0x02} gives 0x0102 = 258.
     */
    public static int byte2int(byte[] b) {
        int result = 0;
        for (int i = 0; i < b.length; i++) {
            result += (b[i] & 0xFF) << (8 * (b.length - i - 1));
        }
        return result;

    }

    /**
     * XORs position by position over a's length; extra bytes in a longer b are ignored, and an a
     * longer than b yields null.
     */
    public static byte[] byteXor(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        if (a.length > b.length) {
            return null;
        }
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte) (a[i] ^ b[i]);
        }
        return result;
    }

    /**
     * Pads each byte below 0x10 with a leading zero so every byte takes two lowercase digits, e.g.
     * {0x0A,(byte)0xFF} gives "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (byte b : bytes) {
            if ((b & 0xFF) < 0x10) {
                stringBuffer.append('0');
            }
            stringBuffer.append(Integer.toHexString(b & 0xFF));
        }
        return stringBuffer.toString();
    }

    /**
     * Returns a 4-byte value built from bytes 1, 2, 5 and 7, in that order, of the SHA-1 digest of
     * datas; returns null only if the provider lacks the algorithm.
     */
    public static byte[] calcMac(byte[] datas) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA");
            byte[] temp = md.digest(datas);
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.put(temp[1]);
            byteBuffer.put(temp[2]);
            byteBuffer.put(temp[5]);
            byteBuffer.put(temp[7]);
            return byteBuffer.array();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns the full 20-byte SHA-1 digest, or null if the algorithm is unavailable.
     */
    public static byte[] calcSignature(byte[] datas) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA1");
            return md.digest(datas);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Emits one raw byte per char, keeping only its low 8 bits, e.g. "AB" gives {0x41,0x42}.
     */
    public static byte[] charToHex(String str) {
        char[] tmp = str.toCharArray();
        ByteBuffer byteBuffer = ByteBuffer.allocate(tmp.length);
        for (int i = 0; i < tmp.length; i++) {
            byteBuffer.put((byte) (tmp[i] & 0xFF));
        }
        return byteBuffer.array();
    }

    /**
     * Encodes the default-charset bytes of s as two lowercase digits each; masking before shifting
     * keeps a negative byte's nibbles in the 0-15 index range.
     */
    public static String encodeHexString(String s) {
        final String DIGITS = "0123456789abcdef";
        byte[] arr = s.getBytes();
        StringBuilder sb = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            sb.append(DIGITS.charAt((arr[i] & 0xf0) >> 4));
            sb.append(DIGITS.charAt((arr[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    /**
     * Indexed by a nibble value 0-15 in toHexString.
     */
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Turns each 8-bit group of a binary string into two uppercase hex digits, e.g.
     * "0000101011111111" gives "0AFF"; null, empty or lengths not divisible by 8 give null.
     */
    public static String get2to16(String s) {
        if ((s == null) || (s.isEmpty())) {
            return null;
        }
        int length = s.length();
        StringBuffer sb = new StringBuffer();
        if (length % 8 == 0) {
            for (int i = 0; i < length; i += 8) {
                String temp = s.substring(i, i + 8);
                // Throws NumberFormatException if the group holds anything other than 0 and 1.
                long x = Long.parseLong(temp, 2);
                sb.append(longToHex(x, 2));
            }
            return sb.toString();
        }
        return null;

    }

    /**
     * Parses each hex pair into a byte and decodes with the default charset; an odd trailing digit
     * is ignored, e.g. "4142" gives "AB".
     */
    public static String hexToAscii(String hexStr) {
        int n = hexStr.length() / 2;
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            int m = i * 2;
            int k = m + 2;
            int intVal = Integer.parseInt(hexStr.substring(m, k), 16);
            bytes[i] = (byte) intVal;
        }
        return new String(bytes);
    }

    /**
     * Widens each byte as a signed value, so negative bytes become chars 0xFF80-0xFFFF rather than
     * 0x80-0xFF.
     */
    public static String hexToChar(byte[] data, int offset, int len) {
        char[] out = new char[len];
        int end = offset + len;
        for (int i = offset, j = 0; i < end; i++, j++) {
            out[j] = (char) data[i];
        }
        return new String(out);
    }

    /**
     * @use 将整数值进行16进制编码，并将得到的字符串转换为字节序列
     */
    public static byte[] intToBytes(int i) {
        // A leading 0 is added to odd-length hex because strToBytes returns null for odd lengths;
        // 10 gives "a", then "0a", then {0x0A}. Negative values give eight digits, and therefore
        // four bytes.
        String hex = Integer.toHexString(i);
        if (hex.length() % 2 == 0) {
            return strToBytes(hex);
        } else {
            return strToBytes("0" + hex);
        }
    }

    /**
     * 整型数转换为位数不足补0的字节数组（低位在前），如数字10转为字节数组{0x0A,0x00}
     *
     * @param value 要转换的数值
     * @param len   转换后的字节数
     * @return 转换后的字节数组
     */
    public static byte[] intToBytesBig(int value, int len) {
        // Each index takes the value shifted right by index*8, so 0x1234 with len 3 gives
        // {0x34,0x12,0x00}.
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            int index = len - i - 1;
            b[index] = (byte) ((value >>> (index * 8)) & 0xFF);
        }
        return b;
    }


    /**
     * Left-pads with zeros to size uppercase digits, or keeps only the last size digits, e.g.
     * (0x1A2B,2) gives "2B" and (10,4) gives "000A".
     */
    public static String intToHex(final int data, final int size) {
        String string = Integer.toHexString(data).toUpperCase();
        final int length = string.length();
        if (length > size) {
            string = string.substring(length - size, length);
        } else if (length < size) {
            final StringBuffer sb = new StringBuffer(string);
            for (int i = 0; i < (size - length); i++) {
                sb.insert(0, '0');
            }
            string = sb.toString();
        }

        return string;
    }

    /**
     * Same padding and truncation as intToHex, for long values; get2to16 calls it with size 2.
     */
    public static String longToHex(final long data, final int size) {
        String string = Long.toHexString(data).toUpperCase();
        final int length = string.length();
        if (length > size) {
            string = string.substring(length - size, length);
        } else if (length < size) {
            final StringBuffer sb = new StringBuffer(string);
            for (int i = 0; i < (size - length); i++) {
                sb.insert(0, '0');
            }
            string = sb.toString();
        }

        return string;
    }

    /**
     * High byte first: (short)0x1234 gives {0x12,0x34}.
     */
    public static byte[] shortToBytes(short num) {
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((num >>> offset) & 0xFF);
        }
        return b;
    }

    /**
     * Each char's hex code is appended unpadded, so the byte pairing holds when every code has two
     * digits, as printable ASCII does; "AB" becomes "4142", then {0x41,0x42}.
     */
    public static byte[] strToAscii(String string) {
        if (string == null) {
            return null;
        }
        char[] chars = string.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            stringBuilder.append(Integer.toHexString(chars[i]));
        }
        return strToBytes(stringBuilder.toString());
    }

    /**
     * Null, empty or odd-length input gives null, and a non-hex pair throws NumberFormatException;
     * pairs above 7f wrap to negative bytes, e.g. "ff" gives -1.
     */
    public static byte[] strToBytes(String str) {
        if ((str == null) || (str.length() == 0) || (str.length() % 2 == 1)) {
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        StringBuffer sb = new StringBuffer(str);
        for (int i = 0; i < (sb.length() - 1); i += 2) {
            String cStr = str.substring(i, i + 2);
            byte b = (byte) Integer.parseInt(cStr, 16);
            bytes[i / 2] = b;
        }
        return bytes;
    }

    /**
     * Returns count copies of data; count 0 gives an empty array, and a negative count throws
     * NegativeArraySizeException.
     */
    public static byte[] strset(int count, byte data) {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = data;
        }
        return result;
    }


    /**
     * Writes two uppercase digits per byte for byteCount bytes from byteOffset; the range must lie
     * inside data, or ArrayIndexOutOfBoundsException is thrown.
     */
    public static String toHexString(byte[] data, int byteOffset, int byteCount) {
        char[] hexChars = new char[byteCount * 2];
        int end = byteOffset + byteCount;
        for (int i = byteOffset, j = 0; i < end; ++i) {
            byte b = data[i];
            hexChars[j++] = hexDigits[((b >> 4) & 0xF)];
            hexChars[j++] = hexDigits[(b & 0xF)];
        }
        return new String(hexChars);
    }

    /**
     * Big-endian fold: each step shifts left 8 and ORs the next byte, so {0x01,0x00} gives 256;
     * with more than four bytes, only the last four survive.
     */
    public static int toInt(byte[] b) {
        int value = 0;
        int n = b.length;
        for (int i = 0; i < n; i++) {
            value = value << 8;
            value = value | (b[i] & 0xff);
        }
        return value;
    }

    /**
     * @param byteOffset 起始偏移
     * @param byteCount  数据长度
     */
    public static int toIntR(byte[] data, int byteOffset, int byteCount) {
        // Reads backwards from byteOffset toward index 0, so data[byteOffset] ends up most
        // significant: {0x34,0x12} with offset 1 and count 2 gives 0x1234. The loop stops early at
        // index 0 if byteCount exceeds byteOffset+1.
        int value = 0;
        for (int i = byteOffset; i >= 0 && byteCount > 0; i--, byteCount--) {
            value = value << 8;
            value = value | (data[i] & 0xff);
        }
        return value;
    }

    /**
     * Pads two-digit codes to four so 'A' becomes "0041"; codes with one or three digits are
     * appended unpadded.
     */
    public static String toUnicode(String str) {
        String[] hexCodes = new String[str.length()];
        String unicode = "";
        for (int i = 0; i < str.length(); i++) {
            hexCodes[i] = Integer.toHexString(str.charAt(i) & 0xffff);
            if (hexCodes[i].length() == 2) {
                hexCodes[i] = "00" + hexCodes[i];
            }
            unicode += hexCodes[i];
        }
        return unicode;
    }

    /**
     * Same big-endian fold as toInt(byte[]), limited to byteCount bytes starting at byteOffset.
     */
    public static int toInt(byte[] data, int byteOffset, int byteCount) {
        int value = 0;
        int end = byteOffset + byteCount;
        for (int i = byteOffset; i < end; i++) {
            value = value << 8;
            value = value | (data[i] & 0xff);
        }
        return value;
    }


    /**
     * 整型数转换为字节数组
     *
     * @param value 要转换的数值
     * @param len   所需字节数组的长度
     * @return 字节数组
     */
    public static byte[] intToBytes(int value, int len) {
        // Big-endian counterpart of intToBytesBig: 0x1234 with len 3 gives {0x00,0x12,0x34}.
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int offset = (bytes.length - i - 1) * 8;
            bytes[i] = (byte) ((value >>> offset) & 0xFF);
        }
        return bytes;
    }

    /**
     * Always four bytes, big-endian, the same result as intToBytes(res, 4).
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[3] = (byte) (res & 0xff);// 最低位
        targets[2] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[1] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[0] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }

}
