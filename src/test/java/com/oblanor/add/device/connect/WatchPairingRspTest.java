package com.oblanor.add.device.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The watch's answer to the bond request (0x0001), which decides how adding a sport watch goes on. */
public class WatchPairingRspTest {

    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    @Test
    public void decidesContinueConfirmOrReject() {
        WatchPairingRsp paired = WatchPairingRsp.parse(bytes(0x01, 0x00, 0x01));
        assertTrue(paired.isSuccess());
        assertFalse(paired.needsDeviceConfirm());

        // another TLV first, then reason 1: the watch must be reset before it pairs again
        WatchPairingRsp confirm = WatchPairingRsp.parse(bytes(0x01, 0x00, 0x00, 0x02, 0x01, 0x09, 0x01, 0x01, 0x01));
        assertEquals(Integer.valueOf(1), confirm.failReason);
        assertTrue(confirm.needsDeviceConfirm());
        assertFalse(confirm.isAccepted());
        assertFalse(confirm.isSuccess());

        // no reason: the user refused on the watch
        WatchPairingRsp refused = WatchPairingRsp.parse(bytes(0x01, 0x00, 0x00));
        assertTrue(refused.isAccepted());
        assertFalse(refused.needsDeviceConfirm());

        // any other reason is a rejection with that code
        WatchPairingRsp rejected = WatchPairingRsp.parse(bytes(0x01, 0x00, 0x03, 0x01, 0x01, 0xC8));
        assertEquals(3, rejected.resultCode);
        assertEquals(Integer.valueOf(200), rejected.failReason);
        assertFalse(rejected.isAccepted());
        assertFalse(rejected.needsDeviceConfirm());
        assertEquals("0", rejected.parseError);
    }

    @Test
    public void flagsShortAndBrokenAnswers() {
        assertEquals("payload_too_short", WatchPairingRsp.parse(null).parseError);
        assertEquals("payload_too_short", WatchPairingRsp.parse(bytes(0x01, 0x00)).parseError);

        WatchPairingRsp truncated = WatchPairingRsp.parse(bytes(0x01, 0x00, 0x00, 0x01, 0x05, 0x01));
        assertEquals("tlv_truncated", truncated.parseError);
        assertNull(truncated.failReason);

        assertEquals("tlv_truncated", WatchPairingRsp.parse(bytes(0x01, 0x00, 0x00, 0x01)).parseError);

        WatchPairingRsp empty = WatchPairingRsp.parse(bytes(0x01, 0x00, 0x00, 0x01, 0x00));
        assertEquals("tlv_len_zero", empty.parseError);
        assertNull(empty.failReason);
    }
}
