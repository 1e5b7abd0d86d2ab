package com.videogo.model.v3.alarm;

import android.util.Base64;

/**
 * The motion-detection area of a camera: a grid of rows x columns cells, sent as Base64 bits (one
 * bit a cell, row by row, the high bit first); a set bit is a watched cell.
 */
public class AlarmMotionDetectAreaInfo {

    private int rows;

    private int columns;

    private String data;

    private transient boolean[][] area;

    /** Decodes data into the grid of watched cells. */
    public void decodeDataToArea() {
        area = new boolean[rows][columns];
        byte[] bits = data == null ? new byte[0] : Base64.decode(data, Base64.DEFAULT);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int i = r * columns + c;
                area[r][c] = i / 8 < bits.length && (bits[i / 8] & (0x80 >> (i % 8))) != 0;
            }
        }
    }

    /** True when part of the picture is watched, false when all of it is. */
    public boolean isPartAreaSelect() {
        if (area == null) {
            decodeDataToArea();
        }
        for (boolean[] row : area) {
            for (boolean cell : row) {
                if (!cell) {
                    return true;
                }
            }
        }
        return false;
    }
}
