/*
 * Parses a watch pairing response in which byte 2 holds the result code and TLV entries from byte
 * 3 onward may carry a fail reason. parse does not throw on short or malformed input; it records
 * the first problem found in parseError and returns what it could read. isSuccess,
 * needsDeviceConfirm and isAccepted then classify the response from resultCode, failReason and
 * payloadLength.
 */
package com.oblanor.add.device.connect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 智能手表配对响应。
 */
final class WatchPairingRsp {
    public final int resultCode;                // 字节 2 的结果值
    @Nullable
    public final Integer failReason;            // TLV type=1 的原因值
    @NonNull
    public final String parseError;             // 解析过程中遇到的错误编码，"0" 表示无错误
    public final int payloadLength;             // 原始数据长度

    private WatchPairingRsp(int resultCode, @Nullable Integer failReason,
                            @NonNull String parseError, int payloadLength) {
        this.resultCode = resultCode;
        this.failReason = failReason;
        this.parseError = parseError;
        this.payloadLength = payloadLength;
    }

    @NonNull
    public static WatchPairingRsp parse(@Nullable byte[] data) {
        final String CODE_NONE = "0";
        final String CODE_PAYLOAD_TOO_SHORT = "payload_too_short";
        final String CODE_TLV_TRUNC = "tlv_truncated";
        final String CODE_TLV_LEN_ZERO = "tlv_len_zero";

        int len = data == null ? 0 : data.length;
        // Null or at most 2 bytes yields result 0 with payload_too_short; isAccepted rejects it
        // by its length.
        if (len <= 2) {
            return new WatchPairingRsp(0, null, CODE_PAYLOAD_TOO_SHORT, len);
        }
        int resultCode = data[2] & 0xFF;

        String parseError = CODE_NONE;
        Integer failReason = null;
        int idx = 3;
        // Each entry is one type byte, one length byte and that many value bytes, and the loop
        // needs at least the two header bytes. Only the first type-1 entry sets failReason, taken
        // from its first value byte. For example, {x, y, 0x00, 0x01, 0x01, 0x01} gives result 0,
        // and the entry at index 3 has type 1 and length 1 and ends at 6 = len, so failReason is 1
        // and needsDeviceConfirm is true.
        while (len - idx >= 2) {
            int type = data[idx] & 0xFF;
            int tlvLen = data[idx + 1] & 0xFF;
            // An entry that runs past the end sets tlv_truncated unless an earlier error was
            // already recorded.
            if (idx + 2 + tlvLen > len) {
                if (CODE_NONE.equals(parseError)) parseError = CODE_TLV_TRUNC;
                idx = len;
                break;
            }
            if (type == 0x01 && failReason == null) {
                if (tlvLen >= 1) {
                    failReason = data[idx + 2] & 0xFF;
                } else if (CODE_NONE.equals(parseError)) {
                    parseError = CODE_TLV_LEN_ZERO;
                }
            }
            idx += 2 + tlvLen;
        }
        // A single byte left over after the last complete entry also counts as truncated.
        if (idx < len && CODE_NONE.equals(parseError)) parseError = CODE_TLV_TRUNC;
        return new WatchPairingRsp(resultCode, failReason, parseError, len);
    }

    public boolean isSuccess() {
        return resultCode == 0x01;
    }

    public boolean needsDeviceConfirm() {
        return resultCode == 0x00
                && failReason != null
                && failReason == 1;
    }

    public boolean isAccepted() {
        // Accepted means result 0 with no reason or reason 0. isSuccess needs result 1, so the two
        // are never both true.
        return payloadLength > 2
                && resultCode == 0x00
                && (failReason == null || failReason == 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "value=" + resultCode
                + " fail_reason=" + (failReason == null ? "none" : failReason)
                + " payload_len=" + payloadLength
                + " error_code=" + parseError;
    }
}
