package com.dorrelix.ble.utils;

/** Byte helpers of the BLE library. */
public final class BleUtils {
    private BleUtils() {
    }

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    public static byte int2Byte(int value) {
        return (byte) value;
    }

    public static byte hex2Byte(String hex) {
        return (byte) Integer.parseInt(hex, 16);
    }

    /** "AA 55 0B …": the bytes in hex, space-separated. */
    public static String convert16Binarys(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** "AA550B…": the bytes in hex, without separators. */
    public static String bytes2String16(byte[] bytes) {
        return convert16Binarys(bytes).replace(" ", "");
    }
}
