/*
 * Converts colors between Android int and "#AARRGGBB" string form, the SDK's NvsColor with float
 * channels in 0..1, and plain float arrays. String and int input is split into 8-bit channels by
 * masking and shifting, then divided by 255 to get floats. The reverse path rounds floats back to
 * 0..255, clamps them, and prints each channel as two lowercase hex digits from the shared code
 * table. Null or empty input gives either null or opaque white, depending on the method.
 */
package com.veltatix.video.engine.util;

import android.graphics.Color;

import com.meicam.sdk.NvsColor;

public class ColorUtil {
    /**
     * Lowercase hex digits indexed by a nibble value 0..15, so both hex printers emit lowercase
     * output.
     */
    public static String[] code = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 将颜色字符换转为NvsColor
     * <p>
     * 字符格式如： 红色 "#FFFF0000"
     *
     * @param colorString 颜色字符串
     * @return 返回NvsColor
     */
    public static NvsColor colorToNvsColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; only null
        // and empty are turned into null here.
        if (null == colorString || colorString.isEmpty()) {
            return null;
        }
        NvsColor nvsColor = new NvsColor(1.0f, 1.0f, 1.0f, 1.0f);
        int color = Color.parseColor(colorString);
        // The unsigned shift matters because any alpha of 0x80 or more makes the int negative, and
        // a signed shift would give a negative alpha. For "#FFFF0000" the result is a=1.0, r=1.0,
        // g=0.0, b=0.0.
        nvsColor.a = (((color & 0xFF000000) >>> 24) / 255.0f);
        nvsColor.r = (((color & 0xFF0000) >> 16) / 255.0f);
        nvsColor.g = (((color & 0xFF00) >> 8) / 255.0f);
        nvsColor.b = (((color & 0xFF) >> 0) / 255.0f);
        return nvsColor;
    }

    public static String intColorToHexString(int color) {
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(toHexString(Color.alpha(color)));
        sb.append(toHexString(Color.red(color)));
        sb.append(toHexString(Color.green(color)));
        sb.append(toHexString(Color.blue(color)));
        return sb.toString();
    }

    /**
     * Expects 0..255, which Color.alpha/red/green/blue return, and always yields two digits: 10
     * becomes "0a" and 255 becomes "ff".
     */
    private static String toHexString(int value) {
        int Decimal = value / 16;
        int mostSignificantBit = Decimal;
        int leastSignificantBit = value % 16;
        StringBuilder sb = new StringBuilder();
        sb.append(code[mostSignificantBit]);
        sb.append(code[leastSignificantBit]);
        return sb.toString();
    }

    /**
     * 获取Alpha、Red、Green、Blue分量
     *
     * @param nvsColor 颜色
     * @return 返回Alpha、Red、Green、Blue数组
     */
    public static int[] nvsColorToRgba(NvsColor nvsColor) {
        // Despite the method name, the order is alpha, red, green, blue. A null color returns
        // opaque white.
        int[] RGBA = new int[]{0xFF, 0xFF, 0xFF, 0xFF};
        if (nvsColor == null) {
            return RGBA;
        }
        // Rounds to the nearest integer. For example, r=0.5 gives floor(127.5+0.5)=128.
        int red = (int) Math.floor(nvsColor.r * 255.0f + 0.5);
        int green = (int) Math.floor(nvsColor.g * 255.0f + 0.5);
        int blue = (int) Math.floor(nvsColor.b * 255.0f + 0.5);
        int alpha = (int) Math.floor(nvsColor.a * 255.0f + 0.5);
        RGBA[0] = alpha;
        RGBA[1] = red;
        RGBA[2] = green;
        RGBA[3] = blue;
        // Channels outside 0..1 would round outside 0..255, so they are clamped. This keeps the
        // nibble indices used by nvsColorToHexString within 0..15.
        for (int i = 0; i < 4; i++) {
            if (RGBA[i] < 0) {
                RGBA[i] = 0;
            } else if (RGBA[i] > 255) {
                RGBA[i] = 255;
            }
        }
        return RGBA;
    }

    /**
     * 获取十六进制颜色值
     *
     * @param nvsColor 颜色
     * @return 返回十六进制颜色值
     */
    public static String nvsColorToHexString(NvsColor nvsColor) {
        // Produces "#aarrggbb" in lowercase. For example, a=1, r=1, g=0, b=0 gives "#ffff0000",
        // and null gives "#ffffffff".
        int[] result = nvsColorToRgba(nvsColor);
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        int mostSignificantBit;
        int leastSignificantBit;
        for (int i : result) {
            mostSignificantBit = i / 16;
            leastSignificantBit = i % 16;
            sb.append(code[mostSignificantBit]);
            sb.append(code[leastSignificantBit]);
        }
        return sb.toString();
    }

    /**
     * 将float四个参数转换为NvsColor
     *
     * @param color float数组[r,g,b,a]
     * @return 返回NvsColor
     */
    public static NvsColor colorFloatToNvsColor(float[] color) {
        // Exactly four floats in r, g, b, a order are required; any other length returns null.
        if (color == null || color.length != 4) {
            return null;
        }
        return new NvsColor(color[0], color[1], color[2], color[3]);
    }

    /**
     * 将字符串颜色转换为float数组[r,g,b,a]
     *
     * @param strColor 字符串颜色
     * @return 返回float数组[r,g,b,a]
     */
    public static float[] stringColorToColor(String strColor) {
        if (strColor == null || strColor.isEmpty()) {
            return null;
        }
        float[] color = new float[4];
        int c = Color.parseColor(strColor);
        // The output order is r, g, b, a, not the ARGB order of the parsed string. For example,
        // "#80FF0000" gives about [1.0, 0.0, 0.0, 0.502].
        color[0] = (((c & 0x00FF0000) >> 16) / 255.0f);
        color[1] = (((c & 0x0000FF00) >> 8) / 255.0f);
        color[2] = (((c & 0x000000FF) >> 0) / 255.0f);
        color[3] = (((c & 0xFF000000) >>> 24) / 255.0f);
        return color;
    }

    /**
     * NvsColor-->float[]的转换
     *
     * @param color 颜色
     * @return 返回float数组[r,g,b,a]
     */
    public static float[] getColorArray(NvsColor color) {
        float[] floats = new float[4];
        // A null color maps to opaque white, matching nvsColorToRgba's null result.
        if (color == null) {
            floats[0] = 1.0f;
            floats[1] = 1.0f;
            floats[2] = 1.0f;
            floats[3] = 1.0f;
            return floats;
        }
        floats[0] = color.r;
        floats[1] = color.g;
        floats[2] = color.b;
        floats[3] = color.a;
        return floats;
    }
}
