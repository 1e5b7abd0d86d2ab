package com.dorrelix.ble.model;

/**
 * One response frame of the EZ protocol that the devices speak over the EZ GATT service: header
 * 0xAA 0x55, a length byte (what follows it), the marker 0x1000 (0x1080 with total and current frame
 * numbers), a sequence byte, a 2-byte command, the data and a checksum byte, numbers little-endian.
 */
public class DorreLixBleResp {
    public int sequence;
    public int cmd;
    public int totalFrame;
    public int currFrame;
    public byte[] data;

    /** The frame in value, or null when value is not one whole frame. */
    public static DorreLixBleResp parse(byte[] value) {
        if (value == null || value.length < 9 || (value[0] & 0xFF) != 0xAA || (value[1] & 0xFF) != 0x55
                || (value[2] & 0xFF) != value.length - 3) {
            return null;
        }
        DorreLixBleResp resp = new DorreLixBleResp();
        int index = 3;
        int marker = (value[index] & 0xFF) | (value[index + 1] & 0xFF) << 8;
        index += 2;
        if (marker == 0x1080) {
            if (value.length < 13) return null;
            resp.totalFrame = (value[index] & 0xFF) | (value[index + 1] & 0xFF) << 8;
            resp.currFrame = (value[index + 2] & 0xFF) | (value[index + 3] & 0xFF) << 8;
            index += 4;
        }
        resp.sequence = value[index] & 0xFF;
        resp.cmd = (value[index + 1] & 0xFF) | (value[index + 2] & 0xFF) << 8;
        index += 3;
        resp.data = new byte[value.length - 1 - index];
        System.arraycopy(value, index, resp.data, 0, resp.data.length);
        return resp;
    }
}
