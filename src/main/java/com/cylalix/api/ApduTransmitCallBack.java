package com.cylalix.api;

/**
 * The answer to one APDU.
 */
public interface ApduTransmitCallBack {
    void onSuccess(String responseApdu);

    void onError(String errorMsg);
}
